/*
 * Lets the user choose weak, normal or strong levels for the DANWEN and JINZHI templates, sends
 * the matching commands to a Bluetooth device and then saves the choice on the server. On start it
 * requests the instrument command table (code 1057), restores saved selections and registers a
 * receive listener. It also polls the device every 1.5 s and runs a 5 s no-data watchdog that
 * shows a disconnect dialog. A commit sends the DW command and then the JZ command, and counts
 * acknowledgements in trimBleInfo. After the second acknowledgement it posts the levels (code
 * 1056); a successful reply deletes the calendar reminder and closes the screen.
 */
package com.nordevex.aicamera.sgj.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.mui.dialog.WaitDialog;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.bean.NlsgjInstrumentConfig;
import com.nordevex.aicamera.sgj.bean.SpyLevel;
import com.nordevex.aicamera.sgj.bean.SpyLevelBean;
import com.nordevex.aicamera.utils.ActivityUtils;
import com.nordevex.aicamera.utils.CalendarReminderUtils;
import com.nordevex.aicamera.utils.HexConvertUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.lihang.ShadowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 强度设置
 */
public class SpyLevelSetingActivity extends MyActivity implements PublicInterfaceView {

    /**
     * Shared controller from getInstance().init(this), set in initbLeController. sendMessage uses
     * it for every write and onDestroy uses it to remove this screen's listener, so both assume
     * initData has run.
     */
    public BleController mBleController;
    /**
     * Sends the status query from getBleInfoText every 1500 ms. onDestroy cancels and nulls it,
     * which is why initbLeController recreates it when it is null.
     */
    public Timer timer = new Timer();
    /**
     * Watchdog for incoming data: each received packet replaces the pending runnable with a fresh
     * 5 s one, so reciveRunnable only runs after 5 s with no packet.
     */
    private Handler reciveHandler;
    /**
     * Time of the last processed packet in ms, set just after each new watchdog is posted. When
     * that watchdog runs 5 s later the gap is about 5000 ms, above the 4000 ms limit.
     */
    private long reciveTime;
    private Runnable reciveRunnable;
    /**
     * Failure timeout for one commit, armed for 4 s by toSetLevel. It is removed when the last
     * acknowledgement arrives or a failure reply is seen.
     */
    private Runnable levelRunnable;
    private Handler levelHandler;
    /**
     * Pending JZ fallback send from initTimeLevelHandler; both fields are cleared together
     * whenever it is removed.
     */
    private Runnable leveTimeRunnable;
    private Handler levelTimeHandler;
    /**
     * Non-null while the disconnect dialog is open, so repeated watchdog hits show only one
     * dialog.
     */
    private MessageDialog.Builder breakDialog = null;
    /**
     * Command table keyed by names such as DANWEN_strong_1st_360. It is filled by the 1057 reply,
     * or from the SPUtils cache in toSetLevel when that reply is missing.
     */
    private List<NlsgjInstrumentConfig> nlsgjInstrumentConfigs;
    private BaseDialog loadingDialog;
    private PublicInterfaceePresenetr presenetr;
    //档位
    @BindView(R.id.rb_dw_ruo)
    RadioButton rbDwRuo;
    @BindView(R.id.rb_dw_zhong)
    RadioButton rbDwZhong;
    @BindView(R.id.rb_dw_qiang)
    RadioButton rbDwQiang;
    @BindView(R.id.rb_jz_ruo)
    RadioButton rbJzRuo;
    @BindView(R.id.rb_jz_zhong)
    RadioButton rbJzZhong;
    @BindView(R.id.rb_jz_qiang)
    RadioButton rbJzQiang;
    /**
     * Selected levels as weak, normal or strong. They stay null until the user or saved settings
     * pick one, and OnClick refuses to commit while either is null. Both are sent in the 1056
     * request body.
     */
    private String danwenIntensity;
    private String jinzhiIntensity;
    @BindView(R.id.rg_dw)
    RadioGroup rgDw;
    @BindView(R.id.rg_jz)
    RadioGroup rgJz;
    /**
     * Resource id last checked in each group. The listeners compare against it so the strong hint
     * appears only when strong is newly picked.
     */
    private int dwChecked;
    private int jzChecke;
    @BindView(R.id.tv_dw_text)
    TextView tvDwText;
    @BindView(R.id.tv_jz_text)
    TextView tvJzText;
    @BindView(R.id.sl_commit)
    ShadowLayout slCommit;

    /**
     * levelNumble is the number of acknowledgements a commit needs: one for DW, one for JZ.
     * nowLevelNumbler counts them from 1 and is reset by toSetLevel.
     */
    private int levelNumble = 2;
    private int nowLevelNumbler = 1;
    /**
     * Static handle to the live instance, set in initData. onDestroy clears it only if it still
     * points at this instance.
     */
    public static SpyLevelSetingActivity spyLevelSetingActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_level_seting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        spyLevelSetingActivity = this;
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this, SpyLevelSetingActivity.this);
        }
        // Requests the command table early so it is ready before the user commits; the reply
        // arrives in onPublicInterfaceSuccess.
        presenetr.getPostRequest(this, ServerUrl.getSysConfig, 1057);

        // Saved selections are restored before the Bluetooth link and polling start.
        initLevel();
        initbLeController();
    }

    @Override
    protected void initListener() {
        super.initListener();
        rgDw.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switches on the group's checked id rather than the callback argument. Weak and
                // normal hide the warning text.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_dw_ruo:
                        tvDwText.setVisibility(View.INVISIBLE);
                        danwenIntensity = "weak";
                        dwChecked = R.id.rb_dw_ruo;
                        break;
                    case R.id.rb_dw_zhong:
                        tvDwText.setVisibility(View.INVISIBLE);
                        danwenIntensity = "normal";
                        dwChecked = R.id.rb_dw_zhong;
                        break;
                    case R.id.rb_dw_qiang:
                        // Example: moving from normal to strong shows tvDwText, while a repeat
                        // callback with strong already recorded leaves its visibility alone.
                        if (dwChecked != R.id.rb_dw_qiang) {
                            tvDwText.setVisibility(View.VISIBLE);
                        }
                        danwenIntensity = "strong";
                        dwChecked = R.id.rb_dw_qiang;
                        break;
                    default:
                        break;
                }
            }
        });
        rgJz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same rules as the DANWEN group, applied to the JINZHI buttons and tvJzText.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_jz_ruo:
                        tvJzText.setVisibility(View.INVISIBLE);
                        jinzhiIntensity = "weak";
                        jzChecke = R.id.rb_jz_ruo;
                        break;
                    case R.id.rb_jz_zhong:
                        tvJzText.setVisibility(View.INVISIBLE);
                        jinzhiIntensity = "normal";
                        jzChecke = R.id.rb_jz_zhong;
                        break;
                    case R.id.rb_jz_qiang:
                        if (jzChecke != R.id.rb_jz_qiang) {
                            tvJzText.setVisibility(View.VISIBLE);
                        }
                        jinzhiIntensity = "strong";
                        jzChecke = R.id.rb_jz_qiang;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.sl_commit})
    public void OnClick(View view) {
        if (view.getId() == R.id.sl_commit) {
            // Both levels are required: getBleLevelText dereferences each one and the server
            // request sends both.
            if (danwenIntensity == null || jinzhiIntensity == null) {
                ToastUtils.show("请选择强度");
                return;
            }
            // If either template is strong, the commands are sent only after the user confirms the
            // warning. Cancelling sends nothing and keeps the selections.
            if (danwenIntensity.equals("strong") || jinzhiIntensity.equals("strong")) {
                new MessageDialog.Builder(SpyLevelSetingActivity.this)
                        .setTitle("")
                        .setMessage("该强度能量较强，可能出现不耐受/不适情况，请谨慎选择是否仍选择“强”档位。")
                        // 确定按钮文本
                        .setConfirm("确认")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                toSetLevel();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            } else {
                toSetLevel();
            }

        }
    }

    private void toSetLevel() {
        // Falls back to the cached table when the 1057 request has not returned or returned
        // nothing.
        if (nlsgjInstrumentConfigs == null || nlsgjInstrumentConfigs.size() <= 0) {
            nlsgjInstrumentConfigs = SPUtils.getNlsgjInstrumentConfig();
        }
        if (nlsgjInstrumentConfigs != null && nlsgjInstrumentConfigs.size() > 0) {
            loadingDialog = new WaitDialog.Builder(this)
                    .setMessage("正在设置中，请稍后~")
                    .create();
            loadingDialog.show();
            // Resets the acknowledgement count, then arms the 4 s failure timeout before any
            // command goes out.
            nowLevelNumbler = 1;
            initLevelHandler();
            // Timeline from the tap: DW is sent at 1.5 s, the JZ fallback at 2.5 s and the failure
            // toast at 4 s. Both acknowledgements must therefore arrive within 4 s of the tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendMessage(getBleLevelText("DW"));
                    // Arms a one-shot JZ send 1 s after DW. trimBleInfo removes it once the last
                    // acknowledgement arrives.
                    initTimeLevelHandler();
                }
            }, 1500);
        } else {
            // With no command table from the server or the cache, nothing is sent and no wait
            // dialog is shown.
            ToastUtils.show("强度设置指令获取失败");
        }
    }

    private void initLevel() {
        // Each saved entry sets one group. A null list leaves both levels unset, so the user must
        // pick before committing.
        List<SpyLevel> list2 = SPUtils.getSpyLevel();
        if (list2 != null) {
            for (int i = 0; i < list2.size(); i++) {
                setLevel(list2.get(i));
            }
        }
    }

    private void setLevel(SpyLevel levelBean) {
        // DANWEN drives the DW group and JINZHI the JZ group, and any other template is ignored.
        // An unknown intensity falls back to normal; the field and checked id are set here
        // directly.
        if ("DANWEN".equals(levelBean.getTemplate())) {
            if ("strong".equals(levelBean.getIntensity())) {
                rbDwQiang.setChecked(true);
                danwenIntensity = "strong";
                dwChecked = R.id.rb_dw_qiang;
            } else if ("normal".equals(levelBean.getIntensity())) {
                rbDwZhong.setChecked(true);
                danwenIntensity = "normal";
                dwChecked = R.id.rb_dw_zhong;
            } else if ("weak".equals(levelBean.getIntensity())) {
                rbDwRuo.setChecked(true);
                danwenIntensity = "weak";
                dwChecked = R.id.rb_dw_ruo;
            } else {
                rbDwZhong.setChecked(true);
                danwenIntensity = "normal";
                dwChecked = R.id.rb_dw_zhong;
            }
        } else if ("JINZHI".equals(levelBean.getTemplate())) {
            if ("strong".equals(levelBean.getIntensity())) {
                rbJzQiang.setChecked(true);
                jinzhiIntensity = "strong";
                jzChecke = R.id.rb_jz_qiang;
            } else if ("normal".equals(levelBean.getIntensity())) {
                rbJzZhong.setChecked(true);
                jinzhiIntensity = "normal";
                jzChecke = R.id.rb_jz_zhong;
            } else if ("weak".equals(levelBean.getIntensity())) {
                rbJzRuo.setChecked(true);
                jinzhiIntensity = "weak";
                jzChecke = R.id.rb_jz_ruo;
            } else {
                rbJzZhong.setChecked(true);
                jinzhiIntensity = "normal";
                jzChecke = R.id.rb_jz_zhong;
            }
        }
    }

    private void initbLeController() {

        mBleController = BleController.getInstance().init(this);
        // Registered under this activity's name so onDestroy can remove exactly this listener.
        mBleController.registReciveListener("SpyLevelSetingActivity", new OnReceiverCallback() {
            @Override
            public void onRecive(byte[] bytes) {

                // The packet becomes space-separated hex tokens, which trimBleInfo reads by index,
                // for example s1[2] and s1[4].
                String info = HexConvertUtils.Hex16ByteToHex16String(bytes);

                Log.e("SpyOnRecive", "SpyLevelSetingonRecive: " + info);

                String[] s1 = info.trim().split(" ");

                // While this screen is not in the foreground, packets are ignored and the watchdog
                // is not refreshed.
                if (ActivityUtils.isForeground(SpyLevelSetingActivity.this,
                        "com.nordevex.aicamera.sgj.activity.SpyLevelSetingActivity")) {
                    if (reciveHandler != null) {
                        reciveHandler.removeCallbacks(reciveRunnable);
                        reciveHandler = null;
                    }
                    // Any packet counts as proof of connection: the old watchdog is dropped and a
                    // new 5 s one posted, so the disconnect dialog appears only after 5 s of
                    // silence.
                    reciveHandler = new Handler();
                    reciveRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // By the time this runs the last packet is about 5 s old. If the
                            // screen is still in front, the connection flag is cleared and the
                            // dialog shown.
                            if (reciveTime != 0 && System.currentTimeMillis() - reciveTime > 4000) {
                                //当前提示断开连接
                                if (ActivityUtils.isForeground(SpyLevelSetingActivity.this,
                                        "com.nordevex.aicamera.sgj.activity.SpyLevelSetingActivity")) {
                                    Constant.IS_BLUETOOTH_CONNECTED = false;
                                    showBreakDialog();
                                }
                            }
                        }
                    };
                    if (reciveHandler != null) {
                        reciveHandler.removeCallbacks(reciveRunnable);
                    }
                    reciveHandler.postDelayed(reciveRunnable, 1000 * 5);
                    reciveTime = System.currentTimeMillis();

                    // Only frames of at least 20 tokens starting with 55 are treated as command
                    // replies. Other frames just refresh the watchdog.
                    if (s1.length >= 20 && s1[0].equals("55")) {
                        trimBleInfo(s1);
                    }
                }
            }
        });
        // The home screen's timer is stopped while this screen polls the device, and onDestroy
        // restarts it.
        if (SpyHomeActivity.spyHomeActivity != null) {
            SpyHomeActivity.spyHomeActivity.stopTime();
        }
        if (timer != null) {
            // The first poll goes out at once (delay 0), then every 1500 ms on the Timer's
            // background thread.
            timer.schedule(new MyTimerTask(), 0, 1500);
        } else {
            timer = new Timer();
            timer.schedule(new MyTimerTask(), 0, 1500);
        }
        // Arms the first watchdog, so a device that never answers still triggers the disconnect
        // dialog after 5 s.
        initHandler();
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread and passes the status frame straight to sendMessage.
            sendMessage(getBleInfoText());
        }

    }

    private void setSpyLevel() {
        // Posts the chosen levels with code 1056; the request body comes from
        // setPublicInterfaceData.
        presenetr = new PublicInterfaceePresenetr(this, SpyLevelSetingActivity.this);
        presenetr.getPostRequest(this, ServerUrl.setSpyLevel, 1056);
    }


    @Override
    public void onPublicInterfaceSuccess(String result, int statusCode, int connectionCode) {
        // Save-levels reply: commit is made unclickable so it cannot be submitted again. The
        // server's message is shown when the body parses, the wait dialog closes, the reminder is
        // removed and the screen finishes 2 s later.
        if (connectionCode == 1056) {
            slCommit.setClickable(false);
            SpyLevelBean levelBean = com.nordevex.aicamera.network.GsonUtils.getPerson(result, SpyLevelBean.class);
            if (levelBean != null) {
                ToastUtils.show(levelBean.getToastMsg());
            } else {
                ToastUtils.show("设置成功");
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            //删除日历提醒
            delectCalendar();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        } else if (connectionCode == 1057) {
            // The raw JSON is cached only when it parses to at least one entry, so an empty reply
            // keeps any older cache.
            nlsgjInstrumentConfigs = GsonUtils.fromJson(result, new TypeToken<List<NlsgjInstrumentConfig>>() {
            }.getType());
            if (nlsgjInstrumentConfigs != null && nlsgjInstrumentConfigs.size() > 0) {
                SPUtils.putNlsgjInstrumentConfig(result);
            }
        }
    }

    @Override
    public void onPublicInterfaceError(String errorMsg, int connectionCode) {
        // Any failed request just closes the wait dialog; no retry is made.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int connectionCode) {
        // Builds the body for each request code; an unknown code gets null.
        Map<String, Object> map = new HashMap<>();
        switch (connectionCode) {
            case 1057:
                map.put("configType", "nlsgj_instrument_config");
                return map;
            case 1056:
                map.put("bluetoothName", StaticManger.DEVICE_NAME);
                map.put("danwenIntensity", danwenIntensity);
                map.put("jinzhiIntensity", jinzhiIntensity);
                return map;
            default:
                return null;
        }
    }

    /**
     * 删除日历提醒
     */
    private void delectCalendar() {

        String packageName = "com.nordevex.aicamera";
        // Checks WRITE_CALENDAR for the fixed package name. Without it the reminder is left in
        // place and nothing is reported.
        boolean checkResult = getPackageManager().checkPermission(Manifest.permission.WRITE_CALENDAR, packageName) == PackageManager.PERMISSION_GRANTED ? true : false;
        if (checkResult) {
            // Deletes events matching the title from R.string.calend_title.
            CalendarReminderUtils.deleteCalendarEvent(this, getString(R.string.calend_title));
        }
    }

    private void trimBleInfo(String[] s1) {
        // Acts only on replies whose third token is 02. A fifth token of 01 is an acknowledgement;
        // any other value counts as failure.
        if (s1[2].equals("02")) {
            if (s1[4].equals("01")) {
                // Example: the second acknowledgement finds nowLevelNumbler 2 >= 2, so the JZ
                // fallback is removed here and setSpyLevel runs below.
                if (nowLevelNumbler >= levelNumble) {
                    if (levelTimeHandler != null) {
                        levelTimeHandler.removeCallbacks(leveTimeRunnable);
                        levelTimeHandler = null;
                    }
                }
                // Example: the first acknowledgement finds nowLevelNumbler 1 < 2, so the count
                // goes to 2 and JZ is sent 500 ms later.
                if (nowLevelNumbler < levelNumble) {
                    nowLevelNumbler = nowLevelNumbler + 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage(getBleLevelText("JZ"));
                        }
                    }, 500);
                } else {
                    if (levelHandler != null) {
                        levelHandler.removeCallbacks(levelRunnable);
                        levelHandler = null;
                    }
                    setSpyLevel();
                }
            } else {
                // Stops both level timers so neither the JZ fallback nor the delayed failure toast
                // fires after this toast.
                cancelLevelTimers();
                ToastUtils.show("设置失败，请重试！");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    private void initTimeLevelHandler() {
        // Any earlier fallback is removed first, so repeated commits keep at most one pending JZ
        // send.
        if (levelTimeHandler != null) {
            levelTimeHandler.removeCallbacks(leveTimeRunnable);
            levelTimeHandler = null;
        }
        levelTimeHandler = new Handler();
        leveTimeRunnable = new Runnable() {
            @Override
            public void run() {
                sendMessage(getBleLevelText("JZ"));
            }
        };
        levelTimeHandler.postDelayed(leveTimeRunnable, 1000);
    }

    private void initLevelHandler() {
        // Any earlier timeout is removed first, so only the latest commit's 4 s timer can report
        // failure.
        if (levelHandler != null) {
            levelHandler.removeCallbacks(levelRunnable);
            levelHandler = null;
        }
        levelHandler = new Handler();
        levelRunnable = new Runnable() {
            @Override
            public void run() {
                // Only reports failure; the selections stay, so the user can tap commit again.
                ToastUtils.show("设置失败，请重试！");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };
        levelHandler.postDelayed(levelRunnable, 1000 * 4);
    }

    private void initHandler() {

        if (reciveHandler != null) {
            reciveHandler.removeCallbacks(reciveRunnable);
            reciveHandler = null;
        }
        // Captured once, so when the runnable runs 5 s later the gap exceeds 4000 ms. The dialog
        // therefore shows unless an incoming packet removed this runnable first.
        long timeOut = System.currentTimeMillis();
        reciveHandler = new Handler();
        reciveRunnable = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - timeOut > 4000) {
                    //当前提示断开连接
                    if (ActivityUtils.isForeground(SpyLevelSetingActivity.this,
                            "com.nordevex.aicamera.sgj.activity.SpyLevelSetingActivity")) {
                        // 设备断开连接
                        Constant.IS_BLUETOOTH_CONNECTED = false;
                        showBreakDialog();
                    }
                }
            }
        };
        reciveHandler.postDelayed(reciveRunnable, 1000 * 5);
    }

    public void showBreakDialog() {
        // Only one disconnect dialog at a time; breakDialog is reset on confirm or cancel.
        if (breakDialog == null) {
            breakDialog = new MessageDialog.Builder(SpyLevelSetingActivity.this);
            breakDialog
                    .setTitle("")
                    .setMessage("当前设备断开连接，即将回到首页")
                    // 确定按钮文本
                    .setConfirm("我知道了")
                    .setCancel("")
                    // 设置点击按钮后不关闭对话框
                    .setAutoDismiss(false)
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Auto-dismiss is off, so the dialog is closed here, then
                            // SpyLevelActivity and this screen are both finished.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            breakDialog = null;
                            com.blankj.utilcode.util.ActivityUtils.finishActivity(SpyLevelActivity.class);
                            finish();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            breakDialog = null;
                        }
                    })
                    .show();
        }
    }

    private String getBleLevelText(String info) {

        // Returns the command of the entry whose key is template_intensity_1st_360. With duplicate
        // keys the last match wins, and no match returns an empty string, which sendMessage drops.
        List<NlsgjInstrumentConfig> list = nlsgjInstrumentConfigs;
        String cmdStr = "";
        if (list != null && list.size() > 0) {
            // The matching intensity must be non-null; OnClick makes sure both are set before this
            // is reached.
            if ("DW".equals(info)) {
                if (danwenIntensity.equals("strong")) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("DANWEN_strong_1st_360".equals(list.get(i).getConfigKey())) {
                            cmdStr = list.get(i).getConfigValueJsonObj().getCommand();
                        }
                    }
                } else if (danwenIntensity.equals("normal")) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("DANWEN_normal_1st_360".equals(list.get(i).getConfigKey())) {
                            cmdStr = list.get(i).getConfigValueJsonObj().getCommand();
                        }
                    }
                } else if (danwenIntensity.equals("weak")) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("DANWEN_weak_1st_360".equals(list.get(i).getConfigKey())) {
                            cmdStr = list.get(i).getConfigValueJsonObj().getCommand();
                        }
                    }
                }
            } else if ("JZ".equals(info)) {
                if (jinzhiIntensity.equals("strong")) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("JINZHI_strong_1st_360".equals(list.get(i).getConfigKey())) {
                            cmdStr = list.get(i).getConfigValueJsonObj().getCommand();
                        }
                    }
                } else if (jinzhiIntensity.equals("normal")) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("JINZHI_normal_1st_360".equals(list.get(i).getConfigKey())) {
                            cmdStr = list.get(i).getConfigValueJsonObj().getCommand();
                        }
                    }
                } else if (jinzhiIntensity.equals("weak")) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("JINZHI_weak_1st_360".equals(list.get(i).getConfigKey())) {
                            cmdStr = list.get(i).getConfigValueJsonObj().getCommand();
                        }
                    }
                }
            }
        } else {
            // After this toast an empty string is returned, so nothing is sent.
            ToastUtils.show("当前网络不佳，请返回重试");
        }
        return cmdStr;
    }

    private String getBleInfoText() {
        // Fixed ten-byte status query. The CRC that HexConvertUtils.getCRC computes over those
        // bytes is appended to the hex text.
        String centText = "FE 01 00 00 00 00 00 00 00 00";
        byte[] bytes = HexConvertUtils.Hex16StringToHex16Byte(centText);
        String crcStr = HexConvertUtils.getCRC(bytes);
        centText = centText + crcStr;
        return centText;
    }

    // 发送蓝牙指令
    private void sendMessage(String text) {
        // Empty commands, such as a failed table lookup, are logged and dropped instead of
        // written.
        if (TextUtils.isEmpty(text)) {
            LogUtils.eTag("sendMessage:", "发送指令空");
            return;
        }
        byte[] byteInfo = HexConvertUtils.Hex16StringToHex16Byte(text);
        LogUtils.e("sendMessage:", text);

        // Write results are only logged. A lost command shows up as a missing acknowledgement and
        // the 4 s failure timeout.
        mBleController.writeBuffer(byteInfo, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                LogUtils.eTag("sendMessage:", "发送成功");
            }

            @Override
            public void onFailed(int state) {
                LogUtils.eTag("sendMessage:", "发送失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown mirrors initbLeController: the listener is removed, polling stopped and the
        // home timer restarted. All pending handlers are then cleared so no callback touches a
        // finished screen.
        mBleController.unregistReciveListener("SpyLevelSetingActivity");
        if (spyLevelSetingActivity == this) {
            spyLevelSetingActivity = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (SpyHomeActivity.spyHomeActivity != null) {
            SpyHomeActivity.spyHomeActivity.startTime();
        }

        if (reciveHandler != null) {
            reciveHandler.removeCallbacks(reciveRunnable);
            reciveHandler = null;
        }
        cancelLevelTimers();
    }

    /** Removes the pending failure check and the pending JZ send. */
    private void cancelLevelTimers() {
        // Called from failure replies and from onDestroy.
        if (levelHandler != null) {
            levelHandler.removeCallbacks(levelRunnable);
            levelHandler = null;
        }
        if (levelTimeHandler != null) {
            levelTimeHandler.removeCallbacks(leveTimeRunnable);
            levelTimeHandler = null;
        }
    }
}

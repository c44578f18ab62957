/*
 * Runs a multi-mode treatment session with a Bluetooth device. A background Timer polls the device
 * every second, and received frames of at least 20 hex tokens, while this screen is in front,
 * update the mode (token 7), gear (token 8) and validity flag (token 17) shown on screen. A change
 * to mode 01–04 starts a countdown (3 minutes for 01, 5 for the others) that advances the progress
 * bar every 100 ms and switches the posture animation at the start and at halfway; on finish,
 * modes 01–03 end with a guide toward the next mode and mode 04 ends the session. Frames received
 * while deal_zt6 is "00" are stored as samples, and ending the session sends a stop command,
 * uploads them as request 1041 and opens the report screen. Shared fields carry session state
 * between the receive callback, the countdown callbacks and the UI handlers.
 */
package com.nordevex.aicamera.yhsq.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.mui.dialog.WaitDialog;
import com.nordevex.aicamera.mui.dialog.YhsqGuideDialog;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.progressbar.FloatTextProgressBar4;
import com.nordevex.aicamera.utils.ActivityUtils;
import com.nordevex.aicamera.utils.HexConvertUtils;
import com.nordevex.aicamera.utils.TimeUtils;
import com.nordevex.aicamera.yhsq.bean.YhsqInfoBean;
import com.nordevex.aicamera.yhsq.bean.YhsqNursingData;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;
import in.xiandan.countdowntimer.TimerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 护理中界面
 */
public class YhsqNursingActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.lottie_view_bg)
    ImageView lottieViewBg;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;
    @BindView(R.id.tv_ms_time)
    TextView tvMsTime;
    @BindView(R.id.img_step1)
    ImageView imgStep1;
    @BindView(R.id.lottie_step1)
    LottieAnimationView lottieStep1;
    @BindView(R.id.img_step2)
    ImageView imgStep2;
    @BindView(R.id.lottie_step2)
    LottieAnimationView lottieStep2;
    @BindView(R.id.img_step3)
    ImageView imgStep3;
    @BindView(R.id.lottie_step3)
    LottieAnimationView lottieStep3;
    @BindView(R.id.tv_ms)
    TextView tvMs;
    @BindView(R.id.floatTextProgressBar)
    FloatTextProgressBar4 floatTextProgressBar;
    @BindView(R.id.rb_dw1)
    RadioButton rbDw1;
    @BindView(R.id.rb_dw2)
    RadioButton rbDw2;
    @BindView(R.id.rb_dw3)
    RadioButton rbDw3;
    @BindView(R.id.rg_dw)
    RadioGroup rgDw;
    @BindView(R.id.img_dc)
    ImageView imgDc;
    @BindView(R.id.tv_dc)
    TextView tvDc;
    @BindView(R.id.img_dm)
    ImageView imgDm;
    @BindView(R.id.tv_dm)
    TextView tvDm;
    @BindView(R.id.img_ems)
    ImageView imgEms;
    @BindView(R.id.tv_ems)
    TextView tvEms;
    @BindView(R.id.img_oems)
    ImageView imgOems;
    @BindView(R.id.tv_oems)
    TextView tvOems;
    @BindView(R.id.btn_bf)
    ImageView bfbtn;
    @BindView(R.id.ll_nursing)
    LinearLayout llNursing;
    @BindView(R.id.ll_wd)
    LinearLayout llWd;


    /**
     * Static, so it is shared by every instance of this screen; the receive listener registered on
     * it is removed by tag in onDestroy.
     */
    public static BleController mBleController;
    private CountDownTimerSupport mTimer;
    /**
     * Polling timer: MyTimerTask runs on its background thread and sends the info request once per
     * second until onDestroy cancels it.
     */
    private Timer timer = new Timer();
    /**
     * Holds the Handler from the most recent received frame; onDestroy clears its pending
     * disconnect checks.
     */
    private Handler finishHandler;
    public static boolean flag = true;
    private PublicInterfaceePresenetr presenetr;

    //蓝牙指令
    private final String deal_zp1 = "FE";
    private final String deal_lx2 = "02";
    private final String deal_zf3 = "01";
    /**
     * Last mode token (index 7 of a received frame); "00" until a frame reports a mode, and it
     * decides the countdown length, the animation points and the next step in onFinish.
     */
    private String deal_ms4 = "00";
    /**
     * Gear token (index 8 of a frame), or the gear just sent from a radio button.
     */
    private String deal_dw5 = "00";
    /**
     * Session state: initTimer sets "00", endMsNursing "01" and endNursing "02"; frames are stored
     * as samples only while it is "00".
     */
    private String deal_zt6 = "00";
    private final String deal_yl7 = "00 00 00 00";
    /**
     * Validity token (index 17 of a frame); only "01" lets the gear buttons send commands.
     */
    private String deal_yx17 = "00";

    /**
     * Progress in ticks, reset to zero by startNursing and raised by one on each countdown tick.
     */
    private int timeProgress = 0;
    /**
     * Last mode that actually started; setGuideDialog compares against it, so tapping the running
     * mode shows no guide. It starts as "01", so tapping DC before any mode has run shows nothing.
     */
    private String afterMs = "01";
    /**
     * Built once by the disconnect check and never reset to null, so the disconnect prompt can
     * appear at most once for this instance.
     */
    private MessageDialog.Builder breakDialog;
    private BaseDialog mDialog;

    /**
     * True from startNursing until endNursing; it decides whether back and the title's left button
     * ask before leaving, and whether the disconnect check runs.
     */
    private boolean nurtingStute = false;
    private YhsqGuideDialog.Builder gildeDialog;

    /**
     * Sizes both posture views as a square: the side is the smaller of 70% of the container height
     * and its width minus 100 px. For an 800 × 1000 container that is min(700, 700) = 700; for 600
     * × 1000 it is min(700, 500) = 500. It runs on each focus change, gaining or losing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //线性布局的宽高
        float llNursingHeight = llNursing.getMeasuredHeight();
        float llNursingwidth = llNursing.getMeasuredWidth();

        //lottie姿态图的宽高
        float temp_height = llNursingHeight / 10 * 7;
        float temp_width = llNursingwidth - 100;

        if ((temp_height) > (temp_width)){
            temp_height = temp_width;
        }else {
            temp_width = temp_height;
        }
        // Both sides are equal after the clamp above, so the order of the two size arguments makes
        // no difference.
        FrameLayout.LayoutParams parmars=new FrameLayout.LayoutParams(Math.round(temp_height),Math.round(temp_width),1);

        lottieViewBg.setLayoutParams(parmars);
        lottieView.setLayoutParams(parmars);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yhsq_nursing;
    }

    @Override
    protected void initView() {
        //加上这个标识禁止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        //连接蓝牙
        initbLeController();
        // Prepares a 3-minute countdown without starting it; the call also sets deal_zt6 to "00",
        // so frames are stored as samples before any mode has started.
        initTimer(180000L, 100L);

        // Created after the Bluetooth setup, but before any session can end, since endNursing
        // needs it for the upload.
        presenetr = new PublicInterfaceePresenetr(this, this);
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        // Supplies the request body for code 1041, which only endNursing issues: the user id and
        // every sample collected so far as a JSON array.
        switch (requestCode) {
            case 1041: {
                HashMap<String, Object> map = new HashMap<>();
                map.put("userId", userBean().getUserId());
                map.put("macAddress", "");
                map.put("dataList", GsonUtils.toJsonArray(yhsqNursingData));
                return map;
            }
        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int weightCode, int bodyCode) {
        // Only the upload answer (1041) is handled; it is parsed into YhsqInfoBean to get the
        // record number for the report screen.
        switch (bodyCode) {
            case 1041: {
                YhsqInfoBean skincareInfo = GsonUtils.getPerson(result, YhsqInfoBean.class);
                //展示护理报告
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Intent intent = new Intent(YhsqNursingActivity.this, YhsqNursingReportActivity.class);
                        intent.putExtra("skincareRecordNo", skincareInfo.getRecordNo());
                        startActivity(intent);

                        finish();
                    }
                }, 1500);
                break;
            }
        }
    }

    @Override
    public void onPublicInterfaceError(String result, int code) {
        // On a failed upload the wait dialog is closed and the user stays on this screen;
        // nurtingStute is already false, so back then simply finishes.
        showComplete();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @OnClick({R.id.ll_dc, R.id.ll_dm, R.id.ll_ems, R.id.ll_oems})
    public void onViewClicked(View view) {
        // Maps each mode tile to its mode code and shows the guide for switching to it; the device
        // mode itself changes only when a frame reports it.
        switch (view.getId()) {
            case R.id.ll_dc:
                //DC
                setGuideDialog("01");
                break;
            case R.id.ll_dm:
                //DM
                setGuideDialog("02");
                break;
            case R.id.ll_ems:
                //EMS
                setGuideDialog("03");
                break;
            case R.id.ll_oems:
                //OEMS
                setGuideDialog("04");
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        super.initListener();

        title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                // During a session the button asks for confirmation first; otherwise it leaves
                // directly.
                if (nurtingStute) {
                    endNursingUnusual();
                } else {
                    finish();
                }
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });

        bfbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop button always asks for confirmation, whether or not a session is
                // running.
                endNursingUnusual();
            }
        });

        rbDw1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sends once per press, on its down event (the only one a button made unclickable
                // still gets). The fifth token carries the gear, matching dw.
                // Returning false lets the RadioButton still handle the click and check itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) setRw("01", "FE 02 01 00 01 00 00 00 00 00");
                return false;
            }
        });

        rbDw2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as the gear 1 button, with gear "02" in the fifth token.
                if (event.getAction() == MotionEvent.ACTION_DOWN) setRw("02", "FE 02 01 00 02 00 00 00 00 00");
                return false;
            }
        });

        rbDw3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as the gear 1 button, with gear "03" in the fifth token.
                if (event.getAction() == MotionEvent.ACTION_DOWN) setRw("03", "FE 02 01 00 03 00 00 00 00 00");
                return false;
            }
        });
    }

    /**
     * 蓝牙发送信息以及接受信息
     */
    private void initbLeController() {
        ActivityManager systemService = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Sets up the shared controller; the tag "BluetoothActivity" must match the one passed to
        // unregistReciveListener in onDestroy.
        mBleController = BleController.getInstance().init(this);
        mBleController.registReciveListener("BluetoothActivity", new OnReceiverCallback() {
            @Override
            public void onRecive(byte[] bytes) {
                // Bytes are turned into space-separated hex text, then split on single spaces, so
                // array[i] is the i-th byte as two hex digits.
                String str = HexConvertUtils.Hex16ByteToHex16String(bytes);
                LogUtils.eTag("onRecive:", str);

                String[] array = str.trim().split(" ");
                // The handlers read indexes up to 17, so frames with fewer than 20 tokens are
                // ignored completely, without updating the receive time.
                if (array.length >= 20) {
                    //判断当前是否在护理界面
                    if (!ActivityUtils.isForeground(YhsqNursingActivity.this, "com.nordevex.aicamera.yhsq.activity.YhsqNursingActivity")) {
                        return;
                    }

                    //超过4秒未收到数据则提示设备断开
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (nurtingStute) {
                                // Each frame posts its own check 4.5 s later. If a newer frame
                                // came in meanwhile, reciveTime has moved forward and the gap is
                                // under 4 s: a frame at 0 ms followed by one at 1000 ms gives 4500
                                // − 1000 = 3500 at the first check, so no prompt. With no frame
                                // since, the gap is 4500 and the prompt shows.
                                if ((System.currentTimeMillis() - reciveTime) > 4000) {
                                    if (breakDialog == null) {
                                        if (ActivityUtils.isForeground(YhsqNursingActivity.this, "com.nordevex.aicamera.yhsq.activity.YhsqNursingActivity")) {
                                            breakDialog = new MessageDialog.Builder(YhsqNursingActivity.this);
                                            breakDialog.setTitle("")
                                                    .setMessage("当前设备断开连接，即将生成护理报告")
                                                    .setConfirm("我知道了")
                                                    .setCancel("")
                                                    .setListener(new MessageDialog.OnListener() {
                                                        @Override
                                                        public void onConfirm(BaseDialog dialog) {
                                                            // Confirming the prompt marks the device as
                                                            // disconnected and goes straight to the report flow,
                                                            // without the end-session confirmation.
                                                            Constant.IS_BLUETOOTH_CONNECTED = false;
                                                            endNursing();
                                                        }

                                                        @Override
                                                        public void onCancel(BaseDialog dialog) {
                                                        }
                                                    }).show();
                                        }
                                    }
                                }
                            }
                        }
                    };

                    finishHandler = new Handler();
                    finishHandler.removeCallbacks(runnable);
                    finishHandler.postDelayed(runnable, 4500);

                    // Set after the check is posted; the check reads it only when it runs 4.5 s
                    // later.
                    reciveTime = System.currentTimeMillis();



                    // Only frames received while a mode countdown is active, or before any mode
                    // has started, go into the uploaded samples.
                    if (deal_zt6.equals("00")) {
                        yhsqNursingData.add(new YhsqNursingData(TimeUtils.getDay(), str));
                    }

                    // Mode is handled first, so a mode change can restart the countdown before
                    // gear and validity are updated from the same frame.
                    trimBleInfo(array);
                }
            }
        });

        //创建定时器
        if (timer != null) {
            // The first poll is sent at once, then one every 1000 ms, from the Timer's own thread.
            timer.schedule(new MyTimerTask(), 0, 1000);
        }
    }

    /**
     * Applies one frame's mode, gear and validity tokens, in that order.
     */
    private void trimBleInfo(String[] array) {
        //模式改变
        changeMs(array);
        //档位改变
        changeDW(array);
        //有效状态改变
        changeYx(array);
    }

    /**
     * 开始护理(正常时间护理)
     */
    private void startNursing() {
        // Restarts the countdown from zero for the current mode: 180000 ms for "01", 300000 ms for
        // "02" to "04"; any other mode marks the session as running but starts no countdown.
        nurtingStute = true;
        timeProgress = 0;
        if ("01".equals(deal_ms4)) {
            // initTimer replaces any running countdown, so a mode change always starts from the
            // full duration rather than resuming.
            initTimer(180000L, 100L);

            startTimer();
        } else if ("02".equals(deal_ms4)) {
            initTimer(300000L, 100L);

            startTimer();
        } else if ("03".equals(deal_ms4)) {
            initTimer(300000L, 100L);
            startTimer();
        } else if ("04".equals(deal_ms4)) {
            initTimer(300000L, 100L);
            startTimer();
        }
    }

    /**
     * 结束护理
     */
    private void endNursing() {
        // Cleared first, so the disconnect check and the back button no longer treat the session
        // as running.
        nurtingStute = false;
        stopTimer();
        deal_zt6 = "02";

        // The sixth token carries the state value just stored in deal_zt6 ("02").
        String str = "FE 02 01 00 00 02 00 00 00 00";
        this.sendMessage(this.getBleSendText(str));

        //停止动画
        this.stopAnimation();

        mDialog = new WaitDialog.Builder(this).setMessage("报告生成中").create();
        mDialog.show();
        // The response goes to onPublicInterfaceSuccess or onPublicInterfaceError with code 1041;
        // the body comes from setPublicInterfaceData.
        presenetr.getPostRequest(YhsqNursingActivity.this, ServerUrl.addSySkincare, 1041);
    }

    /**
     * 结束当前模式
     */
    private void endMsNursing() {
        //停止当前护理
        this.stopTimer();

        // Ends only the current mode: the sixth token sends "01", and nurtingStute stays true, so
        // back still asks before leaving.
        deal_zt6 = "01";
        String str = "FE 02 01 00 00 01 00 00 00 00";
        this.sendMessage(this.getBleSendText(str));

        //停止动画
        this.stopAnimation();
    }

    /**
     * 护理中断，然后提示用户是否继续护理
     */
    private void endNursingUnusual() {
        // The confirm button, labelled as continuing, has an empty callback; the cancel button,
        // labelled as confirming, ends the session through endNursing.
        new MessageDialog.Builder(YhsqNursingActivity.this).setTitle("").setMessage("结束本次护理").setConfirm("继续护理").setCancel("确定").setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                endNursing();
            }
        }).show();
    }

    /**
     * 模式切换
     * 01：DC
     * 02：DM
     * 03：EMS
     * 04：OEMS
     * 其他：无模式
     */
    @SuppressLint("SetTextI18n")
    private void changeMs(String[] array) {
        //如果模式发生改变，则变更顶部状态栏，做出提醒
        String ms = array[7];
        // Returns early on an unchanged mode, so repeated frames in the same mode neither reset
        // the UI nor restart the countdown.
        if (ms.equals(deal_ms4)) {
            return;
        }
        if ("01".equals(ms)) {
            imgDc.setImageResource(R.mipmap.ms_dc_check);
            tvDc.setTextColor(getColor(R.color.color48C8D0));

            imgDm.setImageResource(R.mipmap.ms_dm_uncheck);
            tvDm.setTextColor(getColor(R.color.colorB9B9BC));

            imgEms.setImageResource(R.mipmap.ms_ems_uncheck);
            tvEms.setTextColor(getColor(R.color.colorB9B9BC));

            imgOems.setImageResource(R.mipmap.ms_oems_uncheck);
            tvOems.setTextColor(getColor(R.color.colorB9B9BC));

            imgStep1.setVisibility(View.INVISIBLE);
            lottieStep1.setVisibility(View.VISIBLE);

            imgStep2.setVisibility(View.VISIBLE);
            lottieStep2.setVisibility(View.INVISIBLE);

            imgStep3.setVisibility(View.VISIBLE);
            lottieStep3.setVisibility(View.INVISIBLE);

            tvMs.setText("DC");
            tvMsTime.setText("3分钟");

            // Both fields are updated before startNursing, which picks the countdown length from
            // deal_ms4.
            deal_ms4 = array[7];
            afterMs = deal_ms4;

            // Closes any open guide, because the device has now switched mode by itself.
            this.disGuideDialog();
            this.startNursing();
        } else if ("02".equals(ms)) {

            imgDc.setImageResource(R.mipmap.ms_dc_uncheck);
            tvDc.setTextColor(getColor(R.color.colorB9B9BC));

            imgDm.setImageResource(R.mipmap.ms_dm_check);
            tvDm.setTextColor(getColor(R.color.color48C8D0));

            imgEms.setImageResource(R.mipmap.ms_ems_uncheck);
            tvEms.setTextColor(getColor(R.color.colorB9B9BC));

            imgOems.setImageResource(R.mipmap.ms_oems_uncheck);
            tvOems.setTextColor(getColor(R.color.colorB9B9BC));

            imgStep1.setVisibility(View.VISIBLE);
            lottieStep1.setVisibility(View.INVISIBLE);

            imgStep2.setVisibility(View.INVISIBLE);
            lottieStep2.setVisibility(View.VISIBLE);

            imgStep3.setVisibility(View.VISIBLE);
            lottieStep3.setVisibility(View.INVISIBLE);

            tvMs.setText("DM");
            tvMsTime.setText("5分钟");

            deal_ms4 = array[7];
            afterMs = deal_ms4;

            this.disGuideDialog();
            this.startNursing();
        } else if ("03".equals(ms)) {
            imgDc.setImageResource(R.mipmap.ms_dc_uncheck);
            tvDc.setTextColor(getColor(R.color.colorB9B9BC));

            imgDm.setImageResource(R.mipmap.ms_dm_uncheck);
            tvDm.setTextColor(getColor(R.color.colorB9B9BC));

            imgEms.setImageResource(R.mipmap.ms_ems_check);
            tvEms.setTextColor(getColor(R.color.color48C8D0));

            imgOems.setImageResource(R.mipmap.ms_oems_uncheck);
            tvOems.setTextColor(getColor(R.color.colorB9B9BC));

            //停止两边的动画
            imgStep1.setVisibility(View.VISIBLE);
            lottieStep1.setVisibility(View.INVISIBLE);

            imgStep2.setVisibility(View.VISIBLE);
            lottieStep2.setVisibility(View.INVISIBLE);

            imgStep3.setVisibility(View.INVISIBLE);
            lottieStep3.setVisibility(View.VISIBLE);

            tvMs.setText("EMS");
            tvMsTime.setText("5分钟");

            deal_ms4 = array[7];
            afterMs = deal_ms4;
            this.disGuideDialog();
            this.startNursing();
        } else if ("04".equals(ms)) {
            //当前模式为OEMS
            imgDc.setImageResource(R.mipmap.ms_dc_uncheck);
            tvDc.setTextColor(getColor(R.color.colorB9B9BC));

            imgDm.setImageResource(R.mipmap.ms_dm_uncheck);
            tvDm.setTextColor(getColor(R.color.colorB9B9BC));

            imgEms.setImageResource(R.mipmap.ms_ems_uncheck);
            tvEms.setTextColor(getColor(R.color.colorB9B9BC));

            imgOems.setImageResource(R.mipmap.ms_oems_check);
            tvOems.setTextColor(getColor(R.color.color48C8D0));

            //停止所有步骤的动画
            imgStep1.setVisibility(View.VISIBLE);
            lottieStep1.setVisibility(View.INVISIBLE);

            imgStep2.setVisibility(View.VISIBLE);
            lottieStep2.setVisibility(View.INVISIBLE);

            imgStep3.setVisibility(View.VISIBLE);
            lottieStep3.setVisibility(View.INVISIBLE);

            tvMs.setText("OEMS");
            tvMsTime.setText("5分钟");

            deal_ms4 = array[7];
            afterMs = deal_ms4;
            this.disGuideDialog();
            this.startNursing();
        } else {
            //当前为无模式
            deal_ms4 = array[7];

            //停止当前的动画和定时器
            this.stopAnimation();

            if (this.mTimer != null) {
                // Pauses rather than stops, so mTimer stays non-null; the next real mode replaces
                // it through initTimer.
                this.mTimer.pause();
            }
        }
    }

    private void setGuideDialog(String ms) {
        // No guide is shown for the mode that last ran.
        if (afterMs.equals(ms)) {
            return;
        }
        gildeDialog = new YhsqGuideDialog.Builder(YhsqNursingActivity.this);
        gildeDialog.setCanceledOnTouchOutside(false);
        // Passes the last mode that ran and the target mode, so the guide can show the step from
        // one to the other.
        gildeDialog.setMsStep(afterMs, ms);
        gildeDialog.show();
    }

    private void disGuideDialog() {
        if (gildeDialog != null) {
            gildeDialog.dismiss();
            gildeDialog = null;
        }
    }

    /**
     * 档位改变
     * 档位改变只显示状态，按键需要用户手动去改变
     */
    private void changeDW(String[] array) {
        // Stored even when the token is outside 01–03, but then no radio button changes.
        deal_dw5 = array[8];
        if ("01".equals(array[8])) {
            if (rbDw1 != null) {
                rbDw1.setChecked(true);
            }
        } else if ("02".equals(array[8])) {
            if (rbDw2 != null) {
                rbDw2.setChecked(true);
            }

        } else if ("03".equals(array[8])) {
            if (rbDw3 != null) {
                rbDw3.setChecked(true);
            }
        }
    }

    /**
     * 改变有效状态
     * 01：有效；
     * 其他：异常
     * <p>
     * 当不可用状态的时候，则取消档位按键的使用权
     */
    private void changeYx(String[] array) {
        // Only a change in the token updates clickability.
        if (deal_yx17.equals(array[17])) {
            return;
        }

        deal_yx17 = array[17];
        // "01" enables the three gear buttons and any other value disables them. A disabled button
        // still gets its touch-down event, so setRw still runs and shows the prompt.
        if ("01".equals(deal_yx17)) {
            if (rbDw1 != null && rbDw2 != null && rbDw3 != null) {
                rbDw1.setClickable(true);
                rbDw2.setClickable(true);
                rbDw3.setClickable(true);
            }
        } else {
            if (rbDw1 != null && rbDw2 != null && rbDw3 != null) {
                rbDw1.setClickable(false);
                rbDw2.setClickable(false);
                rbDw3.setClickable(false);
            }
        }
    }

    /**
     * 改变设备档位,
     * 01：1档；
     * 02：2档；
     * 03：3档
     * 在设备没有装按摩头的时候，不能改变设备档位
     */
    private void setRw(String dw, String str) {
        // A gear command is sent only while the last validity token was "01"; otherwise only the
        // prompt is shown and deal_dw5 is left unchanged.
        if (deal_yx17.equals("01")) {
            deal_dw5 = dw;
            this.sendMessage(getBleSendText(str));
        } else {
            new MessageDialog.Builder(YhsqNursingActivity.this)
                    .setTitle("")
                    .setMessage("请安装按摩头，长按仪器开关机键")
                    .setConfirm("我知道了")
                    .setCancel("")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    /**
     * Converts the 10-token hex text to bytes, computes the CRC over them and appends the CRC text
     * directly to the input; sendMessage later converts the whole string back to bytes.
     */
    private String getBleSendText(String str) {
        // 获取CRC校验码
        byte[] bufHex = HexConvertUtils.Hex16StringToHex16Byte(str);
        String crc = HexConvertUtils.getCRC(bufHex);
        str += crc;

        return str;
    }

    private String getBleInfoText() {
        // Polling request sent by MyTimerTask; it uses the same CRC step as the control commands.
        String str = "FE 02 00 00 00 00 00 00 00 00";

        return getBleSendText(str);
    }

    /**
     * 发送蓝牙消息，发出16进制数据
     */
    private void sendMessage(String text) {
        // Guards against empty text before converting it to bytes.
        if (TextUtils.isEmpty(text)) {
            LogUtils.eTag("sendMessage:", "发送指令空");
            return;
        }

        byte[] bufHex = HexConvertUtils.Hex16StringToHex16Byte(text);
        LogUtils.e("sendMessage:", text);

        // The write is asynchronous and its result is only logged, so a failed command is not
        // retried; the next poll is sent a second later anyway.
        mBleController.writeBuffer(bufHex, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                LogUtils.eTag("sendMessage:", "发送成功");
            }

            @Override
            public void onFailed(int errorCode) {
                LogUtils.eTag("sendMessage:", "发送失败");
            }
        });

    }

    /**
     * 定时发送获取指令的方法
     */
    class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer thread, so sendMessage and the write are called off the main thread.
         */
        @Override
        public void run() {
            sendMessage(getBleInfoText());
        }
    }

    //*******************************定时器控制与动画效果控制************************************
    private long reciveTime;
    /**
     * Samples collected by the receive callback and uploaded with request 1041; the list is never
     * cleared, so it keeps frames from every mode of this session.
     */
    private final List<YhsqNursingData> yhsqNursingData = new ArrayList<>();


    /**
     * 初始化一个模式工作的定时器
     *
     * @param totalTime    总共工作的时间
     * @param intervalTime 数据刷新频率
     */
    private void initTimer(long totalTime, long intervalTime) {
        // Each new countdown puts the session back into the recording state "00".
        deal_zt6 = "00";
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        mTimer = new CountDownTimerSupport(totalTime, intervalTime);

        /**
         * 进度条的显示
         */

        int maxProgress = (int) (totalTime / 100);
        floatTextProgressBar.setMaxProgress(maxProgress);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            //剩余时间
            @Override
            public void onTick(long remainingTime) {
                // Progress counts ticks, not remaining time, so it moves on by one per tick
                // whatever remainingTime reports.
                setTimeProgress(maxProgress);

                setNursingSysm(remainingTime);
            }

            @Override
            public void onFinish() {
                //时间模式下时间结束，护理结束
                setNursingSysm(0);
                // Modes 01–03 offer the guide to the next mode and stop just this mode; mode 04 is
                // last and ends the whole session with the upload. A mode outside 01–04 only runs
                // setNursingSysm(0).
                if ("01".equals(deal_ms4)) {
                    // The guide shows because afterMs still holds the finished mode, which differs
                    // from the next one.
                    setGuideDialog("02");
                    endMsNursing();
                } else if ("02".equals(deal_ms4)) {
                    setGuideDialog("03");
                    endMsNursing();
                } else if ("03".equals(deal_ms4)) {
                    setGuideDialog("04");
                    endMsNursing();
                } else if ("04".equals(deal_ms4)) {
                    endNursing();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void setTimeProgress(int maxProgress) {
        if (floatTextProgressBar != null) {
            // Once timeProgress reaches the maximum, the bar stays at the maximum.
            if (timeProgress < maxProgress) {
                floatTextProgressBar.setProgress(timeProgress);
                timeProgress++;
            } else {
                floatTextProgressBar.setProgress(maxProgress);
            }
        }
    }

    /**
     * 在开始和一半时间时切换姿态动画
     */
    private void setNursingSysm(long remainingTime) {
        // The animation changes only on a tick whose remaining time equals exactly the full
        // duration (left file) or half of it (right file): 180000 and 90000 for DC, 300000 and
        // 150000 for the other modes.
        if ("01".equals(deal_ms4)) {
            // DC
            if (remainingTime == 180000) {
                startAnimation("01_left_data.json");
            } else if (remainingTime == 90000) {
                startAnimation("01_right_data.json");
            }
        } else if ("02".equals(deal_ms4)) {
            // DM
            if (remainingTime == 300000) {
                startAnimation("01_left_data.json");
            } else if (remainingTime == 150000) {
                startAnimation("01_right_data.json");
            }
        } else if ("03".equals(deal_ms4)) {
            // EMS
            if (remainingTime == 300000) {
                startAnimation("01_left_data.json");
            } else if (remainingTime == 150000) {
                startAnimation("01_right_data.json");
            }
        } else if ("04".equals(deal_ms4)) {
            // OEMS
            if (remainingTime == 300000) {
                startAnimation("01_left_data.json");
            } else if (remainingTime == 150000) {
                startAnimation("01_right_data.json");
            }
        }
    }

    /**
     * 开启倒计时
     */
    private void startTimer() {
        // Resumes a paused countdown, starts one that is neither started nor paused, and leaves a
        // running one as it is; it does nothing when mTimer is null.
        if (mTimer != null) {
            if (mTimer.getTimerState() == TimerState.PAUSE) { //暂停状态
                mTimer.resume();
            } else if (mTimer.getTimerState() != TimerState.START) {
                mTimer.start();
            }
        }
    }

    /**
     * 结束倒计时
     */
    private void stopTimer() {
        if (mTimer != null) {
            //已消耗的时间（秒），未被使用
            if ("01".equals(deal_ms4)) {
                long interalTime = (360000L - mTimer.getMillisUntilFinished()) / 1000L;
            } else if ("02".equals(deal_ms4)) {
                int interalTime = (int) (360000L - mTimer.getMillisUntilFinished()) / 1000;
            } else if ("03".equals(deal_ms4)) {
                int interalTime = (int) (180000L - mTimer.getMillisUntilFinished()) / 1000;
            }
            // Stopping and setting the field to null means a later startTimer does nothing until
            // initTimer builds a new countdown.
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * 开启姿态动画
     */
    private void startAnimation(String path) {
        // Shows the view again after stopAnimation hid it, loads the given asset and plays it in a
        // loop at 0.8 speed; a later call switches to the new file.
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setAnimation(path);
            lottieView.setSpeed(0.8f);
            lottieView.loop(true);
            lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animation.getAnimatedFraction();
                }
            });
            lottieView.playAnimation();
        }
    }

    private void stopAnimation() {
        if (lottieView != null) {
            // The view is set to GONE, so startAnimation must make it visible again.
            lottieView.cancelAnimation();
            lottieView.setVisibility(View.GONE);
        }
    }

    /**
     * 时间格式化，输出为“00：00”
     *
     * @return 格式化后的时间
     */
    public String timeParse(long duration) {
        String time = "";
        // Whole minutes from the rounded total seconds; with more than 99 minutes the minute part
        // simply grows past two digits.
        long minute = Math.round(duration / 1000d) / 60;
        // Seconds are rounded, not truncated: 125400 ms rounds to 125 s, giving minute 2 and
        // seconds 5, so the result is "02:05".
        long seconds = Math.round(duration / 1000d) % 60;
        // Pads single digits with a zero: 65000 ms gives minute 1 and seconds 5, so the result is
        // "01:05".
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }

    @Override
    public void onBackPressed() {
        //防止意外退出，退出
        moveTaskToBack(false);
        if (nurtingStute) {
            endNursingUnusual();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //取消禁止息屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Cancels polling before the receive listener is removed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

        if (finishHandler != null) {
            // Drops every pending disconnect check, so none can show a dialog after the screen is
            // gone.
            finishHandler.removeCallbacksAndMessages(null);
            finishHandler = null;
        }

        if (mBleController != null) {
            // Uses the same tag as the registration in initbLeController; the static controller
            // itself stays alive.
            mBleController.unregistReciveListener("BluetoothActivity");
        }
    }
}

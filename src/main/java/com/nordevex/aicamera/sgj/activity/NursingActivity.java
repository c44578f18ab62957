package com.nordevex.aicamera.sgj.activity;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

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
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.bean.NlsgjSkincareTemperatureChangeReqVO;
import com.nordevex.aicamera.sgj.bean.SgjNursingData;
import com.nordevex.aicamera.sgj.bean.SkincareInfo;
import com.nordevex.aicamera.utils.ActivityUtils;
import com.nordevex.aicamera.utils.HexConvertUtils;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.TimeUtils;
import com.nordevex.aicamera.widget.MDMRadioButton;
import com.nordevex.aicamera.widget.MprogressView;
import com.nordevex.aicamera.widget.ScrollTextView;
import com.king.view.circleprogressview.CircleProgressView;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;
import in.xiandan.countdowntimer.TimerState;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements PublicInterfaceView so the presenter created in initData can call back into this
 * activity; request code 1033 is the only one the three callbacks handle.
 */
public class NursingActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.line_progress)
    CircleProgressView lineProgress;
    @BindView(R.id.rb_ms1)
    MDMRadioButton rbMs1;
    @BindView(R.id.rb_ms2)
    MDMRadioButton rbMs2;
    @BindView(R.id.rb_ms3)
    MDMRadioButton rbMs3;
    @BindView(R.id.rg_ms)
    RadioGroup rgMs;
    @BindView(R.id.rb_dw1)
    RadioButton rbDw1;
    @BindView(R.id.rb_dw2)
    RadioButton rbDw2;
    @BindView(R.id.rb_dw3)
    RadioButton rbDw3;
    @BindView(R.id.rg_dw)
    RadioGroup rgDw;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.btn_bf)
    ImageView bfbtn;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;
    @BindView(R.id.lottie_view_bg)
    ImageView lottieViewBg;
    /**
     * Temperature bar; changeWD sets it to the highest rounded reading seen since the last reset,
     * and back to 0 after three no-contact frames.
     */
    @BindView(R.id.wd_progress)
    MprogressView mprogressView;
    @BindView(R.id.ll_nursing)
    LinearLayout llNursing;
    @BindView(R.id.ll_wd)
    LinearLayout llWd;
    /**
     * Three scrolling banners, of which playText and playErrorText keep one visible at a time: the
     * mode tips, the change-position prompt and the contact warnings.
     */
    @BindView(R.id.tv_banner)
    ScrollTextView tvBanner;
    @BindView(R.id.tv_banner2)
    ScrollTextView tvBanner2;
    @BindView(R.id.tv_banner_error)
    ScrollTextView tvBannerError;

    /**
     * Time of the last reply frame with at least 20 tokens, whether or not it starts with 55; the
     * delayed check posted for each frame compares against it.
     */
    private long reciveTime;
    /**
     * Toggles between two banners. playErrorText() shows the warnings only while this is false and
     * then sets it true, and playText(..., false) shows the mode tips only while it is true and
     * then sets it false, so repeating either call does nothing until the other one, or a place
     * that sets it true directly, runs.
     */
    private boolean playErrorText = false;

    //帧头
    private final String deal_zp1 = "FE";
    /**
     * Fixed fields that getBleSendText puts after the FE header, in the order deal_lx2 then
     * deal_zf3; the mode, gear and state fields follow them.
     */
    private final String deal_lx2 = "01";
    private final String deal_zs3 = "00";
    private final String deal_zf3 = "01";
    //模式——01、02、03
    private String deal_ms4 = "00";
    //档位——01、02、03
    private String deal_dw5 = "01";
    //状态 00：结束 01：开始
    private String deal_zt6 = "00";
    /**
     * Four zero bytes that close every control frame before the CRC.
     */
    private final String deal_yl7 = "00 00 00 00";

    /**
     * Shared controller, used to write frames in sendMessage and to receive replies through the
     * listener registered under the tag BluetoothActivity.
     */
    public static BleController mBleController;
    /**
     * Last started player; playAudio stops and releases it before creating the next one so only
     * one sound plays at a time, and onDestroy releases it.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Every stored 55 frame with its day stamp, in arrival order; endNursing uploads the whole
     * list as dataList, and nothing in this class clears it.
     */
    private final List<SgjNursingData> sgjNursingDataList = new ArrayList<>();
    /**
     * One entry per contact frame, holding the decoded temperature and the current time, filled by
     * changeWD while a session runs in mode 01 or 02.
     */
    private final List<NlsgjSkincareTemperatureChangeReqVO> wdChangeList = new ArrayList<>();
    /**
     * Highest rounded temperature since the last contact reset; the bar never moves down except to
     * 0 after three no-contact frames.
     */
    private int beforWD = 0;
    /**
     * Contact byte of the previous 55 frame, written at the end of trimBleInfo.
     */
    private String beforJC = "00";

    /**
     * True from startNursing until endNursing; it keeps a later start frame from restarting the
     * session and gates temperature and pause handling.
     */
    private boolean nursingState = false;
    /**
     * Set only when startNursing runs in mode 01 or 02. It decides whether endNursing plays the
     * finish sound and shows the wait dialog, whether the upload result opens the report, and
     * whether leaving asks to end the session.
     */
    private boolean nursingState12 = false;
    /**
     * Remaining milliseconds for mode 03, starting at three minutes; every tick in mode 03 writes
     * the remaining time back, so creating the mode-03 timer again resumes from that point instead
     * of restarting.
     */
    private long msTime03 = 180000L;


    /**
     * Sizes the views only on the first focus gain, when the layouts have been measured. Example:
     * llNursing 800 wide and 1000 high with llWd 100 high gives height 1000 - 210 = 790 and width
     * 750, so the smaller side, 750, is used for both and the background, animation and progress
     * ring become the same square.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!firstWindowFocusChanged){
            float height = llNursing.getMeasuredHeight();
            float width = llNursing.getMeasuredWidth();
            height = height-llWd.getMeasuredHeight()*2.1f;
            width = width - 50f;
            if (height>width){
                height=width;
            }else {
                width=height;
            }
            // Width and height are equal here, so the argument order does not matter; gravity 1 is
            // Gravity.CENTER_HORIZONTAL.
            FrameLayout.LayoutParams layoutParams = new  FrameLayout.LayoutParams(Math.round(height), Math.round(width),1);
            lottieViewBg.setLayoutParams(layoutParams);
            lottieView.setLayoutParams(layoutParams);
            lineProgress.setLayoutParams(layoutParams);
            firstWindowFocusChanged = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nursing;
    }

    @Override
    protected void initView() {
        // Keeps the screen on for the whole session; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mprogressView.setProgress(0);
    }

    /**
     * The BLE listener and the one-second poll start here; the six-minute countdown is only
     * created and stays idle until startTimer.
     */
    @Override
    protected void initData() {
        //初始化蓝牙连接传输
        initbLeController();
        //初始化CountDownTimerSupport
        initTimer(6 * 60 * 1000L,100L);
        presenetr = new PublicInterfaceePresenetr(this,this);
    }


    /**
     * Current countdown; initTimer always stops and replaces it, and stopTimer sets it to null,
     * after which startTimer and pauseTimer do nothing until initTimer runs again.
     */
    private CountDownTimerSupport mTimer;

    /**
     * Wait dialog shown by endNursing for mode 01 or 02 sessions and dismissed when the upload
     * succeeds or fails.
     */
    private BaseDialog mDialog;

    @Override
    protected void initListener() {
        super.initListener();
        //title左侧响应
        title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                // The back arrow, the end button and the system back key share this decision. A
                // running mode 01 or 02 session asks whether to end. In mode 01 or 02 without such
                // a session, the screen closes at once if the end button is hidden and shows the
                // return-home dialog otherwise. With mode 00 or 03 the same two dialogs are chosen
                // by session state, and the screen never closes directly.
                if (deal_ms4.equals("01") || deal_ms4.equals("02")) {
                    //进行中
                    if (nursingState && nursingState12) {
                        endNursingUnusual();
                    } else {
                        if (bfbtn.getVisibility() == View.VISIBLE) {
                            //首页
                            if (nursingState && nursingState12) {
                                endNursingUnusual();
                            } else {
                                endNursingUnusualBf(false);
                            }
                        } else {
                            //首页
                            finish();
                        }
                    }
                } else {
                    //进行中
                    if (nursingState && nursingState12) {
                        endNursingUnusual();
                    } else {
                        endNursingUnusualBf(false);
                    }
                }
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
        //结束按钮响应
        bfbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the same choice as the back arrow; this button is made visible by
                // startNursing and by choosing mode 03.
                if (deal_ms4.equals("01") || deal_ms4.equals("02")) {
                    //进行中
                    if (nursingState && nursingState12) {
                        endNursingUnusual();
                    } else {
                        if (bfbtn.getVisibility() == View.VISIBLE) {
                            //首页
                            if (nursingState && nursingState12) {
                                endNursingUnusual();
                            } else {
                                endNursingUnusualBf(false);
                            }
                        } else {
                            //首页
                            finish();
                        }
                    }
                } else {
                    //进行中
                    if (nursingState && nursingState12) {
                        endNursingUnusual();
                    } else {
                        endNursingUnusualBf(false);
                    }
                }
            }
        });
        //模式
        rgMs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Fires for user taps and also when changMS checks a button for a device-reported
                // mode; each change resends the control frame through setMs.
                switch (i) {
                    case R.id.rb_ms1: {
                        setMs("01");
                        break;
                    }
                    case R.id.rb_ms2: {
                        setMs("02");
                        break;
                    }
                    case R.id.rb_ms3: {
                        setMs("03");
                        break;
                    }
                }
            }
        });
        // Click sounds are separate from the checked-change listener, so they play even when the
        // tapped mode is already selected; changMS plays the same sounds for device-driven
        // changes.
        rbMs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.dwkz);
            }
        });
        rbMs2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.dwkz);
            }
        });
        rbMs3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(R.raw.zjsh);
            }
        });
        //档位
        rgDw.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only real changes reach the device, because setRw returns early when the gear
                // already matches deal_dw5.
                switch (i) {
                    case R.id.rb_dw1: {
                        setRw("01");
                        break;
                    }
                    case R.id.rb_dw2: {
                        setRw("02");
                        break;
                    }
                    case R.id.rb_dw3: {
                        setRw("03");
                        break;
                    }
                }
            }
        });
    }

    /**
     * Only request code 1033 has a body: the user id, an empty macAddress and every stored frame
     * as a JSON array; any other code gets null.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int position) {
        Map<String, Object> commonMap = new HashMap<>();
        switch (position){
            case 1033: {
                commonMap.put("userId",userBean().getUserId());
                commonMap.put("macAddress","");
                commonMap.put("dataList",GsonUtils.toJsonArray(sgjNursingDataList));
                return commonMap;
            }
        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int code, int position) {
        // Code 1033 is the upload sent by endNursing; the parsed record number is used only when
        // the session started in mode 01 or 02.
        switch (position){
            case 1033:{
                SkincareInfo skincareInfo = GsonUtils.getPerson(result, SkincareInfo.class);
                //生成成功
                if (nursingState12) {
                    //延时跳转报告页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            Intent intent = new Intent(NursingActivity.this, NursingReportActivity.class);
                            intent.putExtra("skincareRecordNo",skincareInfo.getSkincareRecordNo());
                            startActivity(intent);
                            finish();
                        }
                    }, 1500);
                }else{
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onPublicInterfaceError(String result, int code) {
        // On failure the wait dialog is closed and finish is not called, so the screen stays open.
        showComplete();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private PublicInterfaceePresenetr presenetr;
    // 设置任务的时间间隔 1s
    private Timer timer = new Timer();
    private boolean firstWindowFocusChanged;
    private final int contact1 = 0;
    /**
     * Count of no-contact (00) frames since the last reset. changeWD resets it at 3, and contact
     * frames do not reset it, so the three 00 frames need not be consecutive.
     */
    private int contact = 0;

    class MyTimerTask extends TimerTask {
        /**
         * Each run sends the fixed status query; the device's reply arrives through the receive
         * listener.
         */
        @Override
        public void run() {
            // 定时向设备查询状态
            sendMessage(getBleInfoText());
        }
    }

    /**
     * 初始化蓝牙控制器
     */
    private void initbLeController() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String shortClassName = topActivity.getShortClassName();   //类名
        String className = topActivity.getClassName();   //完整类名
        String packageName = topActivity.getPackageName();   //包名
        // Initialises the shared controller with this activity; the receive listener below must be
        // registered under the same tag that onDestroy unregisters.
        mBleController = BleController.getInstance().init(this);
        mBleController.registReciveListener("BluetoothActivity", new OnReceiverCallback() {
            @Override
            public void onRecive(byte[] value) {
                // The hex text is split on spaces into tokens; frames shorter than 20 tokens are
                // dropped and do not even refresh the disconnect watch.
                final String ms = HexConvertUtils.Hex16ByteToHex16String(value);
                String[] msList = ms.trim().split(" ");
                if (msList.length>=20){
                    //4秒钟未获取到数据是未连接状态
                    if (ActivityUtils.isForeground(NursingActivity.this, "com.nordevex.aicamera.sgj.activity.NursingActivity")){
                        // Each frame posts its own check 4.5 s later, which ends the session if no
                        // frame has arrived for over 4 s. Example: frames at 0 s and 1 s set
                        // reciveTime to 1 s, so the check from the first fires at 4.5 s, sees a
                        // 3.5 s gap and does nothing. If frames stop after 1 s, the check from
                        // that frame fires at 5.5 s, sees 4.5 s and ends the session.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (System.currentTimeMillis() - reciveTime > 4000L&&ActivityUtils.isForeground(NursingActivity.this, "com.nordevex.aicamera.sgj.activity.NursingActivity")) {
                                    //蓝牙已经断开
                                    Constant.IS_BLUETOOTH_CONNECTED = false;
                                    endNursing();
                                }
                            }
                        },4500L);
                        // Only frames whose first token is 55 are stored and parsed; other long
                        // frames still count as signs of life.
                        if (msList[0].equals("55")) {
                            sgjNursingDataList.add(new SgjNursingData(TimeUtils.getDay(), ms));
                            trimBleInfo(msList);
                        }
                        // Set after posting the check, so the check measures the gap from this
                        // frame onward.
                        reciveTime = System.currentTimeMillis();
                    }
                }

            }
        });
        if (timer != null) {
            // The first query is sent immediately, then one every 1000 ms.
            timer.schedule(new MyTimerTask(), 0, 1000);
        }

    }

    /**
     * 判断蓝牙返回和操作
     *
     * @param msList 加工后的蓝牙返回信息
     */
    private void trimBleInfo(String[] msList) {
        //读取后改变模式状态
        changMS(msList);
        //切换后改变初始档位
        changeDW(msList);
        //启动
        if ("01".equals(msList[13]) && !nursingState) {
            // Mode and gear are applied before this point, and the order matters: changMS may call
            // setMs, which resets deal_dw5 to 01, and changeDW then takes the device's real gear.
            // Starting also sets nursingState, so the same frame falls through to changeWD and
            // saveNusingInfo, which starts the countdown because its contact byte is 01.
            startNursing();
        }
        //获取温度信息
        if (nursingState && !"03".equals(deal_ms4)) {
            // Mode 03 skips temperature and contact handling, so its countdown keeps running
            // without skin contact.
            changeWD(msList);
            //保存数据
            saveNusingInfo(msList);
        }

        beforJC = msList[13];
    }

    /**
     * 启动
     */
    private void startNursing() {
        // Shows the contact warnings when the flag allows, then sets the state byte to 01 before
        // building the frame so the device receives a start command.
        playErrorText();
        bfbtn.setVisibility(View.VISIBLE);
        deal_zt6 = "01";
        sendMessage(getBleSendText());
        nursingState = true;
        // For modes 01 and 02 the countdown is recreated at six minutes but not started here;
        // saveNusingInfo starts it right after. Mode 03 resumes from msTime03 and starts at once,
        // and nursingState12 stays false for it.
        if ("01".equals(deal_ms4)) {
            initTimer(6 * 60 * 1000L,100L);
            nursingState12 = true;
        } else if ("02".equals(deal_ms4)) {
            initTimer(6 * 60 * 1000L,100L);
            nursingState12 = true;
        } else if ("03".equals(deal_ms4)) {
            playErrorText = true;
            initTimer(msTime03,100L);
            startTimer();
        }
    }

    /**
     * 结束
     */
    private void endNursing() {
        // PreventUtils.isCommint decides whether this call proceeds; when it returns false,
        // nothing is stopped or sent.
        if (!PreventUtils.isCommint()) {
            return;
        }
        if (lineProgress!=null){
            lineProgress.setVisibility(View.INVISIBLE);
        }
        // Read before any state changes, since only sessions started in mode 01 or 02 get the
        // finish sound and the wait dialog.
        if (nursingState12) {
            playAudio(R.raw.finish);
        }
        //停止定时器
        stopTimer();
        if (rbMs1!=null&&rbMs2!=null&&rbMs3!=null){
            rbMs1.setEnabled(true);
            rbMs2.setEnabled(true);
            rbMs3.setEnabled(true);
        }
        // Stop frame: state byte 00 with the current mode and gear.
        deal_zt6 = "00";
        sendMessage(getBleSendText());
        nursingState = false;
        stopAnimation();
        if (nursingState12) {
            mDialog = new WaitDialog.Builder(NursingActivity.this)
                    .setMessage("报告生成中")
                    .create();
            mDialog.show();
        }
        //保存并且跳转到报告页
        presenetr.getPostRequest(this, ServerUrl.getAddSkincare,1033);
        stopPalayText();
    }

    private void endNursingUnusual() {
        // The confirm slot holds the continue-session label and does nothing; the cancel slot
        // holds the OK label and ends the session.
        new MessageDialog.Builder(NursingActivity.this)
                // 标题可以不用填写
                .setTitle("")
                // 内容必须要填写
                .setMessage("结束本次护理")
                .setConfirm("继续护理")
                .setCancel("确定")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        endNursing();
                    }
                })
                .show();
    }

    private void endNursingUnusualBf(boolean retButon) {
        // false is the user's exit: the same swapped buttons as endNursingUnusual, and OK ends the
        // session and closes the screen. true comes from the mode-03 countdown reaching zero and
        // shows a single acknowledge button with empty cancel text; its confirm ends the session
        // and closes the screen.
        if (!retButon){
            new MessageDialog.Builder(NursingActivity.this)
                    // 标题可以不用填写
                    .setTitle("")
                    // 内容必须要填写
                    .setMessage("护理结束即将回到首页")
                    .setConfirm("继续护理")
                    .setCancel("确定")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {

                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            endNursing();
                            finish();
                        }
                    })
                    .show();
        }else{
            new MessageDialog.Builder(NursingActivity.this)
                    // 标题可以不用填写
                    .setTitle("")
                    // 内容必须要填写
                    .setMessage("护理结束即将回到首页")
                    .setConfirm("我知道了")
                    .setCancel("")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            endNursing();
                            finish();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();
        }
    }

    /**
     * 改变模式
     *
     * @param msList 加工后的蓝牙返回信息
     */
    private void changMS(String[] msList) {
        // Acts only when the frame's mode token differs from the current mode and is 01, 02 or 03;
        // any other token leaves the mode alone. Checking the button fires the rgMs listener,
        // which calls setMs when the checked button changes, so setMs and its control frame can
        // run twice for one device change.
        if (!deal_ms4.equals(msList[7])&&"01".equals(msList[7])) {
            rbMs1.setChecked(true);
            playAudio(R.raw.dwkz);
            deal_ms4 = msList[7];
            // Setting the flag lets playText below replace any warning with this mode's tips.
            playErrorText = true;
            playText(deal_ms4,false);
            setMs(deal_ms4);
        }else if (!deal_ms4.equals(msList[7])&&"02".equals(msList[7])) {
            rbMs2.setChecked(true);
            playAudio(R.raw.dwkz);
            deal_ms4 = msList[7];
            playErrorText = true;
            playText(deal_ms4,false);
            setMs(deal_ms4);
        }else if (!deal_ms4.equals(msList[7])&&"03".equals(msList[7])) {
            rbMs3.setChecked(true);
            playAudio(R.raw.zjsh);
            deal_ms4 = msList[7];
            playErrorText = true;
            playText(deal_ms4,false);
            setMs(deal_ms4);
        }
    }

    /**
     * 改变档位
     *
     * @param msList 加工后的蓝牙返回信息
     */
    private void changeDW(String[] msList) {
        // The device's gear is taken from every frame. setChecked fires the rgDw listener only
        // when the checked button changes; setRw then finds the gear already set and sends nothing.
        deal_dw5 = msList[8];
        if ("01".equals(msList[8])) {
            if (rbDw1!=null){
                rbDw1.setChecked(true);
            }
        } else if ("02".equals(msList[8])) {
            if (rbDw2!=null){
                rbDw2.setChecked(true);
            }
        } else if ("03".equals(msList[8])) {
            if (rbDw3!=null){
                rbDw3.setChecked(true);
            }
        }
    }

    /**
     * 获取温度进行判断
     *
     * @param msList 加工后的蓝牙返回信息
     */
    private void changeWD(String[] msList) {
        // Contact byte 00 counts toward a reset of the bar; 01 decodes the temperature from tokens
        // 9 to 12.
        if ("00".equals(msList[13]) ) {
            contact++;
            if(contact>=3){
                mprogressView.setProgress(0);
                contact = 0;
                beforWD = 0;
                playErrorText();
            }
        }else if ("01".equals(msList[13])) {
            new DecimalFormat("##0.0");
            String s1 = msList[9];
            String s2 = msList[10];
            String s3 = msList[11];
            String s4 = msList[12];
            String w = s1+s2+s3+s4;
            // The four tokens form a 32-bit big-endian IEEE 754 float. Example: 41 F0 00 00 is
            // 0x41F00000, which is 30.0. intValue keeps the low 32 bits, so a value with the top
            // bit set, such as C1 20 00 00, decodes to -10.0.
            Float z = Float.intBitsToFloat(new BigInteger(w,16).intValue());
            // Example: readings 30.4, 31.6 and 30.9 round to 30, 32 and 31, and the bar shows 30,
            // 32, 32.
            if (Math.round(z)>beforWD){
                beforWD = Math.round(z);
            }
            mprogressView.setProgress(beforWD);
            NlsgjSkincareTemperatureChangeReqVO wdChange = new NlsgjSkincareTemperatureChangeReqVO(TimeUtils.getNowDate(),
                    z);
            wdChangeList.add(wdChange);
            // Brings back the tips banner after a warning, but only if the flag was set.
            playText(deal_ms4,false);
        }
    }

    /**
     * 保存护理信息
     *
     * @param msList 加工后的蓝牙返回信息
     */
    private void saveNusingInfo(String[] msList) {
        //根据接触状态暂停或继续倒计时
        if ("00".equals(msList[13])) {
            // Contact loss pauses the countdown and hides the animation; the next contact frame
            // resumes it.
            pauseTimer();
        } else if ("01".equals(msList[13])) {
            startTimer();
        }
    }

    /**
     * 控制模式的操作
     *
     * @param ms 模式 01、02、03
     */
    private void setMs(String ms) {
        // Called for every mode change, from the radio group and from changMS. The gear is reset
        // to 01 before the frame is sent, and the animation is stopped so the next tick picks the
        // one for the new mode.
        deal_ms4 = ms;
        deal_dw5 = "01";
        sendMessage(getBleSendText());
        stopAnimation();
        if ("01".equals(deal_ms4)) {
            initTimer(6 * 60 * 1000L,100L);
            tvTime.setVisibility(View.GONE);
            llWd.setVisibility(View.VISIBLE);
            rbDw1.setEnabled(true);
            rbDw2.setEnabled(true);
            rbDw3.setEnabled(true);
        } else if ("02".equals(deal_ms4)) {
            initTimer(6 * 60 * 1000L,100L);
            tvTime.setVisibility(View.GONE);
            llWd.setVisibility(View.VISIBLE);
            rbDw1.setEnabled(true);
            rbDw2.setEnabled(true);
            rbDw3.setEnabled(true);
        } else if ("03".equals(deal_ms4)) {
            // Mode 03 shows the end button, starts its countdown immediately without waiting for a
            // start frame, and disables gear choice.
            bfbtn.setVisibility(View.VISIBLE);
            playErrorText = true;
            initTimer(msTime03,100L);
            startTimer();
            tvTime.setVisibility(View.VISIBLE);
            llWd.setVisibility(View.GONE);
            rbDw1.setEnabled(false);
            rbDw2.setEnabled(false);
            rbDw3.setEnabled(false);
        }
    }

    /**
     * 动态调整档位
     *
     * @param rw 档位 01、02、03
     */
    private void setRw(String rw) {
        if (rw.equals(deal_dw5)) return; // the device's own gear (changeDW): echoing it back flip-flops with replies in flight
        deal_dw5 = rw;
        sendMessage(getBleSendText());
    }

    /**
     * 获取发送的指令
     */
    private String getBleSendText() {
        // Frame text: the FE header, deal_lx2, deal_zf3, mode, gear and state, then the four
        // padding bytes, followed by a CRC that HexConvertUtils computes over the bytes of that
        // text.
        String s1 = "";
        s1 = "FE" +
                deal_lx2 +
                deal_zf3 +
                deal_ms4 +
                deal_dw5 +
                deal_zt6 +
                deal_yl7;
        return s1 + HexConvertUtils.getCRC(HexConvertUtils.Hex16StringToHex16Byte(s1));
    }

    /**
     * 获取查询状态的指令
     */
    private String getBleInfoText() {
        String s1 = "";
        // Status query in which every field after the header is zero; only its CRC is computed.
        s1 = "FE 01 00 00 00 00 00 00 00 00";
        return s1 + HexConvertUtils.getCRC(HexConvertUtils.Hex16StringToHex16Byte(s1));
    }

    /**
     * 发送请求
     */
    private void sendMessage(String ms) {
        // Empty frame text is logged and skipped. The write is asynchronous and both outcomes are
        // only logged, so a failed frame is not resent here.
        if (TextUtils.isEmpty(ms)) {
            LogUtils.eTag("sendMessage:", "发送指令空");
            return;
        }
        byte[] value = HexConvertUtils.Hex16StringToHex16Byte(ms);
        LogUtils.e("sendMessage:", ms);
        mBleController.writeBuffer(value, new OnWriteCallback() {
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


    /**
     * 初始化CountDownTimerSupport
     */
    private void initTimer(long millisInFuture,long interval) {
        // Any running countdown is stopped first, so only one exists at a time. The ring counts in
        // tenths of a second: 360000 ms gives a max and progress of 3600, and each 100 ms tick
        // lowers it by one.
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        // The ring is shown only for modes 01 and 02.
        if (deal_ms4.equals("01")||deal_ms4.equals("02")){
            lineProgress.setVisibility(View.VISIBLE);
        }else{
            lineProgress.setVisibility(View.INVISIBLE);
        }
        lineProgress.setMax((int) (millisInFuture/100));
        lineProgress.setProgress((int) (millisInFuture/100));
        // 第一个参数为毫秒数，第二个参数为间隔毫秒数
        mTimer = new CountDownTimerSupport(millisInFuture, interval);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long tick) {
                if (deal_ms4.equals("03")){
                    // Stores the remaining time so the next initTimer for mode 03 continues from
                    // here.
                    msTime03 = tick;
                }
                setCircleProgress(millisInFuture,tick);
                setNursingSysm(tick);
                if (tvTime!=null&&tvTime.getVisibility() == View.VISIBLE){
                    tvTime.setText(timeParse(tick));
                }
            }

            @Override
            public void onFinish() {
                // onFinish goes through the same path with 0, which ends the session for the
                // current mode.
                setNursingSysm(0L);
            }

            @Override
            public void onCancel() {
            }
        });
    }



    /**
     * Converts the remaining ms to ring units (tick / 100, matching the max set in initTimer);
     * mode 03 leaves the ring untouched.
     */
    private void setCircleProgress(long max, long progress) {
        int progressI = (int) (progress/100);
        if (deal_ms4.equals("03")){
            return;
        }
        lineProgress.setProgress(progressI);
    }

    /**
     * 进度处理
     *
     * @param tick 倒计时毫秒数
     */
    private void setNursingSysm(long tick) {
        //动画显示
        if ("01".equals(deal_ms4)) {
            // Modes 01 and 02 behave alike and split six minutes into two halves of three minutes:
            // the left animation runs first and the right one after, and 0 ends the session. The
            // position prompt and its sound run only when a tick lands exactly on 180000 ms. With
            // mode 00, any tick ends the session at once.
            if (tick <= 6 * 60 * 1000L && tick > 3 * 60 * 1000L && !lottieView.isAnimating()) {
                //左动画
                startAnimation("01_left_data.json");
            } else if (tick==3 * 60 * 1000L){
                //右动画
                startAnimation("01_right_data.json");
                playAudio(R.raw.changbw);
                playText(deal_ms4,true);
            }else if (tick <3 * 60 * 1000L && tick > 0 && !lottieView.isAnimating()) {
                //右动画
                startAnimation("01_right_data.json");
            } else if (tick <= 0) {
                //护理结束
                endNursing();
            }
        } else if ("02".equals(deal_ms4)) {
            if (tick <= 6 * 60 * 1000L && tick > 3 * 60 * 1000L) {
                //左动画
                if (lottieView!=null&&!lottieView.isAnimating()) {
                    startAnimation("01_left_data.json");
                }
            } else if (tick==3 * 60 * 1000L){
                //右动画
                startAnimation("01_right_data.json");
                playAudio(R.raw.changbw);
                playText(deal_ms4,true);
            }else if (tick <3 * 60 * 1000L && tick > 0) {
                //右动画
                if (lottieView!=null&&!lottieView.isAnimating()) {
                    startAnimation("01_right_data.json");
                }
            } else if (tick <= 0) {
                //护理结束
                endNursing();
            }
        } else if ("03".equals(deal_ms4)) {
            // Mode 03 uses the same pattern over three minutes, with the switch at 90000 ms (1500
            // * 60); at 0 it shows the notice dialog that ends the session.
            if (tick <= 3 * 60 * 1000L && tick > 1500L * 60) {
                //左动画
                if (lottieView!=null&&!lottieView.isAnimating()) {
                    startAnimation("03_left_data.json");
                }
            } else if (tick==1500L * 60){
                //右动画
                startAnimation("03_right_data.json");
                playAudio(R.raw.changbw);
                playText(deal_ms4,true);
            }else if (tick <1500L * 60 && tick > 0) {
                //右动画
                if (lottieView!=null&&!lottieView.isAnimating()) {
                    startAnimation("03_right_data.json");
                }
            } else if (tick <= 0) {
                //护理结束
                endNursingUnusualBf(true);
            }
        }else{
            //护理结束
            endNursing();
        }
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // Shows the animation and resumes a paused countdown or starts a fresh one; a countdown
        // that is already running is left alone. Both resume and start refresh the tips banner
        // when the flag allows.
        if (mTimer != null) {
            lottieView.setVisibility(View.VISIBLE);
            if (mTimer.getTimerState() == TimerState.PAUSE) {
                // 当前定时器状态为暂停 , 重新开始定时器
                mTimer.resume();
                playText(deal_ms4,false);
            } else if (mTimer.getTimerState() == TimerState.START) {
                // 当前已经开始

            } else {
                // 重新开始
                mTimer.start();
                playText(deal_ms4,false);
            }
        }
    }

    /**
     * 暂停定时器
     */
    private void pauseTimer() {
        // Hides the animation while paused; startTimer shows it again.
        if (mTimer != null) {
            mTimer.pause();
            lottieView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * 启动动画
     */
    private void startAnimation(String json) {
        // Loads a Lottie JSON asset by name and loops it at 0.8 speed. setNursingSysm calls it
        // only when nothing is animating or at the halfway switch, so a running animation is not
        // restarted on every 100 ms tick.
        if (lottieView != null) {
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setAnimation(json);
            // 播放速度
            lottieView.setSpeed(0.8f);
            // 循环播放
            lottieView.loop(true);
            lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = animation.getAnimatedFraction();
                }
            });
            //播放动画
            lottieView.playAnimation();
        }
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        if (lottieView != null) {
            // Cancelling makes isAnimating false, which lets the next tick start the animation for
            // the current phase.
            lottieView.cancelAnimation();
            lottieView.setVisibility(View.GONE);
        }
    }

    /**
     * 播放错误信息
     */
    private void playErrorText(){
        // Shows the two contact warnings, once per flag cycle; startNursing calls it at the start,
        // and changeWD calls it after three no-contact frames.
        if (tvBanner!=null&&tvBanner2!=null&&tvBannerError!=null&&!playErrorText){
            playErrorText = true;
            tvBanner.setVisibility(View.GONE);
            tvBanner2.setVisibility(View.GONE);
            tvBannerError.setVisibility(View.VISIBLE);
            List<String> msError = new ArrayList<>();
            msError.add("请注意将设备紧贴肌肤,保证护理效果");
            msError.add("请确保护理部位有凝胶润滑");
            tvBannerError.setTextContent(msError);
        }
    }

    /**
     * 播放文字
     */
    private void playText(String msThis,boolean change){
        if (tvBanner!=null&&tvBanner2!=null&&tvBannerError!=null) {
            // With change true, shows the change-position prompt for 3 s, then sets the flag and
            // calls itself with false to restore the mode tips.
            if (change){
                tvBannerError.setVisibility(View.GONE);
                tvBanner.setVisibility(View.GONE);
                tvBanner2.setVisibility(View.VISIBLE);
                List<String> msError = new ArrayList<>();
                msError.add("请更换护理位置");
                tvBanner2.setTextContent(msError);
                tvBanner.startTextScroll();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playErrorText = true;
                        playText(deal_ms4,false);
                    }
                },3000);
            }else if (playErrorText){
                // Mode tips: 01 and 02 each get four lines, and any other mode gets the three
                // mode-03 lines.
                playErrorText = false;
                tvBannerError.setVisibility(View.GONE);
                tvBanner2.setVisibility(View.GONE);
                tvBanner.setVisibility(View.VISIBLE);
                List<String> msError = new ArrayList<>();
                if ("01".equals(msThis)){
                    msError.add("打圈的手法与射频更配哦");
                    msError.add("尽量避开痘痘和皮肤受损区域，防止二次伤害");
                    msError.add("仪器能量不适于眼周，使用时请避开喔~");
                    msError.add("护理中要及时补充凝胶，切勿干脸拉扯皮肤");
                }else if ("02".equals(msThis)){
                    msError.add("提拉的手法可以让面部线条更加精致");
                    msError.add("尽量避开痘痘和皮肤受损区域，防止二次伤害");
                    msError.add("仪器能量不适于眼周，使用时请避开喔~");
                    msError.add("护理中要及时补充凝胶，切勿干脸拉扯皮肤");
                }else {
                    msError.add("按压的手法更有效喔~");
                    msError.add("晒后脸部灼烧也可以试试镇定舒缓");
                    msError.add("镇定舒缓对浮肿和缓解敏感不适感也有效");
                }
                tvBanner.setTextContent(msError);
                tvBanner.startTextScroll();
            }
        }
    }

    /**
     * 停止播放文字
     */
    private void stopPalayText(){
        // Stops scrolling on all three banners at the end of a session; visibility is left as it
        // is.
        if (tvBanner!=null&&tvBanner2!=null&&tvBannerError!=null) {
            tvBannerError.stopTextScroll();
            tvBanner.stopTextScroll();
            tvBanner2.stopTextScroll();
        }
    }
    ///////////////////////////////////////工具类///////////////////////////////////////

    /**
     * 播放音频
     *
     * @param resId 播放资源ID
     */
    public void playAudio(int resId) {
        // Each call stops and releases the previous player, switches audio to normal mode with the
        // speakerphone on, and plays the raw resource once.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer = MediaPlayer.create(getActivity(), resId);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } else {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer = MediaPlayer.create(getActivity(), resId);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }
    }

    /**
     * 30000 毫秒 转换成 00:30
     */
    public String timeParse(long millisInFuture) {
        // Example: 125000 ms is 125 s, giving minute 2 and second 5, so "02:05". Minutes wrap at
        // 60, which the countdowns of at most six minutes never reach.
        long duration = millisInFuture / 1000;
        long minute;//分
        long second;//秒
        second = duration % 60;
        minute = duration / 60 % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (minute < 10) {
            stringBuilder.append("0").append(minute);
        } else {
            stringBuilder.append("").append(minute);
        }
        stringBuilder.append(":");
        if (second < 10) {
            stringBuilder.append("0").append(second);
        } else {
            stringBuilder.append("").append(second);
        }
        return stringBuilder.toString();
    }
    ///////////////////////////////生命周期管理///////////////////////////////////////

    @Override
    public void onBackPressed() {
        // The task is moved back first; with false, this happens only if this activity is the
        // task's root. The exit decision then follows the same rules as the back arrow.
        moveTaskToBack(false);
        if (deal_ms4.equals("01") || deal_ms4.equals("02")) {
            //进行中
            if (nursingState && nursingState12) {
                endNursingUnusual();
            } else {
                if (bfbtn.getVisibility() == View.VISIBLE) {
                    //首页
                    if (nursingState && nursingState12) {
                        endNursingUnusual();
                    } else {
                        endNursingUnusualBf(false);
                    }
                } else {
                    //首页
                    finish();
                }
            }
        } else {
            //进行中
            if (nursingState && nursingState12) {
                endNursingUnusual();
            } else {
                endNursingUnusualBf(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the poll timer, countdown, audio player and BLE listener; the listener tag
        // must match the one registered in initbLeController.
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mBleController != null) {
            mBleController.unregistReciveListener("BluetoothActivity");
        }
    }
}

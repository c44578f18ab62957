/*
 * Runs the beauty-device home screen. It loads the guide-skip setting, opens ExplainSpyActivity,
 * NursingRecordActivity or a skincare screen, and keeps a BLE link alive. initData posts request
 * 1049, then registers a receive listener on the shared BleController and starts a timer that
 * writes a device-info frame every second. Each received packet restarts a 5-second check, which
 * sets Constant.IS_BLUETOOTH_CONNECTED to false once no packet has followed for over 4 seconds.
 * Request 1052, sent on a tv_cyc click, stores the advice JSON and picks the next screen by
 * whether it parsed.
 */
package com.nordevex.aicamera.sgj.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.receiver.BluetoothStateBroadcastReceive;
import com.nordevex.aicamera.sgj.bean.NlsgjGuide;
import com.nordevex.aicamera.sgj.bean.SkincareAdviceBean;
import com.nordevex.aicamera.utils.HexConvertUtils;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.widget.CustomPartShadowPopupViewSpy;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 美容仪首页
 */
public class SpyHomeActivity extends MyActivity implements PublicInterfaceView {
    private PublicInterfaceePresenetr presenetr;
    @BindView(R.id.tv_cyc)
    ShadowLayout tvCyc;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.at_view)
    View atView;
    /**
     * 护肤建议
     */
    private SkincareAdviceBean skincareAdviceBean;
    /**
     * The handler, the runnable and the time of the last received packet together make up the link
     * timeout, which each onRecive call resets.
     */
    private Handler reciveHandler;
    /**
     * Set in initView to the most recently created instance. onDestroy clears it if it still points here.
     */
    public static SpyHomeActivity spyHomeActivity;
    private Runnable reciveRunnable;
    private long reciveTime;
    /**
     * Set by initbLeController; sendMessage uses it from the timer thread, so it must be set
     * before startTime runs.
     */
    public BleController mBleController;
    /**
     * Null while polling is stopped; stopTime cancels it and clears the field, so the next
     * startTime builds a new timer.
     */
    public Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_home;
    }

    @Override
    protected void initView() {
        spyHomeActivity = this;
        BluetoothStateBroadcastReceive.failityType = 1;
        titlebar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // Opens the menu popup anchored to atView and placed below it.
                new XPopup.Builder(SpyHomeActivity.this)
                        .atView(atView)
                        .popupPosition(PopupPosition.Bottom) // 此属性一般不需要指定，默认自动适配上下
                        .hasNavigationBar(false)  // 是否有导航栏，默认有
                        .asCustom(new CustomPartShadowPopupViewSpy(SpyHomeActivity.this))
                        .show();
            }
        });
    }

    @Override
    protected void initData() {
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this, this);
        }
        // The guide-skip request goes out before BLE setup; its answer arrives in
        // onPublicInterfaceSuccess under 1049.
        presenetr.getPostRequest(this, ServerUrl.getNlsgjNeedSkipGuide, 1049);
        initbLeController();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume, not only when the screen is first created.
        getStatusBarConfig().fullScreen(true).statusBarDarkFont(true).
                // 透明导航栏
                        transparentNavigationBar().init();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.frm_jiaocheng, R.id.ll_jl, R.id.tv_cyc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frm_jiaocheng:
                if (PreventUtils.isClickAllowed()) {
                    ActivityUtils.startActivity(ExplainSpyActivity.class);
                }
                break;
            case R.id.ll_jl:
                if (PreventUtils.isClickAllowed()) {
                    ActivityUtils.startActivity(NursingRecordActivity.class);
                }
                break;
            case R.id.tv_cyc:
                if (PreventUtils.isClickAllowed()) {
                    // initData normally sets the presenter; this check only creates one if it is
                    // still missing.
                    if (presenetr == null) {
                        presenetr = new PublicInterfaceePresenetr(this, this);
                    }
                    presenetr.getPostRequest(this, ServerUrl.getSkincareAdvice, 1052);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (spyHomeActivity == this) {
            spyHomeActivity = null;
        }
        // Cancels the one-second polling so that no writes continue after the screen is gone.
        stopTime();
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int reqCode) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        switch (reqCode) {
            case 1049:
            case 1052:

                break;
            default:
                // Only 1049 and 1052 get a parameter map, which is empty; any other code gets
                // null.
                return null;
        }
        return params;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int type, int reqCode) {
        switch (reqCode) {
            case 1049:
                NlsgjGuide nlsgjGuide = GsonUtils.getPerson(result, NlsgjGuide.class);
                if (nlsgjGuide != null) {
                    // If parsing gives null, the stored skip flag keeps its value.
                    SPUtils.putNlsgjGuideSkip(nlsgjGuide.isSkip());
                }
                break;
            case 1052:
                skincareAdviceBean = GsonUtils.getPerson(result, SkincareAdviceBean.class);
                // The raw JSON is saved even when parsing failed; a null bean then opens
                // EmptySkinSensitiveActivity instead of SpyPlan.
                SPUtils.putSkincareAdvice(result);
                if (skincareAdviceBean!=null){
                    ActivityUtils.startActivity(SpyPlan.class);
                }else{
                    ActivityUtils.startActivity(EmptySkinSensitiveActivity.class);
                }
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String message, int reqCode) {

    }

    /**
     * 监听手机与ble模块蓝牙连接状态
     */
    public void initbLeController() {
        mBleController = BleController.getInstance().init(this);
        // Registered under the key "SpyHomeActivity"; each packet from the device arrives in
        // onRecive below.
        mBleController.registReciveListener("SpyHomeActivity", new OnReceiverCallback() {
            @Override
            public void onRecive(byte[] data) {
                // The bytes become a hex string for the log.
                String string = HexConvertUtils.Hex16ByteToHex16String(data);
                Log.e("SpyOnRecive", "SpyHomeActivity: " + string.toString());
                String[] split = string.trim().split(" ");
                //刷新扫描时间
                if (reciveHandler != null) {
                    // Cancels the timeout posted by the previous packet, so only the newest check
                    // is pending.
                    reciveHandler.removeCallbacks(reciveRunnable);
                    reciveHandler = null;
                }
                reciveHandler = new Handler();
                reciveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Worked timing: a packet at t=0 posts this check for t=5000; if no later
                        // packet came, 5000 minus 0 exceeds 4000 and the flag is cleared. A packet
                        // at t=3000 removes the first check and posts a new one for t=8000. A
                        // reciveTime of 0 means no packet yet, and the check is skipped.
                        if (reciveTime != 0) {
                            if ((System.currentTimeMillis() - reciveTime) > 4000) {
                                Constant.IS_BLUETOOTH_CONNECTED = false;

                            }
                        }
                    }
                };
                if (reciveHandler != null) {
                    reciveHandler.removeCallbacks(reciveRunnable);
                }
                reciveHandler.postDelayed(reciveRunnable, 5000);
                reciveTime = System.currentTimeMillis();
            }
        });
        // Polling starts right after the listener is registered, so replies are caught from the
        // first frame onward.
        startTime();
    }

    public void startTime() {
        if (timer != null) {
            // If a timer already exists, the new task is added beside any that are already
            // scheduled: the first run is immediate, then one every 1000 ms.
            timer.schedule(new SpyHomeActivity.MyTimerTask(), 0, 1000);
        } else {
            timer = new Timer();
            timer.schedule(new SpyHomeActivity.MyTimerTask(), 0, 1000);

        }
    }

    public void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, not the UI thread.
            sendMessage(getBleInfoText());
        }


    }

    private void sendMessage(String msg) {
        // Empty or null text is logged, and nothing is written.
        if (TextUtils.isEmpty(msg)) {
            LogUtils.eTag("sendMessage:", "发送指令空");
            return;
        }
        final byte[] value = HexConvertUtils.Hex16StringToHex16Byte(msg);
        LogUtils.e("sendMessage:", msg);
        // Write results are only logged; a failed write is not retried, and the next tick sends a
        // fresh frame.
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

    //获取设备信息 0xFE 0x01 00 .....CRC16 获取设备信息
    private String getBleInfoText() {
        // A fixed ten-byte request; the string from getCRC is appended as it is, so the frame sent
        // is these bytes followed by the checksum.
        String getInfoCode = "FE 01 00 00 00 00 00 00 00 00";
        String crcSuffix = HexConvertUtils.getCRC(HexConvertUtils.Hex16StringToHex16Byte(getInfoCode));
        return getInfoCode + crcSuffix;
    }
}

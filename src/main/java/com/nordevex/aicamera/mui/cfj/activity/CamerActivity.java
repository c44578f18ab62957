/*
 * Drives a Bluetooth-triggered photo flow. The tv_cyc button hands off to
 * GoCamerUtil.startBluetooth. startBleService checks the adapter and then does one of three
 * things: it registers this activity as a receive listener, opens BluetoothActivity to pick a
 * device, or switches Bluetooth on; it then sends command 01. Incoming frames reach onRecive. When
 * the gates bluFlag and BluetoothActivity.flag are open and fields 1 and 2 are both 1, it plays a
 * sound and opens Camera2TestActivity. onResume closes the gates and sends command 00, and
 * onDestroy unregisters EventBus and the state receiver.
 */
package com.nordevex.aicamera.mui.cfj.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.activity.CamerRecordActivity;
import com.nordevex.aicamera.mui.activity.Camera2TestActivity;
import com.nordevex.aicamera.mui.activity.MonitorErrorActivity;
import com.nordevex.aicamera.mui.bean.CfjContentMessage;
import com.nordevex.aicamera.mui.bluetooth.BluetoothActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.receiver.BluetoothStateBroadcastReceive;
import com.nordevex.aicamera.utils.GoCamerUtil;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.widget.CustomPartShadowPopupView;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.io.File;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class CamerActivity extends MyActivity implements OnReceiverCallback {

    @BindView(R.id.tv_cyc)
    ShadowLayout tvCyc;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    /**
     * Static reference to the most recently initialised instance. It is assigned in initData and
     * never cleared in this class.
     */
    public static CamerActivity camerActivity;
    @BindView(R.id.at_view)
    View atView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Sets the shared receiver mode to 2. registerBluetoothReceiver builds a fresh receiver
        // whenever this mode has been changed away from 2.
        BluetoothStateBroadcastReceive.failityType = 2;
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
                // The right title button opens a custom popup anchored just below atView.
                new XPopup.Builder(CamerActivity.this).atView(atView).popupPosition(PopupPosition.Bottom).asCustom(new CustomPartShadowPopupView(CamerActivity.this)).show();
            }
        });
        goCamerUtil = new GoCamerUtil(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen closes both local gates, so frames are ignored until
        // startBleService opens them again. The receiver is then registered and command 00 is
        // sent.
        bluFlag = false;
        isCamera = false;
        registerBluetoothReceiver();
        sendMessage("00");
    }

    /**
     * Runs the same path as tapping tv_cyc, including the click-throttle check.
     */
    public void onClicked() {
        onViewClicked(tvCyc);
    }

    @Override
    protected void initData() {
        camerActivity = this;
        BarUtils.setStatusBarLightMode(this, false);
    }

    @OnClick({R.id.tv_cyc, R.id.ll_jl, R.id.frm_jiaocheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frm_jiaocheng:
                // The action runs only when isClickAllowed() returns true.
                if (PreventUtils.isClickAllowed()) {
                    ActivityUtils.startActivity(ExplainCfjActivity.class);
                }
                break;
            case R.id.ll_jl:
                if (PreventUtils.isClickAllowed()) {
                    ActivityUtils.startActivity(CamerRecordActivity.class);
                }
                break;
            case R.id.tv_cyc:
                if (PreventUtils.isClickAllowed()) {
                    // goCamerUtil is normally created in initView. The else branch builds one if
                    // it is missing.
                    if (goCamerUtil != null) {
                        goCamerUtil.startBluetooth();
                    } else {
                        goCamerUtil = new GoCamerUtil(this);
                        goCamerUtil.startBluetooth();
                    }
                }
                break;
        }
    }


    private static final int TAKEPHOTO_REQUEST = 196;

    /**
     * Starts true, but onResume sets it false, and only the connected path of startBleService sets
     * it true again. onRecive takes a photo only while it is true.
     */
    public static boolean isCamera = true;

    public void takePhoto() {
        // Dismisses the connection dialog held by GoCamerUtil, then opens the camera screen and
        // closes MonitorErrorActivity.
        if (GoCamerUtil.baseDialog != null) {
            GoCamerUtil.baseDialog.dismiss();
        }
        ActivityUtils.startActivity(Camera2TestActivity.class);
        ActivityUtils.finishActivity(MonitorErrorActivity.class);
    }

    public MediaPlayer mediaPlayer;

    /**
     * Any earlier player is released before a new one is made, so at most one player is held at a
     * time. Each clip plays once through the speakerphone in normal audio mode. The two branches
     * differ only in that release.
     */
    public void playAudio(int audio) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer = MediaPlayer.create(getActivity(), audio);//实例化MediaPlayer对象
            mediaPlayer.setLooping(false);//不循环播放
            mediaPlayer.start();
        } else {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer = MediaPlayer.create(getActivity(), audio);//实例化MediaPlayer对象
            mediaPlayer.setLooping(false);//不循环播放
            mediaPlayer.start();
        }
    }

    //停止播放
    public void stopAudio() {
        // Stops the clip but keeps the player; the next playAudio call releases it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    private BluetoothStateBroadcastReceive mReceive;

    private void registerBluetoothReceiver() {
        // The receiver is reused across resumes unless the shared mode was moved off 2. In that
        // case a fresh mode-2 receiver replaces it.
        if (mReceive == null || BluetoothStateBroadcastReceive.failityType != 2) {
            mReceive = new BluetoothStateBroadcastReceive(2);
        }

        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // 监听蓝牙开关状态
        intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED); // 监听蓝牙连接
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED); // 监听蓝牙断开提示
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED); // 监听蓝牙断开

        intent.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF"); // 监听系统蓝牙开关已关闭
        intent.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");// 监听系统蓝牙开关已打开

        getActivity().registerReceiver(mReceive, intent);
    }

    public BluetoothAdapter mBluetoothAdapter;

    /**
     * 判断设备是否支持蓝牙
     */
    private boolean isSupported() {
        // Caches the adapter in mBluetoothAdapter. startBleService reads this field only after
        // this call has returned true.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), "isSupported: 设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * reciveTime holds the arrival time of the latest frame and feeds the silence check in
     * onRecive.
     */
    private long reciveTime, reciveTime1;
    private boolean bluFlag = true;

    @Override
    public void onRecive(byte[] recivedByte) {
        // Each byte becomes two lowercase hex digits plus a space. Example: {0xA5, 0x01, 0x01}
        // gives "a5 01 01 ". Fields 1 and 2 are then read as hex, so "01" gives 1.
        String message = Hex16ByteToHex16String(recivedByte);
        Log.e("ble", "Camer" + message);
        // After trimming, the split yields one field per byte. Field 0 is never examined, and the
        // checks need at least three fields.
        String[] tiDus = message.trim().split(" ");
        // The shared flag closes as soon as a frame is accepted, so later frames are skipped until
        // something reopens it. Frames with fields 0/1, 1/0 or 0/0 reopen it at once. A 1/1 frame
        // takes the photo and leaves it closed. A 1/1 frame while isCamera is false also leaves it
        // closed, as does any other value pair.
        if (tiDus.length >= 3 && bluFlag && BluetoothActivity.flag) {
            BluetoothActivity.flag = false;
            if (1 == Integer.parseInt(tiDus[1], 16) && 1 == Integer.parseInt(tiDus[2], 16) && isCamera) {
                playAudio(R.raw.shoujiyijiuwei1);
                takePhoto();
            } else if (Integer.parseInt(tiDus[1], 16) == 0 && 1 == Integer.parseInt(tiDus[2], 16)) {
                BluetoothActivity.flag = true;
            } else if (1 == Integer.parseInt(tiDus[1], 16) && Integer.parseInt(tiDus[2], 16) == 0) {
                BluetoothActivity.flag = true;
            } else if (Integer.parseInt(tiDus[1], 16) == 0 && Integer.parseInt(tiDus[2], 16) == 0) {
                BluetoothActivity.flag = true;
            }
        }

        // unConnect is true only after the connected path of startBleService. Each frame schedules
        // a check 4 s later and then records its own time below. Example: a frame at t=0 with no
        // follow-up gives a gap of about 4000 ms at t=4000, over the 3000 ms limit, so a
        // disconnect is handled. If another frame came at t=2000, the gap is about 2000 ms and
        // nothing happens.
        if (unConnect) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延时4秒后检查是否超过3秒未收到数据
                    long gapOne = System.currentTimeMillis() - reciveTime;// 距上次接收数据的时间
                    if (gapOne > 3000 && mReceive != null) {
                        // A disconnected CfjContentMessage is posted on EventBus whenever the gap
                        // is exceeded, before deciding whether to show a notice.
                        EventBus.getDefault().post(new CfjContentMessage(false));
                        // The notice is shown only while GoCamerUtil's dialog is up, no notice has
                        // been built on this instance yet, and this activity is in the foreground.
                        // Otherwise the same reset happens silently in the else branch.
                        // breakDialog is never set back to null, so the notice is built at most
                        // once per instance.
                        if (GoCamerUtil.baseDialog.isShowing() && breakDialog == null && com.nordevex.aicamera.utils.ActivityUtils.isForeground(CamerActivity.this, "com.nordevex.aicamera.mui.cfj.activity.CamerActivity")) {
                            breakDialog = new MessageDialog.Builder(CamerActivity.this);
                            breakDialog.setTitle("").setMessage("当前设备断开连接，即将回到首页").setConfirm("我知道了").setCancel("").setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Confirming closes the local gate, marks the shared
                                    // connection state as disconnected, and dismisses the
                                    // connection dialog.
                                    bluFlag = false;
                                    Constant.IS_BLUETOOTH_CONNECTED = false;
                                    if (GoCamerUtil.baseDialog != null) {
                                        GoCamerUtil.baseDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            }).show();
                        } else {
                            bluFlag = false;
                            Constant.IS_BLUETOOTH_CONNECTED = false;
                            if (GoCamerUtil.baseDialog != null) {
                                GoCamerUtil.baseDialog.dismiss();
                            }
                        }


                    }
                }
            }, 4000);
        }
        reciveTime = System.currentTimeMillis();
    }

    /**
     * Prefixes the command with the A5 byte and writes it through the BLE controller; write
     * results are ignored. Example: "01" becomes "A5 01", which is sent as the two bytes 0xA5 and
     * 0x01.
     */
    public void sendMessage(String s) {
        String message = "A5 " + s;
        if (TextUtils.isEmpty(message)) {
            return;
        }
        byte[] mBuffer = Hex16StringToHex16Byte(message);// 十六进制发送数据
        BleController.getInstance().writeBuffer(mBuffer, new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int state) {
            }
        });
    }

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] Hex16StringToHex16Byte(String hex16String) {
        // Spaces are stripped, then each pair of hex digits becomes one byte. The byte count is
        // half the stripped length, rounded down. Example: "A5 01" becomes "A501", length 4,
        // giving two bytes: 0xA5 (stored as -91) and 0x01.
        String mHex = hex16String.replace(" ", "");// 把空格去掉
        int mLen = mHex.length() / 2;
        if (mLen == 0) {
            mHex = mHex + " ";
            mLen = mHex.length() / 2;
        }
        byte[] mBytes = new byte[mLen];
        for (int i = 0; i < mBytes.length; i++) {
            mBytes[i] = (byte) Integer.parseInt(mHex.substring(0 + i * 2, 2 + i * 2), 16);
        }
        return mBytes;
    }

    /**
     * 字节数组转十六进制字符串
     */
    public static String Hex16ByteToHex16String(byte[] hex16Byte) {
        String mHex = "";
        // A null array yields an empty string.
        if (hex16Byte != null) {
            for (int i = 0; i < hex16Byte.length; i++) {
                // Masking with 0xFF undoes sign extension, so byte -91 becomes 165 and prints as
                // a5 rather than ffffffa5. One-digit results such as f get a leading zero, giving
                // 0f.
                String hex = Integer.toHexString(hex16Byte[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                mHex += hex;
                mHex += " ";
            }
        }
        return mHex;
    }

    public boolean unConnect = false;

    private void unregisterBluetoothReceiver() {
        // The null check plus clearing the field afterwards make a second call do nothing.
        if (mReceive != null) {
            getActivity().unregisterReceiver(mReceive);
            mReceive = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camer_mui;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterBluetoothReceiver();
    }

    private Uri getOutputMediaFileUri(Context context) {
        File mediaFile = null;
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                return null;
            }
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "/DCIM/myPicture.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, "com.nordevex.aicamera.fileprovider", mediaFile) : Uri.fromFile(mediaFile);
    }

    private Timer timer = new Timer();
    private GoCamerUtil goCamerUtil;
    private MessageDialog.Builder breakDialog;

    public void startBleService() {
        if (isSupported()) {
            // If the adapter is on and a type-2 connection is already recorded, this activity
            // registers as receive listener under the key "BluetoothActivity" and opens every
            // gate. That also arms the silence check in onRecive. If the adapter is on but not
            // connected, any BLE link is closed, the silence check is disarmed, and
            // BluetoothActivity opens to pick a device. If the adapter is off, it is switched on
            // and the gates are opened.
            if (mBluetoothAdapter.isEnabled()) {// 已经打开
                if (Constant.IS_BLUETOOTH_CONNECTED && StaticManger.BLUETOOTH_CONNECTED_TYPE == 2) {
                    unConnect = true;
                    BluetoothActivity.flag = true;
                    BleController.getInstance().registReciveListener("BluetoothActivity", this);
                    bluFlag = true;
                    isCamera = true;
                } else if (mBluetoothAdapter.isEnabled()) {// 已经打开
                    unConnect = false;
                    BleController.getInstance().closeBleConn();
                    bluFlag = true;
                    BluetoothActivity.flag = true;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BluetoothActivity.class);
                    startActivity(intent);
                }
            } else {
                mBluetoothAdapter.enable();
                BluetoothActivity.flag = true;
                bluFlag = true;
            }
            // Whichever branch ran, the state receiver is registered and command 01 is sent.
            // Nothing at all happens when the device has no Bluetooth adapter.
            registerBluetoothReceiver();

            sendMessage("01");
        }
    }
}

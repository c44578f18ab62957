/*
 * Guides the user through setting up a YHSQ device with a looping three-step Lottie animation
 * while it scans for and connects to a BLE device. Once location permission is granted,
 * initBleScan configures the shared BleController, and scanDevices collects devices whose name
 * contains "SGSY". A single match is connected directly, several are offered in an ItemBleDialog,
 * and a failed connection opens a retry dialog that rebuilds the list and scans again. After a
 * connection succeeds, initbLeController registers a receiver and a Timer sends the query built by
 * getBleInfoText every second. A qualifying reply while this screen is in front opens
 * YhsqNursingActivity, and onDestroy cancels the timer.
 */
package com.nordevex.aicamera.yhsq.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.ConnectCallback;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.telralor.h_ble.callback.ScanCallback;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.dialog.BleErrorDialog;
import com.nordevex.aicamera.mui.dialog.ItemBleDialog;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.utils.ActivityUtils;
import com.nordevex.aicamera.utils.HexConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class YhsqBluetoothActivity extends MyActivity {
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;//引导动画View
    @BindView(R.id.fl_lottie)
    FrameLayout flLottie;
    @BindView(R.id.tv_step_title)
    TextView tvStepTitle;//步骤标题
    @BindView(R.id.tv_step_cotent)
    TextView tvStepCotent;//步骤描述
    @BindView(R.id.img_close)
    ImageView imgClose;//关闭按钮

    /**
     * Shared controller from BleController.getInstance(); it is assigned in initBleScan and again
     * in initbLeController, and scanDevices and sendMessage need it already set.
     */
    private BleController mBleController;
    /**
     * Created with the activity; onDestroy cancels it and sets it to null, after which
     * initbLeController no longer schedules on it.
     */
    private Timer timer = new Timer();
    private ItemBleDialog.Builder builder;//蓝牙连接列表弹框
    private BleErrorDialog.Builder bleErrorbuilder;//蓝牙连接错误弹框
    /**
     * Matching devices from the current scan without duplicates; cleared at the start of every
     * scan and indexed by position when the user picks a device in the list dialog.
     */
    private final List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    /**
     * Guide step whose animation is playing now, 1 to 3; startAnimation sets it and the end
     * listener reads it to choose the next step.
     */
    private int step = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yhsq_bluetooth;
    }

    @Override
    protected void initView() {
        // Plays the first guide step; the end listener registered next then drives steps 2, 3 and
        // back to 1.
        startAnimation("lizhitou.json", 1);
        initAnimationListion();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        //动态设置Lottie控件宽高为容器宽度的80%
        float mineWeith = flLottie.getMeasuredWidth() * 0.8f;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(mineWeith), Math.round(mineWeith), Gravity.CENTER_HORIZONTAL);
        lottieView.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        // The permission request answers asynchronously, so initBleList below builds the dialog
        // before any scan result can reach it.
        requestBlueToothPermission();
        initBleList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /***
     * 请求蓝牙权限
     */
    public void requestBlueToothPermission() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // 扫描蓝牙
                        if (isAll) {
                            // Scanning starts only when all requested permissions were granted;
                            // otherwise nothing is scanned and mBleController stays unset.
                            initBleScan();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the denial is permanent and the request cannot be
                        // shown again, so the user is sent to the system settings page.
                        if (quick) {
                            ToastUtils.showLong("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(YhsqBluetoothActivity.this);
                        } else {
                            ToastUtils.showLong("获取权限失败");
                        }
                    }
                });
    }

    /**
     * 初始化蓝牙列表
     */
    private void initBleList() {
        // Builds the device list dialog without showing it; scanDevices later shows it or
        // refreshes its data when a scan finds more than one device.
        builder = new ItemBleDialog.Builder(this);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);//用户不按物理返回不可取消弹框
        builder.setData(bluetoothDevices)
                .setListener(new ItemBleDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, BluetoothDevice data, int position) {

                        // position indexes the shared bluetoothDevices list, so it must match the
                        // data the dialog was last given.
                        mBleController.connect(0, bluetoothDevices.get(position).getAddress() + "", new ConnectCallback() {
                            @Override
                            public void onConnSuccess() {
                                ToastUtils.showLong("蓝牙连接成功");
                                initbLeController();
                            }

                            @Override
                            public void onConnFailed() {
                                showBleErrorbuilder();
                            }
                        });
                    }

                    @Override
                    public void onRush(BaseDialog dialog) {
                        // The refresh button rescans for 3000 ms with flag false, updating the
                        // dialog already on screen instead of showing it again.
                        scanDevices(false, 3000);
                    }
                });
    }


    /**
     * 初始化蓝牙服务
     */
    private void initBleScan() {

        // The YHSQ service, notify and write ids go into BleController's static fields before init
        // and the scan, so the shared controller uses them for this device type.
        BleController.BLUETOOTH_S = StaticManger.BLUETOOTH_S_YHSQ;
        BleController.BLUETOOTH_NOTIFY_C = StaticManger.BLUETOOTH_NOTIFY_C_YHSQ;
        BleController.BLUETOOTH_WRITE_C = StaticManger.BLUETOOTH_WRITE_C_YHSQ;

        StaticManger.BLUETOOTH_CONNECTED_TYPE = 3;
        mBleController = BleController.getInstance().init(this);

        // The first scan runs for 6000 ms with flag true, so several matches open the list dialog.
        scanDevices(true, 6000);
    }

    /***
     * 显示蓝牙连接重试弹框
     */
    private void showBleErrorbuilder() {
        // Only one retry dialog exists at a time; further connection failures while it is open do
        // nothing.
        if (bleErrorbuilder == null) {

            bleErrorbuilder = new BleErrorDialog.Builder(this);
            bleErrorbuilder.setCanceledOnTouchOutside(false);//用户不按物理返回不可取消弹框
            bleErrorbuilder.setListener(new BleErrorDialog.OnListener() {
                @Override
                public void onRush(BaseDialog dialog) {
                    dialog.dismiss();
                    // Clearing the field lets a later failure show a new dialog; the list dialog
                    // and a fresh 6000 ms scan then start over.
                    bleErrorbuilder = null;
                    initBleList();
                    initBleScan();
                }
            });
            bleErrorbuilder.show();
        }
    }

    private void scanDevices(boolean flag, int overTime) {
        // Each scan starts from an empty list with any open connection closed, so results never
        // mix with a previous scan.
        bluetoothDevices.clear();
        mBleController.closeBleConn();
        mBleController.scanBle(overTime, new ScanCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (device.getName() != null && device.getName().contains("SGSY")) {
                    // Scan callbacks report the same device many times; BluetoothDevice equality
                    // compares addresses, so each device is added once.
                    if (!bluetoothDevices.contains(device)) {
                        bluetoothDevices.add(device);
                    }
                }
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess() {
                // One match connects at once and several fill the list. None rescans for 3000 ms
                // with flag true, repeating until a device appears or the screen is destroyed.
                if (bluetoothDevices.size() > 0 && bluetoothDevices.size() == 1) {
                    mBleController.connect(0, bluetoothDevices.get(0).getAddress() + "", new ConnectCallback() {
                        @Override
                        public void onConnSuccess() {
                            ToastUtils.showLong("蓝牙连接成功");
                            initbLeController();
                        }

                        @Override
                        public void onConnFailed() {
                            showBleErrorbuilder();
                        }
                    });
                } else if (bluetoothDevices.size() > 1) {


                    // flag true shows the dialog; false only replaces its data, as when the
                    // refresh button in the visible dialog started the scan.
                    if (flag) builder.setData(bluetoothDevices).show();
                    else builder.setData(bluetoothDevices);
                } else if (!isDestroyed()) {
                    scanDevices(true, 3000);
                }
            }
        });
    }

    private String getBleInfoText() {
        // Builds the fixed query string and appends the text getCRC returns for its bytes;
        // sendMessage converts the whole string back to bytes before writing.
        String InfoText = "FE 02 00 00 00 00 00 00 00 00";
        byte[] InfoByte = HexConvertUtils.Hex16StringToHex16Byte(InfoText);
        return InfoText + HexConvertUtils.getCRC(InfoByte);
    }

    /**
     * 开启定时器，初始化蓝牙
     */
    private void initbLeController() {
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

        String shortName = cn.getShortClassName();  //类名
        String className = cn.getClassName();    //完整类名
        String packageName = cn.getPackageName();    //包名
        // Gets the shared controller again and registers a receiver under the key
        // "BluetoothActivity" for incoming data.
        mBleController = BleController.getInstance().init(this);
        mBleController.registReciveListener("BluetoothActivity", new OnReceiverCallback() {
            @Override
            public void onRecive(byte[] data) {
                // Incoming bytes become space-separated hex tokens; replies with fewer than 20
                // tokens are ignored, and token 17 equal to "01" moves on to the nursing screen.
                String[] record = HexConvertUtils.Hex16ByteToHex16String(data).trim().split(" ");
                if (record.length >= 20) {
                    // The foreground check keeps the receiver from opening the nursing screen once
                    // another screen is on top.
                    if (ActivityUtils.isForeground(YhsqBluetoothActivity.this, "com.nordevex.aicamera.yhsq.activity.YhsqBluetoothActivity")) {
                        if (record[17].equals("01")) {
                            com.blankj.utilcode.util.ActivityUtils.startActivity(YhsqNursingActivity.class);
                            finish();
                        }
                    }
                }
            }
        });

        // Sends the query at once and then every 1000 ms on the Timer's own thread; the null check
        // skips scheduling after onDestroy has cancelled the timer.
        if (timer != null)
            timer.schedule(new MyTimerTask(), 0, 1000);
    }

    /**
     * Runs on the Timer thread, not the main thread, once per second.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            sendMessage(getBleInfoText());
        }
    }

    /**
     * 发送指令
     */
    private void sendMessage(String sendMsg) {
        // An empty command is logged and dropped instead of being converted and written.
        if (TextUtils.isEmpty(sendMsg)) {
            LogUtils.eTag("sendMessage:", "发送指令空");
            return;
        }

        byte[] sendByte = HexConvertUtils.Hex16StringToHex16Byte(sendMsg);
        LogUtils.e("sendMessage:", sendMsg);

        // Write results are only logged; a failed write is not retried here, and the next timer
        // tick sends the query again.
        mBleController.writeBuffer(sendByte, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                LogUtils.eTag("sendMessage:", "发送成功");
            }

            @Override
            public void onFailed(int i) {
                LogUtils.eTag("sendMessage:", "发送失败");

            }
        });

    }

    /***
     * 开始播放动画
     *
     * @param animation   动画文件名
     * @param currentStep 当前引导步骤
     */
    private void startAnimation(String animation, int currentStep) {
        // The null check skips playback once the views are unbound; step is stored so the end
        // listener knows which step finished.
        if (lottieView != null) {
            this.step = currentStep;
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setAnimation(animation);
            lottieView.setSpeed(0.8f);
            // Without looping, the end callback fires once per play, and that callback advances
            // the guide.
            lottieView.loop(false);
            lottieView.playAnimation();
        }
    }

    /**
     * 动画播放监听
     */
    private void initAnimationListion() {
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Each finished animation schedules the next one, so the steps cycle 1, 2, 3, 1
                // for as long as the screen lives.
                setGuideStep(step);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * 设置动画播放
     *
     * @param guideStep 刚播放完的引导步骤
     */
    private void setGuideStep(int guideStep) {
        // Step 1 ended: after 5000 ms the step 2 animation and its texts are shown.
        if (1 == guideStep) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view checks skip the change if the views have been released by the time
                    // the delay runs out.
                    if (lottieView != null && tvStepTitle != null && tvStepCotent != null) {
                        startAnimation("anzhuangmianpian.json", 2);
                        tvStepTitle.setText("02 安装活肽深澈焕颜棉片");
                        tvStepCotent.setText("用压环将活肽深澈焕颜棉片固定于离子按摩头上");
                    }
                }
            }, 5000);
        } else if (2 == guideStep) {
            // Step 2 ended: two nested 5000 ms delays put step 3 on screen 10000 ms after step 2
            // finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lottieView != null && tvStepTitle != null && tvStepCotent != null) {
                                startAnimation("kaiji.json", 3);
                                tvStepTitle.setText("03 开机");
                                tvStepCotent.setText("长按仪器开关机键开机,开机默认DC模式");
                            }
                        }
                    }, 5000);
                }
            }, 5000);
        } else if (3 == guideStep) {
            // Step 3 ended: after 5000 ms the guide restarts at step 1 and restores its texts.
            if (lottieView != null && tvStepTitle != null && tvStepCotent != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (lottieView != null && tvStepTitle != null && tvStepCotent != null) {
                            startAnimation("lizhitou.json", 1);
                            tvStepTitle.setText("01 安装离子按摩头");
                            tvStepCotent.setText("将离子按摩头安装到手持仪器上听见“吧嗒”一声，安装完成");
                        }
                    }
                }, 5000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the periodic sends; setting null makes initbLeController skip
        // scheduling afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

/*
 * Runs a three-step pairing screen for a Bluetooth LE device. It asks for location permission,
 * configures and initialises the shared BLE controller, then scans for devices whose names contain
 * a fixed marker. With exactly one match it connects at once; with several it lets the user pick
 * from a list dialog. After a connection it shows a success dialog, sends the frame A5 01 and
 * watches incoming packets, and a packet whose second and third bytes are both 01 makes
 * CamerActivity take a photo. setBleBZ redraws the step indicator for each phase, and the fields
 * bluFlag, flag and backflag gate packet handling and leaving the screen.
 */
package com.nordevex.aicamera.ui.activity.bluetooth;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.ConnectCallback;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.telralor.h_ble.callback.ScanCallback;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.ui.activity.ui.CamerActivity;
import com.nordevex.aicamera.ui.dialog.ConntentSuccessDialog;
import com.nordevex.aicamera.ui.dialog.ItemBleDialog;
import com.nordevex.aicamera.ui.dialog.MessageDialog;
import com.nordevex.aicamera.utils.ActivityUtils;
import com.nordevex.aicamera.utils.GoCamerUtil;
import com.nordevex.aicamera.utils.PreventUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class BluetoothActivity extends MyActivity {
    @BindView(R.id.txt_d1)
    TextView txtD1;
    @BindView(R.id.line1)
    View    line1;
    @BindView(R.id.txt_d2)
    TextView    txtD2;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.txt_d3)
    TextView    txtD3;
    @BindView(R.id.ll_txt2)
    LinearLayout llTxt2;
    @BindView(R.id.ll_txt3)
    LinearLayout llTxt3;
    @BindView(R.id.ble_name)
    TextView bleName;
    @BindView(R.id.tv_search)
    TextView    tvSearch;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    @BindView(R.id.tv_cjwt)
    TextView    tvCjwt;
    @BindView(R.id.ll_blueunopen)
    LinearLayout    llBlueunopen;
    @BindView(R.id.ll_blueguzhang)
    LinearLayout llBlueguzhang;

    /**
     * Holds the devices found by the current scan, filtered and de-duplicated in onScanning. It is
     * cleared at the start of every scan and handed to the selection dialog builder, and the
     * selection callback indexes this same list by position.
     */
    private final List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    private BleController               mBleController;
    private final StringBuffer          mReciveString    = new StringBuffer();
    private GoCamerUtil                 goCamerUtil;
    private BaseDialog                  baseDialog;
    private ProgressDialog              progressDialog;
    private ItemBleDialog.Builder       builder;
    /**
     * Gate for packet handling in the receive callback. Scan results and connect outcomes set it
     * true; it is set false once a photo result returns or the disconnect dialog is confirmed.
     */
    private boolean                     bluFlag          = true;
    /**
     * Public static one-shot gate for packets. The receive callback clears it before branching,
     * and only the neutral 00/01 combinations set it back, so a photo trigger is acted on once
     * until a new connection or a cancelled photo re-arms it.
     */
    public static boolean flag = true;
    /**
     * While false, mfinish and onBackPressed return without leaving the screen.
     */
    private boolean  backflag = true;
    /**
     * Time in milliseconds of the last received packet, read by the delayed disconnect check.
     */
    private long reciveTime;
    /**
     * Stays non-null once the disconnect dialog is built, and the delayed check requires it to be
     * null, so that dialog appears at most once per activity instance.
     */
    private       MessageDialog.Builder breakDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth;
    }

    @Override
    protected void initView() {
        // Starts the permission request and schedules the first step-indicator update.
        initBZ();
        new ItemBleDialog();
    }

    /**
     * Rebuilds the camera helper and the device-selection dialog builder. The retry button also
     * calls this, so each retry gets a fresh, non-cancelable builder bound to the same device
     * list.
     */
    @Override
    protected void initData() {
        goCamerUtil = null;
        builder = null;
        goCamerUtil = new GoCamerUtil(getActivity());
        builder = new ItemBleDialog.Builder(this);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setData(bluetoothDevices).setListener(new ItemBleDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, BluetoothDevice info, int pos) {
                // Returns without connecting when the isCommint check fails or any of these bound
                // views is null.
                if ( !PreventUtils.isCommint() || tvCjwt  == null || txtD1 == null || txtD2 == null || txtD3 == null 
                || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null 
                || llBlueguzhang == null ) {
                    return;
                }
                // Step 3 with sub-state 2 lights all three dots and shows the picked name followed
                // by "...".
                setBleBZ(3,2,bluetoothDevices.get(pos).getName());
                mBleController.connect(0, bluetoothDevices.get(pos).getAddress() + "", new ConnectCallback() {
                    @Override
                    public void onConnSuccess() {
                        if ( tvSearch == null ) return;
                        // Stores the connected device name in the shared StaticManger field before
                        // the success dialog is shown.
                        StaticManger.DEVICE_NAME = bluetoothDevices.get(pos).getName();
                        showYdDilog();

                        // Re-arms packet handling. flag and bluFlag open the receive gates, and
                        // CamerActivity.isCamera is the third condition the photo branch needs.
                        flag = true;
                        tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_loading), null, null, null);
                        tvSearch.setText("正在搜索设备");
                        bluFlag = true;
                        backflag = true;
                        CamerActivity.isCamera = true;
                        // A delay of 0 still posts the audio to the end of the current thread's
                        // message queue, so it plays after this callback returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CamerActivity.camerActivity.playAudio(R.raw.shoujibeizhizhijia);
                            }
                        }, 0);
                        // Tells the device the connection is ready with the frame A5 01.
                        sendMessage("01");
                    }

                    @Override
                    public void onConnFailed() {
                        bluFlag = true;
                        backflag = true;
                        if ( tvCjwt == null || tvSearch == null |  btnCommit == null || llBlueunopen == null )
                            return;

                        // Uses sub-state 4 for the base layout (retry button and help link), then
                        // replaces the text and icon with the connection-failure version.
                        tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_shibai), null, null, null);
                        setBleBZ(2,4,"");
                        tvSearch.setText("蓝牙连接失败");
                        btnCommit.setVisibility(View.VISIBLE);
                        btnCommit.setText("重新搜索");
                        llBlueunopen.setVisibility(View.VISIBLE);
                        llBlueguzhang.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onRush(BaseDialog dialog) {
                bluFlag = true;
                backflag = true;
                setBleBZ(2,1,"");
                scanDevices(false);
            }
        });
    }

    /**
     * Requests permission and, 2 seconds later, moves the indicator to step 2 sub-state 1
     * (searching). The delayed update runs whether or not a scan has already reported.
     */
    private void initBZ() {
        requestBlueToothPermission();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBleBZ(2, 1, "");
            }
        }, 2000);
    }

    /**
     * Scanning starts only when every requested permission is granted (isAll). A permanent denial
     * shows a toast and opens the app's settings page; any other denial only shows a toast.
     */
    public void requestBlueToothPermission() {
        XXPermissions.with(this).permission("android.permission.ACCESS_FINE_LOCATION").request(new OnPermission() {
            @Override
            public void hasPermission(List<String> denied, boolean isAll) {
                if ( isAll ) {
                    initBleScan();
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                if ( quick ) {
                    ToastUtils.show("被永久拒绝授权，请手动授予权限");
                    XXPermissions.gotoPermissionSettings(BluetoothActivity.this);
                } else {
                    ToastUtils.show("获取权限失败");
                }
            }
        });
    }

    private void initBleScan() {
        // The service, notify and write characteristic identifiers kept in StaticManger are set on
        // the controller before init, and the connection type is recorded as 2.
        BleController.BLUETOOTH_S       = StaticManger.BLUETOOTH_S_MJ;
        BleController.BLUETOOTH_NOTIFY_C = StaticManger.BLUETOOTH_NOTIFY_C_MJ;
        BleController.BLUETOOTH_WRITE_C = StaticManger.BLUETOOTH_WRITE_C_MJ;
        StaticManger.BLUETOOTH_CONNECTED_TYPE = 2;
        mBleController = BleController.getInstance().init(this);
        // 每次收到数据4秒后检查，若已超过3秒没有新数据，则提示设备断开并回到首页
        mBleController.registReciveListener("BluetoothActivity", new OnReceiverCallback() {
            @Override
            public void onRecive(byte[] nowBytes) {
                // Turns the packet into space-separated two-digit lowercase hex. For example,
                // bytes {0xA5, 0x01, 0x01} become "a5 01 01" after trim, and splitting on spaces
                // gives fields 1 and 2 read below.
                String s = Hex16ByteToHex16String(nowBytes).trim();
                String[] buffers = s.split(" ");
                // Needs at least three fields and both gates open. Because flag is cleared before
                // branching, a packet such as "a5 02 01" that matches no branch also leaves
                // handling closed.
                if ( buffers.length >= 3 && bluFlag && flag ) {
                    flag = false;
                    // The fields are parsed as hex, so only the values 00 and 01 match a
                    // branch. Bytes 1 and 1 start a photo only while CamerActivity.isCamera is
                    // set. In that case flag stays false, so later packets are ignored until a
                    // reconnect or a cancelled photo sets it again.
                    if ( (1 == Integer.parseInt(buffers[1], 16)) && (1 == Integer.parseInt(buffers[2], 16)) && CamerActivity.isCamera ) {
                        CamerActivity.camerActivity.playAudio(R.raw.shoujiyijiuwei1);
                        takePhoto();
                    } else if ( Integer.parseInt(buffers[1], 16) == 0 && (1 == Integer.parseInt(buffers[2], 16)) ) {
                        flag = true;
                    } else if ( (1 == Integer.parseInt(buffers[1], 16)) && Integer.parseInt(buffers[2], 16) == 0 ) {
                        flag = true;
                    } else if ( (Integer.parseInt(buffers[1], 16) == 0) && (Integer.parseInt(buffers[2], 16) == 0) ) {
                        flag = true;
                    }
                }
                // Each packet schedules its own check 4 seconds later. For packets at t=0 and
                // t=2s, the check at t=4s sees a 2s gap and does nothing, while the one at t=6s
                // sees 4s and may show the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Also requires this activity to be in the foreground by class name, so
                        // nothing appears while another screen is on top.
                        if ( (System.currentTimeMillis() - reciveTime) > 3000 && breakDialog == null && ActivityUtils.isForeground(
                                BluetoothActivity.this,
                                "com.nordevex.aicamera.ui.activity.bluetooth.BluetoothActivity")) {
                            breakDialog = new MessageDialog.Builder(BluetoothActivity.this);
                            breakDialog.setTitle("").setMessage("当前设备断开连接，即将回到首页").setConfirm(
                                    "我知道了").setCancel("").setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Confirming closes packet handling, clears the global
                                    // connection flag, dismisses the success dialog and leaves
                                    // through mfinish. baseDialog is only assigned in showYdDilog.
                                    bluFlag = false;
                                    Constant.IS_BLUETOOTH_CONNECTED = false;
                                    baseDialog.dismiss();
                                    mfinish();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                        }
                    }
                }, 4000);
                // The timestamp is updated after the check is scheduled, so that check compares
                // against this packet's time or a later one.
                reciveTime = System.currentTimeMillis();
            }
        });
        scanDevices(true);
    }

    /**
     * Clears the list and closes any existing connection before scanning. onScanning fills the
     * list, and onSuccess decides by count: one device connects directly, several go to the
     * selection dialog (opened only when showDialog is true), and none shows the not-found state.
     */
    private void scanDevices(boolean showDialog) {
        bluetoothDevices.clear();
        mBleController.closeBleConn();
        mBleController.scanBle(0, new ScanCallback() {
            @Override
            public void onSuccess() {
                if ( tvCjwt == null  || txtD1  == null || txtD2 == null || txtD3 == null || llTxt2 == null 
                        || llTxt3 == null ||   tvSearch == null || llBlueunopen == null
                        || llBlueguzhang ==null ) {
                    return;
                }
                // With exactly one match it connects straight away, using the same steps as a
                // manual pick. Unlike that path, the audio here plays directly instead of being
                // posted.
                if ( bluetoothDevices.size() == 1 ) {
                    setBleBZ(3,2,bluetoothDevices.get(0).getName());
                    mBleController.connect(0, bluetoothDevices.get(0).getAddress() + "", new ConnectCallback() {
                        @Override
                        public void onConnSuccess() {
                            if ( tvSearch == null ) return;
                            StaticManger.DEVICE_NAME = bluetoothDevices.get(0).getName();
                            showYdDilog();

                            flag = true;
                            tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_loading), null, null, null);
                            tvSearch.setText("正在搜索设备");
                            bluFlag = true;
                            backflag = true;
                            CamerActivity.isCamera = true;
                            CamerActivity.camerActivity.playAudio(R.raw.shoujibeizhizhijia);
                            sendMessage("01");
                        }

                        @Override
                        public void onConnFailed() {
                            bluFlag = true;
                            backflag = true;
                            if ( tvSearch == null || btnCommit == null || llBlueunopen == null )
                                return;

                            tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_shibai), null, null, null);
                            setBleBZ(2,4,"");
                            tvSearch.setText("蓝牙连接失败");
                            btnCommit.setVisibility(View.VISIBLE);
                            btnCommit.setText("重新搜索");
                            llBlueunopen.setVisibility(View.VISIBLE);
                            llBlueguzhang.setVisibility(View.GONE);
                        }
                    });
                } else if ( bluetoothDevices.size() > 1 ) {
                    // Sub-state 3 shows the found text, clears the search icon and writes an empty
                    // name, so bleName reads "...".
                    setBleBZ(2,3,"");
                    bluFlag = true;
                    backflag = true;
                    if ( showDialog ) {
                        builder.setData(bluetoothDevices).show();
                    } else {
                        builder.setData(bluetoothDevices);
                    }
                } else {
                    bluFlag = true;
                    backflag = true;
                    if ( tvCjwt == null  || txtD1  == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null ||   tvSearch == null || llBlueunopen == null
                            || llBlueguzhang ==null ) {
                        return;
                    }
                    // No match: sub-state 4 shows the retry button, the failure icon and text, and
                    // the help link.
                    setBleBZ(2,4,"");
                    if ( builder!=null )
                        builder.setData(bluetoothDevices);
                }
            }

            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Keeps only named devices whose name contains the fixed marker, skipping repeats.
                // BluetoothDevice equality compares addresses, so the same device is added once.
                if ( device.getName() != null && device.getName().contains("SGAI") && !bluetoothDevices.contains(device) ) {
                    bluetoothDevices.add(device);
                }
            }
        });
    }

    @OnClick({R.id.btn_commit, R.id.tv_cjwt})
    public void onViewClicked(View view) {
        switch ( view.getId() ) {
            case R.id.btn_commit:
                bluFlag = true;
                backflag = true;
                initData();
                scanDevices(true);
                tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_loading), null, null, null);
                tvSearch.setText("正在搜索设备");
                if ( btnCommit == null || tvCjwt == null ) return;
                btnCommit.setVisibility(View.GONE);
                tvCjwt.setVisibility(View.GONE);
                break;
            case R.id.tv_cjwt:
                startActivity(WentiActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.e("ffff11", "onActivityResult: =============" + requestCode + "*****" + resultCode);
        if ( resultCode == RESULT_OK && requestCode == TAKEPHOTO_REQUEST ) {
            bluFlag = false;
            CamerActivity.isCamera = false;
            sendMessage("00");
            mfinish();
        } else if ( resultCode == RESULT_CANCELED && requestCode == TAKEPHOTO_REQUEST ) {
            flag = true;
            bluFlag = false;
            backflag = true;
            CamerActivity.isCamera = false;
            sendMessage("00");
        }
    }

    /**
     * Draws the three-step indicator. step2 picks the active step: 1 lights only the first dot, 2
     * lights two dots and the first connector, and 3 lights all dots and both connectors. Under
     * step 2, step3 picks a sub-state: 1 is searching, 2 and 3 show s plus "...", and any other
     * value (4 is used) shows the retry and help views.
     */
    private void setBleBZ(int step2, int step3, String s) {
        switch (step2) {
            case 1:
                if ( tvCjwt ==null ) return;
                if (txtD1  == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null ||   tvSearch == null || llBlueunopen == null
                        || llBlueguzhang ==null ) {
                    return;
                }
                txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                llTxt2.setVisibility(View.VISIBLE);
                llTxt3.setVisibility(View.GONE);
                break;
            case 2:
                if ( tvCjwt == null ) return;
                if (txtD1  == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null ||   tvSearch == null || llBlueunopen == null
                        || llBlueguzhang ==null ) {
                    return;
                }
                if ( 1 == step3) {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    llTxt3.setVisibility(View.GONE);
                    tvCjwt.setVisibility(View.GONE);
                    llBlueunopen.setVisibility(View.GONE);
                    llBlueguzhang.setVisibility(View.GONE);
                }  else if( 2 == step3) {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    llTxt3.setVisibility(View.GONE);
                    tvCjwt.setVisibility(View.GONE);
                    bleName.setText(s+"...");
                    llBlueunopen.setVisibility(View.GONE);
                    llBlueguzhang.setVisibility(View.GONE);
                } else if( 3 == step3) {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    tvSearch.setText("已搜索到AI魔镜");
                    tvSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    llTxt3.setVisibility(View.GONE);
                    tvCjwt.setVisibility(View.GONE);
                    bleName.setText(s+"...");
                    llBlueunopen.setVisibility(View.GONE);
                    llBlueguzhang.setVisibility(View.GONE);
                } else {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    llTxt3.setVisibility(View.GONE);
                    llBlueunopen.setVisibility(View.VISIBLE);
                    llBlueguzhang.setVisibility(View.GONE);
                    btnCommit.setVisibility(View.VISIBLE);
                    tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_shibai), null, null, null);
                    tvSearch.setText("未搜索到设备");
                    tvCjwt.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if ( tvCjwt ==null ) return;
                if (txtD1  == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null ||   tvSearch == null || llBlueunopen == null
                        || llBlueguzhang ==null ) {
                    return;
                }
                txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                line2.setBackground(getResources().getDrawable(R.color.colorAccent));
                llTxt2.setVisibility(View.GONE);
                llTxt3.setVisibility(View.VISIBLE);
                bleName.setText(s);
                // Both branches set the same views, so under step 3 the name always ends with
                // "..." whatever step3 is.
                if( 2 == step3) {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt2.setVisibility(View.GONE);
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt3.setVisibility(View.VISIBLE);
                    tvCjwt.setVisibility(View.GONE);
                    bleName.setText(s+"...");
                } else {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt2.setVisibility(View.GONE);
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt3.setVisibility(View.VISIBLE);
                    tvCjwt.setVisibility(View.GONE);
                    bleName.setText(s+"...");
                }
                break;
        }

    }

    /**
     * Builds the two-byte frame "A5 <state>". For example, state "01" gives bytes {0xA5, 0x01},
     * which are -91 and 1 as signed bytes, and they are written through the controller. A failed
     * write is ignored.
     */
    private void sendMessage(String state) {
        String sendText = "A5 " + state;
        if ( TextUtils.isEmpty(sendText) ) {
            return;
        }
        byte[] sendbyte = Hex16StringToHex16Byte(sendText);
        Log.e("ffff11", "onActivityResult: =======sendText======" + sendText);
        mBleController.writeBuffer(sendbyte, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e("ffff11", "onActivityResult: =============发送成功");
            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }

    /**
     * Shows the connection-success dialog and keeps it in baseDialog so that takePhoto and the
     * disconnect dialog can dismiss it. Cancelling stops and releases CamerActivity's player if
     * present, then leaves through mfinish.
     */
    private void showYdDilog() {
        baseDialog = new ConntentSuccessDialog.Builder(this, true).setListener(new ConntentSuccessDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog, String content) {
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                if ( CamerActivity.camerActivity.mediaPlayer != null ) {
                    CamerActivity.camerActivity.mediaPlayer.stop();
                    CamerActivity.camerActivity.mediaPlayer.release();
                }
                mfinish();
            }
        }).show();
    }

    /**
     * Request code that onActivityResult matches for photo results.
     */
    private static final int TAKEPHOTO_REQUEST = 0xc4;

    /**
     * Dismisses the success dialog, asks the shared CamerActivity instance to take the photo, and
     * closes this screen with finish, which skips the backflag check in mfinish.
     */
    private void takePhoto() {
        if ( baseDialog != null ) {
            baseDialog.dismiss();
        }
        CamerActivity.camerActivity.takePhoto();
        finish();
    }

    private String iconPath = "";

    /**
     * Builds a fixed temp.jpg path under the Pictures folder of external storage and stores it in
     * iconPath. It returns a FileProvider content URI on API 24 and above, or a file URI below
     * that. The authority must match a provider declared with that name. If the storage root is
     * missing and cannot be created, it returns null.
     */
    private Uri getOutputMediaFileUri(Context context) {
        Uri       result = null;
        File mediaStorageDir = null;
        File mediaFile = null;
        try {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

            if ( !mediaStorageDir.exists() ) {
                if ( !mediaStorageDir.mkdirs() ) {
                    return result;
                }
            }
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "Pictures/" + "temp.jpg");
            iconPath = mediaFile.getAbsolutePath();
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            result = FileProvider.getUriForFile(context, "com.nordevex.aicamera.fileprovider", mediaFile);
        } else {
            result = Uri.fromFile(mediaFile);
        }
        return result;
    }

    /**
     * 字符串转字节数组
     */
    public static byte[] Hex16StringToHex16Byte(String _hex16String) {
        // Removes spaces, then parses each two-character pair as one hex byte, e.g. "A5 01"
        // becomes "A501" and then {(byte)0xA5, 0x01}. An odd trailing character is dropped,
        // because the length is halved with integer division.
        _hex16String = _hex16String.replace(" ", "");
        // length/2 is 0 only for lengths 0 and 1. An empty input yields an empty array; one
        // character is padded with a space, and parsing that pair throws NumberFormatException.
        if ( (_hex16String.length() / 2) == 0 ) {
            _hex16String = _hex16String + " ";
        }
        byte[] result = new byte[_hex16String.length() / 2];
        for ( int i = 0; i < result.length; i++ ) {
            result[i] = (byte) Integer.parseInt(_hex16String.substring(i * 2, (i * 2) + 2), 16);
            Log.e("bytes", "bytes[" + i + "]===" + result[i] + ";================_hex16String"
                    + _hex16String + "****" + _hex16String.substring(i * 2, (i * 2) + 2));
        }
        return result;
    }

    /**
     * 字节数组转字符串
     */
    public static String Hex16ByteToHex16String(byte[] _hex16Byte) {
        // Masks each byte with 0xFF so negative values print as two hex digits instead of
        // sign-extended ones, pads single digits with a zero, and follows each pair with a space.
        // For example, {-91, 1} becomes "a5 01 ", and null gives "".
        String result = "";
        if ( _hex16Byte != null ) {
            for ( int i = 0; i < _hex16Byte.length; i++ ) {
                String buffer = "" + Integer.toHexString(_hex16Byte[i] & 0xFF);
                if ( buffer.length() == 1 ) {
                    result = result + "0";
                }
                result = result + buffer + " ";
            }

        }
        Log.e("ffff", "16ByteToHex16String1: ===" + result + "===");
        return result;
    }

    /**
     * The first call creates and shows an indeterminate, non-cancelable dialog. Later calls change
     * the title and text only if the dialog is showing, then show it.
     */
    public void showProgressDialog(String title, String text) {
        if ( progressDialog == null ) {
            progressDialog = ProgressDialog.show(this, title, text, true, false);
        } else if ( progressDialog.isShowing() ) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(text);
        }
        progressDialog.show();
    }

    /**
     * Drops the reference after dismissing, so the next showProgressDialog creates a new dialog.
     */
    public void hideProgressDialog() {
        if ( progressDialog != null && progressDialog.isShowing() ) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Closes the screen only while backflag is true. onBackPressed uses the same gate.
     */
    public void mfinish() {
        if (!backflag) return;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (!backflag) return;
        mfinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Guides the user through finding and connecting to a Bluetooth LE device, then turns that
 * device's packets into photo triggers for CamerActivity. The flow runs from the location
 * permission request, to BleController setup and a receive listener, to a scan whose result count
 * picks between auto-connect, a picker dialog and a "not found" screen. setBleBZ drives a
 * three-step indicator at each stage. Once connected, the screen writes A5 01, and each packet
 * posts a watchdog that shows a disconnect dialog after silence. State is shared through flag,
 * bluFlag and backflag, static fields of StaticManger, CamerActivity and Constant, and the dialog
 * held in baseDialog.
 */
package com.nordevex.aicamera.mui.bluetooth;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.nordevex.aicamera.mui.cfj.activity.CamerActivity;
import com.nordevex.aicamera.mui.dialog.ConntentSuccessDialog;
import com.nordevex.aicamera.mui.dialog.ItemBleDialog;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.utils.ActivityUtils;
import com.nordevex.aicamera.utils.GoCamerUtil;
import com.nordevex.aicamera.utils.PreventUtils;
import com.lihang.ShadowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class BluetoothActivity extends MyActivity implements CancelAdapt {

    /**
     * Singleton controller obtained in initBleScan; it stays null until location permission is
     * fully granted, so scanDevices and sendMessage rely on that grant having happened first.
     */
    private BleController mBleController;

    @BindView(R.id.ble_name)
    TextView bleName;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_commit)
    ShadowLayout btnCommit;
    @BindView(R.id.tv_cjwt)
    TextView tvCjwt;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_txt3)
    LinearLayout llTxt3;

    @BindView(R.id.txt_d1)
    TextView txtD1;

    @BindView(R.id.txt_d2)
    TextView txtD2;

    @BindView(R.id.txt_d3)
    TextView txtD3;

    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.ll_blueunopen)
    LinearLayout llBlueunopen;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.ll_txt2)
    LinearLayout llTxt2;
    @BindView(R.id.ll_blueguzhang)
    LinearLayout llBlueguzhang;
    private ProgressDialog progressDialog;

    private final StringBuffer mReciveString = new StringBuffer();

    /**
     * Devices collected during a scan, keyed by equality of BluetoothDevice (address); scanDevices
     * clears it at the start of each scan and the picker dialog is given this same list.
     */
    private final List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    /**
     * Disconnect dialog builder; its being non-null stops the watchdog from opening a second
     * disconnect dialog.
     */
    private MessageDialog.Builder breakDialog;
    /**
     * Picker dialog builder shown when a scan finds more than one device; initData replaces it on
     * every call.
     */
    private ItemBleDialog.Builder builder;
    /**
     * Static one-shot gate for photo triggers: set false by the first packet that passes the
     * length and bluFlag checks, and set true again only by the "non-trigger" codes or a new
     * successful connection.
     */
    public static boolean flag = true;
    /**
     * Gates packet handling in onRecive; the watchdog sets it false after silence, and scan
     * results, connection results and retry set it true.
     */
    private boolean bluFlag = true;
    /**
     * mfinish and onBackPressed close the screen only while this is true.
     */
    private boolean backflag = true;

    private GoCamerUtil goCamerUtil;
    /**
     * Time in milliseconds of the most recent packet, read by each delayed watchdog check when it
     * runs rather than when it was posted.
     */
    private long reciveTime;

    /**
     * Absolute path of the temp photo file, set by getOutputMediaFileUri.
     */
    private String iconPath = "";
    private static final int TAKEPHOTO_REQUEST = 196;
    /**
     * initView starts the permission request and the delayed step update through initBZ; scanning
     * starts only after permission is granted.
     */
    @Override
    protected void initView() {

        initBZ();
        new ItemBleDialog();
    }

    /**
     * Connection-success dialog from showYdDilog; the disconnect dialog's confirm handler
     * dismisses it, so that handler expects showYdDilog to have run first.
     */
    private BaseDialog baseDialog;

    /**
     * Builds a new GoCamerUtil and a new non-cancelable picker builder bound to bluetoothDevices;
     * the retry button calls it again, so each retry uses a fresh builder.
     */
    @Override
    protected void initData() {

        goCamerUtil = null;
        builder = null;
        goCamerUtil = new GoCamerUtil(getActivity());

        builder = new ItemBleDialog.Builder(this);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setData(bluetoothDevices)
                .setListener(new ItemBleDialog.OnListener() {

                    // Runs when the user picks a device from the picker, but only while
                    // PreventUtils.isCommint() returns true; it then shows step 3 with the device
                    // name and connects to that device's address.
                    @Override
                    public void onSelected(BaseDialog dialog, BluetoothDevice name, int position) {
                        // 选择dialog选择对应设备
                        if (PreventUtils.isCommint()){


                            // Callbacks can arrive after the views are unbound, so any null view
                            // ends the handler before setBleBZ touches them.
                            if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null || llBlueguzhang == null){
                                return;
                            }
                            setBleBZ(3,2,bluetoothDevices.get(position).getName()); // 开始连接

                            // 连接设备
                            mBleController.connect(0, bluetoothDevices.get(position).getAddress() + "", new ConnectCallback() {
                                @Override
                                public void onConnSuccess() {

                                    if (tvSearch == null){
                                        return;
                                    }
                                    // On success the selected name is stored globally before the
                                    // success dialog appears, and flag, bluFlag and backflag are
                                    // reset so the next trigger packet is accepted.
                                    StaticManger.DEVICE_NAME = bluetoothDevices.get(position).getName();
                                    showYdDilog();
                                    flag = true;
                                    tvSearch.setText("正在搜索设备");
                                    tvTips.setText("Tips: 请确保测肤魔镜亮起");
                                    bluFlag = true;
                                    backflag = true;
                                    CamerActivity.isCamera = true;
                                    // A zero delay still posts the audio call to the end of the
                                    // main queue, so it runs after the UI updates above and after
                                    // sendMessage has been called.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            CamerActivity.camerActivity.playAudio(R.raw.shoujibeizhizhijia);
                                        }
                                    },0);
                                    // Writes bytes A5 01 to the device, built by sendMessage from
                                    // the code "01".
                                    sendMessage("01");
                                }

                                // Failure resets the gates and switches to the error layout with a
                                // retry button, the fault panel and the failure icon;
                                // setBleBZ(2,4) first shows the "not found" state, then the lines
                                // below override its texts and panels.
                                @Override
                                public void onConnFailed() {
                                    bluFlag = true;
                                    backflag = true;
                                    // 连接失败
                                    if (tvCjwt == null || tvSearch == null || btnCommit == null || llBlueunopen == null ){
                                        return;
                                    }
                                    tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_shibai),
                                            null, null, null);
                                    setBleBZ(2,4,"");
                                    tvSearch.setText("连接失败");
                                    tvTips.setText("Tips: 请确认，测肤魔镜是否亮起");
                                    btnCommit.setVisibility(View.VISIBLE);
                                    tvContent.setText("重新连接");
                                    llBlueunopen.setVisibility(View.GONE);
                                    llBlueguzhang.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    }

                    // The picker's refresh action goes back to step 2 "searching" and rescans with
                    // clickSearch false, so a multi-device result only refreshes the picker's data
                    // instead of calling show again.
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
     * Asks for permission now, and after 2000 ms moves the indicator to step 2 "searching" whether
     * or not permission was granted.
     */
    private void initBZ() {
        requestBlueToothPermission();
        // 步骤条
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 两秒后调用
                setBleBZ(2,1,"");
            }
        },2000);
    }
    /**
     * Only a full grant (all == true) starts BLE setup; a denial shows a toast, and a permanent
     * denial also opens the app's permission settings page.
     */
    public void requestBlueToothPermission() {

        XXPermissions.with(BluetoothActivity.this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            initBleScan();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(BluetoothActivity.this);
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }
                });
    }

    /**
     * 初始化蓝牙
     */
    private void initBleScan() {
        // The controller's static values are copied from StaticManger's _MJ fields before init and
        // the first scan, so they are in place before any connection is made; the connected type
        // is recorded as 2.
        BleController.BLUETOOTH_S = StaticManger.BLUETOOTH_S_MJ;
        BleController.BLUETOOTH_NOTIFY_C = StaticManger.BLUETOOTH_NOTIFY_C_MJ;
        BleController.BLUETOOTH_WRITE_C = StaticManger.BLUETOOTH_WRITE_C_MJ;
        StaticManger.BLUETOOTH_CONNECTED_TYPE = 2;

        mBleController = BleController.getInstance().init(this);

        // Registers under the key "BluetoothActivity"; each packet is rendered as hex text, parsed
        // for a trigger, and then rearms the silence watchdog.
        mBleController.registReciveListener("BluetoothActivity",new OnReceiverCallback() {
            @Override
            public void onRecive(byte[] bytes) {

                // Example: bytes {0xA5, 0x01, 0x01} become "a5 01 01 ", and trimming and splitting
                // on spaces gives ["a5","01","01"].
                String msg = Hex16ByteToHex16String(bytes);
                Log.e("ble","BluetoothActivity" + msg);
                String[] temp_data_s = msg.trim().split(" ");

                // Needs at least three fields, and bluFlag still true, meaning the watchdog has
                // not declared a disconnect.
                if (temp_data_s.length >= 3 && bluFlag){
                    if (flag){
                        // flag is cleared before matching so only one packet at a time can start a
                        // photo; a 01 01 trigger leaves it false, and any code pair outside the
                        // four listed also leaves it false.
                        flag = false;
                        // 拍照    msg  拍照回调
                        if ("01".equals(temp_data_s[1]) && "01".equals(temp_data_s[2]) && CamerActivity.isCamera){
                            // Fields 1 and 2 both equal to "01" trigger a photo, but only while
                            // CamerActivity.isCamera is true; the audio cue plays before the
                            // capture call.
                            CamerActivity.camerActivity.playAudio(R.raw.shoujiyijiuwei1);
                            takePhoto();
                        } else if ("00".equals(temp_data_s[1]) && "01".equals(temp_data_s[2])){

                            // The pairs 00 01, 01 00 and 00 00 only reopen the gate so a later
                            // packet can be evaluated.
                            flag = true;
                        }
                        else if ("01".equals(temp_data_s[1]) && "00".equals(temp_data_s[2])){

                            flag = true;
                        } else if ("00".equals(temp_data_s[1]) && "00".equals(temp_data_s[2])){

                            flag = true;
                        }
                    }
                }


                // Each packet posts its own check 4000 ms later that fires only if no packet came
                // in the last 3000 ms. Example: packets at 0 and 2000 ms make the 4000 ms check
                // see a 2000 ms gap and do nothing; the check posted at 2000 ms runs at 6000 and
                // sees 4000 > 3000 if nothing newer arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (System.currentTimeMillis() - reciveTime > 3000){
                            bluFlag = false; // 未收到新数据时 禁用blueFlag false
                            // The dialog is built only once (breakDialog is null) and only while
                            // this activity is in the foreground; Constant.IS_BLUETOOTH_CONNECTED
                            // is cleared at the same time.
                            if (breakDialog == null && ActivityUtils.isForeground(BluetoothActivity.this,"com.nordevex.aicamera.mui.bluetooth.BluetoothActivity")){
                                Constant.IS_BLUETOOTH_CONNECTED = false;
                                breakDialog = new MessageDialog.Builder(BluetoothActivity.this);
                                breakDialog.setTitle("")
                                        .setMessage("当前设备断开连接，即将回到首页")
                                        .setConfirm("我知道了")
                                        .setCancel("")
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                bluFlag = false; // 未收到新数据时 禁用blueFlag false
                                                Constant.IS_BLUETOOTH_CONNECTED = false;
                                                // Dismisses the connection-success dialog held in
                                                // baseDialog, then closes the screen through
                                                // mfinish.
                                                baseDialog.dismiss();
                                                mfinish();
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {

                                            }
                                        }).show();
                            }
                        }

                    }
                },4000);

                // Updated after the watchdog is posted, but the watchdog reads the field only when
                // it runs, so it sees this packet's time or a later one.
                reciveTime = System.currentTimeMillis();
            }
        });

        // First scan passes true so that finding several devices opens the picker right away.
        scanDevices(true);
    }
    //扫描蓝牙设备
    private void scanDevices(boolean clickSearch ){

        // Clears the previous results and closes any open connection before scanning, so the count
        // checked in onSuccess covers only this scan.
        bluetoothDevices.clear();
        mBleController.closeBleConn();

        mBleController.scanBle(0, new ScanCallback() {
            @Override
            public void onSuccess() {

                if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null || llBlueguzhang == null){
                    return;
                }

                // Exactly one match is connected to without asking; the success and failure
                // handling below repeats the picker path for index 0.
                if (bluetoothDevices.size() == 1){ // 只搜索到一个蓝牙 则自动连接
                    setBleBZ(3,2,bluetoothDevices.get(0).getName()); // 开始连接
                    // 连接仪器
                    mBleController.connect(0, bluetoothDevices.get(0).getAddress() + "", new ConnectCallback() {
                        @Override
                        public void onConnSuccess() {

                            if (tvSearch == null){
                                return;
                            }
                            // Same success steps as the picker path, except that the search icon
                            // is cleared and the audio is played directly instead of being posted.
                            StaticManger.DEVICE_NAME = bluetoothDevices.get(0).getName();
                            showYdDilog();
                            flag = true;
                            tvSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            tvSearch.setText("正在搜索设备");
                            tvTips.setText("Tips: 请确保测肤魔镜亮起");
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
                            // 连接失败
                            if (tvSearch == null || btnCommit == null || llBlueunopen == null ){
                                return;
                            }
                            tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_shibai),
                                    null, null, null);
                            setBleBZ(2,4,"");
                            tvSearch.setText("连接失败");
                            tvTips.setText("Tips: 请确认，测肤魔镜是否亮起");
                            btnCommit.setVisibility(View.VISIBLE);
                            tvContent.setText("重新连接");
                            llBlueunopen.setVisibility(View.GONE);
                            llBlueguzhang.setVisibility(View.VISIBLE);
                        }
                    });

                }else if(bluetoothDevices.size() > 1){
                    // More than one match shows step 2 "choose device"; the picker opens only when
                    // clickSearch is true, and otherwise just receives the updated list.
                    setBleBZ(2,3,"");
                    bluFlag = true;
                    backflag = true;
                    if (clickSearch){
                        builder.setData(bluetoothDevices).show(); // 有多个设备 显示选择dialog
                    }else {
                        builder.setData(bluetoothDevices);
                    }
                }else {
                    // No matches: the gates are reset and, if the views are still bound, the "not
                    // found" state with retry is shown and the picker's list is refreshed.
                    bluFlag = true;
                    backflag = true;
                    if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null || llBlueguzhang == null){
                        return;
                    }

                    setBleBZ(2,4,"");
                    if (builder != null){
                        builder.setData(bluetoothDevices);
                    }
                }
            }

            @Override
            public void onScanning(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                // Only devices that have a name containing "SGAI" are kept; devices without a name
                // are skipped.
                if (bluetoothDevice.getName() != null && bluetoothDevice.getName().contains("SGAI")){
                    // Scans report the same device many times, so duplicates (same address) are
                    // dropped.
                    if (!bluetoothDevices.contains(bluetoothDevice)){
                        bluetoothDevices.add(bluetoothDevice);
                    }
                }
            }



        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth;
    }


    /**
     * The retry button rebuilds the dialogs with initData, rescans with the picker enabled and
     * resets the search texts; the other button opens WentiActivity.
     */
    @OnClick({R.id.btn_commit, R.id.tv_cjwt})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_commit:
                bluFlag = true;
                backflag = true;
                // 重新连接
                initData();
                // The scan is started before the views are reset; its callback arrives later and
                // overrides these texts.
                scanDevices(true);
                tvSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvSearch.setText("正在搜索设备");
                tvTips.setText("Tips: 请确保测肤魔镜亮起");
                if (btnCommit == null || tvCjwt == null || llBlueunopen == null || llBlueguzhang == null){
                    return;
                }
                btnCommit.setVisibility(View.INVISIBLE);
                tvCjwt.setVisibility(View.GONE);
                llBlueunopen.setVisibility(View.GONE);
                llBlueguzhang.setVisibility(View.GONE);
                break;
            case R.id.tv_cjwt:
                // 常见问题
                startActivity(WentiActivity.class);
                break;
        }
    }

    /**
     * Sets the three-step indicator: i picks the step (1 to 3) and type picks the variant of step
     * 2 or 3; name is shown in bleName. Any other i changes nothing.
     */
    private void setBleBZ(int i,int type,String name) {

        switch (i){
            // Step 1: only the first dot is blue and the step-2 text panel is shown.
            case 1: // 第一个步骤选中
                if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null || llBlueguzhang == null){
                    return;
                }

                txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                llTxt2.setVisibility(View.VISIBLE);
                llTxt3.setVisibility(View.GONE);

                break;
            // Step 2 variants: type 1 searching, type 2 the same with the device name, type 3
            // several devices found (choose prompt), and any other type the "not found" error.
            case 2: // 第二个步骤选中
                if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null || llBlueguzhang == null){
                    return;
                }

                // Each variant ends with the first two dots blue, the third white and line1
                // colored.
                if (1 == type){ // 搜索设备
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    llTxt3.setVisibility(View.GONE);
                    tvCjwt.setVisibility(View.GONE);
                    llBlueunopen.setVisibility(View.GONE);
                    llBlueguzhang.setVisibility(View.GONE);

                }else if (2 == type){
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    llTxt3.setVisibility(View.GONE);
                    tvCjwt.setVisibility(View.GONE);
                    bleName.setText(name);
                    llBlueunopen.setVisibility(View.GONE);
                    llBlueguzhang.setVisibility(View.GONE);
                } else if (3 == type){ // 搜索到多个设备时
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    tvSearch.setText("请选择设备编号");
                    tvTips.setText("Tips: 设备编号在仪器底部");
                    tvSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    llTxt3.setVisibility(View.GONE);
                    tvCjwt.setVisibility(View.GONE);
                    bleName.setText(name);
                    llBlueunopen.setVisibility(View.GONE);
                    llBlueguzhang.setVisibility(View.GONE);
                }else {
                    // Not found (4 is passed): shows the retry button, the "not opened" panel, the
                    // help link and the failure icon with its texts.
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    llTxt3.setVisibility(View.GONE);
                    // 未搜索到设备
                    llBlueunopen.setVisibility(View.VISIBLE);
                    llBlueguzhang.setVisibility(View.GONE);
                    btnCommit.setVisibility(View.VISIBLE);
                    tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_shibai),
                            null, null, null);
                    tvSearch.setText("未搜索到设备");
                    tvTips.setText("Tips: 请确认，测肤魔镜是否亮起");
                    tvCjwt.setVisibility(View.VISIBLE);
                }


                break;
            // Step 3 (connecting or connected): all three dots and both lines colored and the
            // step-3 panel shown with the device name; both type branches set the same views.
            case 3:
                if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null || llBlueguzhang == null){
                    return;
                }

                txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                line2.setBackground(getResources().getDrawable(R.color.colorAccent));
                llTxt2.setVisibility(View.GONE);
                llTxt3.setVisibility(View.VISIBLE);
                bleName.setText(name);
                if (2 == type){
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt2.setVisibility(View.GONE);
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt3.setVisibility(View.VISIBLE);
                    tvCjwt.setVisibility(View.GONE);
                    bleName.setText(name);
                }else {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt2.setVisibility(View.GONE);
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt3.setVisibility(View.VISIBLE);
                    tvCjwt.setVisibility(View.GONE);
                    bleName.setText(name);
                }
                break;
        }


    }
    /**
     * 发送消息
     */
    private void sendMessage(String typeData) {

        // Messages are "A5" followed by the code, for example "A5 01", turned into bytes below.
        String msg = "";
        msg = "A5 " + typeData;

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // "A5 01" becomes {(byte)0xA5, 0x01}; the write result is only logged when it succeeds.
        byte[] data_s = Hex16StringToHex16Byte(msg);
        mBleController.writeBuffer(data_s, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e("ffff11","onActivityResult: =============发送成功");
            }

            @Override
            public void onFailed(int i) {

            }
        });
    }



    /**
     * Shows the connection-success dialog and keeps it in baseDialog; cancelling it stops and
     * releases CamerActivity's player if one exists, then closes the screen through mfinish.
     */
    private void showYdDilog() {

        baseDialog = new ConntentSuccessDialog.Builder(BluetoothActivity.this,true)
                // 设置事件监听器
                .setListener(new ConntentSuccessDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        if (CamerActivity.camerActivity.mediaPlayer != null){
                            CamerActivity.camerActivity.mediaPlayer.stop();
                            CamerActivity.camerActivity.mediaPlayer.release();
                        }
                        mfinish();
                    }
                })
                .show();

    }

    /**
     * Capture is delegated to CamerActivity's static instance, so it must already exist when a
     * trigger packet arrives.
     */
    private void takePhoto(){

        CamerActivity.camerActivity.takePhoto();
    }

    /**
     * Builds a file Uri for Pictures/temp.jpg under external storage root and stores the path in
     * iconPath. It returns null if the root can neither be found nor created.
     */
    private Uri getOutputMediaFileUri(Context context) {
        File mediaFile = null;
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (!mediaStorageDir.exists()) { if (!mediaStorageDir.mkdirs()) {
                return null;
            } }

            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "Pictures/temp"+ ".jpg");
            iconPath =  mediaFile.getAbsolutePath();

        }catch (Exception e){
            e.printStackTrace();
        }
        // From Android N on, a content Uri is returned through FileProvider with the given
        // authority; earlier versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // "com.nordevex.aicamera.fileprovider"即是在清单文件中配置的authorities
            return FileProvider.getUriForFile(context, "com.nordevex.aicamera.fileprovider", mediaFile);
        }else {
            return Uri.fromFile(mediaFile);
        }
    }
    /**
     * Turns hex text into bytes: spaces are removed and each pair of characters is parsed in base
     * 16. Example: "A5 01" gives "A501", so 2 bytes, 0xA5 (stored as -91) and 0x01. A trailing odd
     * character is ignored, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] Hex16StringToHex16Byte(String _hex16String){
        _hex16String = _hex16String.replace(" ","");

        // The test is true only for a length of 0 or 1; an empty input becomes " ", which gives a
        // zero-length array.
        if (_hex16String.length() / 2 == 0){
            _hex16String += " ";
        }

        byte[] _hex16Data  = new byte[_hex16String.length() / 2];

        for (int i = 0; i<_hex16Data.length; i++){
            // The cast keeps the low 8 bits, so values 0x80 to 0xFF are stored as negative bytes.
            _hex16Data[i] = (byte)Integer.parseInt(_hex16String.substring(i * 2,i * 2 + 2),16);

            Log.e("bytes","bytes[" + i + "]===" + _hex16Data[i] + ";================_hex16String" + _hex16String + "****" + _hex16String.substring(i * 2,i * 2 + 2));
        }


        return _hex16Data;
    }

    /**
     * Inverse of Hex16StringToHex16Byte: each byte becomes two lowercase hex digits followed by a
     * space. Example: {(byte)0xA5, 0x01} gives "a5 01 "; a null array gives "".
     */
    public static String Hex16ByteToHex16String(byte[] _hex16Data){

        String _hex16String = "";
        if (_hex16Data != null){

            for (int i = 0; i<_hex16Data.length; i++){
                // Masking with 0xFF prevents sign extension: -91 becomes 165, which is "a5" and
                // not "ffffffa5".
                String _hexString = "" + Integer.toHexString((int)0xFF&_hex16Data[i]);

                // Single-digit values get a leading zero, so 0x01 is "01", which matches the
                // string comparisons in onRecive.
                if (_hexString.length() == 1){
                    _hex16String += "0";
                }

                _hex16String += _hexString + " ";
            }

        }

        return _hex16String;
    }

    /**
     * The first call creates and shows a non-cancelable dialog; later calls update the texts only
     * while it is showing, otherwise they just show it again with its old texts.
     */
    public void showProgressDialog(String title, String msg){

        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, title, msg, true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
        }

        progressDialog.show();
    }

    public void hideProgressDialog(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            // Nulling the field makes the next showProgressDialog create a new dialog.
            progressDialog = null;
        }
    }

    /**
     * Closes the activity only while backflag is true; the disconnect dialog, the success dialog
     * and the back key all go through here.
     */
    public void mfinish(){

        if (!backflag){
            return ;
        }

        super.finish();
    }

    /**
     * Back is handled by mfinish, so the same backflag rule applies to the back key.
     */
    @Override
    public void onBackPressed() {

        if (!backflag){
            return ;
        }

        mfinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Guides the user through finding and connecting one Bluetooth LE device, showing progress on a
 * three-dot step indicator. Once location permission is granted, the shared BLE controller is
 * pointed at this device's service and characteristics, and a scan collects devices whose name
 * contains "SGNL". When the scan ends, one match is connected at once, several are offered in a
 * selection dialog, and none shows a retry state. A successful connection opens a next screen
 * chosen from stored settings and closes this one. setBleBZ repaints the indicator, and backflag
 * gates finish() and the back key.
 */
package com.nordevex.aicamera.mui.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.ConnectCallback;
import com.telralor.h_ble.callback.ScanCallback;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.dialog.ItemBleDialog;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.sgj.activity.ContentWifiActivity;
import com.nordevex.aicamera.sgj.activity.NursingActivity;
import com.nordevex.aicamera.sgj.activity.SpyLevelSetingActivity;
import com.nordevex.aicamera.sgj.bean.InstrumentsBean;
import com.nordevex.aicamera.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SgjBluetoothActivity extends MyActivity {

    private BaseDialog baseDialog;

    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    @BindView(R.id.txt_d1)
    TextView txtD1;
    @BindView(R.id.txt_d2)
    TextView txtD2;
    @BindView(R.id.txt_d3)
    TextView txtD3;
    @BindView(R.id.ll_txt2)
    LinearLayout llTxt2;
    @BindView(R.id.ll_txt3)
    LinearLayout llTxt3;
    @BindView(R.id.ll_blueunopen)
    LinearLayout llBlueunopen;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_cjwt)
    TextView tvCjwt;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.ble_name)
    TextView bleName;
    /**
     * Loaded in initData for key "01" and replaced on each retry; only its size is read, to pick
     * the screen opened after a successful connection.
     */
    private List<InstrumentsBean> instruments = new ArrayList<>();
    /**
     * Devices matched by the current scan, cleared at the start of each scan and handed to the
     * selection dialog with setData. Dialog positions are used as indexes into this list.
     */
    private final List<BluetoothDevice> bluetoothDevices = new ArrayList<>();

    private ItemBleDialog.Builder builder;

    /**
     * Assigned only in initBleScan, which runs after the location permission is granted.
     * scanDevices and both connect paths dereference it, so they depend on that having happened.
     */
    private BleController mBleController;

    /**
     * Starts true; finish() and onBackPressed return early while it is false. The scan and
     * connection callbacks set it to true before any path that may close the screen.
     */
    private boolean backflag = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sgj_bluetooth;
    }

    @Override
    protected void initView() {
        initBZ();
    }

    @Override
    protected void initData() {
        // The dialog builder must exist before any scan callback calls setData or show on it. The
        // retry button reruns this method, which builds a fresh builder and reloads the stored
        // instruments.
        initBleList();
        instruments = SPUtils.getInstrumen("01");
    }

    /**
     * Starts the permission request and, whatever its outcome, repaints the indicator to its
     * searching state two seconds later.
     */
    private void initBZ() {
        requestBlueToothPermission();

        // A Handler made with no looper argument binds to the calling thread's looper. initView
        // runs on the main thread, so the delayed repaint runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBleBZ(2, 1, "");
            }
        }, 2000);

    }

    /**
     * Builds the device dialog, which the user cannot cancel by back key or outside touch.
     * onSelected connects to the chosen device, and onRush starts a rescan.
     */
    private void initBleList() {
        builder = new ItemBleDialog.Builder(SgjBluetoothActivity.this);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setData(bluetoothDevices).setListener(new ItemBleDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, BluetoothDevice device, int position) {
                // unbind in the binding nulls these fields, so the callback returns without
                // touching views once they have been released.
                if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null) {
                    return;
                }

                // The indicator switches to the connecting state with the device's name before
                // connect is called, so it shows the attempt while the connection is pending.
                setBleBZ(3, 2, bluetoothDevices.get(position).getName());
                // position is used directly as an index into bluetoothDevices, so this assumes the
                // dialog rows are in the same order as that list.
                mBleController.connect(0, bluetoothDevices.get(position).getAddress() + "", new ConnectCallback() {
                    @Override
                    public void onConnSuccess() {
                        if (tvSearch == null) {
                            return;
                        }
                        tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_loading), null, null, null);
                        tvSearch.setText("正在搜索设备");
                        // Must be true before finish() below, otherwise the overridden finish()
                        // returns without closing the screen.
                        backflag = true;

                        // A non-empty stored instrument list goes to NursingActivity. An empty one
                        // goes to ContentWifiActivity for setup first. Asked for levels: their settings.
                        if (SPUtils.getBoolean("setLeve", false)) {
                            ActivityUtils.startActivity(SpyLevelSetingActivity.class);
                        } else if (instruments.size() > 0) {
                            ActivityUtils.startActivity(NursingActivity.class);
                        } else {
                            ActivityUtils.startActivity(ContentWifiActivity.class);
                        }
                        // Runs after the next activity is started, so this screen leaves the back
                        // stack and the new one is not stacked on top of it.
                        finish();

                    }

                    @Override
                    public void onConnFailed() {
                        // Set before the view guard so that finish() and the back key work again
                        // even when the views are already gone.
                        backflag = true;
                        if (tvCjwt == null || tvSearch == null || btnCommit == null || llBlueunopen == null) {
                            return;
                        }
                        tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_shibai), null, null, null);
                        // Step 4 paints the full failure layout first; the lines below then
                        // replace its "not found" text with the connection-failed text and relabel
                        // the retry button.
                        setBleBZ(2, 4, "");
                        tvSearch.setText("蓝牙连接失败");
                        btnCommit.setVisibility(View.VISIBLE);
                        btnCommit.setText("重新搜索");
                        llBlueunopen.setVisibility(View.VISIBLE);
                        if (builder != null) {
                            // Re-passes the list so the dialog reflects the devices from the last
                            // scan if it is shown again.
                            builder.setData(bluetoothDevices);
                        }
                    }
                });
            }

            @Override
            public void onRush(BaseDialog dialog) {
                backflag = true;
                setBleBZ(2, 1, "");
                // showList is false here because the dialog is already open; a multi-device result
                // only refreshes its data instead of showing a second dialog.
                scanDevices(false);
            }
        });
    }

    /**
     * These BleController fields are static and so shared across the process. They must be set
     * before init and scanning so that the controller uses this device's service and
     * characteristic identifiers. StaticManger.BLUETOOTH_CONNECTED_TYPE is likewise a process-wide
     * static.
     */
    private void initBleScan() {
        BleController.BLUETOOTH_S = StaticManger.BLUETOOTH_S_SGJ;
        BleController.BLUETOOTH_NOTIFY_C = StaticManger.BLUETOOTH_NOTIFY_C_SGJ;
        BleController.BLUETOOTH_WRITE_C = StaticManger.BLUETOOTH_WRITE_C_SGJ;
        StaticManger.BLUETOOTH_CONNECTED_TYPE = 1;
        mBleController = BleController.getInstance().init(SgjBluetoothActivity.this);

        // On the first scan, a multi-device result opens the selection dialog directly.
        scanDevices(true);
    }

    /**
     * showList only matters when more than one device is found: true shows the dialog, false only
     * updates its data.
     */
    private void scanDevices(boolean showList) {
        // Clearing first keeps devices from an earlier scan out of this scan's result count and
        // list.
        bluetoothDevices.clear();
        mBleController.scanBle(0, new ScanCallback() {
            @Override
            public void onSuccess() {
                if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null) {
                    return;
                }

                // Exactly one matched device is connected at once without asking. For example, two
                // "SGNL" devices give size 2 and fall to the next branch instead.
                if (bluetoothDevices.size() > 0 && bluetoothDevices.size() == 1) {
                    setBleBZ(3, 2, bluetoothDevices.get(0).getName());
                    mBleController.connect(0, bluetoothDevices.get(0).getAddress() + "", new ConnectCallback() {
                        @Override
                        public void onConnSuccess() {
                            if (tvSearch == null) {
                                return;
                            }
                            tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_loading), null, null, null);
                            tvSearch.setText("正在搜索设备");
                            backflag = true;
                            // Same routing as the selection path in initBleList.
                            if (SPUtils.getBoolean("setLeve", false)) {
                                ActivityUtils.startActivity(SpyLevelSetingActivity.class);
                            } else if (instruments.size() > 0) {
                                ActivityUtils.startActivity(NursingActivity.class);
                            } else {
                                ActivityUtils.startActivity(ContentWifiActivity.class);
                            }
                            finish();
                        }

                        @Override
                        public void onConnFailed() {
                            backflag = true;
                            if (tvSearch == null || btnCommit == null || llBlueunopen == null) {
                                return;
                            }
                            tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_shibai), null, null, null);
                            // Unlike the selection path, a failed automatic connection also shows
                            // tvCjwt and offers a reconnect rather than a new search.
                            tvSearch.setText("连接失败");
                            tvCjwt.setVisibility(View.VISIBLE);


                            btnCommit.setVisibility(View.VISIBLE);
                            btnCommit.setText("重新连接");

                            llBlueunopen.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (bluetoothDevices.size() > 1) {
                    // Several matches: the indicator shows the choose-a-device state and the user
                    // picks from the list.
                    setBleBZ(2, 3, "");
                    backflag = true;
                    if (showList) {
                        builder.setData(bluetoothDevices).show();
                    } else {
                        builder.setData(bluetoothDevices);
                    }
                } else {
                    // Nothing matched: backflag is released first, then step 4 shows the retry
                    // layout if the views still exist.
                    backflag = true;
                    if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null) {
                        return;
                    }

                    setBleBZ(2, 4, "");
                    if (builder != null) {
                        builder.setData(bluetoothDevices);
                    }

                }
            }

            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // getName() can be null for devices that advertise no name, so it is checked
                // before contains. A device reported several times is added once, since
                // BluetoothDevice equality compares hardware addresses.
                if (device.getName() != null && device.getName().contains("SGNL")) {
                    if (!bluetoothDevices.contains(device)) {
                        bluetoothDevices.add(device);
                    }
                }
            }
        });
    }

    //授权蓝牙权限
    public void requestBlueToothPermission() {
        // Only fine location is requested. Scanning starts only when every requested permission is
        // granted; otherwise the controller is never initialised.
        XXPermissions.with(SgjBluetoothActivity.this).permission("android.permission.ACCESS_FINE_LOCATION").request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                if (all) {
                    initBleScan();
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // quick is true when the permission is permanently denied, so the app's permission
                // settings are opened for a manual grant.
                if (quick) {
                    ToastUtils.show("被永久拒绝授权，请手动授予权限");
                    XXPermissions.gotoPermissionSettings(SgjBluetoothActivity.this);
                } else {
                    ToastUtils.show("获取权限失败");
                }
            }
        });
    }

    @OnClick({R.id.tv_cjwt, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                backflag = true;
                // Retry reruns initData, which rebuilds the dialog and reloads the instruments,
                // then scans with the dialog allowed to open. The search row and buttons are reset
                // only after the scan has been started.
                initData();
                scanDevices(true);
                tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_loading), null, null, null);
                tvSearch.setText("正在搜索设备");
                if (btnCommit != null && tvCjwt != null) {
                    btnCommit.setVisibility(View.GONE);
                    tvCjwt.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_cjwt:
                startActivity(WentiActivity.class);
                break;
        }
    }

    /**
     * 设置第几步
     *
     * @param type 1打开手机蓝牙开关 2配全蓝牙接口 3连接蓝牙
     */
    private void setBleBZ(int type, int step, String name) {
        // type picks the indicator stage. In stage 2, step chooses the search result: 1 is
        // searching, 2 and 3 show a found device's name, and any other value (4 in this class)
        // shows the not-found layout with the retry button and tvCjwt. Each case returns without
        // changes if a guarded view has been cleared by unbind.
        switch (type) {
            case 1:
                if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null) {
                    return;
                }
                txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));
                txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));

                llTxt2.setVisibility(View.VISIBLE);
                llTxt3.setVisibility(View.GONE);
                break;
            case 2:
                if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null) {
                    return;
                }
                // Used by the two-second delay in initBZ and by the dialog's rescan.
                if (1 == step) {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));

                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    llTxt3.setVisibility(View.GONE);
                    tvCjwt.setVisibility(View.GONE);
                    llBlueunopen.setVisibility(View.GONE);
                } else if (2 == step) {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));

                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    llTxt3.setVisibility(View.GONE);
                    tvCjwt.setVisibility(View.GONE);

                    // The name gets an ellipsis appended, so a device named X is shown as "X...".
                    bleName.setText(name + "...");
                    llBlueunopen.setVisibility(View.GONE);
                } else if (3 == step) {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));

                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);

                    tvSearch.setText("已搜索到逆龄时光机");
                    tvSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    llTxt3.setVisibility(View.GONE);
                    tvCjwt.setVisibility(View.GONE);

                    bleName.setText(name + "...");
                    llBlueunopen.setVisibility(View.GONE);
                } else {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_white));

                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    llTxt2.setVisibility(View.VISIBLE);
                    llTxt3.setVisibility(View.GONE);
                    llBlueunopen.setVisibility(View.VISIBLE);

                    btnCommit.setVisibility(View.VISIBLE);
                    tvSearch.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.blue_shibai), null, null, null);
                    tvSearch.setText("未搜索到设备");
                    tvCjwt.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (tvCjwt == null || txtD1 == null || txtD2 == null || txtD3 == null || llTxt2 == null || llTxt3 == null || tvSearch == null || llBlueunopen == null) {
                    return;
                }
                txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));

                line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                line2.setBackground(getResources().getDrawable(R.color.colorAccent));
                llTxt2.setVisibility(View.GONE);
                llTxt3.setVisibility(View.VISIBLE);

                // Both branches below set the same layout again and overwrite this text with the
                // name plus "...", so the plain name never stays visible.
                bleName.setText(name);
                if (2 == step) {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt2.setVisibility(View.GONE);
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt3.setVisibility(View.VISIBLE);
                    tvCjwt.setVisibility(View.GONE);
                    bleName.setText(name + "...");
                } else {
                    txtD1.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD2.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt2.setVisibility(View.GONE);
                    line1.setBackground(getResources().getDrawable(R.color.colorAccent));
                    txtD3.setBackground(getResources().getDrawable(R.mipmap.ble_cricle_blue));
                    llTxt3.setVisibility(View.VISIBLE);
                    tvCjwt.setVisibility(View.GONE);
                    bleName.setText(name + "...");
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Every close of this screen goes through here, including onBackPressed and the calls
        // after a successful connection, so none of them take effect while backflag is false.
        if (!backflag) {
            return;
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (!backflag) {
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

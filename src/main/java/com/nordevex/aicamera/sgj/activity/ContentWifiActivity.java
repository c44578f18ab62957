/*
 * This screen sends Wi-Fi credentials to a device over BLE and, once the device reports a
 * successful join, binds that device to the user through a server request. initData registers the
 * BLE receive listener, fills the name field from the current connection, collects scanned SSIDs
 * for a drop-down and creates the presenter. Tapping slBine sends an AT+CWJAP_DEF command, opens a
 * wait dialog (which sets isClick) and arms a 60-second timeout. Replies pass through
 * formateRecive into trimInfo, which shows an error or calls bindDevice. bindDevice posts request
 * 1038, whose body comes from setPublicInterfaceData, and success moves on to NursingActivity.
 */
package com.nordevex.aicamera.sgj.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.bluetooth.WentiActivity;
import com.nordevex.aicamera.mui.dialog.WaitDialog;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentWifiActivity extends MyActivity implements PublicInterfaceView{

    @BindView(R.id.title)
    @SuppressLint("NonConstantResourceId")
    TitleBar title;
    @BindView(R.id.et_wifi_name)
    @SuppressLint("NonConstantResourceId")
    EditText etWifiName;
    @BindView(R.id.et_wifi_password)
    @SuppressLint("NonConstantResourceId")
    EditText etWifiPassword;
    @BindView(R.id.sl_bine)
    @SuppressLint("NonConstantResourceId")
    ShadowLayout slBine;
    @BindView(R.id.btn_content)
    @SuppressLint("NonConstantResourceId")
    TextView btnContent;
    @BindView(R.id.ll_error)
    @SuppressLint("NonConstantResourceId")
    LinearLayout llError;
    @BindView(R.id.tv_error_msg)
    @SuppressLint("NonConstantResourceId")
    TextView tvErrorMsg;
    @BindView(R.id.img_eyes)
    @SuppressLint("NonConstantResourceId")
    ImageView imgEyes;

    /**
     * Holds the name as sent in the AT command, already wrapped in double quotes; the same applies
     * to wifiPassword.
     */
    private String wifiName = "";
    private String wifiPassword = "";

    /**
     * SSIDs from the last scan, one entry per distinct SSID and capabilities pair, shown in the
     * img_xiala drop-down.
     */
    private final List<String> wifiList = new ArrayList<>();

    private BaseDialog mDialog;

    public BleController mBleController;
    private boolean showPassword = false;
    private PublicInterfaceePresenetr presenetr;
    /**
     * MAC taken from a success reply; setPublicInterfaceData reads it when building request 1038.
     */
    private String macAddress = "";
    /**
     * Set by showContentDilog; trimInfo ignores every BLE reply until the first bind attempt has
     * started.
     */
    private boolean isClick = false;
    /**
     * Set when the 60-second timer fires, so replies arriving after the failure is shown are
     * ignored; cleared on each new attempt.
     */
    private boolean timeOut = false;
    /**
     * Created with no Looper argument during activity setup, so it posts to the main thread and
     * the timeout runnable may touch views.
     */
    private final Handler mTimeoutHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_wifi;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        initbLeController();
        getWifiInfo();
        // The presenter is only used by bindDevice, which can run only after a click has set
        // isClick, so creating it last is enough.
        presenetr=new PublicInterfaceePresenetr(this,this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //TitleBar的点击监听
        title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // The right title button skips binding and goes straight to NursingActivity.
                ActivityUtils.startActivity(NursingActivity.class);
                finish();
            }
        });
        slBine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the empty check even though the text watchers below keep slBine
                // unclickable while either field is empty.
                if (TextUtils.isEmpty(etWifiName.getText().toString())){
                    ToastUtils.showLong("请输入Wifi名称");
                }else if (TextUtils.isEmpty(etWifiPassword.getText().toString())){
                    ToastUtils.showLong("请输入Wif密码");
                }else {
                    wifiName = etWifiName.getText().toString();
                    // Both values are quoted for the AT command, e.g. name Home and password
                    // abc123 give AT+CWJAP_DEF="Home","abc123" followed by CR LF.
                    wifiName = "\"" + wifiName + "\"";
                    wifiPassword = etWifiPassword.getText().toString();
                    wifiPassword = "\"" + wifiPassword + "\"";
                    sendMessage("AT+CWJAP_DEF=" + wifiName + "," + wifiPassword + "\r\n");
                    llError.setVisibility(View.GONE);

                    btnContent.setText("绑定中...");
                    showContentDilog();
                    timeOut = false;
                    // 一分钟后 连接不上 免得卡在那
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                    mTimeoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The null checks skip the UI update if the bound views were cleared
                            // before the minute elapsed; otherwise failure is shown, the button is
                            // re-enabled and timeOut makes trimInfo ignore later replies.
                            if (mDialog != null && slBine != null && llError != null && tvErrorMsg != null) {
                                mDialog.dismiss();
                                slBine.setClickable(true);

                                llError.setVisibility(View.VISIBLE);
                                tvErrorMsg.setText("连接失败");
                                btnContent.setText("重新连接");
                                timeOut = true;
                            }
                        }

                    }, 60000);
                }
            }
        });
        etWifiName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // slBine is clickable only while both fields are non-empty; the password watcher
                // below applies the same rule.
                if (etWifiName.getText().toString().length() > 0 && etWifiPassword.getText().toString().length() > 0){
                    slBine.setClickable(true);
                }else {
                    slBine.setClickable(false);
                }
            }
        });
        etWifiPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etWifiName.getText().toString().length() > 0 && etWifiPassword.getText().toString().length() > 0){
                    slBine.setClickable(true);
                }else {
                    slBine.setClickable(false);
                }
            }
        });
    }
    /**
     * Prefills the SSID from the active connection and fills wifiList from the system's scan
     * results.
     */
    private void getWifiInfo() {
        WifiManager wifi_service = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        // No prefill when the SSID is empty or the system reports the "<unknown ssid>"
        // placeholder.
        if (TextUtils.isEmpty(wifiInfo.getSSID())||wifiInfo.getSSID()==null||"<unknown ssid>".equals(wifiInfo.getSSID())){

        }else {
            //得到当前连接的wifi名称
            Log.d("mwifi", "wifiSSID:" + wifiInfo.getSSID().replaceAll("\"", ""));
            // The system returns the SSID wrapped in double quotes; they are stripped before
            // display.
            etWifiName.setText(wifiInfo.getSSID().replaceAll("\"",""));
        }
        //得到扫描到的wifi列表
        List<ScanResult> scanResults = wifi_service.getScanResults();
        if (scanResults != null && scanResults.size() > 0) {
            Map<String, Integer> map = new HashMap<>();
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);
                // Entries with an empty SSID are skipped.
                if (scanResult.SSID.isEmpty()) {
                    continue;
                }
                // The key joins SSID and capabilities, so several access points named "Home" with
                // identical capabilities add "Home" once, while the same name with different
                // security adds it again.
                String key1 = scanResult.SSID + " " + scanResult.capabilities;
                if (!map.containsKey(key1)) {
                    map.put(key1, i);
                    wifiList.add(scanResult.SSID);
                } else {
                    continue;
                }
            }
        }

    }
    //初始化
    private void initbLeController() {
        // Receives from the shared BleController; the listener is registered under the key
        // "BluetoothActivity".
        mBleController = BleController.getInstance().init(this);
        mBleController.registReciveListener("BluetoothActivity", new OnReceiverCallback() {

            @SuppressLint("ObjectAnimatorBinding")
            @Override
            public void onRecive(byte[] buffer) {
                // Bytes are parsed only while this activity is in the foreground.
                if (com.nordevex.aicamera.utils.ActivityUtils.isForeground(ContentWifiActivity.this, "com.nordevex.aicamera.sgj.activity.ContentWifiActivity")) {
                    formateRecive(buffer);
                }
            }
        });
    }
    //数据的格式化显示
    private void formateRecive(byte[] buffer) {
        String temperature_data = new String(buffer, StandardCharsets.UTF_8);
        trimInfo(temperature_data);
    }

    @SuppressLint("SetTextI18n")
    private void trimInfo(String temperature_data) {
        // Keeps the text after the first '=' and splits it on commas; a reply "X=2,3" gives
        // ["2","3"]. Without '=', indexOf returns -1, so the whole string is used.
        String postfix = temperature_data.substring(temperature_data.indexOf("=") + 1);
        String[] array = postfix.split(",");
        // Replies count only after a bind attempt has started and before its timeout has fired.
        if(isClick){
            if (!timeOut) {
                // Status "1" carries the device MAC as its second field, which is handed to
                // bindDevice.
                if (array[0].equals("1")) {
                    bindDevice(array[1]);
                } else if (array[0].equals("2")) {
                    // For status "2" the second field picks the message: 1 timeout, 2 wrong
                    // password, 3 wrong name, anything else a generic failure.
                    if (array[1].equals("1")) {
                        //超时
                        if (llError != null) {
                            llError.setVisibility(View.VISIBLE);
                        }
                        tvErrorMsg.setText("连接超时");
                        btnContent.setText("重新连接");
                    } else if (array[1].equals("2")) {
                        //密码错误
                        if (llError != null) {
                            llError.setVisibility(View.VISIBLE);
                        }
                        tvErrorMsg.setText("密码错误");
                        btnContent.setText("重新连接");
                    } else if (array[1].equals("3")) {
                        //name错误
                        if (llError != null) {
                            llError.setVisibility(View.VISIBLE);
                        }
                        tvErrorMsg.setText("WiFi名称错误");
                        btnContent.setText("重新连接");
                    } else {
                        //连接失败
                        if (llError != null) {
                            llError.setVisibility(View.VISIBLE);
                        }
                        tvErrorMsg.setText("连接失败");
                        btnContent.setText("重新连接");
                    }
                }

                // Runs for every processed reply, including success, so the dialog closes and the
                // button is re-enabled before the server answers the bind request.
                if (mDialog!=null&&slBine!=null)
                {
                    mDialog.dismiss();
                    slBine.setClickable(true);
                }
            }
        }

    }
    /**
     * Writes an ASCII command to the connected BLE device; the write callbacks only log the
     * outcome.
     */
    private void sendMessage(String s) {
        if (TextUtils.isEmpty(s)) {//如果指令为空
            Toast.makeText(this, "请输入发送指令", Toast.LENGTH_SHORT).show();
            return;
        }
        // getBytes() with no argument uses the platform default charset, which is UTF-8 on
        // Android.
        byte[] rbt = s.getBytes();
        mBleController.writeBuffer(rbt, new OnWriteCallback() {

            @Override
            public void onSuccess() {
                Log.e("yhy", "onActivityResult: =============发送成功");
            }

            @Override
            public void onFailed(int state) {
                Log.e("yhy", "onActivityResult: =============发送失败");
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.img_eyes, R.id.img_xiala, R.id.tv_cjwt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_eyes:
                setSeePassword();
                break;
            case R.id.img_xiala:
                // The drop-down opens only when the scan found networks; it is anchored under the
                // name field at its width, and a choice replaces the field's text.
                if (wifiList.size()>0){
                    new XPopup.Builder(this)
                            .atView(etWifiName)
                            .popupPosition(PopupPosition.Bottom)
                            .hasShadowBg(false)
                            .autoOpenSoftInput(true)
                            .popupWidth(etWifiName.getMeasuredWidth())
                            .maxHeight(1400)
                            .asAttachList(wifiList.toArray(new String[]{}),
                                    new int[]{},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            etWifiName.setText(text);
                                        }
                                    })
                            .show();
                }
                break;
            case R.id.tv_cjwt:
                startActivity(WentiActivity.class);
                break;
        }
    }
    /**
     * Toggles between plain and masked password text; showPassword records which one is shown so
     * the next tap reverses it.
     */
    public void setSeePassword() {
        if (!showPassword) {
            // 显示密码
            imgEyes.setImageResource(R.mipmap.icon_eye_checke);
            etWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPassword = true;
        } else {
            // 隐藏密码
            imgEyes.setImageResource(R.mipmap.icon_eye_unchecke);
            etWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPassword = false;
        }
    }

    /**
     * 显示绑定中的等待框
     */
    private void showContentDilog() {
        // Disables slBine so a second command cannot be sent while waiting, and sets isClick so
        // trimInfo starts handling replies.
        mDialog = new WaitDialog.Builder(this)
                .setMessage("绑定中...")
                .create();
        mDialog.show();
        slBine.setClickable(false);
        isClick = true;
    }

    //调用绑定设备接口
    private void bindDevice(String macAddress) {
        // Request code 1038 ties this post to the body built in setPublicInterfaceData and to the
        // callbacks below.
        this.macAddress = macAddress;
        presenetr.getPostRequest(getActivity(), ServerUrl.bindDevice,1038);
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int what) {
        Map<String,Object>map =new HashMap<>();
        // Only request 1038 gets a body (user id, the stored MAC and the fixed instrumentType
        // "01"); any other code yields null.
        if (what==1038){
            map.put("userId",userBean().getUserId());
            map.put("macAddress",macAddress);
            map.put("instrumentType","01");
            return map;
        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int flag, int what) {
        // On success the activity moves to NursingActivity and finishes whatever the flag value
        // is; the text update only runs while the views are still bound.
        if (llError != null && btnContent != null) {
            llError.setVisibility(View.GONE);
            btnContent.setText("绑定成功");
        }

        ActivityUtils.startActivity(NursingActivity.class);
        finish();


    }

    @Override
    public void onPublicInterfaceError(String msg, int what) {
        // After showComplete, the error row and retry text are shown if the views are still bound.
        showComplete();
        if (llError != null && btnContent != null && tvErrorMsg != null) {
            btnContent.setText("重新连接");
            llError.setVisibility(View.VISIBLE);
            tvErrorMsg.setText("绑定失败");
        }
    }
}

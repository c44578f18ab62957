/*
 * Updates a connected device's firmware over BLE. It asks the device whether an update can start,
 * gets a file list from the server, and lets the user pick and download a file. It then sends a
 * header and the file in numbered frames. Control is driven by device replies rather than a loop:
 * the receive listener passes frames starting 55 (third byte 04 or 05) to trimBleInfo and frames
 * starting 8c c8 to trimOtaInfo, and each handler chooses the next send. Every send goes through
 * sendMessage, which stores the text for resending and starts a 5-second reply timer that the
 * receive path cancels; most failures end in upError's retry-or-quit dialog.
 */
package com.nordevex.aicamera.sgj.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.bluetooth.SgjBluetoothActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.bean.InstrumentsBean;
import com.nordevex.aicamera.sgj.bean.OtaBean;
import com.nordevex.aicamera.utils.HexConvertUtils;
import com.nordevex.aicamera.utils.OTAUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//OTA升级类
public class SgjOtaActivity extends MyActivity implements PublicInterfaceView {

    /**
     * Frames built from spy.bin by partitionOtaFile, sent one at a time in index order; null until
     * the device accepts the header.
     */
    private List<String> fileDateList;


    /**
     * Index of the next frame to send; it moves forward only when the device acknowledges the
     * current frame, and it is also the progress bar value.
     */
    private int sendNumber = 0;

    //蓝牙控制类
    public BleController mBleController;
    //仪器列表
    private List<InstrumentsBean> instruments = new ArrayList<>();
    //设备类型
    private String bleType = "01";

    /**
     * Reply timeout timer; set by every send and cancelled by removeRciveHandler when a matching
     * reply arrives.
     */
    private Handler receiveHandler;
    private Runnable receiveRunnable;
    //发送指令
    private String sendMessage = "";

    /**
     * How many times in a row the same text was sent; reset to 0 when a different message goes
     * out, and read by the timeout runnable to stop resending.
     */
    private int sendErrorNumber = 0;

    /**
     * Set just before a list item is handled, so the popup's dismiss callback can tell a selection
     * from the popup closing without one.
     */
    private boolean selectDismiss = false;

    /**
     * Kept so that later frames update the same dialog instead of opening a new one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sgj_ota;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The receive listener must exist before the first query goes out, and bleType must be set
        // before getOtaVersion builds the query from it.
        initbLeController();
        getBleType();
        getOtaVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dissProgressDialog();
        removeRciveHandler();
        // Uses the same key as registration in initbLeController, so only this screen's listener
        // is removed.
        mBleController.unregistReciveListener("SgjOtaActivity");
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int type) {
        // Request 1058 posts with an empty parameter map; any other type gets null.
        Map<String, Object> map = new HashMap<>();
        switch (type) {
            case 1058:
                break;
            default:
                map = null;
                break;
        }
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String data, int message, int type) {
        switch (type) {
            //获取固件版本
            case 1058:
                OtaBean otaBean = GsonUtils.getPerson(data, OtaBean.class);
                List<OtaBean.ObjectSummariesDTO> objectSummaries = otaBean.getObjectSummaries();
                // Drops entries whose key is shorter than 9 characters; j-- keeps the loop on the
                // element that slid into the removed slot so it is not skipped.
                for (int j = 0; j < objectSummaries.size(); j++) {
                    if (objectSummaries.get(j).getKey().length() < 9) {
                        objectSummaries.remove(j);
                        j--;
                    }
                }
                String[] list = new String[objectSummaries.size()];
                String floderName;
                DecimalFormat df = new DecimalFormat("#.0");
                for (int i = 0; i < objectSummaries.size(); i++) {
                    // Relies on each kept key containing a '/'; the text before the first slash is
                    // the folder, and the label keeps only what follows it.
                    floderName = objectSummaries.get(i).getKey().substring(0, objectSummaries.get(i).getKey().indexOf("/"));
                    // Example: key "ota/fw.bin" with size 20480 gives folder "ota" and label
                    // "fw.bin-(20.0k)", since 20480/1024 is 20 and the #.0 pattern prints one
                    // decimal.
                    list[i] = objectSummaries.get(i).getKey().substring(floderName.length() + 1) + "-" + "(" + df.format(objectSummaries.get(i).getSize() / 1024) + "k)";
                }
                // The popup cannot be closed by back or an outside touch; if it closes without a
                // selection, this screen and SgjBluetoothActivity are finished.
                new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                super.onDismiss(popupView);
                                if (!selectDismiss) {
                                    finish();
                                    ActivityUtils.finishActivity(SgjBluetoothActivity.class);
                                }
                            }
                        })
                        .asBottomList("请选择设备升级文件", list, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                selectDismiss = true;
                                // position indexes the filtered objectSummaries, which has the
                                // same order as the labels built above.
                                checkVersion(ServerUrl.HTTP_RESOURCE + objectSummaries.get(position).getKey());
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String data, int type) {

    }

    //获取设备类型
    private void getBleType() {
        // Types other than 1, 2 or 3 leave bleType at "01" and instruments as the empty list it
        // starts with.
        switch (StaticManger.BLUETOOTH_CONNECTED_TYPE) {
            case 1:
                bleType = "01";
                instruments = SPUtils.getInstrumen(bleType);
                break;
            case 2:
                bleType = "02";
                instruments = SPUtils.getInstrumen(bleType);
                break;
            case 3:
                bleType = "03";
                instruments = SPUtils.getInstrumen(bleType);
                break;
        }
    }

    //初始化蓝牙控制
    private void initbLeController() {
        mBleController = BleController.getInstance().init(this);
        mBleController.registReciveListener("SgjOtaActivity", new OnReceiverCallback() {
            @Override
            public void onRecive(byte[] message) {
                // Each byte becomes one space-separated hex entry, so the array indexes below are
                // byte positions in the reply.
                String reciveMessage = HexConvertUtils.Hex16ByteToHex16String(message);
                LogUtils.eTag("mOTAM", "reciveMessage:" + reciveMessage);
                String[] reciverArray = reciveMessage.split(" ");
                //判断当前页面是否处于前台
                if (com.nordevex.aicamera.utils.ActivityUtils.isForeground(SgjOtaActivity.this, "com.nordevex.aicamera.sgj.activity.SgjOtaActivity")) {
                    if ("55".equals(reciverArray[0])) {
                        if ("04".equals(reciverArray[2]) || "05".equals(reciverArray[2])) {
                            // The timer is cancelled before handling because the handler may send
                            // again, and the new send replaces receiveHandler; the old timeout
                            // could then no longer be removed.
                            removeRciveHandler();
                            trimBleInfo(reciverArray);
                        }
                    } else if ("8c".equals(reciverArray[0]) && "c8".equals(reciverArray[1])) {
                        removeRciveHandler();
                        trimOtaInfo(reciverArray);
                    }
                }
            }
        });
    }

    //获取OTA升级版本
    private void getOtaVersion() {
        // The CRC of this text is appended to it, so the device receives the query body followed
        // by its checksum.
        String message = "FE" + bleType + "04 00 00 00 00 00 00 00";
        sendMessage(message + HexConvertUtils.getCRCString(message));
    }

    //规划升级信息
    private void planOtaUpData() {
        try {
            FileInputStream fileInputStream = new FileInputStream(StaticManger.SD_PATH_OTA + "spy.bin");
            byte[] fileByte = OTAUtils.toByteArray(fileInputStream);
            // CRC32/MPEG-2 over every byte of the file; OTAUtils.getOtaMessage then builds the
            // header from the type, the file and this checksum.
            String crc32 = HexConvertUtils.getCRC32_MPEG_2(fileByte, 0, fileByte.length);
            LogUtils.eTag("mOTA", "CRC32:" + crc32);
            String otaMessage = OTAUtils.getOtaMessage(bleType, new File(StaticManger.SD_PATH_OTA + "spy.bin"), crc32);
            LogUtils.eTag("mOTA", "OtaMessage:" + otaMessage);
            sendMessage(otaMessage);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing file, ends in the retry dialog.
            upError("升级失败！");
        }
    }

    //分区OTA文件
    private void partitionOtaFile() {
        try {
            FileInputStream fileInputStream = new FileInputStream(StaticManger.SD_PATH_OTA + "spy.bin");
            // The file is read again here; the checksum sent in the header came from the read in
            // planOtaUpData.
            byte[] buf = OTAUtils.toByteArray(fileInputStream);
            // Rereads spy.bin and splits it with the device type and size 128 into ready-to-send frames.
            fileDateList = OTAUtils.partitionOtaFile(bleType, buf, 128);
            otaUpData();
        } catch (Exception e) {
            e.printStackTrace();
            upError("升级失败！");
        }
    }

    //执行更新升级文件
    private void otaUpData() {
        if (fileDateList != null && fileDateList.size() > 0) {
            // On the first frame this creates the progress dialog with max set to the frame count;
            // later calls only move the bar to sendNumber.
            showProgressDialog();
            sendMessage(fileDateList.get(sendNumber));
            LogUtils.eTag("mOTA", "otaUpNumber:" + sendNumber + "--otaUpData:" + fileDateList.get(sendNumber));
        } else {
            LogUtils.eTag("mOTA", "升级文件异常");
        }
    }

    @Override
    public void onBackPressed() {

    }

    //检测设备信息
    private void trimBleInfo(String[] reciverArray) {
        // Only 01 in the fourth byte moves forward: after the 04 reply the server file list is
        // requested, and after the 05 reply the frames are sent.
        if ("04".equals(reciverArray[2])) {
            if ("01".equals(reciverArray[3])) {
                new PublicInterfaceePresenetr(this, this).getPostRequest(this, ServerUrl.getOTAList, 1058);
            } else {
                upError("获取版本失败！");
            }
        } else if ("05".equals(reciverArray[2])) {
            if ("01".equals(reciverArray[3])) {
                partitionOtaFile();
            } else {
                upError("升级失败！");
            }
        }
    }

    //下载升级文件
    private void checkVersion(String url) {
        new OTAUtils().postOtaDownFile(this, url, new OTAUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                if (false) {
                    toUpData();
                } else {
                    toChoseUpData();
                }
            }

            @Override
            public void onDownloadError(String msg) {
                // A failed download goes to the same retry dialog, which restarts from the version
                // query.
                upError("升级文件下载失败！");
            }
        });
    }

    private void toNursing() {
        // The setLeve flag is checked first, then a non-empty instruments list from getBleType;
        // otherwise ContentWifiActivity opens. Every route closes SgjBluetoothActivity and this
        // screen.
        if (SPUtils.getBoolean("setLeve", false)) {
            ActivityUtils.startActivity(SpyLevelSetingActivity.class);
        } else {
            if (instruments.size() > 0) {
                ActivityUtils.startActivity(NursingActivity.class);
                ActivityUtils.finishActivity(SpyGuideActivity.class);
            } else {
                ActivityUtils.startActivity(ContentWifiActivity.class);
            }
        }
        ActivityUtils.finishActivity(SgjBluetoothActivity.class);
        finish();
    }

    //数据传输回复信息
    private void trimOtaInfo(String[] reciverArray) {
        // Index 12 is checked first: 00 lets index 7 choose between sending the next frame (00)
        // and finishing (01); 01 to 06 each map to one error message. Example: with 40 frames, the
        // ack for frame 0 sets sendNumber to 1 and sends frame 1, and the bar shows 1 of 40.
        if ("00".equals(reciverArray[12])) {
            if ("00".equals(reciverArray[7])) {
                sendNumber++;
                otaUpData();
            } else if ("01".equals(reciverArray[7])) {
                // The bar is closed before the success dialog; confirming clears
                // Constant.IS_BLUETOOTH_CONNECTED and leaves, as upError's cancel does.
                dissProgressDialog();
                new MessageDialog.Builder(SgjOtaActivity.this)
                        // 标题可以不用填写
                        .setTitle("")
                        // 内容必须要填写
                        .setMessage("设备升级成功！")
                        // 确定按钮文本
                        .setConfirm("确定")
                        // 设置 null 表示不显示取消按钮
                        .setCancel(null)
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                Constant.IS_BLUETOOTH_CONNECTED = false;
                                ActivityUtils.finishActivity(SgjBluetoothActivity.class);
                                finish();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            }
        } else if ("01".equals(reciverArray[12])) {
            upError("帧头错误");
            LogUtils.eTag("mOTA", "帧头错误");
        } else if ("02".equals(reciverArray[12])) {
            upError("仪器类型错误");
            LogUtils.eTag("mOTA", "仪器类型错误");
        } else if ("03".equals(reciverArray[12])) {
            upError("数据长度错误");
            LogUtils.eTag("mOTA", "数据长度错误");
        } else if ("04".equals(reciverArray[12])) {
            upError("数据校验错误");
            LogUtils.eTag("mOTA", "数据校验错误");
        } else if ("05".equals(reciverArray[12])) {
            upError("数据地址错误");
            LogUtils.eTag("mOTA", "数据地址错误");
        } else if ("06".equals(reciverArray[12])) {
            upError("帧包序号错误");
            LogUtils.eTag("mOTA", "帧包序号错误");
        }
    }

    //选择升级
    private void toChoseUpData(){
        new MessageDialog.Builder(SgjOtaActivity.this)
                // 标题可以不用填写
                .setTitle("")
                // 内容必须要填写
                .setMessage("是否要升级设备程序")
                // 确定按钮文本
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Confirming sends the header; cancelling goes to toNursing through
                        // cancleUpData.
                        planOtaUpData();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        cancleUpData();
                    }
                })
                .show();
    }

    //执行更新
    private void toUpData() {
        new MessageDialog.Builder(SgjOtaActivity.this)
                // 标题可以不用填写
                .setTitle("")
                // 内容必须要填写
                .setMessage("升级设备程序")
                // 确定按钮文本
                .setConfirm("确定")
                // 设置 null 表示不显示取消按钮
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        planOtaUpData();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    //取消升级
    private void cancleUpData() {
        toNursing();
    }

    //升级失败
    private void upError(String s) {
        // Also reached from the timeout runnable, so the progress bar is closed before the message
        // dialog.
        dissProgressDialog();
        new MessageDialog.Builder(SgjOtaActivity.this)
                // 标题可以不用填写
                .setTitle("")
                // 内容必须要填写
                .setMessage(s)
                // 确定按钮文本
                .setConfirm("重试")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Clearing the last-sent text makes the repeated query count as new and
                        // resets sendErrorNumber to 0. Without it, a query that had already timed
                        // out would continue from 3 and fail at the very next timeout.
                        sendMessage = "";
                        getOtaVersion();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        Constant.IS_BLUETOOTH_CONNECTED = false;
                        ActivityUtils.finishActivity(SgjBluetoothActivity.class);
                        finish();
                    }
                })
                .show();
    }

    private void initReciveHandler() {
        receiveHandler = new Handler();
        receiveRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the first send sets the count to 0, and each timeout resends the same
                // text, raising it to 1, 2 and 3. The fourth timeout, about 20 seconds after the
                // first send, sees 3 and shows the timeout error.
                if (sendErrorNumber < 3) {
                    sendMessage(sendMessage);
                } else {
                    upError("设备消息超时");
                }
            }
        };
        receiveHandler.postDelayed(receiveRunnable, 5000);
    }

    private void removeRciveHandler() {
        // The null check lets this run when no timer exists; setting the field to null marks that
        // no reply is awaited.
        if (receiveHandler != null) {
            receiveHandler.removeCallbacks(receiveRunnable);
            receiveHandler = null;
        }
    }

    //显示进度条
    private void showProgressDialog(){
        if (progressDialog!=null&&progressDialog.isShowing()) {
            progressDialog.setProgress(sendNumber);
        } else {
            // Also reached after dissProgressDialog, because a dismissed dialog is no longer
            // showing, so a new dialog is built and starts at 0.
            progressDialog = new ProgressDialog(SgjOtaActivity.this);
            progressDialog.setMax(fileDateList.size());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置水平进度条
            progressDialog.setTitle("设备升级进度");
            progressDialog.setProgress(0);
            progressDialog.show();
        }

    }

    //关闭进度条
    private void dissProgressDialog(){
        if (progressDialog!=null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //发送消息
    private void sendMessage(String message) {
        // Empty text is neither sent nor timed, and the repeat counter is left unchanged.
        if (TextUtils.isEmpty(message)) {
            LogUtils.eTag("mOTAM", "sendMessage:发送指令空");
            return;
        }
        // Timeout resends pass the same text, which is how repeats are counted; any other text
        // resets the count.
        if (message.equals(sendMessage)) {
            sendErrorNumber++;
        } else {
            sendErrorNumber = 0;
        }
        sendMessage = message;
        byte[] b = HexConvertUtils.Hex16StringToHex16Byte(message);
        LogUtils.eTag("mOTAM", "sendMessage:" + message);
        // Write success or failure is only logged; the next step depends on the device's reply,
        // and the timer below covers a lost write.
        mBleController.writeBuffer(b, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                LogUtils.eTag("mOTA", "sendMessage:发送成功");
            }

            @Override
            public void onFailed(int state) {
                LogUtils.eTag("mOTA", "sendMessage:发送失败");
            }
        });
        // Each send starts its own 5-second timer.
        initReciveHandler();
    }
}

/*
 * Runs a photo capture that a Bluetooth device triggers, then a skin analysis of that photo. A
 * device packet starts a camera screen, and the returned photo is rotated, saved, compressed and
 * face-cropped. Both images are uploaded with temporary credentials, and the face image key is
 * then sent for analysis, which opens a detail screen or an error screen. The async callbacks
 * share state in fields such as alStsBean, localPathImg, originaPathImg, pic, picOrigina and uri1.
 * Capture is gated by bluFlag, the static isCamera and the static BluetoothActivity.flag, which
 * startBleService arms and which are cleared once an upload succeeds.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.AlStsBean;
import com.nordevex.aicamera.bean.ErrorLogBean;
import com.nordevex.aicamera.bean.FaceBitmapBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.receiver.BluetoothStateBroadcastReceive;
import com.nordevex.aicamera.ui.activity.bluetooth.BluetoothActivity;
import com.nordevex.aicamera.ui.dialog.ConntentSuccessDialog1;
import com.nordevex.aicamera.utils.AliyunUploadFile;
import com.nordevex.aicamera.utils.FaceCJ3;
import com.nordevex.aicamera.utils.GoCamerUtil;
import com.nordevex.aicamera.utils.ImgNameUtil;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.StringFormat;
import com.nordevex.aicamera.utils.SystemUtil;
import com.nordevex.aicamera.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Receives device packets through OnReceiverCallback once startBleService registers it, and
 * receives network results through PublicInterfaceView, keyed by the request codes 1003, 1027 and
 * 1040.
 */
public class CamerActivity extends MyActivity implements OnReceiverCallback, PublicInterfaceView {
    /**
     * Request code for the camera screen, matched in onActivityResult for both the OK and the
     * cancelled outcome.
     */
    private static final int TAKEPHOTO_REQUEST = 196;
    /**
     * Assigned the current instance in initData.
     */
    public static CamerActivity camerActivity;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.ll_dcf)
    LinearLayout llDcf;
    @BindView(R.id.tv_hi)
    TextView tvHi;
    @BindView(R.id.ll_cfz)
    LinearLayout llCfz;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.frm_jiaocheng)
    TextView frmJiaocheng;
    @BindView(R.id.tv_cyc)
    TextView tvCyc;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img2)
    ImageView img2;
    /**
     * Rebuilt by jcSuccess: sss is a bracketed list of text/max entries and sss2 is a comma list
     * of values, kept in the same order so each value lines up with one entry.
     */
    public static String sss = "";
    public static String sss2 = "";
    /**
     * Object key of the uploaded face image; set on upload success, sent as customerImage with
     * request 1003, and reset to "" once that request finishes.
     */
    private String pic = "";
    /**
     * Object key of the uploaded full photo, sent as notCutTestImage; stays "" until upOriginalImg
     * succeeds.
     */
    private String picOrigina = "";
    /**
     * Full URL of the uploaded full photo, used as the info of the error log sent with request
     * 1040.
     */
    private String picOriginaQuan = "";
    /**
     * Must be true for onRecive to act on any packet; set by startBleService, cleared when a
     * capture is cancelled or one second after the face upload succeeds.
     */
    private boolean bluFlag = true;
    private boolean audioFlag = true;


    public BluetoothAdapter mBluetoothAdapter;

    public MediaPlayer mediaPlayer;

    private BluetoothStateBroadcastReceive mReceive;
    public static String tvage;

    private String systemModel;
    /**
     * Static, so it is shared by every instance; a capture packet starts the camera only while
     * this is true.
     */
    public static boolean isCamera = true;
    /**
     * Reset to 1 on each successful capture and incremented by rotateToDegrees2.
     */
    private static int count;
    private  AlStsBean alStsBean;
    /**
     * Start time and duration, in ms, of image handling and of the face upload; both durations are
     * sent with request 1003.
     */
    private long imgHandleConsumingStart;
    private  long imgHandleConsuming;
    private  long imgUploadConsumingStart;
    private  long imgUploadConsuming;
    /**
     * uri is the file Uri of the captured photo; uri1 is the Uri of a cache copy of the face
     * image, attached as data to the detail screen intent.
     */
    private Uri uri;
    private Uri uri1;
    /**
     * Preview dialog that shows the rotated photo; it is dismissed on the success path and on most
     * error paths.
     */
    private BaseDialog baseDialog1;

    /**
     * Created on each tv_cyc tap; takePhoto calls its dissDialog, so a capture relies on that tap
     * having happened first.
     */
    private GoCamerUtil goCamerUtil;
    /**
     * Recreated on every resume; getSts, upImg and the error log post all send their requests
     * through it.
     */
    private PublicInterfaceePresenetr presenetr;
    /**
     * Result of the face crop; its facefound value chooses the log type for request 1040.
     */
    private FaceBitmapBean faceBitmapBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Greets the user with the name from userBean().
        tvHi.setText("Hi~" + userBean().getUserName());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenetr = new PublicInterfaceePresenetr(this);
        setUserImage();
    }

    @Override
    protected void initData() {
        // Publishes this instance through the static field and caches the device model.
        camerActivity = this;
        systemModel = SystemUtil.getSystemModel();


        String nowDate = TimeUtils.getNowDate();

        Date date = new Date();

        String weekOfDate = TimeUtils.getWeekOfDate(date);
        String[] split = nowDate.split("-");


        // getDate writes into tvCamera, so it runs only when that view is bound.
        if (tvCamera != null) {
            getDate();
        }


    }

    /**
     * Public entry point that follows the same path as tapping tv_cyc.
     */
    public void onClicked() {
        onViewClicked(tvCyc);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camer;
    }

    @OnClick({R.id.frm_jiaocheng, R.id.iv_back, R.id.tv_cyc, R.id.ll_jl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frm_jiaocheng:
                startActivity(new Intent(getActivity(), UseCourseActivity.class));
                break;
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.ll_jl:
                ActivityUtils.startActivity(CamerRecordActivity.class);
                break;
            case R.id.tv_cyc:

                // A fresh GoCamerUtil per tap starts the Bluetooth flow, and the instance is kept
                // for takePhoto.
                goCamerUtil = new GoCamerUtil(getActivity());
                goCamerUtil.startBluetooth();

                break;
        }
    }


    /**
     * A successful capture first asks for upload credentials (request 1027) and then processes the
     * photo. The compress callbacks upload only if alStsBean is already set; a face image
     * compressed before that response arrives is uploaded when it does. On cancel, "00" is sent to the device
     * and bluFlag and isCamera are cleared, so later packets do not start another capture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (requestCode == TAKEPHOTO_REQUEST) {
                // Cleared before the credentials request so that a quick 1027 response cannot
                // upload a face path left over from an earlier capture.
                localPathImg = "";
                getSts();
                isRotaio = true;
                count = 1;

                isRotaio = true;
                count = 1;

                // The camera screen returns the saved file path in the "three" extra; data is read
                // without a null check.
                displayHeadPic(data.getStringExtra("three"));
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case TAKEPHOTO_REQUEST:
                    bluFlag = false;
                    isCamera = false;
                    sendMessage("00");
                    // Re-arms packet handling so the next device packet can start another capture
                    // after a restart.
                    BluetoothActivity.flag = true;
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isRotaio = true;

    /**
     * Path of the compressed face image; a non-empty value means it is still waiting for
     * credentials, and it is reset to "" once the upload starts.
     */
    private String localPathImg = "";
    /**
     * Path of the compressed full photo that upOriginalImg uploads.
     */
    private String originaPathImg = "";


    /**
     * Decodes the photo, corrects its EXIF rotation, saves and compresses it, then shows the
     * preview and crops the face. With a face bitmap, it saves and compresses that image, plays a
     * clip and builds uri1. Without one, it opens the RL error screen, dismisses the dialog after
     * 500 ms and posts an error log after 3 s. A missing file is only logged.
     */
    private void displayHeadPic(String outPath) {
        imgHandleConsumingStart = System.currentTimeMillis();
        if (TextUtils.isEmpty(systemModel)) {
            systemModel = SystemUtil.getSystemModel();
        }
        // 拍照图片的路径Uri
        uri = Uri.fromFile(new File(outPath));

        //从URI中获取到图片，并且转化成Bitmap
        Bitmap picBitmap = null;
        try {
            InputStream picStream = getActivity().getContentResolver().openInputStream(uri);
            try {
                picBitmap = BitmapFactory.decodeStream(picStream);
            } finally {
                try {
                    picStream.close();
                } catch (IOException ignored) {
                }
            }


            // For example, EXIF ROTATE_90 gives 90, so a 4000x3000 bitmap comes back as 3000x4000;
            // with no orientation tag the degree is 0 and the size stays the same.
            int btid = readPictureDegree(outPath);
            Bitmap btidbi = rotateToDegrees(picBitmap, btid);

            Bitmap reZoome2 = btidbi;

            // Full-quality copy in the external cache; compressWithLs shrinks it off the caller's
            // path and uploads it only if credentials have already arrived.
            File originaImg = bitmapFile(getActivity(), reZoome2);
            compressWithLs(originaImg);

            ConntentSuccessDialog1.Builder builder = new ConntentSuccessDialog1.Builder(getActivity());

            // Shows the rotated photo while face detection runs on this same thread.
            baseDialog1 = builder.setimages(reZoome2).show();


            // The rotation degree is passed along with the rotated bitmap; a null bitmap is the
            // failure case, which request 1040 logs as no face when facefound is 0 and as many
            // faces otherwise.
            faceBitmapBean = FaceCJ3.genFaceBitmap(reZoome2, this, btid);
            Bitmap bitmap = faceBitmapBean.getBitmap();

            if (bitmap != null) {

                // A recycled bitmap ends processing after closing the preview, with nothing
                // uploaded and no error screen.
                if (bitmap.isRecycled()) {
                    baseDialog1.dismiss();
                    return;
                }


                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Handling time is taken here, so compression and upload are not counted in it.
                File bitmapFile = bitmapFile(getActivity(), bitmap);

                imgHandleConsuming = System.currentTimeMillis() - imgHandleConsumingStart;
                // Face image compression uses a 200 KB threshold; its callback uploads the image,
                // or leaves the path for the 1027 handler.
                compressWithLs1(bitmapFile);
                playAudio(R.raw.paizhaowancheng);
                // A separate cache copy, so the detail screen gets a Uri even if the compressed
                // file changes.
                uri1 = bitmap2uri(getActivity(), bitmap);
            } else {
                Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
                intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.RL);
                ActivityUtils.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        playAudio(R.raw.weijiancedaorenlian);
                        baseDialog1.dismiss();
                    }
                }, 500);

                // Posted 3 s later, so the log carries picOriginaQuan only if the full-photo
                // upload has finished by then; otherwise it is the initial "".
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        presenetr.getPostRequest(getActivity(), ServerUrl.addErrorLog, 1040);
                    }
                }, 3000);

            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


    }

    private void getSts() {

        // Asks for upload credentials; the response is handled under case 1027 of
        // onPublicInterfaceSuccess.
        presenetr.getPostRequest(getActivity(), ServerUrl.getAlSts, 1027);
    }


    /**
     * Uploads localPathImg under a newly generated DETECT name. On success it records the key,
     * requests analysis 1003 and, one second later, sends "00" and disarms capture. On failure it
     * opens the WL error screen and plays a clip after 500 ms.
     */
    private void upImg(AlStsBean alStsBean) {
        imgUploadConsumingStart = System.currentTimeMillis();
        // The name is generated before the upload and captured by the callback, so pic holds
        // exactly the key that was stored.
        String imgurl = ImgNameUtil.formateNameId(ImgNameUtil.DETECT);

        AliyunUploadFile aliyunUploadFile = new AliyunUploadFile(new AliyunUploadFile.AliyunUploadView() {
            @Override
            public void UploadSuccess(String str) {
                pic = imgurl;

                // The 1003 payload reads picOrigina at this moment, so it is "" if the full-photo
                // upload has not succeeded yet.
                presenetr.getPostRequest(getActivity(), ServerUrl.userAnalysisByUserImage, 1003);

                imgUploadConsuming = System.currentTimeMillis() - imgUploadConsumingStart;
                // The one-second delay lets the analysis request go out before the device is told
                // "00" and the flags stop further captures.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        bluFlag = false;
                        isCamera = false;
                        sendMessage("00");
                        BluetoothActivity.flag = true;
                    }
                }, 1000);
            }

            @Override
            public void Uploaddefeated(String str) {
                //上传失败
                Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
                intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.WL);
                ActivityUtils.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        playAudio(R.raw.wangluoyichang);
                        // Without a preview dialog there is nothing to close, so showComplete is
                        // skipped too.
                        if (baseDialog1!=null){
                            showComplete();
                            baseDialog1.dismiss();
                        }

                    }
                }, 500);

            }
        });
        //上传图片
        aliyunUploadFile.UploadFile(getActivity(), alStsBean.getAccessKeyId(), alStsBean.getAccessKeySecret(), alStsBean.getSecurityToken(),
                imgurl, localPathImg);
    }

    /**
     * Uploads originaPathImg under a generated original-image name; on success it stores both the
     * key and its full resource URL, and on failure it takes the same WL error path as the face
     * upload.
     */
    private void upOriginalImg(AlStsBean alStsBean) {

        String imgurl = ImgNameUtil.formateOriginalNameId(ImgNameUtil.DETECT);

        AliyunUploadFile aliyunUploadFile = new AliyunUploadFile(new AliyunUploadFile.AliyunUploadView() {
            @Override
            public void UploadSuccess(String str) {
                picOrigina = imgurl;

                // Prefixes the resource base URL to the key, giving a URL that can be opened
                // directly, as the error log needs.
                picOriginaQuan = ServerUrl.HTTP_RESOURCE + imgurl;

            }

            @Override
            public void Uploaddefeated(String str) {
                //上传失败
                Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
                intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.WL);
                ActivityUtils.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        playAudio(R.raw.wangluoyichang);
                        if (baseDialog1!=null){
                            showComplete();
                            baseDialog1.dismiss();
                        }

                    }
                }, 500);

            }
        });
        //上传原图
        aliyunUploadFile.UploadFile(getActivity(), alStsBean.getAccessKeyId(), alStsBean.getAccessKeySecret(), alStsBean.getSecurityToken(),
                imgurl, originaPathImg);
    }

    public void takePhoto() {

        // A zero delay still moves the launch to a later pass of the current thread's message
        // loop, after the packet callback returns.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent cameraIntent = new Intent(getActivity(), Camera2TestActivity.class);
                // The camera screen gets a fixed output Uri with write permission;
                // getOutputMediaFileUri also records the path in iconPath.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri(getActivity()));
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(cameraIntent, TAKEPHOTO_REQUEST);
                goCamerUtil.dissDialog();
                // Closes any error screen left from an earlier attempt before the new capture.
                ActivityUtils.finishActivity(MonitorErrorActivity.class);

            }
        }, 0);
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int code) {
        Map<String, Object> map = new HashMap<String, Object>();
        switch (code) {
            case 1003:
                map.put("userId", userBean().getUserId());// 用户id
                map.put("customerImage", pic);
                map.put("notCutTestImage", picOrigina);
                map.put("imgHandleConsuming", imgHandleConsuming);
                map.put("imgUploadConsuming", imgUploadConsuming);
                Log.e("UserImageTime", imgHandleConsuming + "/" + imgUploadConsuming);
                return map;
            case 1040:
                // A facefound of 0 is logged as no face; any other value is logged as many faces.
                map.put("logType", faceBitmapBean.getFacefound() == 0 ? "detect_no_face_log" : "detect_many_face_log");
                map.put("info", new ErrorLogBean(picOriginaQuan, ""));
                return map;
            default:
                return null;
        }
    }

    @Override
    public void onPublicInterfaceSuccess(String data, int status, int code) {
        // For 1003, a status of 0 goes to jcSuccess and any other status to jcError. If uri1 is
        // still null, the server's stored face image is first loaded through Glide and saved to
        // the cache as uri1, so the next screen gets an image Uri.
        switch (code) {
            case 1003:
                UserAnalysisByUserImageBean userData = GsonUtils.getPerson(data,
                        UserAnalysisByUserImageBean.class);
                //status = 0 检测成功，其他为检测失败的错误码
                if (status == 0) {
                    if (uri1 == null) {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(ServerUrl.HTTP_RESOURCE + userData.getCustomerImage())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        uri1 = bitmap2uri(getActivity(), resource);
                                        jcSuccess(userData);

                                    }
                                });
                    } else {
                        jcSuccess(userData);
                    }
                } else {
                    if (uri1 == null) {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(ServerUrl.HTTP_RESOURCE + userData.getCustomerImage())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        uri1 = bitmap2uri(getActivity(), resource);
                                        jcError(status);

                                    }
                                });
                    } else {
                        jcError(status);
                    }
                }
                // Runs right after the Glide load is queued, which is harmless because the
                // callbacks use neither key.
                pic = "";
                picOrigina = "";
                break;
            // Stored here. A face image already compressed is uploaded now; otherwise uploads
            // start later from the compress callbacks.
            case 1027:
                alStsBean = GsonUtils.getPerson(data,
                        AlStsBean.class);
                // localPathImg is non-empty here only when face compression finished before the
                // credentials arrived.
                if (alStsBean != null && !TextUtils.isEmpty(localPathImg)) {
                    upImg(alStsBean);
                    localPathImg = "";
                }

        }
    }

    @Override
    public void onPublicInterfaceError(String msg, int code) {
        showComplete();
        if (baseDialog1!=null){
            showComplete();
            baseDialog1.dismiss();
        }
        Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
        intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.WL);
        ActivityUtils.startActivity(intent);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                playAudio(R.raw.wangluoyichang);
            }
        }, 500);
        // Drops the image keys so that a later analysis request cannot reuse them.
        pic = "";
        picOrigina = "";
    }

    /**
     * Builds the detail list in the order of tit and the radar strings in the order of tit3, then
     * opens JiancexiangqingActivity. Types mapped to labels outside tit, such as acne or age, are
     * left out of reportss but stay in the full list; roughness and sensitive appear only in the
     * radar data.
     */
    public void jcSuccess(UserAnalysisByUserImageBean userData) {

        List<UserAnalysisByUserImageBean.ReportListDTO> reportList = userData.getReportList();
        List<UserAnalysisByUserImageBean.ReportListDTO> reportss = new ArrayList<>();

        if (reportList != null && reportList.size() >= 0) {

            sss = "";
            sss2 = "";


            String endStr1 = "";

            // Takes the draw text of the last report that StringFormat.setDetectType maps to
            // "region", and copies it into each detail item.
            for (int i = 0; i < reportList.size(); i++) {
                if ("region".equals(StringFormat.setDetectType(reportList.get(i).getDetectType()))) {
                    endStr1 = reportList.get(i).getDrawText();
                }
            }


            for (int i = 0; i < tit.length; i++) {

                for (int ii = 0; ii < reportList.size(); ii++) {

                    if (tit[i].equals(setDetectType(reportList.get(ii).getDetectType()))) {
                        reportList.get(ii).setRegion(endStr1);
                        reportss.add(reportList.get(ii));

                    }
                    // Placed inside the tit loop, so tvage is rewritten once per tit entry, with
                    // the same result each time.
                    if ("age".equals(reportList.get(ii).getDetectType())) {
                        tvage = reportList.get(ii).getResult();

                    }

                }

            }
            for (int i = 0; i < tit3.length; i++) {

                for (int ii = 0; ii < reportList.size(); ii++) {

                    if (tit3[i].equals(setDetectType(reportList.get(ii).getDetectType()))) {
                        // Each match adds a labelled entry and then a blank spacer entry. For
                        // example, a pore report with score 80 and level "lightly" adds the pore
                        // label, "-" and the lightly label with max 100, then an empty-text entry,
                        // and sss2 gains "80,20,".
                        sss += "{ \"text\": \"" + tit3[i] + "-" + setEndstr(reportList.get(ii).getDetectType(), reportList.get(ii)) + "\",\"max\": " + 100 + " },";
                        sss2 += reportList.get(ii).getScore() + ",";
                        sss += "{ \"text\": \"" + "" + "\",\"max\": " + 100 + " },";
                        sss2 += 20 + ",";
                    }

                }

            }

            // Strips the trailing comma and wraps the list in brackets; with no matches the
            // results are "[]" and "".
            sss = "[" + (sss.isEmpty() ? "" : sss.substring(0, sss.length() - 1)) + "]";
            sss2 = sss2.isEmpty() ? "" : sss2.substring(0, sss2.length() - 1);

            L.e("data ==== 222 =====  " + sss + "===sss2===" + sss2);

            // The dialog closes 500 ms later while the detail screen starts at once.
            if (baseDialog1 != null) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        baseDialog1.dismiss();
                    }
                }, 500);
            }
            showComplete();

            Intent intent = new Intent(getActivity(), JiancexiangqingActivity.class);
            // reportss is the filtered, ordered list; the unfiltered list and the whole bean are
            // passed as well.
            intent.putExtra("reportList",(Serializable) reportss);
            intent.putExtra("customerImage", userData.getCustomerImage());
            intent.putExtra("count", userData.getMonthCount());
            intent.putExtra("testtime", userData.getTestTime());
            intent.putExtra("sex", userData.getSex());
            intent.putExtra("list", (Serializable) reportList);
            intent.putExtra("userImageBean", userData);

            // The face image Uri goes as intent data rather than as an extra.
            intent.setData(uri1);
            startActivity(intent);
        }

    }

    /**
     * Closes the preview and maps the server status to an error-screen type: 20004 to YJ, 20003 to
     * LH, 20015 to KZ and anything else to RL. Each case plays its own clip after 500 ms.
     */
    public void jcError(int status) {

        if (baseDialog1 != null) {
            baseDialog1.dismiss();
            showComplete();
        }

        if (status == 20004) {

            Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
            intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.YJ);
            ActivityUtils.startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playAudio(R.raw.yanjingzhedang);
                }
            }, 500);


        } else if (status == 20003) {

            Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
            intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.LH);
            ActivityUtils.startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playAudio(R.raw.liuhaizhedang);
                }
            }, 500);


        } else if (status == 20015) {
            Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
            intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.KZ);
            ActivityUtils.startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playAudio(R.raw.kouzhaozhedang);
                }
            }, 500);
        } else {
            Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
            intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.RL);
            ActivityUtils.startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playAudio(R.raw.weijiancedaorenlian);
                }
            }, 500);
        }


    }


    // 详情页展示的检测项
    private final String[] tit = new String[]{"综合", "肤色", "肤质", "毛孔", "黑头", "痘痘", "色沉", "皱纹", "黑眼圈"};
    // 雷达图展示的检测项
    private final String[] tit3 = new String[]{"粗糙度", "敏感度", "痘痘", "色沉", "黑眼圈", "皱纹", "黑头", "毛孔"};

    /**
     * Maps a server detect type to the display label that tit and tit3 compare against; an unknown
     * type gives null, which equals no label.
     */
    private String setDetectType(String str) {
        String value = null;
        //粗糙度：roughness，敏感：sensitive，痘痘：pockmark，痤疮：acne，色沉：spot，黑眼圈：dark_circle，皱纹：wrinkle，黑头：blackhead，毛孔：pore，肤色：color，肤质：skin_type，肌肤年龄：age，综合：appearance
        if ("roughness".equals(str)) {
            value = "粗糙度";
        } else if ("pockmark".equals(str)) {
            value = "痘痘";
        } else if ("dark_circle".equals(str)) {
            value = "黑眼圈";
        } else if ("color".equals(str)) {
            value = "肤色";
        } else if ("spot".equals(str)) {
            value = "色沉";
        } else if ("sensitive".equals(str)) {
            value = "敏感度";
        } else if ("acne".equals(str)) {
            value = "痤疮";
        } else if ("skin_type".equals(str)) {
            value = "肤质";
        } else if ("pore".equals(str)) {
            value = "毛孔";
        } else if ("blackhead".equals(str)) {
            value = "黑头";
        } else if ("age".equals(str)) {
            value = "肌肤年龄";
        } else if ("wrinkle".equals(str)) {
            value = "皱纹";
        } else if ("appearance".equals(str)) {
            value = "综合";
        }
        return value;
    }

    /**
     * Absolute path of the camera output file, written by getOutputMediaFileUri.
     */
    private String iconPath = "";
    //严重：severe
    //中度：moderately、
    //轻度：lightly
    //无：none
    private String setEndstr(String strc, UserAnalysisByUserImageBean.ReportListDTO reportListDTO) {
        // Returned unchanged when a color or skin_type result matches none of the known values, or
        // when another type has an unknown level.
        String value = "无";
        if ("color".equals(strc)) {
            //透白'toubai'
            //白皙'baixi'
            //自然 'ziran'
            //小麦'xiaomai'
            //暗沉'anchen'
            //黝黑'youhei'
            if ("toubai".equals(reportListDTO.getResult())) {
                value = "透白";
            } else if ("baixi".equals(reportListDTO.getResult())) {
                value = "白皙";
            } else if ("ziran".equals(reportListDTO.getResult())) {
                value = "自然";
            } else if ("xiaomai".equals(reportListDTO.getResult())) {
                value = "小麦";
            } else if ("anchen".equals(reportListDTO.getResult())) {
                value = "暗沉";
            } else if ("youhei".equals(reportListDTO.getResult())) {
                value = "黝黑";
            }
        } else if ("skin_type".equals(strc)) {
            //油性 oil
            //混合性 mix
            //干性 dry
            //中性 mid
            //中性偏油 mid_oil
            //中性偏干 mid_dry
            if ("mix".equals(reportListDTO.getResult())) {
                value = "混合性";
            } else if ("oil".equals(reportListDTO.getResult())) {
                value = "油性";
            } else if ("dry".equals(reportListDTO.getResult())) {
                value = "干性";
            } else if ("mid".equals(reportListDTO.getResult())) {
                value = "中性";
            } else if ("mid_oil".equals(reportListDTO.getResult())) {
                value = "中性偏油";
            } else if ("mid_dry".equals(reportListDTO.getResult())) {
                value = "中性偏干";
            }
        } else {

            // For every other detect type the severity level is mapped; "none" gives a different
            // label from the default.
            if ("none".equals(reportListDTO.getLevel())) {
                value = "良好";
            } else if ("lightly".equals(reportListDTO.getLevel())) {
                value = "轻度";
            } else if ("severe".equals(reportListDTO.getLevel())) {
                value = "严重";
            } else if ("moderately".equals(reportListDTO.getLevel())) {
                value = "中度";
            }

        }
        return value;
    }


    /**
     * Releases any previous player before creating a new one, so clips do not overlap. It resets
     * the audio mode and turns the speakerphone on before each clip, and playback does not loop.
     */
    public void playAudio(int id) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            AudioManager localAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            localAudioManager.setMode(0);
            localAudioManager.setSpeakerphoneOn(true);
            mediaPlayer = MediaPlayer.create(getActivity(), id);
            //不循环播放
            mediaPlayer.setLooping(false);
            mediaPlayer.start();

        } else {
            AudioManager localAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            localAudioManager.setMode(0);
            localAudioManager.setSpeakerphoneOn(true);
            mediaPlayer = MediaPlayer.create(getActivity(), id);
            //不循环播放
            mediaPlayer.setLooping(false);
            mediaPlayer.start();

        }
    }

    public void stopAudio() {
        // Stops without releasing; the next playAudio or onDestroy releases the player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }


    }


    private void registerBluetoothReceiver() {
        // Keeps an existing receiver only if it was built with type 2; otherwise it builds a new
        // one with type 2.
        if (mReceive == null || mReceive.failityType != 2) {
            mReceive = new BluetoothStateBroadcastReceive(2);
        }
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);                     // 监听蓝牙的开关状态
        intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);                         //监听蓝牙是否连接上
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);                  //监听蓝牙是否断开连接
        // These two actions are registered by their literal strings alongside the adapter and ACL
        // actions.
        intent.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        intent.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        getActivity().registerReceiver(mReceive, intent);
    }

    //检查手机设备是否支持蓝牙
    @SuppressLint("MissingPermission")
    private boolean isSupported() {
        // Caches the default adapter, which startBleService uses right after this returns true.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), "isSupported: 设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 蓝牙返回
     *
     * @param data 蓝牙收到的字节数据
     */
    @Override
    public void onRecive(byte[] data) {
        // Bytes become lowercase hex pairs separated by spaces; for example {0xA5, 0x01, 0x01}
        // gives "a5 01 01 ", which splits into three fields.
        String value = Hex16ByteToHex16String(data);
        String[] b = value.trim().split(" ");

        // Needs at least three bytes and both flags. The shared flag is cleared first, so later
        // packets are ignored until a branch or another flow re-arms it.
        if (b.length >= 3 && bluFlag && BluetoothActivity.flag) {
            BluetoothActivity.flag = false;

            // Bytes 1 and 2 both equal to 1 start a capture only while isCamera is true. If
            // isCamera is false, no branch matches and the flag stays cleared, as it does for
            // values other than 0 and 1.
            if (1 == Integer.parseInt(b[1], 16) && 1 == Integer.parseInt(b[2], 16) && isCamera) {
                playAudio(R.raw.shoujiyijiuwei1);
                takePhoto();
            } else if (Integer.parseInt(b[1], 16) == 0 && 1 == Integer.parseInt(b[2], 16)) {
                BluetoothActivity.flag = true;
            } else if (1 == Integer.parseInt(b[1], 16) && Integer.parseInt(b[2], 16) == 0) {
                BluetoothActivity.flag = true;
            } else if (Integer.parseInt(b[1], 16) == 0 && Integer.parseInt(b[2], 16) == 0) {
                BluetoothActivity.flag = true;
            }

        }

    }

    public void sendMessage(String message) {
        // Every command gets the "A5" header; for example "00" is sent as the two bytes 0xA5 and
        // 0x00.
        String finalMessage = "A5" + " " + message;
        Log.e("bytes", "bytes=" + finalMessage);

        if (TextUtils.isEmpty(finalMessage)) {

        } else {
            byte[] bytes = Hex16StringToHex16Byte(finalMessage);
            // The write result is not acted on, in either the success or the failure callback.
            BleController.getInstance().writeBuffer(bytes, new OnWriteCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed(int failCode) {

                }
            });


        }
    }

    // 将以空格分隔的16进制字符串转换为字节数组，例如："AA BB CC DD"
    public static byte[] Hex16StringToHex16Byte(String _hex16String) {
        byte[] tmp;
        // Spaces are removed and each two-digit pair is parsed in base 16; with an odd number of
        // digits, the division leaves the last digit out.
        String tmp1 = _hex16String.replace(" ", "");
        if (tmp1.length() / 2 == 0) {
            tmp1 = tmp1 + " ";
        }
        tmp = new byte[tmp1.length() / 2];

        for (int n = 0; n < tmp.length; n++) {
            // The byte cast makes pairs above 7F negative; for example A5 is parsed as 165 and
            // stored as -91.
            tmp[n] = (byte) Integer.parseInt(tmp1.substring(n * 2, n * 2 + 2), 16);
            Log.e("bytes", "bytes[" + n + "]===" + tmp[n] + ";================_hex16String" + tmp1 + "****" + tmp1.substring(n * 2, n * 2 + 2));
        }
        return tmp;
    }

    /*
     * 将字节数组转换为16进制字符串
     * @params hexByte---要转换的字节流
     */
    public static String Hex16ByteToHex16String(byte[] hexByte) {

        String hexValue = "";

        if (hexByte != null) {

            for (int n = 0; n < hexByte.length; n++) {
                String formatstr = "";
                // Masking with 0xFF reads the byte as unsigned, so -91 becomes "a5"; single digits
                // get a leading 0. A null array gives "".
                formatstr = Integer.toHexString(hexByte[n] & 0x00FF);
                if (formatstr.length() == 1)

                    hexValue = hexValue + "0" + formatstr + " ";

                else

                    hexValue = hexValue + formatstr + " ";
            }
        }


        Log.e("ffff", "16ByteToHex16String1: ===" + hexValue + "===");

        return hexValue;

    }

    private void unregisterBluetoothReceiver() {
        // Nulling the field makes a second call do nothing instead of unregistering again.
        if (mReceive != null) {
            getActivity().unregisterReceiver(mReceive);
            mReceive = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the Bluetooth receiver and frees the player when the screen is destroyed.
        super.onDestroy();
        unregisterBluetoothReceiver();//注销上面注册的蓝牙广播
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    // 一个生成图片Uri的方法
    private Uri getOutputMediaFileUri(Context context) {
        File mediaFile = null;
        try {
            // Uses one fixed file, DCIM/myPicture.jpg, under the external storage root, so each
            // capture overwrites the one before it; null is returned if the root cannot be
            // created.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }
            // 建立一个新的文件名
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +  "/DCIM/myPicture.jpg");
            iconPath = mediaFile.getAbsolutePath();
        } catch (Exception E) {
            E.printStackTrace();
        }

        // 获取一个Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.nordevex.aicamera.fileprovider", mediaFile);
        } else {
            return Uri.fromFile(mediaFile);
        }
    }

    //file
    private String bitmapPath(Context context, Bitmap bitmap) {

        // Writes the bitmap as a quality-100 JPEG into the external cache, named by the current
        // time in ms, and returns its absolute path, or "" on any failure.
        File file = new File(context.getExternalCacheDir() + File.separator +
                System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {

        }

        return "";
    }

    //file
    private File bitmapFile(Context context, Bitmap bitmap) {

        // Same write as bitmapPath, but it returns the File, or null on any failure.
        File file = new File(context.getExternalCacheDir() + File.separator +
                System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file;
        } catch (Exception e) {

        }

        return null;
    }


    private void compressWithLs(File file) {
        // Luban leaves files at or under 100 KB as they are. On success the path is stored and
        // uploaded at once if credentials are present; on failure the WL error screen opens.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("path", file.getAbsolutePath());
                        Log.e("path", file.length() / 1024 + "k");
                        originaPathImg = file.getAbsolutePath();
                        if (alStsBean!=null){
                            upOriginalImg(alStsBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("path", e.getMessage());
                        Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
                        intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.WL);
                        ActivityUtils.startActivity(intent);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                playAudio(R.raw.wangluoyichang);
                                baseDialog1.dismiss();
                            }
                        }, 500);

                    }
                }).launch();

    }

    private void compressWithLs1(File file) {
        // Same as compressWithLs with a 200 KB threshold. On success the face path is uploaded and
        // cleared if credentials exist; otherwise the 1027 handler picks it up. On failure the RL
        // error screen opens.
        Luban.with(this)
                .load(file)
                .ignoreBy(200)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("path", file.getAbsolutePath());
                        Log.e("path", file.length() / 1024 + "k");
                        localPathImg = file.getAbsolutePath();

                        if (alStsBean!=null){
                            upImg(alStsBean);
                            localPathImg = "";
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("path", e.getMessage());
                        Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
                        intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.RL);
                        ActivityUtils.startActivity(intent);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                playAudio(R.raw.weijiancedaorenlian);
                                baseDialog1.dismiss();
                            }
                        }, 500);

                    }
                }).launch();

    }


    // Bitmap转Uri
    private Uri bitmap2uri(Context context, Bitmap bitmap) {

        // Same cache write as bitmapFile, but it returns a file Uri, or null on failure.
        File file = new File(context.getExternalCacheDir() + File.separator +
                System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return Uri.fromFile(file);
        } catch (Exception e) {

        }

        return null;
    }

    // 裁剪出图片中心区域
    private Bitmap cropBitmap(Bitmap bitmap) {
        // 获取这个图片的宽和高
        int width = bitmap.getWidth();
        // Keeps the centre half on each axis; for example 800x600 starts at (200,150) and is
        // 400x300.
        int height = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, width / 4, height / 4, width / 2, height / 2, null, false);
    }



    // 旋转
    public static Bitmap rotateToDegrees(Bitmap bitmap, float degrees) {
        // Rotates about the origin with filtering; createBitmap sizes the result to the rotated
        // bounds.
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }

    // 旋转
    public static Bitmap rotateToDegrees2(Bitmap bitmap, int turns) {
        // Rotates by quarter turns, so 3 turns is 270 degrees, and bumps the static count.
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(turns * 90);
        count++;
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

    }

    // 判断图片旋转角度
    public static int readPictureDegree(String imaePath) {
        // Flip, transpose and unknown orientations, and a failed EXIF read, all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imaePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        L.e("degree=========" + degree);
        return degree;
    }


    private void getDate() {
        Date date = new Date();  //获取当前系统时间
        // Buckets the device-local hour: before 11, before 13, before 18 and the rest of the day;
        // for example 12:30 falls in the second bucket.
        if (date.getHours() < 11) {
            tvCamera.setText("早上好!");

        } else if (date.getHours() < 13) {
            tvCamera.setText("中午好!");

        } else if (date.getHours() < 18) {
            tvCamera.setText("下午好!");

        } else if (date.getHours() < 24) {
            tvCamera.setText("晚上好!");

        }
    }

    private void setUserImage() {
        // Reads the saved user JSON from SPUtils; an empty avatar loads the bundled head image,
        // while a URL is loaded with that same image as placeholder and error.
        String userData = SPUtils.getString("userbean", "");
        Gson gson = new Gson();
        UserDataBean.UserDTO userbean = gson.fromJson(userData, UserDataBean.UserDTO.class);

        if (TextUtils.isEmpty(userbean.getUserImage())) {
            ImageLoader.with(this)
                    .circle()
                    .load(R.mipmap.head_img)
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle()
                    .into(ivPic);
        } else {
            ImageLoader.with(this)
                    .circle()
                    .load(userbean.getUserImage())
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle()
                    .into(ivPic);
        }
    }


    public void startBleService() {
        // Returns early without registering the receiver when the device has no Bluetooth adapter.
        if (!isSupported())
            return;
        if (mBluetoothAdapter.enable()) {
            // If a connection of type 2 already exists, this screen registers as the packet
            // listener under the "BluetoothActivity" key and arms every capture flag.
            if (Constant.IS_BLUETOOTH_CONNECTED&&StaticManger.BLUETOOTH_CONNECTED_TYPE==2) {
                audioFlag=true;
                BluetoothActivity.flag=true;
                BleController.getInstance().registReciveListener("BluetoothActivity", this);
                bluFlag = true;
                isCamera = true;
            } else {

                if (mBluetoothAdapter.isEnabled()){
                    // Otherwise it drops any current BLE link and opens BluetoothActivity to
                    // connect, with the flags armed for when packets arrive.
                    BleController.getInstance().closeBleConn();
                    audioFlag=true;
                    bluFlag = true;
                    BluetoothActivity.flag=true;
                    Intent intent=new Intent();
                    intent.setClass(getActivity(),BluetoothActivity.class);
                    startActivity(intent);
                }

            }


        } else {
            BluetoothActivity.flag = true;
            bluFlag = true;
            Toast.makeText(getActivity(), "蓝牙状态：关闭", Toast.LENGTH_SHORT).show();
        }
        // Registers the state receiver on every path that gets past the adapter check.
        registerBluetoothReceiver();// 注册蓝牙广播

    }
}

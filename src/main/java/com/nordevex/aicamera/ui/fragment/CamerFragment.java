/*
 * Runs a face-photo skin check from a Bluetooth trigger through to a results screen. A tap on
 * tv_cyc starts GoCamerUtil. Once onRecive sees a frame whose two state bytes are both 1, the
 * fragment opens Camera2TestActivity. The returned photo is rotated, passed through FaceCJ3, saved
 * to cache and uploaded with credentials fetched by request code 1027; request 1003 then submits
 * the uploaded name for analysis. The reply opens either JiancexiangqingActivity with sorted
 * report data or MonitorErrorActivity with a voice prompt. bluFlag, isCamera and the static
 * BluetoothActivity.flag decide which incoming frames may fire the camera.
 */
package com.nordevex.aicamera.ui.fragment;

import android.app.Activity;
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
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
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
import com.google.gson.Gson;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.AlStsBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.receiver.BluetoothStateBroadcastReceive;
import com.nordevex.aicamera.ui.activity.CopyActivity;
import com.nordevex.aicamera.ui.activity.bluetooth.BluetoothActivity;
import com.nordevex.aicamera.ui.activity.ui.Camera2TestActivity;
import com.nordevex.aicamera.ui.activity.ui.JiancexiangqingActivity;
import com.nordevex.aicamera.ui.activity.ui.MonitorErrorActivity;
import com.nordevex.aicamera.ui.activity.ui.UseCourseActivity;
import com.nordevex.aicamera.utils.AliyunUploadFile;
import com.nordevex.aicamera.utils.FaceCJ3;
import com.nordevex.aicamera.utils.GoCamerUtil;
import com.nordevex.aicamera.utils.ImgNameUtil;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.SystemUtil;
import com.nordevex.aicamera.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 蓝牙和蓝牙相机相关
 */
public final class CamerFragment extends MyLazyFragment<CopyActivity> implements OnReceiverCallback, PublicInterfaceView {


    /**
     * Every call replaces the static camerFragment, so the static reference always points at the
     * most recently created instance.
     */
    public static CamerFragment newInstance() {
        camerFragment = new CamerFragment();
        return camerFragment;
    }

    /**
     * Static handle to the latest instance set by newInstance; it keeps pointing at that fragment
     * after it is destroyed.
     */
    public static CamerFragment camerFragment;
    @BindView(R.id.frm_jiaocheng)
    TextView frmJiaocheng;
    @BindView(R.id.ll_dcf)
    LinearLayout llDcf;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.ll_cfz)
    LinearLayout llCfz;
    @BindView(R.id.tv_cyc)
    TextView tvCyc;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_hi)
    TextView tvHi;
    @BindView(R.id.tv_camera)
    TextView tvCamera;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera;
    }

    @Override
    protected void initView() {
        // userBean() is inherited; the greeting is set once when views are initialised and is not
        // refreshed on resume.
        tvHi.setText("Hi~" + userBean().getUserName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is built on every resume, so network requests made before the first
        // onResume would find presenetr null.
        presenetr = new PublicInterfaceePresenetr(this);
        // Reloads the avatar on each resume so that a changed profile image shows when the user
        // returns.
        setUserImage();
    }

    @Override
    protected void initData() {
        // Cached here so displayHeadPic can compare it with the device models that need a fixed
        // rotation; displayHeadPic reloads it if it is still empty.
        systemModel = SystemUtil.getSystemModel();
        //动态权限
        XXPermissions.with(getActivity())
                .permission("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
                        "android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermission() {
                    // A grant needs no action; only denials produce feedback.
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the denial is permanent, so the system settings page
                        // is the only way left to grant the permission.
                        if (quick) {
                            ToastUtils.show("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(getActivity());
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }
                });


        String sysTimeyyyymmdd = TimeUtils.getNowDate();
        Date date = new Date();
        TimeUtils.getWeekOfDate(date);

        sysTimeyyyymmdd.split("-");
        // tvCamera is bound by ButterKnife and may be null if the layout lacks the view, so the
        // greeting is skipped rather than crashing.
        if (tvCamera != null) {
            getDate();
        }
    }

    /**
     * Programmatic entry to the same path as tapping tv_cyc; the no-face retry in setFaceImage
     * calls it after 5 seconds.
     */
    public void onClicked() {
        onViewClicked(tvCyc);
    }

    @OnClick({R.id.tv_cyc, R.id.frm_jiaocheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cyc: // 测颜测
                // A fresh GoCamerUtil is made on each tap, and onRecive needs goCamerUtil to be
                // non-null before it will open the camera.
                goCamerUtil = new GoCamerUtil(getActivity());
                goCamerUtil.startBluetooth();
                break;
            case R.id.frm_jiaocheng:
                startActivity(new Intent(getActivity(), UseCourseActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Chart label array text and matching value list built by jcSuccess; both are reset at the
     * start of each successful analysis.
     */
    public static String sss = "";
    public static String sss2 = "";
    /**
     * Holds the result of the report entry whose detectType is "age" from the most recent
     * successful analysis.
     */
    public static String tvage;
    /**
     * Request code shared by takePhoto and onActivityResult to recognise the camera screen's
     * result.
     */
    private static final int TAKEPHOTO_REQUEST = 196;
    private BluetoothStateBroadcastReceive mReceive;
    /**
     * Gate checked by onRecive together with BluetoothActivity.flag; while false, no frame can
     * trigger a capture until startBleService sets it true again.
     */
    private boolean bluFlag = true;
    /**
     * Only ever assigned in this class; nothing here reads it.
     */
    private boolean audioFlag = true;
    public MediaPlayer mediaPlayer;
    private String systemModel;
    /**
     * Static because capture can be disabled from several callbacks; a 01 01 frame opens the
     * camera only while this is true.
     */
    public static boolean isCamera = true;
    public BluetoothAdapter mBluetoothAdapter;
    private BaseDialog baseDialog1;
    private BaseDialog baseDialog;
    /**
     * uri holds the raw captured file; uri1 holds the processed face image handed to the results
     * screen and stays null when face processing never succeeded.
     */
    private Uri uri, uri1;
    private boolean isRotaio = true;
    /**
     * Rotation attempt counter for setFaceImage, static because the static rotateToDegrees2
     * increments it; values 1 to 3 are tried, and 4 ends the retries.
     */
    private static int count = 1;
    /**
     * Path to the image that upImg uploads; displayHeadPic first sets it to the raw capture, then
     * to the cropped face file.
     */
    private String localPathImg = "";
    private GoCamerUtil goCamerUtil;
    private PublicInterfaceePresenetr presenetr;
    /**
     * Object name of the successfully uploaded image, sent as customerImage in request 1003.
     */
    String pic = "";

    /**
     * Only written, never read, in this class.
     */
    private boolean flagnull = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera screen returns the saved file path in the "three" extra; the EXTRA_OUTPUT uri
        // set in takePhoto is not read back here.
        if (resultCode == Activity.RESULT_OK && requestCode == TAKEPHOTO_REQUEST) { // 显示图片
            localPathImg = data.getStringExtra("three");
            // Resets the rotation retries so each new photo gets the full three extra attempts in
            // setFaceImage.
            isRotaio = true;
            count = 1;
            displayHeadPic(localPathImg);
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == TAKEPHOTO_REQUEST) { // 点击取消按钮
            // On cancel, the fragment stops reacting to frames, sends "A5 00" to the device, and
            // reopens BluetoothActivity.flag for the next session.
            bluFlag = false;
            isCamera = false;
            sendMessage("00");
            BluetoothActivity.flag = true;
        }
    }

    private void displayHeadPic(String uri) {
        if (TextUtils.isEmpty(systemModel))
            systemModel = SystemUtil.getSystemModel();
        // The uri field is overwritten here; the parameter of the same name is the plain file
        // path.
        this.uri = Uri.fromFile(new File(uri));
        Bitmap bitmap = null;
        try {
            InputStream inputStream = getActivity().getContentResolver().openInputStream(this.uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // EXIF orientation is read from the file path, and the result is also passed on to
            // FaceCJ3 as the angle of the rotated image.
            int i = readPictureDegree(uri);
            L.e("degree==i=======" + i + "/" + systemModel);
            Bitmap rotated;
            // For these device models the EXIF value is ignored and the image is always turned 90
            // degrees, although i, not 90, is still passed to FaceCJ3.
            if ("JSN-AL00a".equals(systemModel) || "GLK-AL00".equals(systemModel) || "STK-AL00".equals(systemModel) || "JKM-AL00b".equals(systemModel)) {
                rotated = rotateToDegrees(bitmap, 90);
            } else {
                rotated = rotateToDegrees(bitmap, i);
            }
            // A null bitmap from FaceCJ3 sends the untouched original into setFaceImage, which
            // tries the other rotations.
            Bitmap bitmap2 = FaceCJ3.genFaceBitmap(rotated, getContext(), i).getBitmap();

            if (bitmap2 != null) {
                Log.i(EventBus.TAG, "displayHeadPic1: 执行了   照片不为空");
                // A recycled bitmap cannot be compressed, so the flow stops here after closing the
                // loading dialog, and no "A5 00" is sent.
                if (bitmap2.isRecycled()) {
                    Log.i(EventBus.TAG, "displayHeadPic1: ===========Can't compress a recycled bitmap");
                    if (baseDialog1 != null) {
                        baseDialog1.dismiss();
                    }
                    return;
                }
                //可以选择压缩也可以不压缩
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.toByteArray();
                //人脸识别成功后开始上传阿里云
                uri1 = bitmap2uri(getActivity(), bitmap2);
                localPathImg = bitmapPath(getActivity(), bitmap2);
                //这里又要上传阿里云
                getSts();
                // A zero delay still defers playback to a later turn of the main looper, after the
                // current call returns.
                Handler mHandler2 = new Handler();
                mHandler2.postDelayed(new Runnable() {
                    public void run() {
                        flagnull = false;
                        playAudio(R.raw.paizhaowancheng);
                    }
                }, 0);

                // Two seconds later the device is told "A5 00" and frame handling is closed until
                // the next startBleService.
                Handler mHandler3 = new Handler();
                mHandler3.postDelayed(new Runnable() {
                    public void run() {
                        bluFlag = false;
                        isCamera = false;
                        sendMessage("00");
                        BluetoothActivity.flag = true;
                    }
                }, 2000);
            } else {
                // No face at the EXIF angle, so rotation retries begin from count.
                Log.i(EventBus.TAG, "displayHeadPic2: 执行了   照片为空");
                setFaceImage(bitmap);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply arrives in onPublicInterfaceSuccess under code 1027; setPublicInterfaceData
     * returns null for that code.
     */
    private void getSts() {
        presenetr.getPostRequest(getActivity(), ServerUrl.getAlSts, 1027);
    }

    /**
     * The object name is generated before the upload, and it becomes pic only after the upload
     * succeeds.
     */
    private void upImg(AlStsBean bean) {
        String imgurl = ImgNameUtil.formateNameId(ImgNameUtil.DETECT);
        AliyunUploadFile aliyunUploadFile = new AliyunUploadFile(new AliyunUploadFile.AliyunUploadView() {
            @Override
            public void UploadSuccess(String data) {
                pic = imgurl;
                // pic must be set before this request, because setPublicInterfaceData reads it as
                // customerImage for code 1003.
                presenetr.getPostRequest(getActivity(), ServerUrl.userAnalysisByUserImage, 1003);
            }

            @Override
            public void Uploaddefeated(String data) {
                // Posting to the main looper makes onPublicInterfaceError, which starts an
                // activity and creates a Handler, run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        onPublicInterfaceError(data, -1);
                    }
                });
            }
        });
        aliyunUploadFile.UploadFile(getActivity(), bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken(), imgurl, localPathImg);

    }


    /**
     * Retries face detection on the original bitmap at 90, 180 and 270 degrees. Java evaluates
     * arguments left to right, so rotateToDegrees2 runs first and raises count before (count - 1)
     * * 90 is computed. With count = 1 the image turns 90 degrees, count becomes 2, and FaceCJ3
     * gets (2 - 1) * 90 = 90. The next attempts use 180 and 270, and count then reaches 4, which
     * ends the retries.
     */
    private void setFaceImage(Bitmap bitmap) {
        if (isRotaio && count < 4) {
            Bitmap bitmap2 = FaceCJ3.genFaceBitmap(rotateToDegrees2(bitmap, count), getContext(), (count - 1) * 90).getBitmap();
            if (bitmap2 != null) {
                // Clearing isRotaio blocks further retries on this photo after a face is found.
                isRotaio = false;
                if (bitmap2.isRecycled()) {
                    Log.e("ffff", "displayHeadPic: =============isRecycled");
                    Log.i(EventBus.TAG, "displayHeadPic1: ===========Can't compress a recycled bitmap");
                    // Unlike displayHeadPic, this call does not check baseDialog1 for null.
                    baseDialog1.dismiss();
                    return;
                }
                //可以选择压缩也可以不压缩
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.toByteArray();
                //人脸识别成功后开始上传阿里云
                uri1 = bitmap2uri(getActivity(), bitmap2);
                localPathImg = bitmapPath(getActivity(), bitmap2);
                //这里又要上传阿里云
                Handler mHandler2 = new Handler();
                mHandler2.postDelayed(new Runnable() {
                    public void run() {
                        flagnull = false;
                        playAudio(R.raw.paizhaowancheng);
                    }
                }, 0);

                Handler mHandler3 = new Handler();
                mHandler3.postDelayed(new Runnable() {
                    public void run() {
                        bluFlag = false;
                        isCamera = false;
                        sendMessage("00");
                        BluetoothActivity.flag = true;
                    }
                }, 2000);
                // Here the upload chain starts after the delayed callbacks are scheduled; in
                // displayHeadPic it starts before them. Either way those callbacks run later on
                // the looper.
                getSts();
            } else {
                // Recursion is bounded because each call raises count through rotateToDegrees2
                // until count < 4 fails.
                setFaceImage(bitmap);
            }
        } else {
            // Reached when all rotations fail: the "no face" prompt plays and the device gets "A5
            // 00".
            Handler mHandler3 = new Handler();
            mHandler3.postDelayed(new Runnable() {
                public void run() {
                    if (baseDialog1 != null) {
                        baseDialog1.dismiss();
                    }
                    playAudio(R.raw.weijiancedaorenlian);
                    bluFlag = false;
                    isCamera = false;
                    sendMessage("00");
                    BluetoothActivity.flag = true;
                }
            }, 0);
            // After 5 seconds the retry state is reset and onClicked restarts the Bluetooth camera
            // flow through a new GoCamerUtil.
            Handler mHandler4 = new Handler();
            mHandler4.postDelayed(new Runnable() {
                public void run() {
                    isRotaio = true;
                    count = 1;
                    onClicked();
                }
            }, 5000);
        }
    }


    /**
     * Called from onRecive one second after a 01 01 frame; the result comes back through
     * onActivityResult with TAKEPHOTO_REQUEST.
     */
    public void takePhoto() {
//      打开蓝牙摄像头
        Intent intent = new Intent(getActivity(), Camera2TestActivity.class);   //蓝牙相机
        // The uri may be null if the storage directory could not be created; iconPath records the
        // target file as a side effect.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri(getActivity()));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKEPHOTO_REQUEST);
    }


    /**
     * Supplies the POST body for each request code the presenter sends; only 1003 has parameters.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int beanDataCode) {
        Map<String, Object> map = new HashMap<>();
        switch (beanDataCode) {
            case 1003:
                map.put("userId", userBean().getUserId());
                map.put("customerImage", pic);
                break;
            // Every other code, including 1027, gets null instead of a map.
            default:
                return null;
        }
        return map;
    }

    /**
     * Routes presenter replies by request code. A 1027 reply holds upload credentials; a 1003
     * reply holds the analysis, where code 0 leads to jcSuccess and any other code to jcError.
     */
    @Override
    public void onPublicInterfaceSuccess(String result, int code, int beanDataCode) {
        switch (beanDataCode) {
            case 1003:
                // The bean is parsed before code is checked, and the error branch also reads
                // mData.getCustomerImage().
                UserAnalysisByUserImageBean mData = GsonUtils.getPerson(result, UserAnalysisByUserImageBean.class);
                if (0 == code) {
                    // Without a local image, the server copy is first downloaded into uri1. On
                    // this success path jcSuccess runs once uri1 is set.
                    if (uri1 == null) {
                        Glide.with(getActivity()).asBitmap().load(ServerUrl.HTTP_RESOURCE + mData.getCustomerImage()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                uri1 = bitmap2uri(getActivity(), resource);
                                jcSuccess(mData);
                            }
                        });
                    } else {
                        jcSuccess(mData);
                    }
                } else {
                    if (uri1 == null) {
                        Glide.with(getActivity()).asBitmap().load(ServerUrl.HTTP_RESOURCE + mData.getCustomerImage()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                uri1 = bitmap2uri(getActivity(), resource);
                                jcError(code);
                            }
                        });
                    } else {
                        jcError(code);
                    }
                }
                break;
            // Credentials arrive here and go straight into upImg, which continues the chain begun
            // by getSts.
            case 1027: //阿里云
                AlStsBean stsBean = GsonUtils.getPerson(result, AlStsBean.class);
                upImg(stsBean);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by presenter failures and upload failures, which upImg reports with code -1. It
     * always shows the face-missing error type and prompt, whatever msg says.
     */
    @Override
    public void onPublicInterfaceError(String msg, int code) {
        if (baseDialog1 != null) {
            showComplete();
            baseDialog1.dismiss();
        }
        Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
        intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.RL);
        ActivityUtils.startActivity(intent);
        // The 500 ms delay lets the error screen start before the prompt plays.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                playAudio(R.raw.weijiancedaorenlian);
            }
        }, 500);
    }

    /**
     * Builds the results screen from the report. toplist is ordered by tit, not by the server
     * order: an entry of type "color" maps to 肤色, second in tit, so it follows any "appearance"
     * entry. The loading dialog is dismissed 2 seconds later, and showComplete runs at once.
     */
    public void jcSuccess(UserAnalysisByUserImageBean userImageBean) {
        List<UserAnalysisByUserImageBean.ReportListDTO> reportList = userImageBean.getReportList();
        List<UserAnalysisByUserImageBean.ReportListDTO> toplist = new ArrayList<>();
        if (reportList != null && reportList.size() >= 0) {
            sss = "";
            sss2 = "";
            // Unknown detect types map to null, and tit[i].equals(null) is false, so those entries
            // are left out of toplist.
            for (int i = 0; i < tit.length; i++) {
                for (int x = 0; x < reportList.size(); x++) {
                    String detectType = reportList.get(x).getDetectType();
                    String s = setDetectType(detectType);
                    if (tit[i].equals(s)) {
                        toplist.add(reportList.get(x));
                    }
                    // This check runs once per tit label, so tvage ends up holding the result of
                    // the last "age" entry in the report.
                    if ("age".equals(reportList.get(x).getDetectType())) {
                        tvage = reportList.get(x).getResult();
                    }
                }
            }
            // Each tit3 match adds two chart slots. The first is labelled "label-grade" with the
            // entry's score. The second has an empty label and a fixed value of 20.
            for (int i = 0; i < tit3.length; i++) {
                for (int x = 0; x < reportList.size(); x++) {
                    String detectType = reportList.get(x).getDetectType();
                    String s = setDetectType(detectType);
                    if (tit3[i].equals(s)) {
                        // Example: a "pore" entry with level "lightly" and score 80 adds { "text":
                        // "毛孔-轻度","max": 100 },{ "text": "","max": 100 }, and sss2 gains "80,20,".
                        sss += "{ \"text\": \"" + tit3[i] + "-" + setEndstr(reportList.get(x).getDetectType(), reportList.get(x)) + "\",\"max\": 100 },";
                        sss2 += reportList.get(x).getScore() + ",";
                        sss += "{ \"text\": \"" + "\",\"max\": 100 },";
                        sss2 += "20,";
                    }
                }
            }
            // The trailing comma is removed before wrapping. With no matches, sss becomes "[]" and
            // sss2 stays empty; sss2 is never wrapped in brackets.
            sss = sss.isEmpty() ? sss : sss.substring(0, sss.length() - 1);
            sss = "[" + sss + "]";
            sss2 = sss2.isEmpty() ? sss2 : sss2.substring(0, sss2.length() - 1);
            L.e("data ==== 222 =====  " + sss + "===sss2===" + sss2);
            Intent intent = new Intent(getActivity(), JiancexiangqingActivity.class);
            // toplist is an ArrayList, which is Serializable; the same cast on reportList depends
            // on the list type the bean returns.
            intent.putExtra("reportList", (Serializable) toplist);
            intent.putExtra("customerImage", userImageBean.getCustomerImage());
            intent.putExtra("count", userImageBean.getMonthCount());
            intent.putExtra("testtime", userImageBean.getTestTime());
            intent.putExtra("sex", userImageBean.getSex());
            intent.putExtra("list", (Serializable) reportList);
            intent.putExtra("userImageBean", userImageBean);
            // uri1 carries the local face image, filled either by face processing or by the Glide
            // download in onPublicInterfaceSuccess.
            intent.setData(uri1);
            startActivity(intent);
        }
        if (baseDialog1 != null) {
            Handler mHandler2 = new Handler();
            mHandler2.postDelayed(new Runnable() {
                public void run() {
                    baseDialog1.dismiss();
                }
            }, 2000);
        }
        showComplete();
    }

    /**
     * Picks the error screen type and voice prompt from the server code: 20004 gives YJ with
     * yanjingzhedang, 20003 gives LH with liuhaizhedang, and every other code gives the same RL
     * screen as onPublicInterfaceError.
     */
    public void jcError(int code) {
        if (code == 20004) {
            Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
            intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.YJ);
            ActivityUtils.startActivity(intent);
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    playAudio(R.raw.yanjingzhedang);
                }
            }, 500);
        } else if (code == 20003) {//liuhai
            Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
            intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.LH);
            ActivityUtils.startActivity(intent);
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    playAudio(R.raw.liuhaizhedang);
                }
            }, 500);
        } else {
            Intent intent = new Intent(getActivity(), MonitorErrorActivity.class);
            intent.putExtra(MonitorErrorActivity.MONITORTYPE, MonitorErrorActivity.RL);
            ActivityUtils.startActivity(intent);
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    playAudio(R.raw.weijiancedaorenlian);
                }
            }, 500);
        }

        // Here showComplete runs only when a dialog exists, while jcSuccess calls it
        // unconditionally.
        if (baseDialog1 != null) {
            baseDialog1.dismiss();
            showComplete();
        }
    }

    /**
     * Maps server detectType keys to the Chinese labels used in tit and tit3; those arrays are
     * matched against these strings, so a label change must happen in both places.
     */
    private String setDetectType(String detectType) {
        if ("roughness".equals(detectType)) {
            return "粗糙度";
        }
        if ("pockmark".equals(detectType)) {
            return "痘痘";
        }
        if ("dark_circle".equals(detectType)) {
            return "黑眼圈";
        }
        if ("color".equals(detectType)) {
            return "肤色";
        }
        if ("spot".equals(detectType)) {
            return "色沉";
        }
        if ("sensitive".equals(detectType)) {
            return "敏感度";
        }
        if ("acne".equals(detectType)) {
            return "痤疮";
        }
        if ("skin_type".equals(detectType)) {
            return "肤质";
        }
        if ("pore".equals(detectType)) {
            return "毛孔";
        }
        if ("blackhead".equals(detectType)) {
            return "黑头";
        }
        if ("age".equals(detectType)) {
            return "肌肤年龄";
        }
        if ("wrinkle".equals(detectType)) {
            return "皱纹";
        }
        if ("appearance".equals(detectType)) {
            return "综合";
        }
        // A null return never matches a label in tit or tit3, so unknown types drop out of both
        // lists.
        return null;
    }

    /**
     * Display order of the entries passed to JiancexiangqingActivity as reportList's top list;
     * labels must equal setDetectType outputs.
     */
    private final String[] tit = {
            "综合",
            "肤色",
            "肤质",
            "毛孔",
            "黑头",
            "痘痘",
            "色沉",
            "皱纹",
            "黑眼圈"
    };

    /**
     * Builds the grade text after the dash in a chart label. Colour and skin type translate the
     * entry's result value; every other type translates its level. An unmatched value falls
     * through to "无"; an unmatched colour result is not checked against the level.
     */
    private String setEndstr(String detectType, UserAnalysisByUserImageBean.ReportListDTO end) {
        if ("color".equals(detectType)) {//肤色
            if ("toubai".equals(end.getResult())) {
                return "透白";
            }
            if ("baixi".equals(end.getResult())) {
                return "白皙";
            }
            if ("ziran".equals(end.getResult())) {
                return "自然";
            }
            if ("xiaomai".equals(end.getResult())) {
                return "小麦";
            }
            if ("anchen".equals(end.getResult())) {
                return "暗沉";
            }
            if ("youhei".equals(end.getResult())) {
                return "黝黑";
            }
        } else if ("skin_type".equals(detectType)) {//肤质
            if ("mix".equals(end.getResult())) {
                return "混合性";
            }
            if ("oil".equals(end.getResult())) {
                return "油性";
            }
            if ("dry".equals(end.getResult())) {
                return "干性";
            }
            if ("mid".equals(end.getResult())) {
                return "中性";
            }
            if ("mid_oil".equals(end.getResult())) {
                return "中性偏油";
            }
            if ("mid_dry".equals(end.getResult())) {
                return "中性偏干";
            }
        } else {
            if ("none".equals(end.getLevel())) {
                return "良好";
            }
            if ("lightly".equals(end.getLevel())) {
                return "轻度";
            }
            if ("severe".equals(end.getLevel())) {
                return "严重";
            }
            if ("moderately".equals(end.getLevel())) {
                return "中度";
            }
        }
        return "无";
    }

    /**
     * Chart order used to build sss and sss2; it has eight labels, giving sixteen chart slots when
     * all match.
     */
    private final String[] tit3 = {
            "粗糙度",
            "敏感度",
            "痘痘",
            "色沉",
            "黑眼圈",
            "皱纹",
            "黑头",
            "毛孔"
    };

    /**
     * 语音播放
     */
    public void playAudio(int id) {
        // The previous player is released first so that only one prompt holds audio resources;
        // both branches then route sound to the speaker in normal mode.
        if (mediaPlayer != null) {
            mediaPlayer.release();//停止之前的资源
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);//设置普通模式
            audioManager.setSpeakerphoneOn(true);//扬声器播放
            mediaPlayer = MediaPlayer.create(getActivity(), id);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } else {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);//设置普通模式
            audioManager.setSpeakerphoneOn(true);//扬声器播放
            mediaPlayer = MediaPlayer.create(getActivity(), id);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }
    }


    /**
     * 注册蓝牙广播
     */
    private void registerBluetoothReceiver() {
        // An existing receiver is reused only when its failityType is 2; any other value is
        // replaced by a new receiver of type 2.
        if (null == mReceive || mReceive.failityType != 2) {
            mReceive = new BluetoothStateBroadcastReceive(2);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // These two entries are plain action strings, added alongside the standard adapter and ACL
        // actions.
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");

        getActivity().registerReceiver(mReceive, filter);
    }

    /**
     * Besides the check, it stores the default adapter in mBluetoothAdapter, which startBleService
     * uses right after.
     */
    private boolean isSupported() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), "isSupported: 设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //蓝牙数据接收回调
    @Override
    public void onRecive(final byte[] array) {
        String hd = Hex16ByteToHex16String(array);
        final String hd_s = hd.trim();
        // Frames arrive as text like "a5 01 01 ", and key[1] and key[2] hold the two state bytes.
        // Integer.parseInt reads them in base 16, so "01" becomes 1.
        final String key[] = hd_s.split(" ");
        // Frames with fewer than three tokens are ignored; key[0] is never checked.
        if (key.length >= 3) {
            //拍照
            if (bluFlag && BluetoothActivity.flag) {
                BluetoothActivity.flag = false;
                // Only 01 01 with isCamera true fires the camera; the prompt plays at once, and
                // the camera opens one second later.
                if (1 == Integer.parseInt(key[1], 16) && 1 == Integer.parseInt(key[2], 16) && isCamera) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // goCamerUtil is set only by a tv_cyc tap or onClicked, so frames
                            // before that cannot open the camera.
                            if (goCamerUtil != null) {
                                takePhoto();
                                goCamerUtil.dissDialog();
                            }
                        }
                    }, 1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAudio(R.raw.shoujiyijiuwei1);
                        }
                    }, 0);
                } else if (Integer.parseInt(key[1], 16) == 0 && 1 == Integer.parseInt(key[2], 16)) {
                    BluetoothActivity.flag = true;
                } else if (1 == Integer.parseInt(key[1], 16) && Integer.parseInt(key[2], 16) == 0) {
                    BluetoothActivity.flag = true;
                } else if (Integer.parseInt(key[1], 16) == 0 && Integer.parseInt(key[2], 16) == 0) {
                    BluetoothActivity.flag = true;
                }
            }

        }
    }

    /**
     * Every command gets the "A5 " prefix, so sendMessage("00") writes the two bytes A5 and 00;
     * the outcome of the write is not checked.
     */
    public void sendMessage(String str) {
        String str2 = "A5 " + str;
        Log.e("bytes", "bytes=" + str2);
        if (TextUtils.isEmpty(str2))
            return;
        byte[] bytes = Hex16StringToHex16Byte(str2);
        BleController.getInstance().writeBuffer(bytes, new OnWriteCallback() {  //调写入方法
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int state) {
            }
        });

    }

    //字符串转byte[]
    public static byte[] Hex16StringToHex16Byte(String hex16String) {
        // Spaces are removed and each pair of hex digits becomes one byte. Example: "A5 00" gives
        // "A500" and bytes {(byte) 0xA5, 0x00}; an odd trailing digit is dropped because length /
        // 2 rounds down.
        hex16String = hex16String.replace(" ", "");
        int len = hex16String.length() / 2;
        // For an empty string the added space gives length 1, and 1 / 2 = 0, so an empty array is
        // returned.
        if (len == 0) {
            hex16String += " ";
        }
        byte[] byteArray = new byte[hex16String.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = (byte) Integer.parseInt(hex16String.substring(2 * i, 2 * i + 2), 16);
            Log.e("bytes", "bytes[" + i + "]===" + byteArray[i] + ";================_hex16String" + hex16String + "****" + hex16String.substring(2 * i, 2 * i + 2));
        }
        return byteArray;
    }

    //byte[]转字符串
    public static String Hex16ByteToHex16String(byte[] array) {
        // Produces lowercase two-digit hex with a trailing space after every byte. Example: {0xA5,
        // 1, 1} gives "a5 01 01 ", and a null array gives "".
        String hex = "";
        if (null != array) {

            for (int i = 0; i < array.length; i++) {
                // The & 0xFF mask turns signed bytes into 0 to 255, so (byte) 0xA5 prints as "a5",
                // not a negative value.
                String _hex = Integer.toHexString(array[i] & 0xFF);
                int _len = _hex.length();
                if (_len == 1) {
                    hex = hex + "0";
                }
                hex = hex + _hex + " ";
            }
        }
        Log.e("ffff", "16ByteToHex16String1: ===" + hex + "===");
        return hex;
    }

    /**
     * 注销蓝牙广播
     */
    private void unregisterBluetoothReceiver() {
        //注销蓝牙广播
        if (null != mReceive) {
            // Setting the field null makes a second call a no-op instead of unregistering twice.
            getActivity().unregisterReceiver(mReceive);
            mReceive = null;
        }
    }

    /**
     * 图片相关
     */
    private String iconPath = "";

    /**
     * Builds the fixed DCIM/myPicture.jpg target on external storage. It returns null only when
     * the root cannot be created.
     */
    private Uri getOutputMediaFileUri(Context context) {
        Uri imageUri = null;
        File file = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return null;
                }
            }
            file = new File(dir.getPath() + File.separator + "/DCIM/myPicture.jpg");
            iconPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From API 24, file uris cannot be shared with other components, so a FileProvider uri is
        // used. Its authority must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(context, "com.nordevex.aicamera.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    /**
     * Writes a full-quality JPEG named by the current millisecond into the external cache and
     * returns its path, or "" if writing fails.
     */
    private String bitmapPath(Context context, Bitmap bitmap) {
        File path = new File(context.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            return path.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }

    /**
     * Same write as bitmapPath but returns a file uri, or null on failure. Called back to back
     * with bitmapPath, it produces a second, separate cache file.
     */
    private Uri bitmap2uri(Context context, Bitmap bitmap) {
        File path = new File(context.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            return Uri.fromFile(path);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Cuts out the centre quarter of the area. Example: a 400x800 bitmap gives a 200x400 crop
     * starting at (100, 200).
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        int bmW = bitmap.getWidth();
        int bmH = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, bmW / 4, bmH / 4, bmW / 2, bmH / 2, null, false);
    }


    /**
     * Creates a new filtered bitmap; at 90 or 270 degrees width and height swap, so a 400x800
     * input becomes 800x400.
     */
    public static Bitmap rotateToDegrees(Bitmap bitmap, float a) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(a);
        Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return bmp2;
    }

    /**
     * Rotates by 90 * i degrees and, as a side effect, increments the static count that
     * setFaceImage uses to stop its retries.
     */
    public static Bitmap rotateToDegrees2(Bitmap bitmap, int i) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(90 * i);
        count++;
        Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return bmp2;
    }

    /**
     * Converts the EXIF orientation tag to 90, 180 or 270. Flips, missing tags and read errors all
     * give 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        L.e("degree=========" + degree);
        return degree;
    }

    /**
     * Hour bands from the device clock: before 11 morning, 11 to 12 noon, 13 to 17 afternoon, and
     * 18 to 23 evening. Example: 12:30 has hour 12 and shows "中午好!".
     */
    private void getDate() {
        Date date = new Date();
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

    /**
     * Reads the user stored as JSON under "userbean". An empty image field loads the default
     * head_img; otherwise the stored image is loaded, with head_img as placeholder and error
     * image, cropped to a circle.
     */
    private void setUserImage() {
        Gson gson = new Gson();
        UserDataBean.UserDTO userDTO = gson.fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);
        if (TextUtils.isEmpty(userDTO.getUserImage()))
            ImageLoader.with(getContext()).circle().load(R.mipmap.head_img).placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img)).error(getActivity().getResources().getDrawable(R.mipmap.head_img)).circle().into(ivPic);
        else
            ImageLoader.with(getContext()).circle().load(userDTO.getUserImage()).placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img)).error(getActivity().getResources().getDrawable(R.mipmap.head_img)).circle().into(ivPic);
    }


    /**
     * Prepares Bluetooth for a capture session. If the camera device is already connected (type
     * 2), this fragment is registered as the frame listener and all gates open. Otherwise
     * BluetoothActivity is opened to connect, if the adapter is on. The state receiver is
     * registered whenever Bluetooth is supported.
     */
    public void startBleService() {
        if (isSupported()) {
            // enable() is also true while the adapter is still turning on; in that case isEnabled
            // below is false and no screen opens.
            if (mBluetoothAdapter.enable()) {
                if (Constant.IS_BLUETOOTH_CONNECTED && StaticManger.BLUETOOTH_CONNECTED_TYPE == 2) {
                    audioFlag = true;
                    BluetoothActivity.flag = true;
                    // Registration is keyed by the string "BluetoothActivity", and frames then
                    // arrive in this fragment's onRecive.
                    BleController.getInstance().registReciveListener("BluetoothActivity", this);
                    bluFlag = true;
                    isCamera = true;
                } else {
                    if (mBluetoothAdapter.isEnabled()) {
                        audioFlag = true;
                        bluFlag = true;
                        BluetoothActivity.flag = true;
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BluetoothActivity.class);
                        startActivity(intent);
                    }
                }
            } else {
                // A failed enable still reopens both gates, so frames can trigger a capture once
                // Bluetooth is turned on manually.
                BluetoothActivity.flag = true;
                bluFlag = true;
                Toast.makeText(getActivity(), "蓝牙状态：关闭", Toast.LENGTH_SHORT).show();
            }
            // Called on every supported start, including when enable() failed.
            registerBluetoothReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销蓝牙广播
        unregisterBluetoothReceiver();
        // Releasing the player and clearing the field stops a prompt that is still playing from
        // outliving the fragment.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

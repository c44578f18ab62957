package com.nordevex.aicamera.mui.cfj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import butterknife.BindView;

import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnWriteCallback;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.AlStsBean;
import com.nordevex.aicamera.bean.FaceBitmapBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.activity.JiancexiangqingActivity;
import com.nordevex.aicamera.mui.activity.MonitorErrorActivity;
import com.nordevex.aicamera.mui.bluetooth.BluetoothActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.AliyunUploadFile;
import com.nordevex.aicamera.utils.FaceCJ3;
import com.nordevex.aicamera.utils.ImgNameUtil;
import com.nordevex.aicamera.utils.StringFormat;
import com.tony.wavelibrary.WaveLoadingView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analysing screen after the camera (extra "imgPath", the JPEG Camera2TestActivity wrote):
 * shows the photo over a wave, turns it upright by its EXIF, crops the face (FaceCJ3), saves both
 * as JPEGs, fetches STS credentials (1027), uploads the whole photo and then the face to OSS, and
 * asks the server for the analysis (1003) with the two object keys and the times taken. A report
 * opens JiancexiangqingActivity; a covered face (20003 bangs, 20004 glasses, 20015 mask), no face
 * (any other code) or a failed request or upload opens MonitorErrorActivity with its hint. The
 * mirror is told the photo is done (A5 00) once the uploads are in.
 */
public class CamerResultActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.waveLoading)
    WaveLoadingView waveLoading;
    @BindView(R.id.iv_heand)
    ImageView ivHeand;

    /** The report screen's tabs, in its order; entries of other types travel only in "list". */
    private final String[] tit = new String[]{"综合", "肤色", "肤质", "毛孔", "黑头", "痘痘", "色沉", "皱纹", "黑眼圈"};

    private PublicInterfaceePresenetr presenetr;
    private File originalFile;
    private File faceFile;
    private String originalKey = "";
    private String faceKey = "";
    private long imgHandleConsuming;
    private long imgUploadStart;
    private long imgUploadConsuming;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camer_result;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        presenetr = new PublicInterfaceePresenetr(this, this);
        String path = getIntent().getStringExtra("imgPath");
        // Decoding, turning and cropping run off the main thread, so the wave shows meanwhile.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                Bitmap photo = prepareImages(path);
                imgHandleConsuming = System.currentTimeMillis() - start;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        if (photo == null) {
                            showMonitorError(MonitorErrorActivity.RL);
                            return;
                        }
                        ivHeand.setImageBitmap(photo);
                        presenetr.getPostRequest(getActivity(), ServerUrl.getAlSts, 1027);
                    }
                });
            }
        }).start();
    }

    /**
     * Saves the upright photo and its face crop as originalFile and faceFile and returns the photo;
     * null if the photo can't be read or saved.
     */
    private Bitmap prepareImages(String path) {
        Bitmap photo = path == null ? null : BitmapFactory.decodeFile(path);
        if (photo == null) return null;
        int degree = readPictureDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        }
        Bitmap face = photo;
        try {
            FaceBitmapBean bean = FaceCJ3.genFaceBitmap(photo, this, degree);
            if (bean.getBitmap() != null && !bean.getBitmap().isRecycled()) face = bean.getBitmap();
        } catch (RuntimeException | LinkageError e) {
            // android.media.FaceDetector is native; where it can't run, the whole photo goes as the
            // face image and the server finds the face itself.
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        originalFile = saveJpeg(photo, new File(dir, "detect_original.jpg"), 100 * 1024);
        faceFile = saveJpeg(face, new File(dir, "detect_face.jpg"), 200 * 1024);
        return originalFile != null && faceFile != null ? photo : null;
    }

    /** Writes the bitmap as a JPEG, lowering the quality (90 down to 50) until it fits maxBytes. */
    private static File saveJpeg(Bitmap bitmap, File file, int maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxBytes && quality >= 50);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The whole photo first (key ..._notcut.jpg), then the face; then the analysis request. */
    private void upload(AlStsBean sts, boolean original) {
        String key = original ? ImgNameUtil.formateOriginalNameId(ImgNameUtil.DETECT) : ImgNameUtil.formateNameId(ImgNameUtil.DETECT);
        new AliyunUploadFile(new AliyunUploadFile.AliyunUploadView() {
            @Override
            public void UploadSuccess(String networkAddress) {
                if (isFinishing()) return;
                if (original) {
                    originalKey = key;
                    upload(sts, false);
                } else {
                    faceKey = key;
                    imgUploadConsuming = System.currentTimeMillis() - imgUploadStart;
                    photoDone();
                    presenetr.getPostRequest(getActivity(), ServerUrl.userAnalysisByUserImage, 1003);
                }
            }

            @Override
            public void Uploaddefeated(String error) {
                if (!isFinishing()) showMonitorError(MonitorErrorActivity.WL);
            }
        }).UploadFile(this, sts.getAccessKeyId(), sts.getAccessKeySecret(), sts.getSecurityToken(), key,
                (original ? originalFile : faceFile).getAbsolutePath());
    }

    /** Tells the mirror the photo is taken (A5 00) and closes the capture gate until the next round. */
    private void photoDone() {
        CamerActivity.isCamera = false;
        BluetoothActivity.flag = true;
        BleController.getInstance().writeBuffer(new byte[]{(byte) 0xA5, 0x00}, new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int state) {
            }
        });
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int what) {
        if (what != 1003) return null;
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userBean().getUserId());
        map.put("customerImage", faceKey);
        map.put("notCutTestImage", originalKey);
        map.put("imgHandleConsuming", imgHandleConsuming);
        map.put("imgUploadConsuming", imgUploadConsuming);
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int code, int what) {
        if (isFinishing()) return;
        switch (what) {
            case 1027:
                AlStsBean sts = GsonUtils.getPerson(result, AlStsBean.class);
                if (sts == null) {
                    showMonitorError(MonitorErrorActivity.WL);
                    return;
                }
                imgUploadStart = System.currentTimeMillis();
                upload(sts, true);
                break;
            case 1003:
                UserAnalysisByUserImageBean report = code == 0 ? GsonUtils.getPerson(result, UserAnalysisByUserImageBean.class) : null;
                if (report != null && report.getReportList() != null && !report.getReportList().isEmpty()) {
                    showReport(report);
                } else if (code == 20003) {
                    showMonitorError(MonitorErrorActivity.LH);
                } else if (code == 20004) {
                    showMonitorError(MonitorErrorActivity.YJ);
                } else if (code == 20015) {
                    showMonitorError(MonitorErrorActivity.KZ);
                } else {
                    showMonitorError(MonitorErrorActivity.RL);
                }
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String msg, int what) {
        if (!isFinishing()) showMonitorError(MonitorErrorActivity.WL);
    }

    /**
     * Opens the report as JiancexiangqingActivity reads it: the entries in tab order, each carrying
     * the face regions (the drawText of the "region" entry), the whole list, and the face image as
     * the data Uri (the report's drawings are in its pixels).
     */
    private void showReport(UserAnalysisByUserImageBean report) {
        List<UserAnalysisByUserImageBean.ReportListDTO> list = report.getReportList();
        String region = "";
        for (UserAnalysisByUserImageBean.ReportListDTO dto : list) {
            if ("region".equals(dto.getDetectType())) region = dto.getDrawText();
        }
        List<UserAnalysisByUserImageBean.ReportListDTO> reportList = new ArrayList<>();
        for (String title : tit) {
            for (UserAnalysisByUserImageBean.ReportListDTO dto : list) {
                if (title.equals(StringFormat.setDetectType(dto.getDetectType()))) {
                    dto.setRegion(region);
                    reportList.add(dto);
                }
            }
        }
        if (reportList.isEmpty()) {
            showMonitorError(MonitorErrorActivity.RL);
            return;
        }
        Intent intent = new Intent(this, JiancexiangqingActivity.class);
        intent.putExtra("reportList", (Serializable) reportList);
        intent.putExtra("customerImage", report.getCustomerImage());
        intent.putExtra("count", report.getMonthCount());
        intent.putExtra("testtime", report.getTestTime());
        intent.putExtra("sex", report.getSex());
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("userImageBean", report);
        intent.setData(Uri.fromFile(faceFile));
        startActivity(intent);
        finish();
    }

    /** MonitorErrorActivity plays the hint and offers the retry; this screen closes. */
    private void showMonitorError(int type) {
        Intent intent = new Intent(this, MonitorErrorActivity.class);
        intent.putExtra(MonitorErrorActivity.MONITORTYPE, type);
        startActivity(intent);
        finish();
    }
}

/*
 * Runs a rear-camera Camera2 preview with face detection, plays voice prompts based on the face
 * count, size and horizontal position, and takes one JPEG once the face stays in range. When the
 * TextureView surface becomes available, setupCamera picks the first non-front camera and a
 * preview size, and openCamera opens that camera on the CameraThread handler. startPreview then
 * creates a session over the preview and ImageReader surfaces, and repeatPreview installs the
 * repeating request, whose results are examined at most once per timer tick. A capture delayed by
 * 6.5 s is armed only while the face is in range; its JPEG goes to ImageSaver, which writes the
 * file and opens the result screen. Packets from BleController can close the screen, and a gap of
 * over 3 s between packets shows a disconnect dialog.
 */
package com.nordevex.aicamera.mui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.telralor.h_ble.BleController;
import com.telralor.h_ble.callback.OnReceiverCallback;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.bean.FaceDistanceBean;
import com.nordevex.aicamera.mui.bluetooth.BluetoothActivity;
import com.nordevex.aicamera.mui.cfj.activity.CamerResultActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.utils.ActivityUtils;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.widget.AutoFitTextureView;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * 通过Camera2来预览并检测人脸，根据人脸数量、距离和位置进行语音提示，位置合适时拍照
 */
public final class Camera2TestActivity extends MyActivity {

    /**
     * Bound by ButterKnife in onCreate; it must be non-null before initData attaches
     * textureListener, and the frame callbacks check it before touching the view.
     */
    @BindView(R.id.textureView)
    AutoFitTextureView textureView;

    //Camera
    private String mCameraId;
    /**
     * Set in onOpened and cleared in closeCamera; startPreview and capture dereference it, so they
     * are only reached after the device has opened.
     */
    private CameraDevice mCameraDevice;
    /**
     * Rebuilt on every startPreview by getPreviewRequestBuilder and reused by repeatPreview each
     * time the repeating request is restarted after a capture.
     */
    private CaptureRequest.Builder mPreviewRequestBuilder;
    /**
     * Assigned in onConfigured; repeatPreview and capture both rely on it, so neither may run
     * before the session callback has fired.
     */
    private CameraCaptureSession mCaptureSession;


    // 专门负责Camera各项操作的线程，所以，调用Camera方法都应放在mCameraHandler中执行
    private HandlerThread handlerThread = new HandlerThread("CameraThread");
    // 预览的宽
    private int PREVIEW_WIDTH = 1080;
    // 预览的高
    private int PREVIEW_HEIGHT = 1440;
    // 专门负责Camera接收Frame的Handler
    private Handler mCameraHandler;
    // 显示预览的Surface
    private Surface mPreviewSurface;
    // 专门接收Camera产生Frame的reader
    private ImageReader mImageReader;
    /**
     * Sensor active-array rectangle. Face bounds are reported in this coordinate system, so
     * onCameraImagePreviewed1 divides view sizes by it to scale faces onto the view.
     */
    Rect cPixelSize;
    /**
     * Face box in view coordinates after the sensor-to-portrait rotation; the left/right pair
     * drives the horizontal position checks.
     */
    public int mLeft, mTop, mRight, mBottom;
    /**
     * Static one-shot gate: initView sets it to true, and the capture runnable clears it before
     * calling capture. While it is false, preview results are ignored, so at most one photo is
     * taken per arming.
     */
    public static boolean isTakePhoto = true;//用来标记是否应该拍照
    private CountDownTimerSupport timer;//用来开启计时器
    /**
     * Set by the initTimer tick and consumed by the first qualifying capture result, so face
     * analysis runs at most once per tick (every 3 s) rather than on every frame.
     */
    private boolean startJC = false;//定时器过了3s，可以识别照片了
    /**
     * Main-thread handler created in initData; it holds the delayed capture runnable, which every
     * out-of-range frame removes.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Remembers whether the previous analysed result had a face, so the no-face timer is started
     * only on the transition from face to no face and not on every empty frame.
     */
    private boolean haveFace = true;//刚开始，有没有脸，默认为有
    private CountDownTimerSupport mTimer;//没有脸的时候的语音播放间隔
    /**
     * Latch for arming the delayed capture. The in-range branch clears it when it posts the
     * runnable; the out-of-range branches and the no-face ticks set it again, so a fresh in-range
     * result can re-arm the capture.
     */
    boolean isPaizhao = true;
    /**
     * Running maximum of face-box area (in sensor pixels squared) used to pick facePostion; it is
     * not reset between results.
     */
    public int faceArea = 0;
    public int facePostion = 0;
    public int faceWidth;
    /**
     * Filled by setupCamera from the camera characteristics and read by getFaceDetectMode when the
     * preview request is built.
     */
    int[] faceDetectModes;//支持的人脸检测模式
    /**
     * Receives Bluetooth command packets under the key "Camera2TestActivity"; the same key is used
     * to unregister in onDestroy and finish(BleController).
     */
    private BleController bleController;//用来监听是不是要finish掉
    private MessageDialog.Builder breakDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera2_test;
    }

    /**
     * Requests immersive sticky fullscreen, publishes this instance in the static field and
     * re-arms the one-shot capture flag.
     */
    @Override
    protected void initView() {
        //全屏，隐藏状态栏和导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        camera2TestActivity = this;
        isTakePhoto = true;

    }

    @Override
    protected void initData() {
        BarUtils.setStatusBarColor(this, getColor(R.color.camer_black));
        // 启动Handler线程
        handlerThread.start();
        // Camera callbacks, the ImageReader listener and capture results are delivered on this
        // background looper, so it must be created before textureListener can trigger openCamera.
        mCameraHandler = new Handler(handlerThread.getLooper());
        textureView.setSurfaceTextureListener(textureListener);
        handler = new Handler();
        // Delayed capture action. Clearing isTakePhoto before calling capture means a duplicate
        // post of this runnable cannot take a second photo.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (isTakePhoto) {
                    isTakePhoto = false;
                    capture();
                }
            }
        };

        //获取push命令数据
        bleController = BleController.getInstance().init(this);
        // Each packet is rendered as hex text and its second and third bytes are read as a
        // command. For bytes {0xAA, 0x01, 0x00} the text is "aa 01 00 ", split gives
        // ["aa","01","00"], and the screen closes. A second byte of 0 or 1 with a third byte of 0
        // closes it.
        bleController.registReciveListener("Camera2TestActivity", new OnReceiverCallback() {
            @Override
            public void onRecive(byte[] bytes) {
                // The string ends with a trailing space, which trim removes before splitting so
                // the last token is not empty.
                String byte2Int = Hex16ByteToHex16String(bytes);
                Log.e("ble", "Camera2TestActivity:" + byte2Int);
                String[] split = byte2Int.trim().split(" ");
                // Packets shorter than three bytes skip command parsing but still reach the
                // disconnect check and refresh reciveTime.
                if (split.length >= 3) {//校验命令条数
                    if (1 == (Integer.parseInt(split[1], 16))) {
                        if ((Integer.parseInt(split[2], 16)) == 0) {
                            finish(bleController);
                        }
                    } else if (0 == (Integer.parseInt(split[1], 16))) {
                        if ((Integer.parseInt(split[2], 16)) == 0) {
                            finish(bleController);
                        }
                    }
                }
                // 超过3秒没有收到数据且页面在前台时，提示设备断开连接
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 4 s after the packet that scheduled it; reciveTime holds the time
                        // of the latest packet, since it is updated right after posting. A packet
                        // at t=0 with no other packet gives 4000 > 3000 and shows the dialog; a
                        // further packet at t=2000 gives 2000 and no dialog. A non-null
                        // breakDialog keeps the dialog from opening twice.
                        if (System.currentTimeMillis() - reciveTime > 3000 && breakDialog == null && ActivityUtils.isForeground(Camera2TestActivity.this, "com.nordevex.aicamera.mui.activity.Camera2TestActivity")) {
                            breakDialog = new MessageDialog.Builder(Camera2TestActivity.this);
                            breakDialog.setTitle("").setMessage("当前设备断开连接，即将回到首页").setConfirm("我知道了").setCancel("").setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Marks the Bluetooth link as down in the shared Constant flag
                                    // before leaving the screen.
                                    Constant.IS_BLUETOOTH_CONNECTED = false;
                                    finish();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                        }
                    }
                }, 4 * 1000);
                // Must come after the postDelayed so each scheduled check compares against the
                // newest packet time, including packets that arrive later.
                reciveTime = System.currentTimeMillis();

            }
        });


    }

    /**
     * Two lowercase hex digits plus a space per byte; {0x05, 0xFF} gives "05 ff ". A null or empty
     * array gives an empty string.
     */
    public static String Hex16ByteToHex16String(byte[] datas) {//将字节数组转成以空格分隔的16进制字符串
        String val = "";
        if (datas != null) {
            for (int i = 0; i < datas.length; i++) {
                // Masking with 0xFF turns negative bytes into 0–255 so toHexString yields at most
                // two digits instead of a sign-extended int.
                String hex = Integer.toHexString(datas[i] & 0xFF);  // 2位字符表示一个字节
                if (hex.length() == 1) { // 凑足2个字符
                    val += "0";
                }
                val += hex + " ";
            }
        }
        return val;
    }

    /**
     * Millisecond timestamp of the latest Bluetooth packet, compared by the delayed disconnect
     * check.
     */
    private long reciveTime;//最近一次收到数据的时间
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Acquires the static screen wake lock; onDestroy releases it through the same method.
        keepScreenOn(this, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Teardown order: close the camera objects, drop the pending capture, stop the camera looper,
     * stop Bluetooth listening, then stop audio and both timers. The wake lock is released last.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDestroy() {
        // Clearing the latch keeps any late in-range result from posting another capture.
        isPaizhao = false;
        closeCamera();
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (mCameraHandler != null) {
            mCameraHandler.removeCallbacks(handlerThread);
            mCameraHandler = null;
        }
        // quitSafely lets messages already due on the camera thread finish before the looper
        // stops.
        handlerThread.quitSafely();
        if (bleController != null) {
            bleController.unregistReciveListener("Camera2TestActivity");
        }

        stopAudio();
        stopTimer();
        stopNoFaceTimer();
        super.onDestroy();
        // Releases the static wake lock acquired in onCreate.
        keepScreenOn(this, false);
    }

    /**
     * Takes the first camera whose LENS_FACING is not FRONT, stores its active array size, picks a
     * preview size, sizes the SurfaceTexture buffer and sets the view aspect ratio, then records
     * mCameraId. The width/height arguments are the requested preview size (1080x1440), not the
     * view size.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupCamera(int width, int height) {
        // 获取摄像头的管理者CameraManager
        CameraManager mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

        try {
            // 遍历所有摄像头
            for (String cameraId : mCameraManager.getCameraIdList()) {
                //描述信息
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
                // 获取摄像头朝向 facing：朝向
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // CameraCharacteristics.LENS_FACING_FRONT 表示是前置摄像头
                if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    // Front cameras are skipped, so the loop stops at the first back or external
                    // camera in the order returned by getCameraIdList.
                    continue;
                }


                // 得到StreamConfigurationMap，该类管理着摄像头支持的所有输出格式和尺寸
                StreamConfigurationMap streamConfigurationMap =
                        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // Face bounds from capture results use this rectangle's coordinates, so it must be
                // read before any result is analysed.
                cPixelSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE); //width画幅的尺寸
                // 根据预览的目标尺寸选择预览尺寸
                mPreviewSize = getOptimalSize(streamConfigurationMap.getOutputSizes(SurfaceTexture.class), width, height);
                // 获取相机支持的人脸检测的模式
                faceDetectModes = characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
                // Read but only kept in a local variable; detection results are still limited by
                // the camera.
                int maxFaceCount = characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
                int orientation = getResources().getConfiguration().orientation;
                // The buffer size is set here so the aspect ratio and transform match the chosen
                // size; startPreview sets it again before creating the Surface.
                textureView.getSurfaceTexture().setDefaultBufferSize(mPreviewSize.getWidth(),
                        mPreviewSize.getHeight());
                //根据图片的尺寸来动态设置textureView的宽高比
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In portrait the preview size is given as height by width, because the sizes
                    // come in sensor (landscape) order; 1440x1080 gives a 1080:1440 view.
                    textureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                } else {
                    textureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
                }
                // Returning on the first match leaves mCameraId null if every camera is
                // front-facing.
                mCameraId = cameraId;
                return;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chosen by getOptimalSize in setupCamera. configureTransform returns early until it is set.
     */
    private Size mPreviewSize;

    /**
     * 获取预览请求使用的人脸检测模式
     */
    private int getFaceDetectMode() {
        // Starts from SIMPLE. If the camera listed its supported modes, the last entry of that
        // list replaces it; for example, a list of {OFF, SIMPLE} yields SIMPLE.
        int faceDetectMode = CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE;
        if (faceDetectModes == null) {
            for (int currentMode : faceDetectModes) {
                if (CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL == currentMode) {
                    faceDetectMode = CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL;
                    break;
                }
            }
        }
        // 人脸检测模式数组不为null时，取最后一个作为参数
        else if (faceDetectModes != null) {
            // 具体含义，可以参见StatisticsInfo.STATISTICS_FACE_DETECT_MODE_XXX[OFF/SIMPLE/FULL]
            faceDetectMode = faceDetectModes[faceDetectModes.length - 1];
        }

        // The result is written into STATISTICS_FACE_DETECT_MODE of the preview request, so it
        // decides whether STATISTICS_FACES is filled in capture results.
        return faceDetectMode;
    }


    /**
     * Opens mCameraId with callbacks on mCameraHandler; onOpened stores the device and starts the
     * preview, so setupCamera must already have set mCameraId.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void openCamera() {
        CameraManager cameraManager = getSystemService(CameraManager.class);

        try {
            // Without the CAMERA permission it returns silently and no preview starts; the screen
            // shows no error.
            if(ActivityCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                return;
            }
            cameraManager.openCamera(mCameraId, new CameraDevice.StateCallback() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onOpened(CameraDevice camera) {
                    L.e("开启预览1");
                    // The device must be stored before startPreview, which builds requests and
                    // creates the session from it.
                    mCameraDevice = camera;
                    L.e("开启预览2");
                    startPreview();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    L.e("开启预览CameraDevice Disconnected");
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    L.e("开启预览CameraDevice Error");
                    // Releases the session, the device and the ImageReader after a device error.
                    closeCamera();
                }
            }, mCameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the session before the device and the reader, nulling each so that repeated calls
     * (from onError and onDestroy) are no-ops.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void closeCamera() {
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }


    TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        // When the view surface is ready, the camera is set up first so mPreviewSize exists for
        // configureTransform, and only then opened.
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            //当textureview可用时，初始化摄像头
            setupCamera(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            //设置预览旋转
            configureTransform(width, height);
            openCamera();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * 格式化预览旋转
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void configureTransform(int viewWidth, int viewHeight) {
        // Returns early until setupCamera has chosen mPreviewSize.
        if (null == textureView || null == mPreviewSize) {
            return;
        }

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();

        RectF viewRectF = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped so the buffer rectangle is in portrait orientation,
        // matching the view.
        RectF bufferRectF = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());

        float centerX = viewRectF.centerX();
        float centerY = viewRectF.centerY();
        //ROTATION_90和ROTATION_270表示处于横屏的位置
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            // Centres the buffer rectangle on the view before mapping, so the later scale and
            // rotation pivot on the same point.
            bufferRectF.offset(centerX - bufferRectF.centerX(), centerY - bufferRectF.centerY());
            matrix.setRectToRect(viewRectF, bufferRectF, Matrix.ScaleToFit.FILL);

            // Uses the larger ratio so the preview fills the view and overflows in one dimension
            // rather than letterboxing.
            float scale = Math.max((float) viewHeight / mPreviewSize.getHeight(),
                    (float) viewWidth / mPreviewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 is 1, giving 90*(1-2) = -90 degrees; ROTATION_270 is 3, giving +90
            // degrees.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        // For ROTATION_0 the matrix stays identity and the AutoFitTextureView aspect ratio alone
        // fits the preview.
        textureView.setTransform(matrix);
    }

    /**
     * Creates the ImageReader and the preview Surface, builds the preview request and opens a
     * session with both surfaces; onConfigured then starts the repeating preview.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startPreview() {
        // The reader must exist before the session is created, since its surface is one of the
        // session outputs that capture later targets.
        setupImageReader();
        SurfaceTexture texture = textureView.getSurfaceTexture();
        // Reapplies the chosen size because the surface texture may have reset it since
        // setupCamera.
        texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        mPreviewSurface = new Surface(texture);

        try {
            // Must run after mPreviewSurface is assigned, since the builder adds it as a target.
            getPreviewRequestBuilder();
            //创建会话
            mCameraDevice.createCaptureSession(
                    Arrays.asList(new Surface[]{mPreviewSurface, mImageReader.getSurface()}),
                    new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // The session is stored before repeatPreview, which issues the
                            // repeating request on it.
                            mCaptureSession = session;
                            repeatPreview();
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {

                        }
                    }, mCameraHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 不断发送请求，实现无限预览
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

    private void repeatPreview() {
        // Called on the first session configuration and after each still capture. Each call
        // restarts the analysis timer and the repeating preview request, whose results pass
        // through face-count handling.
        try {
            //每次repeatPreview时候，开启计时器，3秒后，允许开始进行人脸识别
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed post runs on the looper of the calling thread (the camera thread
                    // here); after 1 s the analysis timer starts with a 3 s interval and a
                    // 6,000,000 ms total.
                    initTimer(6000 * 1000, 3000);
                }
            }, 1000);
            // The repeating request targets only the preview surface; the ImageReader receives
            // frames only from capture.
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                               @NonNull CaptureRequest request,
                                               @NonNull TotalCaptureResult result) {
                    //允许拍照且计时器已允许识别时，根据人脸数量进行处理
                    if (isTakePhoto && textureView != null && startJC) {
                        // Consuming the flag means only one result per timer tick is analysed.
                        startJC = false;
                        // 获取到的人脸数组
                        Face[] faces = result.get(CaptureResult.STATISTICS_FACES);
                        // STATISTICS_FACES is read without a null check, so this relies on face
                        // detection being enabled by the request's detect mode.
                        int faceLength = faces.length;
                        // Exactly one face goes to distance and position analysis. Several faces
                        // play R.raw.yourenqiangjing, and zero faces starts the no-face prompt
                        // timer. Both of those cases cancel any pending capture.
                        if (faceLength == 1) {
                            stopNoFaceTimer();//取消没人时的定时器
                            haveFace = true;
                            onCameraImagePreviewed1(result);
                        } else if (faceLength > 1) {
                            stopNoFaceTimer();//取消没人时的定时器
                            haveFace = true;
                            // Cancelling the runnable and setting isPaizhao lets a later single,
                            // well-placed face re-arm the delayed capture.
                            playAudio(R.raw.yourenqiangjing);//多人时的语音提示
                            handler.removeCallbacks(runnable);
                            isPaizhao = true;
                        } else {

                            // haveFace makes this run only when faces disappear, so the no-face
                            // timer is not restarted every 3 s while the frame stays empty.
                            if (haveFace) {
                                haveFace = false;
                                // Prompts every 6 s via onTick until a face returns and
                                // stopNoFaceTimer runs.
                                initNoFaceTimer(6000 * 1000, 6000);
                                handler.removeCallbacks(runnable);
                            }

                        }
                    }
                }
            }, mCameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * JPEG reader of PREVIEW_WIDTH x PREVIEW_HEIGHT holding at most one image; each still capture
     * lands here and is saved off the camera thread.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setupImageReader() {
        // The reader size comes from the fixed fields, not from mPreviewSize.
        mImageReader = ImageReader.newInstance(PREVIEW_WIDTH, PREVIEW_HEIGHT, ImageFormat.JPEG, 1);
        mImageReader.acquireLatestImage();
        // The listener runs on mCameraHandler, and file writing is moved to a new thread so camera
        // callbacks are not blocked.
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                //开一个子线程把acquireLatestImage得到的Image保存到sd卡
                Image image = reader.acquireLatestImage();
                // ImageSaver writes the file and then starts the result screen and finishes this
                // one.
                new Thread(new ImageSaver(image)).start();
            }
        }, mCameraHandler);

    }

    /**
     * 选择最佳的预览尺寸
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Size getOptimalSize(Size[] sizeOfOutput,
                                int targetWidth, int targetHeight) {
        //设置默认目标尺寸为支持的第一个尺寸
        Size targetSize = sizeOfOutput[0];

        // The ratio is target height over width (1440/1080 ≈ 1.333) because output sizes are
        // listed landscape, width over height.
        Double targetRatio = (double)targetHeight/targetWidth;//目标尺寸的比例
        //遍历所有支持的尺寸，直到找到最接近目标
        Double minRatioDiff = targetRatio;//最小比例的差值
        // Logging only; the choice is made in the next loop.
        for (Size currentSize : sizeOfOutput) {
            Double currentRatio = (double)currentSize.getWidth() / currentSize.getHeight();
            Log.e("camer2", "系统支持的尺寸 :" + currentSize.getWidth() + "*" + currentSize.getHeight() + ",比例" + currentRatio);
        }
        // An exact match ends the search at once. Otherwise the size with the smallest ratio
        // difference wins, and the first size seen wins ties because the test is strict. With
        // 1920x1080 (1.778, diff 0.444) then 1440x1080 (exact), 1440x1080 is chosen.
        for (Size currentSize : sizeOfOutput) {
            //如果在支持的尺寸中找到一个与目标尺寸一致的，直接选用
            if (currentSize.getWidth() == targetHeight && currentSize.getHeight() == targetWidth) {
                // Exact match means the size equals the target rotated, e.g. 1440x1080 for a
                // 1080x1440 target.
                targetSize = currentSize;
                break;
            }
            Double currentRatio = (double)currentSize.getWidth() / currentSize.getHeight();//我们可以用当前的比例减去目标比例得到一个差值，这个差值越小则说明与目标的差距越小，选择一个最小的即可
            // minRatioDiff starts at the target ratio, so any size within that distance replaces
            // the first-size default.
            if (Math.abs(currentRatio - targetRatio) < minRatioDiff) {
                minRatioDiff = Math.abs(currentRatio - targetRatio);
                targetSize = currentSize;
            }
        }
        Log.e("camer2", "目标尺寸 :" + targetWidth + "*" + targetHeight + ",比例" + targetRatio);
        Double optimalRatio =(double) targetSize.getWidth() / targetSize.getHeight();
        // Logs the size as height*width, the portrait order.
        Log.e("camer2", "最优尺寸 ：" + targetSize.getHeight() + "*" + targetSize.getWidth() + "比例" + optimalRatio);

        return targetSize;
    }

    /**
     * 创建预览请求配置
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void getPreviewRequestBuilder() {
        // Builds the preview template aimed at mPreviewSurface with auto control,
        // continuous-picture autofocus, an idle AF trigger and the chosen face detect mode.
        try {
            //获取预览请求构建器
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            //设置预览显示的Surface
            mPreviewRequestBuilder.addTarget(mPreviewSurface);
            // CONTROL_MODE_AUTO makes the individual 3A settings below take effect.
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);//自动对焦
            // 对焦触发设为空闲
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            // 设置人脸检测的模式
            mPreviewRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, getFaceDetectMode());

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 拍照，图片由ImageReader接收后保存
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void capture() {

        // Stops the repeating preview, sends one still-capture request to the ImageReader surface
        // and restarts the preview from the completion callback; the JPEG itself arrives through
        // the reader listener.
        try {
            // 预览--》拍照！！！
            CaptureRequest.Builder captureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            //获取屏幕方向
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            // Only the reader is a target, so the still frame is not drawn on the preview surface.
            captureRequestBuilder.addTarget(mImageReader.getSurface());
            // Display rotation is turned into JPEG rotation through the ORIENTATION table, e.g.
            // ROTATION_0 gives 90 degrees.
            captureRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATION.get(rotation));
            // Stopping the repeating request first gives the still request the pipeline without
            // interleaved preview frames.
            mCaptureSession.stopRepeating();

            CameraCaptureSession.CaptureCallback CaptureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    // Restarting the preview also restarts the 3 s analysis timer, but further
                    // results are ignored because isTakePhoto is now false.
                    repeatPreview();

                }
            };
            mCaptureSession.capture(captureRequestBuilder.build(), CaptureCallback, mCameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            // On a camera access failure the screen closes via the Bluetooth-aware finish.
            finish(bleController);

        }
    }

    /**
     * Maps Surface.ROTATION_* constants to JPEG orientation degrees used by capture.
     */
    private static final SparseIntArray ORIENTATION = new SparseIntArray();

    static {
        // Each display rotation adds 270 degrees mod 360 to the previous one's value: 90, 0, 270,
        // 180.
        ORIENTATION.append(Surface.ROTATION_0, 90);
        ORIENTATION.append(Surface.ROTATION_90, 0);
        ORIENTATION.append(Surface.ROTATION_180, 270);
        ORIENTATION.append(Surface.ROTATION_270, 180);
    }

    /**
     * Copies the JPEG plane of one Image into a byte array, writes it to a fixed path, then calls
     * finishCamera.
     */
    public class ImageSaver implements Runnable {

        private final Image mImage;

        public ImageSaver(Image image) {
            mImage = image;

        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void run() {
            // A JPEG Image has a single plane holding the compressed bytes, so plane 0 is the
            // whole file.
            ByteBuffer buffer = mImage.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);//由缓冲区存入字节数组
            // The fixed file name means each capture overwrites the previous one; finishCamera
            // passes this same path on.
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/myPicture.jpg");
            FileOutputStream fos = null;
            try {
                // A new FileOutputStream truncates any existing file at this path.
                fos = new FileOutputStream(file);
                fos.write(bytes, 0, bytes.length);
            } catch (IOException e) {
                e.printStackTrace();
                // On a write failure the activity finishes, but the finally block still runs and
                // may reach finishCamera.
                finish();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                        // The result screen is only started after the stream closes, so the
                        // receiver sees a complete file.
                        finishCamera();
                    } catch (IOException e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Passes the saved image path under the "imgPath" extra to CamerResultActivity, then closes
     * this screen and BluetoothActivity.
     */
    private void finishCamera() {
        Intent intent = new Intent(this, CamerResultActivity.class);
        // Must match the path ImageSaver writes to.
        intent.putExtra("imgPath", Environment.getExternalStorageDirectory() + "/DCIM/myPicture.jpg");
        startActivity(intent);
        finish(bleController);//关闭拍照页面
    }

    /**
     * Finishing through this method also stops Bluetooth listening and closes BluetoothActivity.
     * Clearing isPaizhao keeps late frames from arming a capture.
     */
    public void finish(BleController bleController) {
        isPaizhao = false;
        // Uses the same key as the registration in initData.
        bleController.unregistReciveListener("Camera2TestActivity");
        // Closes any open BluetoothActivity instance along with this screen.
        com.blankj.utilcode.util.ActivityUtils.finishActivity(BluetoothActivity.class);
        super.finish();
    }


    @Override
    public void onBackPressed() {
        // Clears the capture latch so a frame analysed during teardown cannot post the delayed
        // capture.
        isPaizhao = false;
        super.onBackPressed();
    }

    /**
     * Maps the largest recorded face from sensor to view coordinates and checks its size and
     * horizontal placement against stored thresholds. It plays a matching prompt and cancels the
     * pending capture, or on first entry into range plays R.raw.juliheshi and posts the capture
     * after 6.5 s.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onCameraImagePreviewed1(CaptureResult result) {
        Face[] faces = result.get(CaptureResult.STATISTICS_FACES);

        if (textureView != null) {
            for (int i = 0; i < faces.length; i++) {
                // 获取人脸矩形框，坐标系为传感器的坐标系
                Rect faceRect = faces[i].getBounds();
                // A face becomes facePostion only if its area exceeds the running maximum
                // faceArea.
                if ((faceRect.bottom - faceRect.top) * (faceRect.right - faceRect.left) > faceArea) {
                    faceArea = (faceRect.bottom - faceRect.top) * (faceRect.right - faceRect.left);
                    facePostion = i;
                }
            }
            Rect faceBounds = faces[facePostion].getBounds();
            // Sensor width maps to view height and sensor height to view width, because the
            // landscape sensor image is shown rotated in a portrait view.
            Double rateWidth = Double.valueOf(textureView.getHeight()) / cPixelSize.width();
            Double rateHeight = Double.valueOf(textureView.getWidth()) / cPixelSize.height();

            // l and r are along the sensor's long axis (view vertical); t and b are along its
            // short axis (view horizontal).
            int l = (int) (faceBounds.left * rateWidth);
            int t = (int) (faceBounds.top * rateHeight);
            int r = (int) (faceBounds.right * rateWidth);
            int b = (int) (faceBounds.bottom * rateHeight);
            Log.e("yhy", "l：" + l + "r:" + r + "t:" + t + "b:" + b);

            // Rotates the box into portrait view coordinates: the sensor's bottom edge becomes the
            // view's left edge, measured from the right side. For a 1080-wide view with t=300 and
            // b=600, mLeft=480 and mRight=780.
            mLeft = textureView.getWidth() - b;
            mTop = l;
            mRight = textureView.getWidth() - t;
            mBottom = r;

            // The face width on screen comes from the sensor's vertical extent; in the example
            // above it is 300.
            faceWidth = b - t;

            Log.e("yhy", "faceWidth：" + faceWidth + "textureViewWidth:" + textureView.getWidth());
            // Face width in thousandths of the view width: 300/1080*1000 ≈ 277.8, which is
            // compared against the stored min/max thresholds.
            Double faceRatio = (double) faceWidth / textureView.getWidth() * 1000;

            // Thresholds come from stored preferences: minimum and maximum per-mille width and the
            // allowed left/right margin imbalance.
            FaceDistanceBean faceDistance = SPUtils.getFaceDistance();
            // Smaller than the minimum plays R.raw.jinyidian, and larger than the maximum plays
            // R.raw.yuanyidian; either case cancels the pending capture and re-arms the latch.
            if (faceRatio < faceDistance.getMinDistance()) {
                playAudio(R.raw.jinyidian);
                handler.removeCallbacks(runnable);
                isPaizhao = true;

            } else if (faceRatio > faceDistance.getMaxDistance()) {
                playAudio(R.raw.yuanyidian);
                if (handler != null && runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                isPaizhao = true;

            } else if (textureView.getWidth() - mRight - mLeft > faceDistance.getMargin()) {
                // Reached when the right gap (width minus mRight) exceeds the left gap (mLeft) by
                // more than the margin. With mLeft=480 and mRight=780 on 1080 the imbalance is
                // 300-480 = -180, so this branch is skipped.
                Log.e("CameraImage", "left:" + (textureView.getWidth() - mRight - mLeft));
                playAudio(R.raw.zuo);
                handler.removeCallbacks(runnable);
                isPaizhao = true;

            } else if (mLeft - (textureView.getWidth() - mRight) > faceDistance.getMargin()) {
                // Reached when the left gap exceeds the right gap by more than the margin; in the
                // example 480-300 = 180.
                Log.e("CameraImage", "right:" + (mLeft - (textureView.getWidth() - mRight)));
                playAudio(R.raw.you);
                handler.removeCallbacks(runnable);
                isPaizhao = true;

            } else {
                // The latch makes only the first in-range result post the capture; later in-range
                // results leave the 6.5 s countdown running.
                if (isPaizhao) {
                    isPaizhao = false;
                    if (isTakePhoto) {
                        playAudio(R.raw.juliheshi);
                        Log.e("yhy", "距离合适/远近：" + faceRatio);
                        Log.e("yhy", "距离合适/左：" + mLeft);
                        Log.e("yhy", "距离合适/右：" + (textureView.getWidth() - mRight));
                    }
                    // Any out-of-range, multi-face or no-face result before 6.5 s removes this
                    // runnable, so the photo is taken only if the face stays acceptable.
                    handler.postDelayed(runnable, 6500);
                }

            }

        }


    }

    /**
     * Static, so it is shared by every instance; an off call releases whatever lock the latest on
     * call created.
     */
    private static PowerManager.WakeLock wakeLock;

    @SuppressLint("InvalidWakeLockTag")
    public static void keepScreenOn(Context context, boolean on) {
        if (on) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen at full brightness, and ON_AFTER_RELEASE
            // keeps it on briefly after release; the lock is held with no timeout until released.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
            wakeLock.acquire();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    /**
     * Holds the current prompt; a new prompt releases it first, so prompts cut each other off
     * instead of overlapping.
     */
    private MediaPlayer mediaPlayer = null;

    //播放音频文件
    private void playAudio(int audioResoure) {
        // Both branches route audio to the speakerphone in normal mode and create a one-shot
        // player; the first branch also stops and releases the previous player.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
            mediaPlayer = MediaPlayer.create(getActivity(), audioResoure);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();

        } else {
            // 用AudioManager将默认类型切换为扬声器
            AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
            mediaPlayer = MediaPlayer.create(getActivity(), audioResoure);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }

    }

    /**
     * Stops playback and releases the player.
     */
    public void stopAudio() {
        // Nulling after release lets playAudio take the fresh-player branch next time.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Creates or replaces the no-face prompt timer; with the arguments used it plays R.raw.wjcdrl
     * on each 6 s tick.
     */
    private void initNoFaceTimer(long mTotalTime, long mInterval
    ) {
        //初始化 or 重新初始化
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        // Any previous timer is stopped above, so only one no-face timer runs at a time.
        mTimer = new CountDownTimerSupport(mTotalTime, mInterval);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Setting the latch lets a returning in-range face post the capture again.
                playAudio(R.raw.wjcdrl);
                isPaizhao = true;

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
        mTimer.start();
    }

    /**
     * Called when faces reappear and in onDestroy.
     */
    private void stopNoFaceTimer() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * 开始定时器
     *
     * @param mTotalTime 总时间
     * @param mInterval  自减间隔
     */
    private void initTimer(long mTotalTime, long mInterval) {
        //初始化 or 重新初始化
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        // Replaces any earlier analysis timer, so each repeatPreview restart begins a fresh 3 s
        // cadence.
        timer = new CountDownTimerSupport(mTotalTime, mInterval);
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick reporting the full 6,000,000 ms total is ignored, so startJC is only set
                // by later ticks, 3 s apart.
                if (6000 * 1000 != millisUntilFinished) {
                    startJC = true;//定时器，倒计时3s后，识别照片
                }

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
        timer.start();
    }

    /**
     * Stops the analysis timer so startJC stops being set after teardown.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }


    /**
     * Static reference assigned in initView and never cleared here; other code can reach the
     * current instance through it.
     */
    public static Camera2TestActivity camera2TestActivity;

}

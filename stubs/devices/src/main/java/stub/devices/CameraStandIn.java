package stub.devices;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.params.Face;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.FaceBuilder;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the phone's rear camera (camera2, with the face detection of its camera pipeline) under
 * Robolectric, whose camera shadows open a camera and a session but never deliver a frame. The scene in
 * front of the lens is a JPEG file the run names: setPhoto(file), or the system property
 * aicamera.camera.photo. The photo is taken as the camera's upright output (1080x1440 portrait for the
 * app's reader); its sensor is 4000x3000, turned 90 degrees against the photo, as on a phone.
 *
 * install() adds the camera "0" (back, face detection OFF/SIMPLE, up to 5 faces) to CameraManager. With
 * the two shadows below in the test's @Config(shadows = {CameraStandIn.Session.class,
 * CameraStandIn.Picture.class}) (Robolectric's legacy graphics mode), a repeating request gets a
 * TotalCaptureResult every FRAME_MS on the handler the app gave, whose STATISTICS_FACES holds the face
 * found in the photo (the largest patch of skin-coloured pixels, in sensor coordinates; none when the
 * request turns face detection off). A capture request puts the photo's bytes into every ImageReader it
 * targets: the reader's surface gets a frame, so the reader calls the app's OnImageAvailableListener, and
 * the image the app then acquires has one plane holding the JPEG. Robolectric can't fill an image's
 * planes itself (SurfaceImage.nativeCreatePlanes is native), so Picture shadows that one method: the
 * narrowest point, below the app's own code (Camera2TestActivity reads the planes as on a phone).
 */
public final class CameraStandIn {

    public static final String CAMERA_ID = "0";
    public static final Rect ACTIVE_ARRAY = new Rect(0, 0, 4000, 3000);
    public static final long FRAME_MS = 100;
    /** The HAL format of JPEG outputs (ImageFormat.JPEG as the camera's stream map lists it). */
    private static final int HAL_BLOB = 0x21;

    private static final Map<ImageReader, byte[]> delivered = new WeakHashMap<>();
    private static File photo;
    private static byte[] bytes;
    private static Rect face;

    private CameraStandIn() {
    }

    /** Puts the back camera into the phone. */
    public static void install() {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = Shadow.extract(c);
        s.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(ACTIVE_ARRAY));
        s.set(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES,
                new int[]{CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF, CameraMetadata.STATISTICS_FACE_DETECT_MODE_SIMPLE});
        s.set(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT, 5);
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(1440, 1080)).addOutputSize(new Size(640, 480))
                .addOutputSize(HAL_BLOB, new Size(1440, 1080)).build());
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera(CAMERA_ID, c);
    }

    /** The scene the lens sees from now on. */
    public static synchronized void setPhoto(File jpeg) {
        photo = jpeg;
        bytes = null;
        face = null;
    }

    /** The face the camera sees, in sensor coordinates, or null. */
    private static synchronized Rect face() {
        load();
        return face == null ? null : new Rect(face);
    }

    private static synchronized byte[] jpeg() {
        load();
        return bytes;
    }

    private static void load() {
        if (bytes != null) return;
        File file = photo != null ? photo : new File(System.getProperty("aicamera.camera.photo", ""));
        try {
            bytes = Files.readAllBytes(file.toPath());
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            face = img == null ? null : findFace(img);
        } catch (IOException e) {
            throw new IllegalStateException("the camera has no scene: " + file, e);
        }
    }

    /**
     * The bounding box of the largest 4-connected patch of skin-coloured cells (a grid of about 60 cells
     * across), if it covers at least 2% of the picture; turned into sensor coordinates.
     */
    private static Rect findFace(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight(), cell = Math.max(1, w / 60), cw = w / cell, ch = h / cell;
        boolean[][] skin = new boolean[ch][cw];
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                long r = 0, g = 0, b = 0;
                for (int yy = y * cell; yy < (y + 1) * cell; yy++) {
                    for (int xx = x * cell; xx < (x + 1) * cell; xx++) {
                        int p = img.getRGB(xx, yy);
                        r += (p >> 16) & 255;
                        g += (p >> 8) & 255;
                        b += p & 255;
                    }
                }
                long n = (long) cell * cell;
                r /= n;
                g /= n;
                b /= n;
                skin[y][x] = r > 60 && g > 30 && b > 15 && r > g && r > b && r - Math.min(g, b) > 12;
            }
        }
        int[][] seen = new int[ch][cw];
        int best = 0, bx0 = 0, by0 = 0, bx1 = 0, by1 = 0, label = 0;
        int[] stack = new int[cw * ch];
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                if (!skin[y][x] || seen[y][x] != 0) continue;
                int n = 0, top = 0, x0 = x, y0 = y, x1 = x, y1 = y;
                seen[y][x] = ++label;
                stack[top++] = y * cw + x;
                while (top > 0) {
                    int at = stack[--top], px = at % cw, py = at / cw;
                    n++;
                    x0 = Math.min(x0, px);
                    x1 = Math.max(x1, px);
                    y0 = Math.min(y0, py);
                    y1 = Math.max(y1, py);
                    int[][] next = {{px + 1, py}, {px - 1, py}, {px, py + 1}, {px, py - 1}};
                    for (int[] q : next) {
                        if (q[0] < 0 || q[1] < 0 || q[0] >= cw || q[1] >= ch || !skin[q[1]][q[0]] || seen[q[1]][q[0]] != 0) continue;
                        seen[q[1]][q[0]] = label;
                        stack[top++] = q[1] * cw + q[0];
                    }
                }
                if (n > best) {
                    best = n;
                    bx0 = x0;
                    by0 = y0;
                    bx1 = x1 + 1;
                    by1 = y1 + 1;
                }
            }
        }
        if (best * 50 < cw * ch) return null;
        // Photo (px, py) of W x H is sensor (py, W - px) scaled: the sensor lies on its side.
        double fw = (double) cw, fh = (double) ch;
        return new Rect((int) (by0 / fh * ACTIVE_ARRAY.width()), (int) ((fw - bx1) / fw * ACTIVE_ARRAY.height()),
                (int) (by1 / fh * ACTIVE_ARRAY.width()), (int) ((fw - bx0) / fw * ACTIVE_ARRAY.height()));
    }

    /** One frame's result for the request: the faces in view, as the request asks for them. */
    private static TotalCaptureResult result(CaptureRequest request) {
        Integer mode = request.get(CaptureRequest.STATISTICS_FACE_DETECT_MODE);
        Rect f = mode == null || mode == CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF ? null : face();
        Face[] faces = f == null ? new Face[0] : new Face[]{FaceBuilder.newBuilder().setBounds(f).setScore(100).setId(1).build()};
        return TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.STATISTICS_FACE_DETECT_MODE, mode == null ? CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF : mode)
                .set(CaptureResult.STATISTICS_FACES, faces).build();
    }

    /** Exposes the photo to the request's targets: each ImageReader among them gets the JPEG as its next image. */
    private static void expose(CaptureRequest request) {
        byte[] jpeg = jpeg();
        for (Surface surface : request.getTargets()) {
            if (!surface.getClass().getName().endsWith("ShadowImageReader$FakeSurface")) continue;
            ShadowImageReader shadow = ReflectionHelpers.getField(surface, "this$0");
            ImageReader reader = ReflectionHelpers.getField(shadow, "imageReader");
            synchronized (delivered) {
                delivered.put(reader, jpeg);
            }
            Canvas canvas = surface.lockCanvas(null);
            surface.unlockCanvasAndPost(canvas);
        }
    }

    /** The camera's capture session: runs the repeating request frame by frame and takes stills. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @RealObject
        private CameraCaptureSessionImpl session;
        private Runnable repeating;
        private Handler repeatingHandler;
        private int sequence;

        @Implementation
        protected int setRepeatingRequest(final CaptureRequest request, final CameraCaptureSession.CaptureCallback callback,
                                          Handler handler) {
            stopFrames();
            final Handler h = handler != null ? handler : new Handler(Looper.myLooper());
            repeating = new Runnable() {
                @Override
                public void run() {
                    if (repeating != this) return;
                    if (callback != null) callback.onCaptureCompleted(session, request, result(request));
                    h.postDelayed(this, FRAME_MS);
                }
            };
            repeatingHandler = h;
            h.postDelayed(repeating, FRAME_MS);
            return ++sequence;
        }

        @Implementation
        protected void stopRepeating() {
            stopFrames();
        }

        @Implementation
        protected int capture(final CaptureRequest request, final CameraCaptureSession.CaptureCallback callback, Handler handler) {
            Handler h = handler != null ? handler : new Handler(Looper.myLooper());
            expose(request);
            final TotalCaptureResult result = result(request);
            if (callback != null) h.post(() -> callback.onCaptureCompleted(session, request, result));
            return ++sequence;
        }

        @Implementation
        protected void close() {
            stopFrames();
            super.close();
        }

        private void stopFrames() {
            if (repeatingHandler != null) repeatingHandler.removeCallbacks(repeating);
            repeating = null;
        }
    }

    /** An image of an ImageReader: its one plane holds what the camera put into the reader. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Picture extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        private Object image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long usage) throws ClassNotFoundException {
            ImageReader reader = ReflectionHelpers.callInstanceMethod(image, "getReader");
            byte[] jpeg;
            synchronized (delivered) {
                jpeg = delivered.get(reader);
            }
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane", false, image.getClass().getClassLoader());
            Object planes = Array.newInstance(planeClass, 1);
            Array.set(planes, 0, ReflectionHelpers.callConstructor(planeClass, ClassParameter.from(image.getClass(), image),
                    ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                    ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(jpeg == null ? new byte[0] : jpeg))));
            return planes;
        }
    }
}

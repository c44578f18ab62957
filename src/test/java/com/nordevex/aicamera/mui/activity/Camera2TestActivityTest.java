/*
 * Tests the photo flow with the camera served by the CameraStandIn shadows and the mirror played
 * by MirrorStandIn, connected from the hub through MirrorFlow. A face image leads to a shot, a
 * result screen, one stored report and an eight-tab report screen. A uniform image leads to no
 * shot and a voice prompt, and the camera closes when the phone leaves the holder.
 */
package com.nordevex.aicamera.mui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.TextureView;

import com.flyco.tablayout.CommonTabLayout;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.cfj.activity.CamerResultActivity;
import com.nordevex.aicamera.mui.cfj.activity.MirrorFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stub.devices.CameraStandIn;
import stub.devices.MirrorStandIn;

/** The photo: the phone in the mirror's holder, the camera frames the face and shoots, the analysis, the report. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraStandIn.Session.class, CameraStandIn.Picture.class})
public class Camera2TestActivityTest extends MirrorFlow {

    private MirrorStandIn mirror;

    @Before
    public void camera() {
        CameraStandIn.install();
        mirror = new MirrorStandIn();
    }

    /** Connects the mirror from the hub and puts the phone in its holder: the camera screen opens. */
    private Camera2TestActivity placePhone(String phone, File scene) throws Exception {
        // Set before connecting, because placing the phone opens the camera screen.
        CameraStandIn.setPhoto(scene);
        connect(hub(phone));
        assertTrue(mirror.isStarted());
        mirror.placePhone(true);
        pass(200);
        Camera2TestActivity camera = open(Camera2TestActivity.class);
        TextureView view = camera.findViewById(R.id.textureView);
        // The texture listener is called by hand so the screen starts its camera as though its
        // surface had just become available.
        view.setSurfaceTexture(new SurfaceTexture(0));
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(view.getSurfaceTexture(), view.getWidth(), view.getHeight());
        return camera;
    }

    /**
     * Lets the camera run (its callbacks come on its own thread) for ms or until it shoots, then waits for
     * the thread that saves the photo: the result screen it started, or null when it never shot.
     */
    private static Intent film(Camera2TestActivity camera, long ms) {
        Handler cameraThread = ReflectionHelpers.getField(camera, "mCameraHandler");
        // Advances in 100 ms steps while isTakePhoto stays true; 15000 ms allows at most 150
        // steps, each running the camera looper's queued work.
        for (long t = 0; t < ms && Camera2TestActivity.isTakePhoto; t += 100) {
            pass(100);
            shadowOf(cameraThread.getLooper()).idle();
        }
        // isTakePhoto still being true means the time ran out with no shot.
        if (Camera2TestActivity.isTakePhoto) return null;
        Intent[] shot = new Intent[1];
        // Saving finishes on another thread, so the camera looper keeps running until the result
        // screen has been started.
        await(() -> {
            shadowOf(cameraThread.getLooper()).idle();
            return (shot[0] = started(CamerResultActivity.class)) != null;
        });
        return shot[0];
    }

    @Test
    public void thePhoneInTheHolderTakesThePhotoAndTheAnalysisOpensTheReport() throws Exception {
        Camera2TestActivity camera = placePhone("13900000011", facePhoto());
        Intent shot = film(camera, 15000);
        assertNotNull("no photo taken", shot);
        assertTrue(played().contains(R.raw.juliheshi));
        assertTrue(new File(shot.getStringExtra("imgPath")).length() > 0);

        Robolectric.buildActivity(CamerResultActivity.class, shot).setup();
        Intent[] report = new Intent[1];
        await(() -> (report[0] = started(JiancexiangqingActivity.class)) != null);
        // The server holds exactly one report for this user, so the analysis was stored once.
        assertEquals(1, post("customer/report/queryDetectReportListByUserIdAndCustomerId", "{\"current\":1,\"size\":10}")
                .getAsJsonObject("data").getAsJsonArray("records").size());
        assertFalse("the mirror is told the photo is done", mirror.isStarted());
        JiancexiangqingActivity screen = Robolectric.buildActivity(JiancexiangqingActivity.class, report[0]).setup().get();
        CommonTabLayout tabs = screen.findViewById(R.id.tab_layout1);
        assertEquals(8, tabs.getTabCount());
        assertEquals("综合", tabs.getTitleView(0).getText().toString());
    }

    @Test
    public void withNoFaceInViewNoPhotoIsTakenAndTheVoiceSaysSo() throws Exception {
        Camera2TestActivity camera = placePhone("13900000012", uniformPhoto());
        assertNull(film(camera, 15000));
        assertTrue(played().contains(R.raw.wjcdrl));
        // Lifting the phone out of the holder is what closes the camera, checked after a short
        // wait.
        mirror.placePhone(false);
        pass(200);
        assertTrue("lifting the phone closes the camera", camera.isFinishing());
    }
}

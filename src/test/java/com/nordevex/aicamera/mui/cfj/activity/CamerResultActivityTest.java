package com.nordevex.aicamera.mui.cfj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.activity.MonitorErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.File;
import java.nio.file.Files;

/** The analysis refuses a photo it can't use: each reason opens the error screen with its own hint. */
@RunWith(RobolectricTestRunner.class)
public class CamerResultActivityTest extends MirrorFlow {

    /** A face close up, filling the picture, with something drawn over it. */
    private static File closeUp(String name, int x, int y, int w, int h) throws Exception {
        return photo(name, (Graphics2D g) -> {
            g.setColor(new Color(225, 180, 150));
            g.fillOval(50, 40, 980, 1440);
            g.setColor(new Color(45, 30, 25));
            g.fillOval(260, 560, 120, 50);
            g.fillOval(700, 560, 120, 50);
            g.setColor(new Color(150, 190, 230));
            g.fillRect(x, y, w, h);
        });
    }

    /** The analysing screen as the camera screen starts it, for this photo: the error screen it leads to. */
    private View errorFor(String phone, String imgPath) throws Exception {
        logIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamerResultActivity.class).putExtra("imgPath", imgPath);
        Robolectric.buildActivity(CamerResultActivity.class, intent).setup();
        Intent[] error = new Intent[1];
        await(() -> (error[0] = started(MonitorErrorActivity.class)) != null);
        return Robolectric.buildActivity(MonitorErrorActivity.class, error[0]).setup().get().getWindow().getDecorView();
    }

    private static void only(View page, int shown) {
        for (int id : new int[]{R.id.ll_rl, R.id.ll_lh, R.id.ll_yj, R.id.ll_kz, R.id.ll_wl}) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, page.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aMaskedFaceGetsTheMaskHint() throws Exception {
        only(errorFor("13900000061", closeUp("mask", 280, 920, 520, 460).getPath()), R.id.ll_kz);
        assertTrue(played().contains(R.raw.kouzhaozhedang));
    }

    @Test
    public void hairOverTheForeheadGetsTheBangsHint() throws Exception {
        only(errorFor("13900000062", closeUp("bangs", 0, 0, 1080, 420).getPath()), R.id.ll_lh);
        assertTrue(played().contains(R.raw.liuhaizhedang));
    }

    @Test
    public void aPhotoThatCantBeReadGetsTheNoFaceHint() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: no picture, no bitmap
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        only(errorFor("13900000063", broken.getPath()), R.id.ll_rl);
        assertTrue(played().contains(R.raw.wjcdrl));
    }
}

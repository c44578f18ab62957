/*
 * Runs CamerResultActivity on generated JPEGs and checks which screen its analysis starts next.
 * The analysed helper builds the analysing screen with the photo's path and waits until it has
 * started the expected screen, then returns that intent. errorFor builds MonitorErrorActivity from
 * that intent, so that only can check which hint section is visible and played can check the voice
 * clip. skinColour instead reads the report list that is handed to JiancexiangqingActivity.
 */
package com.nordevex.aicamera.mui.cfj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.mui.activity.JiancexiangqingActivity;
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
import java.util.List;

/** The analysis measures the face, not the wall; it refuses a photo it can't use: each reason opens the error screen with its own hint. */
@RunWith(RobolectricTestRunner.class)
public class CamerResultActivityTest extends MirrorFlow {

    /** A face close up, filling the picture, with something drawn over it. */
    private static File closeUp(String name, int x, int y, int w, int h) throws Exception {
        // Draws a skin-coloured oval that nearly fills the 1080x1440 picture, with two dark eye
        // ovals at y 560, and then a light blue box at the given place. The box hides a chosen
        // part of the face: for example 0,0,1080,420 covers the top 420 rows, which lie above the
        // eyes.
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

    /** The analysing screen as the camera screen starts it, for this photo: the screen it leads to. */
    private static Intent analysed(String imgPath, Class<? extends Activity> leadsTo) {
        // The photo's path is passed under the extra key imgPath.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamerResultActivity.class).putExtra("imgPath", imgPath);
        // setup runs create, start and resume, so the analysis begins here. Its result arrives
        // later, which is why the await follows.
        Robolectric.buildActivity(CamerResultActivity.class, intent).setup();
        // A one-slot array lets the lambda store the intent it finds, because a lambda can only
        // capture effectively final locals. started also removes the intent it returns, so the
        // intent must be kept here rather than looked up again.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started(leadsTo)) != null);
        return next[0];
    }

    private View errorFor(String phone, String imgPath) throws Exception {
        logIn(phone);
        // The error screen is built from the exact intent the analysis started, so its visible
        // sections reflect the reason the analysis gave.
        return Robolectric.buildActivity(MonitorErrorActivity.class, analysed(imgPath, MonitorErrorActivity.class)).setup().get().getWindow().getDecorView();
    }

    /** The skin colour in the report of a face 40% of the picture wide, of this skin, on this wall. */
    @SuppressWarnings("unchecked")
    private static String skinColour(Color wall, Color skin) throws Exception {
        // The wall fills the whole picture, and the face box 324,420,432,600 is centred across it:
        // 324 + 432/2 = 540, which is half of 1080, and 432/1080 is the 40% width.
        File photo = photo("wall", g -> {
            g.setColor(wall);
            g.fillRect(0, 0, 1080, 1440);
            face(g, skin, 324, 420, 432, 600);
        });
        Intent report = analysed(photo.getPath(), JiancexiangqingActivity.class);
        // The entry whose detectType is color carries the skin colour as its result. A report
        // without such an entry fails the test through the AssertionError below.
        for (UserAnalysisByUserImageBean.ReportListDTO e : (List<UserAnalysisByUserImageBean.ReportListDTO>) report.getSerializableExtra("reportList")) {
            if ("color".equals(e.getDetectType())) return e.getResult();
        }
        throw new AssertionError("no skin colour");
    }

    @Test
    public void theSkinColourIsTheFacesWhateverTheWall() throws Exception {
        logIn("13900000064");
        // The skin colour results are ordered from light to dark, so a darker face can be checked
        // as having a later index.
        List<String> lightToDark = List.of("toubai", "baixi", "ziran", "xiaomai", "anchen", "youhei");
        Color fair = new Color(225, 180, 150), greyGreen = new Color(120, 135, 120);
        String onGreyGreen = skinColour(greyGreen, fair);
        // The same fair face on a near-white wall must give the same result as on grey-green,
        // which shows the colour is taken from the face and not from the background.
        assertEquals(onGreyGreen, skinColour(new Color(238, 235, 228), fair));
        // A browner skin on the same grey-green wall must land later in the order than the fair
        // one.
        assertTrue(lightToDark.indexOf(skinColour(greyGreen, new Color(150, 105, 80))) > lightToDark.indexOf(onGreyGreen));
    }

    /**
     * Passes only when the given section is VISIBLE and each of the other four is GONE; INVISIBLE
     * on any of the four fails.
     */
    private static void only(View page, int shown) {
        for (int id : new int[]{R.id.ll_rl, R.id.ll_lh, R.id.ll_yj, R.id.ll_kz, R.id.ll_wl}) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, page.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aMaskedFaceGetsTheMaskHint() throws Exception {
        // The box at 280,920, 520 wide and 460 high, covers the lower middle of the face below the
        // eyes. It must show ll_kz and play kouzhaozhedang.
        only(errorFor("13900000061", closeUp("mask", 280, 920, 520, 460).getPath()), R.id.ll_kz);
        assertTrue(played().contains(R.raw.kouzhaozhedang));
    }

    @Test
    public void hairOverTheForeheadGetsTheBangsHint() throws Exception {
        // The band 1080 wide and 420 high covers the full width above the eye line at y 560.
        only(errorFor("13900000062", closeUp("bangs", 0, 0, 1080, 420).getPath()), R.id.ll_lh);
        assertTrue(played().contains(R.raw.liuhaizhedang));
    }

    @Test
    public void aPhotoWithoutAFaceOrThatCantBeReadGetsTheNoFaceHint() throws Exception {
        only(errorFor("13900000065", photo("wall", g -> {
            g.setColor(new Color(200, 200, 200)); // a picture on the wall, no face
            g.fillRect(200, 300, 400, 500);
        }).getPath()), R.id.ll_rl);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: no picture, no bitmap
        // A three-byte file with a .jpg name in the app's cache directory. Both this file and the
        // faceless picture must end on ll_rl, and the wjcdrl clip must have played.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        only(errorFor("13900000063", broken.getPath()), R.id.ll_rl);
        assertTrue(played().contains(R.raw.wjcdrl));
    }
}

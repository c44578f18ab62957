/*
 * Opens a session report by record number and checks what it shows. It then opens the share dialog
 * from the title bar and uses the share_qqkj entry, which saves the report picture to the app's
 * pictures folder, where its size is checked.
 */
package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.nordevex.aicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The report of a session, and sharing it (here: saving its picture). */
@RunWith(RobolectricTestRunner.class)
public class NursingReportActivityTest extends SgjTest {

    private NursingReportActivity report(String no) {
        // The report loads everything from the record number in the intent.
        return open(new Intent(RuntimeEnvironment.getApplication(), NursingReportActivity.class).putExtra("skincareRecordNo", no));
    }

    /** At the start command's screen size: the saved picture holds the whole report, not only its date line. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsTheSessionAndSharesItsPicture() throws Exception {
        // A 120 s session in mode 2 at gear 1.
        NursingReportActivity report = report(record(2, 1, 120));
        await(() -> !text(report, R.id.tv_ms).isEmpty());
        // Mode 2 shows as 紧致嫩肤, and 120 s shows as "2".
        assertEquals("紧致嫩肤", text(report, R.id.tv_ms));
        assertEquals("2", text(report, R.id.item_time_size));
        assertTrue(text(report, R.id.tv_time).matches("\\d+小时"));
        // Lets the report finish loading before it is shared.
        idle(3000);
        titleRight(report).performClick();
        await(() -> ((ImageView) report.findViewById(R.id.img_share_info)).getDrawable() != null); // the report's picture
        idle(100);
        // This entry saves the picture, and exactly one file must then exist.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qqkj).performClick();
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        BufferedImage picture = ImageIO.read(saved[0]);
        // A picture over half the report frame's height holds more than the date line.
        assertTrue(picture.getHeight() > report.findViewById(R.id.fl_nursing_report).getHeight() / 2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
    }
}

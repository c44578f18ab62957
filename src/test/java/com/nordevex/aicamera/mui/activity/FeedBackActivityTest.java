/*
 * Drives the feedback screen end to end: it opens the screen with a feedback type, adds pictures
 * through the real album activity by answering the system picker, and then checks what the test
 * server stored. The first test fills in text and contact and adds four pictures in two picks. It
 * expects a commit during upload to be refused, then expects the stored record to carry trimmed
 * text, the mapped type and the four uploaded names. The second test checks when the commit button
 * is clickable and checks the length limit, with nothing reaching the server.
 */
package com.nordevex.aicamera.mui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.nordevex.aicamera.HomeJobTest;
import com.nordevex.aicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Feedback: text, contact and up to four pictures, each uploaded under its own name; the text checks. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends HomeJobTest {

    /**
     * The type goes in under the "feedbackType" extra, and setup runs the activity through create,
     * start and resume before it is returned.
     */
    private static FeedBackActivity open(String type) {
        return Robolectric.buildActivity(FeedBackActivity.class, new Intent().putExtra("feedbackType", type)).setup().get();
    }

    /** Taps the add tile and picks the files in the album, as a person would. */
    private static void pick(FeedBackActivity feedback, String... names) throws Exception {
        RecyclerView grid = feedback.findViewById(R.id.recycler);
        // Measuring and laying out the grid makes it create its child views; without this,
        // getChildAt returns null and there is no tile to tap.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1080);
        // The last child is taken as the add tile, so this relies on that tile staying after the
        // picture tiles.
        click(grid.getChildAt(grid.getChildCount() - 1));
        // The intent feedback started for a result is kept, because its answer must later be
        // delivered against that same intent.
        ShadowActivity.IntentForResult toAlbum = shadowOf(feedback).getNextStartedActivityForResult();
        // The album is really built from that intent, so its own handling of the picker's answer
        // runs.
        EasyPhotosActivity album = Robolectric.buildActivity(EasyPhotosActivity.class, toAlbum.intent).setup().get();
        ClipData clip = null;
        for (String name : names) {
            File file = new File(feedback.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file gets distinct bytes, for example "picture a.jpg", so every upload
                // carries real, different content.
                out.write(("picture " + name).getBytes());
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first item creates the ClipData and later ones are appended, so all names arrive
            // as one multi-item selection.
            if (clip == null) clip = new ClipData("pictures", new String[]{"image/jpeg"}, item);
            else clip.addItem(item);
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // This answers the album's own pending request, which is the picker it launched, with
        // RESULT_OK and the clip.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The album finishing is the sign that it has set its result; reading the result before
        // that would see nothing.
        await(album::isFinishing);
        // The album's code and intent are forwarded to the feedback screen as the answer to its
        // request.
        shadowOf(feedback).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void feedbackWithTextContactAndFourPicturesReachesTheServer() throws Exception {
        logIn("13800000801");
        // The displayed type "测肤魔镜" is expected to reach the server as "ANALYSIS_MIRROR".
        FeedBackActivity feedback = open("测肤魔镜");
        ((EditText) feedback.findViewById(R.id.et_fankuitxt)).setText("  拍照后没有出报告  ");
        ((EditText) feedback.findViewById(R.id.et_lianxi)).setText("13800000801");
        // Two picks of two pictures each add up to four.
        pick(feedback, "a.jpg", "b.jpg");
        pick(feedback, "c.jpg", "d.jpg");
        click(feedback.findViewById(R.id.btn_commit));
        // This commit comes before the uploads finish, so it must be turned away with this toast.
        assertEquals("图片上传中，请稍后提交", ShadowToast.getTextOfLatestToast());
        await(() -> ((RecyclerView) feedback.findViewById(R.id.recycler)).getAdapter().getItemCount() == 4);
        // The server's stored files are keyed by upload name; the second commit waits until all
        // four are there.
        Map<?, ?> files = (Map<?, ?>) kept(kept(server, "store"), "files");
        await(() -> files.size() == 4);
        click(feedback.findViewById(R.id.btn_commit));
        await(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        Map<?, ?> sent = (Map<?, ?>) ((List<?>) kept(kept(server, "store"), "feedback")).get(0);
        assertEquals("ANALYSIS_MIRROR", sent.get("feedbackType"));
        assertEquals("拍照后没有出报告", sent.get("content"));
        assertEquals("13800000801", sent.get("concatPhone"));
        // The "pic" field holds the upload names joined by ", ", so splitting gives one name per
        // picture.
        List<String> pics = Arrays.asList(((String) sent.get("pic")).split(", "));
        assertEquals(4, new HashSet<>(pics).size());
        // The four names must be distinct and exactly the keys the server stored.
        assertEquals(files.keySet(), new HashSet<>(pics));
        for (String pic : pics) {
            assertTrue(pic.startsWith("feedback/"));
            // Each name is appended to the base URL in the "aicamera.resource" property;
            // openStream throws if the picture cannot be fetched.
            new URL(System.getProperty("aicamera.resource") + pic).openStream().close();
        }
    }

    @Test
    public void theTextIsChecked() throws Exception {
        logIn("13800000802");
        List<?> sent = (List<?>) kept(kept(server, "store"), "feedback");
        // The count before the test lets the final assert prove that no feedback was stored.
        int before = sent.size();
        FeedBackActivity feedback = open("蓝牙");
        EditText text = feedback.findViewById(R.id.et_fankuitxt);
        // With empty text, commit starts out not clickable.
        assertFalse(feedback.findViewById(R.id.btn_commit).isClickable());
        click(feedback.findViewById(R.id.btn_content));
        assertEquals("请先填写反馈意见", ShadowToast.getTextOfLatestToast());
        text.setText("连不上蓝牙");
        assertTrue(feedback.findViewById(R.id.btn_commit).isClickable());
        // A zeroed char array of 500 with every '\0' replaced gives 500 copies of '长'; the limit
        // toast appears on the text change itself.
        text.setText(new String(new char[500]).replace('\0', '长'));
        assertEquals("意见反馈内容长度超出限制", ShadowToast.getTextOfLatestToast());
        // Clearing the text disables commit again.
        text.setText("");
        assertFalse(feedback.findViewById(R.id.btn_commit).isClickable());
        assertEquals(before, sent.size());
    }
}

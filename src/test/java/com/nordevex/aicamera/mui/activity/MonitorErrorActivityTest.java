/*
 * Checks the detection-error screen, which is opened with a type extra: each type must show only
 * its own panel and start its own voice clip, and after a countdown on the retry button the screen
 * retries without a tap. Robolectric's media player is given fixed clip info before each test so
 * playback can reach the started state.
 */
package com.nordevex.aicamera.mui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordevex.aicamera.HomeJobTest;
import com.nordevex.aicamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The detection error hints: for each type its panel and its voice clip, then a retry after five seconds. */
@RunWith(RobolectricTestRunner.class)
public class MonitorErrorActivityTest extends HomeJobTest {

    @Before
    public void clipsPlay() {
        // Every data source reports a 3000 ms duration with no preparation delay, so whatever clip
        // the screen sets can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Builds and fully sets up the screen with the given type in MONITORTYPE.
     */
    private static MonitorErrorActivity open(int type) {
        return Robolectric.buildActivity(MonitorErrorActivity.class, new Intent().putExtra(MonitorErrorActivity.MONITORTYPE, type)).setup().get();
    }

    @Test
    public void eachTypeShowsItsPanelAndSaysItsClip() {
        int[] panels = {R.id.ll_rl, R.id.ll_lh, R.id.ll_yj, R.id.ll_kz, R.id.ll_wl};
        int[] clips = {R.raw.wjcdrl, R.raw.liuhaizhedang, R.raw.yanjingzhedang, R.raw.kouzhaozhedang, R.raw.wangluoyichang};
        // The two arrays are parallel and indexed by type, so type 2 expects ll_yj visible and the
        // yanjingzhedang clip.
        for (int type = 0; type < panels.length; type++) {
            MonitorErrorActivity hint = open(type);
            for (int panel : panels) {
                // Exactly one panel, the one for this type, is visible; the other four are gone.
                assertEquals(panel == panels[type] ? View.VISIBLE : View.GONE, hint.findViewById(panel).getVisibility());
            }
            assertEquals(clips[type], shadowOf(hint.mediaPlayer).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(hint.mediaPlayer).getState());
        }
    }

    @Test
    public void itCountsDownAndTriesAgainByItself() {
        MonitorErrorActivity hint = open(MonitorErrorActivity.KZ);
        TextView retry = hint.findViewById(R.id.btn_commit);
        // One second in, no dialog has appeared and the button shows the seconds left, one to
        // four.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(retry.getText().toString().matches("再测一次\\([1-4]s\\)"));
        // At 5.5 s the countdown is over and the label has lost its seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals("再测一次", retry.getText().toString());
        // Half a second later, six seconds in, the retry has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the retry is the mirror's start: with the permissions held, it first asks about location or volume
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

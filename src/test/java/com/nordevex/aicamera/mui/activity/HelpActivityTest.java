/*
 * Walks the help entries reached from Home's My page. Each of the three device rows opens the
 * questions screen on the matching tab and fragment with a loaded list, and that screen's commit
 * button opens feedback preset to the device's type. The Bluetooth row opens the other-questions
 * screen, while the account and experience rows go straight to feedback. The second test opens
 * common problems, switches to the full list, expands one answer and follows its link, which
 * starts account safety.
 */
package com.nordevex.aicamera.mui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.nordevex.aicamera.HomeJobTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.fragment.QuesonBleFragment;
import com.nordevex.aicamera.mui.fragment.QuesonMjFragment;
import com.nordevex.aicamera.mui.fragment.QuesonSpFragment;
import com.nordevex.aicamera.mui.fragment.QuesonYhsqFragment;
import com.nordevex.aicamera.ui.activity.ui.CommonProblemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help from My page: each row opens its questions (or feedback), each page its feedback; common problems. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends HomeJobTest {

    /**
     * The fragment currently hosted in the home_ll container of the given screen, or null if none
     * is there.
     */
    private static Fragment shown(MyActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.home_ll);
    }

    @Test
    public void everyHelpRowOpensItsQuestionsAndTheirFeedback() throws Exception {
        HomeActivity home = openHome("13800000701");
        click(home.findViewById(R.id.tv_yjfk));
        HelpActivity help = next(home, HelpActivity.class);
        // These three arrays are read by the same index: row i must open pages[i] on tab i, with
        // feedback typed types[i], so they have to stay aligned.
        int[] rows = {R.id.ll_mj, R.id.ll_sp, R.id.ll_yhsq};
        Class<?>[] pages = {QuesonMjFragment.class, QuesonSpFragment.class, QuesonYhsqFragment.class};
        String[] types = {"测肤魔镜", "逆龄时光机", "塑颜时光机"};
        for (int i = 0; i < rows.length; i++) {
            click(help.findViewById(rows[i]));
            FacilityQusetionActivity questions = next(help, FacilityQusetionActivity.class);
            assertEquals(pages[i], shown(questions).getClass());
            assertEquals(i, ((CommonTabLayout) questions.findViewById(R.id.tab_layout)).getCurrentTab());
            // A group count above zero means the question list was actually filled, not just shown
            // empty.
            assertTrue(((ExpandableListView) questions.findViewById(R.id.el_mj_question)).getExpandableListAdapter().getGroupCount() > 0);
            // The commit button on the questions screen leads to feedback whose type label names
            // the device of that row.
            click(questions.findViewById(R.id.btn_commit));
            assertEquals(types[i], ((TextView) next(questions, FeedBackActivity.class).findViewById(R.id.tv_type)).getText().toString());
        }
        // The Bluetooth row opens a different screen from the three device rows.
        click(help.findViewById(R.id.ll_ble));
        OtherQusetionActivity ble = next(help, OtherQusetionActivity.class);
        assertEquals(QuesonBleFragment.class, shown(ble).getClass());
        // The account row and the experience row skip the questions and open feedback directly,
        // each with its own type.
        click(help.findViewById(R.id.ll_zh));
        assertEquals("账号", ((TextView) next(help, FeedBackActivity.class).findViewById(R.id.tv_type)).getText().toString());
        click(help.findViewById(R.id.ll_ty));
        assertEquals("使用体验", ((TextView) next(help, FeedBackActivity.class).findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void commonProblemsOpenFromMyPage() throws Exception {
        HomeActivity home = openHome("13800000702");
        click(home.findViewById(R.id.my_cjwt));
        CommonProblemActivity problems = next(home, CommonProblemActivity.class);
        // cb_check2 switches from the popular list (ll_renmen) to the full list (ll_suoyou).
        click(problems.findViewById(R.id.cb_check2));
        assertEquals(View.VISIBLE, problems.findViewById(R.id.ll_suoyou).getVisibility());
        assertEquals(View.GONE, problems.findViewById(R.id.ll_renmen).getVisibility());
        // Tapping the question tv_2_3 reveals its answer image img_2_3.
        click(problems.findViewById(R.id.tv_2_3));
        assertEquals(View.VISIBLE, problems.findViewById(R.id.img_2_3).getVisibility());
        click(problems.findViewById(R.id.img_2_3s));
        // Only the recorded start intent is checked; account safety itself is never built.
        assertEquals(AccountSafeActivity.class.getName(), shadowOf(problems).getNextStartedActivity().getComponent().getClassName());
    }
}

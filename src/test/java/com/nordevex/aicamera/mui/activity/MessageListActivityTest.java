/*
 * Drives the message list against the backend reached through post: a user sends nine pieces of
 * feedback, opens the list from the home screen's notification icon, and the test checks the first
 * page, the load-more page, the newest row's text and time, the cleared unread flag, and that the
 * server marks every message read. A second test empties the user's stored messages and checks the
 * empty-state view.
 */
package com.nordevex.aicamera.mui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.nordevex.aicamera.HomeJobTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.fragment.FacilityFragment;
import com.nordevex.aicamera.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** Messages: ten a page, more on load-more, all marked read on opening; an empty list says so. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest extends HomeJobTest {

    @Test
    public void listPagesAndMarksEveryMessageRead() throws Exception {
        logIn("13800000401");
        // The later counts need twelve messages in all for this user, so a first page of ten
        // leaves exactly two for load-more.
        for (int i = 0; i < 9; i++) post("feedback/addFeedBack", "{\"content\":\"第" + i + "条\"}");
        HomeActivity home = openHome("13800000401");
        // Waits until the unread flag is set, so the later assertFalse shows that opening the list
        // cleared it rather than that it was never set.
        await(SPUtils::getMessageType);
        click(FacilityFragment.facilityFragment.getView().findViewById(R.id.iv_tongzhiz));
        MessageListActivity messages = next(home, MessageListActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycler);
        // The first page holds ten rows.
        await(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) messages.findViewById(R.id.smart_refresh)).autoLoadMore();
        // Advances the main looper one second in five steps so the load-more animation and its
        // request callbacks run before the rows are counted.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> list.getAdapter().getItemCount() == 12);
        // Position zero holds the newest message, stamped moments ago.
        View newest = list.getLayoutManager().findViewByPosition(0);
        assertEquals("感谢您的反馈，我们已收到并会尽快处理。", ((TextView) newest.findViewById(R.id.item_msg_txt)).getText().toString());
        assertEquals("刚刚", ((TextView) newest.findViewById(R.id.item_msg_time)).getText().toString());
        assertFalse(SPUtils.getMessageType());
        await(() -> {
            try {
                // Asks for twenty per page so all twelve records come back in one request; any
                // status other than 1 means a message is still unread and the wait goes on.
                for (JsonElement m : post("msg/getMessageListByUser", "{\"current\":1,\"size\":20}")
                        .getAsJsonObject("data").getAsJsonArray("records")) {
                    if (m.getAsJsonObject().get("status").getAsInt() != 1) return false;
                }
                return true;
            } catch (Exception e) {
                // Rethrown as an AssertionError so a failing request surfaces as a test failure.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void noMessagesShowsTheEmptyState() throws Exception {
        logIn("13800000402");
        ((List<?>) kept(keptUser("13800000402"), "messages")).clear();
        // Opened directly, without the home screen, since only the empty page matters here.
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        await(() -> messages.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);
        // With no records the hint view stays hidden while the no-message panel shows.
        assertEquals(View.GONE, messages.findViewById(R.id.hint).getVisibility());
    }
}

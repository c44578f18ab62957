/*
 * Drives the knowledge tab through paging, refresh, opening an article and returning to the list,
 * and also opens an image article directly. The list is checked by adapter counts: ten after the
 * first page, fifteen after a load-more, and ten again after a refresh. settle and the longer
 * idles advance the main looper's clock so that posted and delayed work can run. Read articles are
 * checked in the kept user record's readKnowledge set, and after returning, the fragment's row
 * list must hold no knowledgeNo twice.
 */
package com.nordevex.aicamera.mui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nordevex.aicamera.HomeJobTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.activity.HomeActivity;
import com.nordevex.aicamera.mui.activity.SplashActivity;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.sgj.activity.KnowledgeInfoActivity;
import com.nordevex.aicamera.sgj.bean.KnowlefgeListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The knowledge tab: ten articles a page, more on load-more, an article opens and is marked read; back from it, each article shows once. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeFragmentTest extends HomeJobTest {

    private static void settle() {
        // Advances the main looper's clock by one second in five 200 ms steps, running the work
        // posted in that time.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void listPagesThenAnArticleOpensAndIsMarkedReadAndTheListComesBackWithEachArticleOnce() throws Exception {
        logIn("13800000301");
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity()).setup();
        HomeActivity home = screen.get();
        // Tapping menu_home shows the tab whose fragment is then reached through
        // KnowledgeFragment.knowledgeFragment.
        click(home.findViewById(R.id.menu_home));
        View page = KnowledgeFragment.knowledgeFragment.getView();
        RecyclerView list = page.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh);
        // autoLoadMore starts the same load a pull would, and the next page must add five rows,
        // taking the count from 10 to 15.
        refresh.autoLoadMore();
        settle();
        await(() -> list.getAdapter().getItemCount() == 15);
        settle();
        // A refresh replaces the list with the first page, so the count must drop back to 10.
        refresh.autoRefresh();
        settle();
        await(() -> list.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the refresh's spinner closes
        // After the refresh, a load-more must again reach 15.
        refresh.autoLoadMore();
        settle();
        await(() -> list.getAdapter().getItemCount() == 15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the list scrolls on to the new rows
        // Scrolls back to the top so row 0 is laid out; findViewByPosition returns null for a row
        // that is not laid out.
        list.scrollToPosition(0);
        settle();
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("换季护肤：敏感肌的三个关键步骤", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        click(row);
        KnowledgeInfoActivity article = next(home, KnowledgeInfoActivity.class);
        assertEquals(View.VISIBLE, article.findViewById(R.id.web_layout).getVisibility());
        assertEquals(ServerUrl.HTTP_RESOURCE + "h5/knowledge/K001.html",
                shadowOf((android.webkit.WebView) article.findViewById(R.id.wv_web_view)).getLastLoadedUrl());
        // The set is fetched once and then polled, and K001 must appear in it once the read mark
        // is stored.
        Set<?> read = (Set<?>) kept(keptUser("13800000301"), "readKnowledge");
        await(() -> read.contains("K001"));
        article.finish();
        // Pausing and resuming home makes the count move off 15. The reflected knowlefgeList must
        // then hold as many distinct knowledgeNo values as the adapter has rows, so no article
        // appears twice.
        screen.pause().resume();
        await(() -> list.getAdapter().getItemCount() != 15);
        Set<String> shown = new HashSet<>();
        List<KnowlefgeListBean.RecordsDTO> rows = ReflectionHelpers.getField(KnowledgeFragment.knowledgeFragment, "knowlefgeList");
        for (KnowlefgeListBean.RecordsDTO shownRow : rows) shown.add(shownRow.getKnowledgeNo());
        assertEquals(list.getAdapter().getItemCount(), shown.size());
    }

    @Test
    public void anImageArticleShowsItsPicture() throws Exception {
        logIn("13800000302");
        // The second record of the first page is used, and the next line asserts that it is the
        // IMAGE type.
        KnowlefgeListBean page = new Gson().fromJson(post("knowledge/list", "{\"current\":1,\"size\":10}").get("data"), KnowlefgeListBean.class);
        KnowlefgeListBean.RecordsDTO image = page.getRecords().get(1);
        assertEquals("IMAGE", image.getKnowledgeType());
        // The article screen is started directly, with the record under the extra knowlefge.
        KnowledgeInfoActivity article = Robolectric.buildActivity(KnowledgeInfoActivity.class,
                new Intent().putExtra("knowlefge", image)).setup().get();
        assertEquals(View.VISIBLE, article.findViewById(R.id.img_layout).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.web_layout).getVisibility());
        Set<?> read = (Set<?>) kept(keptUser("13800000302"), "readKnowledge");
        await(() -> read.contains(image.getKnowledgeNo()));
        // The set must hold only this article, because this user has opened nothing else.
        assertTrue(read.size() == 1);
    }
}

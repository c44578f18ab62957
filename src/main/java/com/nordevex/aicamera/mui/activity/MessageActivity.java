/*
 * Shows a message screen with a vertical RecyclerView fed by MessageAdapter, inside a
 * SmartRefreshLayout for pull-to-refresh and load-more. initView must run before initData, because
 * initData pushes data into the adapter that initView creates. The adapter is filled with two
 * empty-string items. Refresh and load-more only close their indicator after a one-second delay
 * and fetch nothing.
 */
package com.nordevex.aicamera.mui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.adapter.MessageAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public final class MessageActivity extends MyActivity {

    @BindView(R.id.message_recycler)
    RecyclerView messageRecycler;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_null_status)
    LinearLayout llNullStatus;

    private MessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(this);
        messageRecycler.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        adapter.setNewData(list);

        // The 1000 passed below delays closing the header by 1000 ms; no data is reloaded, and
        // load-more behaves the same way.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                refreshLayout.finishRefresh(1000);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the content view, so the layout must already be set by
        // this point.
        ButterKnife.bind(this);
    }
}

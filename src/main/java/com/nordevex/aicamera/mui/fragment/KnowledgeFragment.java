/*
 * Paged list of knowledge articles loaded through a shared presenter with request code 1031. The
 * presenter asks setPublicInterfaceData for the request parameters, then reports back through
 * onPublicInterfaceSuccess or onPublicInterfaceError. onResume builds the adapter once and
 * refetches page 1, pull-to-refresh does the same, and load-more asks for the next page. Results
 * for page 1 replace the list, while later pages append to it. The notification icon is re-read
 * from SPUtils whenever the fragment becomes visible, and tapping it opens the message list.
 */
package com.nordevex.aicamera.mui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.mui.activity.CopyActivity;
import com.nordevex.aicamera.mui.activity.MessageListActivity;
import com.nordevex.aicamera.mui.adapter.KnowlefgeAdapter;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.activity.KnowledgeInfoActivity;
import com.nordevex.aicamera.sgj.bean.KnowlefgeListBean;
import com.nordevex.aicamera.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeFragment extends MyLazyFragment<CopyActivity> implements PublicInterfaceView {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private KnowlefgeAdapter adapter;

    /**
     * Set by newInstance to the latest instance for static access; a later call replaces it.
     */
    public static KnowledgeFragment knowledgeFragment;

    /**
     * The adapter is built on this same list; the success handler mutates it and then hands it
     * back to the adapter.
     */
    private final List<KnowlefgeListBean.RecordsDTO> knowlefgeList = new ArrayList<>();

    private PublicInterfaceePresenetr presenetr;
    /**
     * One-based page number sent as "current": refresh and onResume set it to 1, load-more
     * increments it, and a failed load past page 1 decrements it.
     */
    private int page = 1;
    private final int pageSize = 10;

    @BindView(R.id.iv_tongzhiz)
    ImageView iv_tongzhiz;

    public static KnowledgeFragment newInstance() {
        knowledgeFragment = new KnowledgeFragment();
        return knowledgeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge_mui;
    }

    /**
     * Covers show and hide transactions, where onResume does not run, so the icon still tracks the
     * stored message flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A true flag selects the checked icon, and false selects the plain one.
            if (SPUtils.getMessageType()) {
                iv_tongzhiz.setImageResource(R.mipmap.icon_tongzhi_check);
            } else {
                iv_tongzhiz.setImageResource(R.mipmap.icon_tongzhi);
            }
        }
    }

    /**
     * 同viewpager共用时
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (SPUtils.getMessageType()) {
                iv_tongzhiz.setImageResource(R.mipmap.icon_tongzhi_check);
            } else {
                iv_tongzhiz.setImageResource(R.mipmap.icon_tongzhi);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (SPUtils.getMessageType()) {
            iv_tongzhiz.setImageResource(R.mipmap.icon_tongzhi_check);
        } else {
            iv_tongzhiz.setImageResource(R.mipmap.icon_tongzhi);
        }
        // The adapter and item click handler are set up only on the first resume; later resumes
        // only refetch.
        if (adapter == null) {
            getActivity().getWindow().getDecorView().getBackground();

            adapter = new KnowlefgeAdapter(getContext(), knowlefgeList);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), KnowledgeInfoActivity.class);
                    // The clicked position indexes knowlefgeList because the adapter displays that
                    // list; the cast requires the record type to be Serializable.
                    intent.putExtra("knowlefge", (Serializable) knowlefgeList.get(position));
                    getActivity().startActivity(intent);
                }
            });
        }
        // Fetches again from page 1, as pull-to-refresh does, so the list holds each article once.
        page = 1;
        if (presenetr != null) {
            // The presenter is created on the first resume; the refresh and load-more listeners
            // call it directly, so they rely on onResume having run first.
            presenetr.getPostRequest(getActivity(), ServerUrl.getKnowledgeList, 1031);
        } else {
            presenetr = new PublicInterfaceePresenetr(this, getActivity());
            presenetr.getPostRequest(getActivity(), ServerUrl.getKnowledgeList, 1031);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The 3000 ms delayed finish is a fallback; on success, finishRefresh is called as
                // soon as data arrives.
                refreshLayout.finishRefresh(3000);
                page = 1;
                presenetr.getPostRequest(getActivity(), ServerUrl.getKnowledgeList, 1031);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(3000);
                // Incremented before the request so the parameters ask for the next page; for
                // example, page 1 becomes 2 and sends current=2 with size=10.
                ++page;
                presenetr.getPostRequest(getActivity(), ServerUrl.getKnowledgeList, 1031);
            }
        });

    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int api) {
        Map<String, Object> map = new HashMap<>();
        switch (api) {
            case 1031:
                // The user id is sent as a string through concatenation with "".
                map.put("userId", "" + userBean().getUserId());
                map.put("current", page);
                map.put("size", pageSize);
                break;
            default:
                return null;
        }
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String response, int state, int api) {
        KnowlefgeListBean bean;
        switch (api) {
            case 1031:
                bean = GsonUtils.getPerson(response, KnowlefgeListBean.class);
                List<KnowlefgeListBean.RecordsDTO> records = bean.getRecords();
                // A response without records leaves the list and both loading indicators
                // untouched.
                if (records != null) {
                    // Example: a refresh returning 10 records leaves 10 in the list, and a
                    // following page 2 returning 4 records makes 14.
                    if (page == 1) {
                        knowlefgeList.clear();
                        knowlefgeList.addAll(records);
                        smartRefresh.finishRefresh();
                    } else {
                        knowlefgeList.addAll(records);
                        smartRefresh.finishLoadMore();
                    }
                    if (adapter != null) {
                        // The same list object is passed back so the adapter redraws with the
                        // updated contents.
                        adapter.setNewData(knowlefgeList);
                    }
                }

                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String response, int api) {
        // A failed page 3 returns page to 2, so the next load-more asks for page 3 again; a
        // failure on page 1 keeps it at 1.
        if (api == 1031 && page > 1) {
            --page;
        }
        showComplete();
    }

    /**
     * Only iv_tongzhiz is bound for clicks here, and a click opens the message list.
     */
    @OnClick({R.id.iv_tongzhiz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tongzhiz:
            case R.id.tv_address:
                startActivity(MessageListActivity.class);
                break;
        }
    }
}

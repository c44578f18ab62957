/*
 * Shows a paged knowledge list for the current user in a RecyclerView inside a SmartRefreshLayout.
 * Every resume, pull-to-refresh and load-more sends request flag 1031 through the shared
 * presenter, and the parameters for that flag are built in setPublicInterfaceData from the page
 * field, so page must be set before each request. A successful response replaces or appends to
 * knowlefgeList depending on page, and a failed load-more rolls page back.
 */
package com.nordevex.aicamera.ui.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.adapter.KnowlefgeAdapter;
import com.nordevex.aicamera.sgj.bean.KnowlefgeListBean;
import com.nordevex.aicamera.ui.activity.CopyActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//知识库
public class KnowledgeFragment extends MyLazyFragment<CopyActivity> implements PublicInterfaceView{

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private PublicInterfaceePresenetr presenetr;
    /**
     * Last instance built by newInstance; each call replaces it.
     */
    public static KnowledgeFragment knowledgeFragment;
    private KnowlefgeAdapter adapter;
    /**
     * Single backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<KnowlefgeListBean.RecordsDTO> knowlefgeList = new ArrayList<>();
    //分页
    private int page = 1;
    private final int pageSize = 10;

    public static KnowledgeFragment newInstance() {
        knowledgeFragment = new KnowledgeFragment();
        return knowledgeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge;
    }

    @Override
    protected void initView() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh header after 3000 ms at the latest; a successful page-1
                // response closes it sooner, so a failed or empty response still ends the spinner.
                refreshLayout.finishRefresh(3000);
                page = 1;
                presenetr.getPostRequest(getActivity(), ServerUrl.getKnowledgeList, 1031);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(3000);
                // Page is advanced before the request because setPublicInterfaceData reads it for
                // the "current" parameter; for example page 2 becomes 3 and the request carries
                // current=3, size=10.
                page++;
                presenetr.getPostRequest(getActivity(), ServerUrl.getKnowledgeList, 1031);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapter and layout manager are attached once; later resumes reuse them.
        if (adapter == null){
            adapter = new KnowlefgeAdapter(getContext(), knowlefgeList);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler.setAdapter(adapter);
        }
        // The presenter is created on the first resume, and every resume reloads the list
        // starting from page 1.
        page = 1;
        if (presenetr!=null){
            presenetr.getPostRequest(getActivity(), ServerUrl.getKnowledgeList, 1031);
        }else {
            presenetr = new PublicInterfaceePresenetr(this);
            presenetr.getPostRequest(getActivity(), ServerUrl.getKnowledgeList, 1031);
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestFlag) {
        Map<String, Object> params = new HashMap<>();
        if (requestFlag == 1031){
            // Concatenating with "" sends the user id as a string.
            params.put("userId", ""+userBean().getUserId());
            params.put("current", page);
            params.put("size", pageSize);
            return params;
        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String json, int code, int requestCode) {
        if (requestCode == 1031){
            KnowlefgeListBean person = GsonUtils.getPerson(json, KnowlefgeListBean.class);
            List<KnowlefgeListBean.RecordsDTO> records = person.getRecords();
            // A null records list leaves the list and the loading state untouched; the delayed
            // finish set in the listeners ends the spinner.
            if (records!=null){
                // Page 1 replaces the whole list; later pages append to it.
                if (page==1){
                    knowlefgeList.clear();
                    knowlefgeList.addAll(records);
                    smartRefresh.finishRefresh();
                }else {
                    knowlefgeList.addAll(records);
                    smartRefresh.finishLoadMore();
                }
                if (adapter!=null){
                    adapter.setNewData(knowlefgeList);
                }
            }
        }
    }

    @Override
    public void onPublicInterfaceError(String msg, int requestCode) {
        // Undoes the increment from a failed load-more so the next attempt asks for the same page
        // again, e.g. page 3 fails, page returns to 2, and the next load-more requests 3; page 1
        // is never decremented.
        if (requestCode == 1031 && page > 1){
            page--;
        }
        showComplete();
    }
}

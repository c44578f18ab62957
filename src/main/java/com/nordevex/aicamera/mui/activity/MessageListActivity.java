/*
 * Shows the current user's messages as a paged list, sending page and size 10 to
 * ServerUrl.getMessageListByUser through PublicInterfaceePresenetr. As a PublicInterfaceView, the
 * activity supplies request parameters in setPublicInterfaceData and handles results in
 * onPublicInterfaceSuccess and onPublicInterfaceError, each keyed by the request code given to
 * getPostRequest. Code 1022 reloads from page 1, code 1111 appends the next page, and code 1026
 * goes to ServerUrl.messageRead on every resume. The page field ties these together: refresh
 * resets it, load-more raises it before the request, and a failed load-more lowers it again.
 */
package com.nordevex.aicamera.mui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.widget.layout.HintLayout;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.GetMessageListByUserBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.adapter.MessageListAdapter;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends MyActivity implements PublicInterfaceView {
    private PublicInterfaceePresenetr presenetr;
    @BindView(R.id.hint)
    HintLayout hint;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;
    private MessageListAdapter adapter;
    private List<GetMessageListByUserBean.RowsBean> list = new ArrayList<>();
    /**
     * A 1-based page index sent as "current". It is read when parameters are built, so it must be
     * set before each list request.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        // onResume creates the presenter as well if it is still null at that point.
        presenetr = new PublicInterfaceePresenetr(this, this);

    }

    @Override
    protected void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(this);
        recycler.setAdapter(adapter);
        // Starts with the empty list; rows appear once request 1022 succeeds.
        adapter.setNewData(list);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                refreshLayout.finishRefresh(1000);
                // The indicator closes after 1 s whatever the request does. page returns to 1
                // before getData, so the parameters ask for the first page.
                page = 1;
                getData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                refreshLayout.finishLoadMore(1000);
                // Raised before the request so the parameters carry the next page, e.g. page 1
                // becomes 2 and "current" is sent as 2. The error callback undoes this if the
                // request fails.
                page++;
                getData2();
            }
        });
        getData();
    }

    /**
     * Both helpers hit the same endpoint; only the request code differs, and it decides whether
     * the result replaces or extends the list.
     */
    private void getData() {
        //请求数据
        presenetr.getPostRequest(this, ServerUrl.getMessageListByUser, 1022);
    }

    private void getData2() {
        //请求数据
        presenetr.getPostRequest(this, ServerUrl.getMessageListByUser, 1111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this, this);

        }
        // Sent on every resume, including the first. Code 1026 has no case in
        // onPublicInterfaceSuccess, so its result is ignored there.
        presenetr.getPostRequest(this, ServerUrl.messageRead, 1026);

        // Cleared as soon as the screen resumes, without waiting for the 1026 result.
        SPUtils.putMessageType(false);
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> map = new HashMap<>();
        // Both list codes share the same parameters; an unknown code gets null.
        switch (requestCode) {
            case 1022:
            case 1111:
                map.put("userId", userBean().getUserId());
                map.put("current", page);
                map.put("size", 10);
                return map;
            case 1026:
                map.put("userId", userBean().getUserId());
                return map;
            default:
                return null;
        }
    }



    @Override
    public void onPublicInterfaceSuccess(String data, int relust, int requestCode) {
        switch (requestCode) {
            case 1022:
                showComplete();
                GetMessageListByUserBean bean = GsonUtils.getPerson(data, GetMessageListByUserBean.class);
                if (bean != null) {
                    list.clear();
                    // list is replaced by the response's records, or by a new empty list when
                    // records are null, so later appends build on this first page.
                    list = bean.getRecords() != null ? bean.getRecords() : new ArrayList<>();
                    // With rows, the empty-state view hides and the hint layout shows the new
                    // data. With no rows, or a response that does not parse, the empty state shows
                    // instead.
                    if (list != null && list.size() > 0) {
                        llNoMessage.setVisibility(View.GONE);
                        hint.setVisibility(View.VISIBLE);
                        adapter.setNewData(list);
                    } else {
                        llNoMessage.setVisibility(View.VISIBLE);
                        hint.setVisibility(View.GONE);
                    }
                } else {
                    llNoMessage.setVisibility(View.VISIBLE);
                    hint.setVisibility(View.GONE);
                }
                break;
            case 1111:
                showComplete();
                GetMessageListByUserBean bean1 = GsonUtils.getPerson(data, GetMessageListByUserBean.class);
                if (bean1 != null) {
                    List<GetMessageListByUserBean.RowsBean> rows_message = bean1.getRecords();
                    // An empty next page only closes the load-more footer, and page keeps the
                    // value that returned no rows.
                    if (rows_message != null && rows_message.size() > 0) {
                        // Appends to the list already handed to the adapter and passes it again,
                        // so the view shows page 1 plus every later page.
                        list.addAll(rows_message);
                        adapter.setNewData(list);
                    } else {
                        smartRefresh.finishLoadMore();
                    }
                }
                break;
        }

    }

    @Override
    public void onPublicInterfaceError(String data, int requestCode) {
        // Errors end the loading state and undo a failed load-more's page increment; the list is
        // left as it was.
        showComplete();
        // The page > 1 check keeps page from dropping below 1.
        if (requestCode == 1111 && page > 1) {
            page--;
        }

    }
}

/*
 * Shows the user's nursing records as a paged list grouped by year, with the total nursing hours
 * and day count shown above it. initData sends request 1042 for one page of records and request
 * 1043 for the totals. setPublicInterfaceData builds the parameters for each code, and
 * onPublicInterfaceSuccess routes each reply to setSkincareList or setSumaryInfo. The page field,
 * infoList (every record loaded so far) and mList (the adapter's rows) are shared across these
 * calls. Each successful page is merged into infoList, and mList is then rebuilt from scratch.
 * Pull-to-refresh resets page to 1, load-more advances it, and a failed load-more steps it back.
 */
package com.nordevex.aicamera.yhsq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.adapter.BaseHeaderAdapter;
import com.nordevex.aicamera.sgj.bean.PinnedHeaderEntity;
import com.nordevex.aicamera.sgj.bean.SumaryInfoBean;
import com.nordevex.aicamera.utils.GoYhsqUtil;
import com.nordevex.aicamera.widget.ColorfulText;
import com.nordevex.aicamera.yhsq.bean.YhSkincareList;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 护理记录
 */
public class YhsqNursingRecordActivity extends MyActivity implements PublicInterfaceView {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_nursing)
    RecyclerView recyclerNursing;
    @BindView(R.id.tv_hours)
    TextView tvHours;
    @BindView(R.id.tv_days)
    TextView tvDays;
    private PublicInterfaceePresenetr presenetr;
    /**
     * 1-based page number sent as "current" for request 1042.
     */
    private int page = 1;
    /**
     * Page size sent as "size" with every 1042 request.
     */
    private final int size = 10;

    /**
     * Rows handed to the adapter: one header entry per year, each followed by that year's records.
     * It is rebuilt in full on every successful page.
     */
    private final List<PinnedHeaderEntity<YhSkincareList.RecordsDTO>> mList = new ArrayList<>();
    private BaseHeaderAdapter<PinnedHeaderEntity<YhSkincareList.RecordsDTO>> mAdapter;

    /**
     * Accumulates records across pages; page 1 replaces it and later pages append to it.
     */
    private final List<YhSkincareList.RecordsDTO> infoList = new ArrayList<>();//已加载的护理记录
    private YhSkincareList skincareList;
    private SumaryInfoBean sumaryInfoBean;
    /**
     * Distinct years taken from infoList, in the order they first appear; each one becomes a
     * pinned header.
     */
    private List<String> headList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yhsq_nursing_record;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        initRecyclerNursing();
    }

    @Override
    protected void initData() {
        //获取护理列表
        presenetr = new PublicInterfaceePresenetr(this, this);
        // The two requests run independently, so the list and the totals can arrive in either
        // order.
        presenetr.getPostRequest(this, ServerUrl.querySySkincarePage, 1042);

        //获取护理总时长总天数
        presenetr.getPostRequest(this, ServerUrl.querySySumaryInfo, 1043);

        //刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation after a fixed 1000 ms rather than when the reply
                // arrives.
                refreshLayout.finishRefresh(1000);
                // Resetting page before the request makes setSkincareList replace infoList instead
                // of appending to it.
                page = 1;
                presenetr.getPostRequest(YhsqNursingRecordActivity.this, ServerUrl.querySySkincarePage, 1042);
                presenetr.getPostRequest(YhsqNursingRecordActivity.this, ServerUrl.querySySumaryInfo, 1043);
            }
        });

        //加载更多
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Advanced before the request so setPublicInterfaceData sends the next page;
                // onPublicInterfaceError undoes this if the request fails.
                page++;
                presenetr.getPostRequest(YhsqNursingRecordActivity.this, ServerUrl.querySySkincarePage, 1042);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    /**
     * 护理数据列表初始化
     */
    private void initRecyclerNursing() {
        // The adapter shows two row types. A header shows the entity's pinned header name, and a
        // data row shows one record's date, time, duration and source.
        mAdapter = new BaseHeaderAdapter<PinnedHeaderEntity<YhSkincareList.RecordsDTO>>(mList) {
            @Override
            protected void addItemTypes() {
                addItemType(TYPE_HEADER, R.layout.item_yhsq_nursing_record_head);
                addItemType(TYPE_DATA, R.layout.item_nursing_record);
            }

            @Override
            protected void convert(BaseViewHolder holder, PinnedHeaderEntity<YhSkincareList.RecordsDTO> item) {
                switch (holder.getItemViewType()) {
                    case TYPE_HEADER:
                        holder.setText(R.id.tv_head, item.getPinnedHeaderName());
                        break;

                    case TYPE_DATA:
                        // The position is captured at bind time and used later by the duration
                        // click below to look up the record in mList.
                        int position = holder.getLayoutPosition();
                        if (recyclerNursing.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                            if (mRandomHeights == null) {
                                mRandomHeights = new SparseIntArray(getItemCount());
                            }
                            if (mRandomHeights.get(position) == 0) {
                                mRandomHeights.put(position, dip2px(YhsqNursingRecordActivity.this, 100 + (int) (Math.random() * 100)));
                            }

                            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                            params.height = mRandomHeights.get(position);
                            holder.itemView.setLayoutParams(params);
                        }

                        //头部时间
                        TextView tvTitle = holder.getView(R.id.tv_title);
                        // showMonth is set by setSkincareList only on the first record of each
                        // year-month group, so the month label appears once per month.
                        if (item.getData().isShowMonth()) {
                            tvTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText(item.getData().getMonth());
                        } else {
                            tvTitle.setVisibility(View.GONE);
                        }

                        //日期
                        holder.setText(R.id.item_ri, item.getData().getDate());

                        //时间
                        holder.setText(R.id.item_time, item.getData().getTime());

                        //时间长度/分钟
                        NumberFormat nf2 = NumberFormat.getNumberInstance();
                        nf2.setMaximumFractionDigits(1);
                        ColorfulText timeSize = holder.getView(R.id.item_time_size);
                        // appendText adds to whatever text the reused view already holds, so it is
                        // cleared first to avoid stacking the previous row's text.
                        timeSize.setText(""); //先清空
                        // Seconds are converted to minutes with at most one decimal, so 150 s
                        // shows as "2.5" and 120 s as "2", followed by the 分钟 unit in smaller
                        // text.
                        timeSize.appendText(nf2.format(item.getData().getSkincareSeconds() / 60f), getColor(R.color.textColor66), 22,true)
                                .appendText("分钟", getColor(R.color.textColor66), 10);
                        timeSize.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(YhsqNursingRecordActivity.this, YhsqNursingReportActivity.class);
                                intent.putExtra("skincareRecordNo", mList.get(position).getData().getSkincareRecordNo());
                                startActivity(intent);
                            }
                        });

                        //记录来源
                        TextView source = holder.getView(R.id.item_source);
                        source.setText(item.getData().getRecordSource());
                        // Only "在线" gets the online icon; "离线" and any other or null source get
                        // the offline icon.
                        if ("在线".equals(item.getData().getRecordSource())) {
                            source.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_zaixian), null, null, null);
                        } else if ("离线".equals(item.getData().getRecordSource())) {
                            source.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_lixian), null, null, null);
                        } else {
                            source.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_lixian), null, null, null);
                        }
                        break;
                }
            }
        };


        // Keeps the current TYPE_HEADER row pinned at the top while its year's records scroll
        // beneath it.
        recyclerNursing.addItemDecoration(new PinnedHeaderItemDecoration.Builder(BaseHeaderAdapter.TYPE_HEADER).create());


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry a placeholder record, so taps on them are ignored; data rows
                // open the report for their skincareRecordNo.
                if (adapter.getItemViewType(position) == BaseHeaderAdapter.TYPE_HEADER) {
                    return;
                }
                Intent intent = new Intent(YhsqNursingRecordActivity.this, YhsqNursingReportActivity.class);
                intent.putExtra("skincareRecordNo", mList.get(position).getData().getSkincareRecordNo());
                startActivity(intent);
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerNursing.setLayoutManager(manager);
        recyclerNursing.setAdapter(mAdapter);

        //空布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_yhsq_nursing_record_empty, null, false);
        // Shown when mList is empty, for example after an empty first page.
        mAdapter.setEmptyView(emptyView);

        //立即护理
        emptyView.findViewById(R.id.tv_start_nursing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GoYhsqUtil(YhsqNursingRecordActivity.this).startBluetooth();//先蓝牙连接，再进行护理
            }
        });
    }

    /**
     * 网络请求参数
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        // Supplies the parameters for each request code: 1042 sends the user id plus page and
        // size, 1043 sends only the user id. Any other code returns null.
        Map<String, Object> map = new HashMap<>();
        switch (requestCode) {
            case 1042://护理记录
                map.put("userId", userBean().getUserId());
                map.put("current", page);
                map.put("size", size);
                return map;

            case 1043://护理总时长、总天数
                map.put("userId", userBean().getUserId());
                return map;

        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onPublicInterfaceSuccess(String data, int code, int requestCode) {
        switch (requestCode) {
            case 1042://护理记录
                // Parses the reply into the shared skincareList field, which setSkincareList then
                // reads.
                skincareList = GsonUtils.getPerson(data, YhSkincareList.class);
                // An empty first page clears the list; an empty later page changes nothing.
                if (skincareList.getRecords().size() > 0) {
                    setSkincareList();
                } else if (page <= 1) {
                    infoList.clear();
                    mList.clear();
                    mAdapter.setNewData(mList);
                }

                break;

            case 1043://护理总时长、总天数
                sumaryInfoBean = GsonUtils.getPerson(data, SumaryInfoBean.class);
                setSumaryInfo();
                break;

        }
    }

    @Override
    public void onPublicInterfaceError(String data, int requestCode) {
        // Only a failed load-more is rolled back, so the next attempt asks for the same page
        // again. Page 1 is never lowered.
        if (requestCode == 1042 && page > 1) {
            page--;
        }
    }

    /**
     * 设置护理总时长和总天数
     */
    private void setSumaryInfo() {
        // Seconds are converted to hours with at most two decimals, so 5400 s shows as "1.5" and
        // 4000 s as "1.11".
        NumberFormat nf2 = NumberFormat.getNumberInstance();
        nf2.setMaximumFractionDigits(2); //保留两位小数
        tvHours.setText(nf2.format(sumaryInfoBean.getSkincareSecondsSum() / 3600f));
        tvDays.setText("" + sumaryInfoBean.getDayCount());
    }

    /**
     * 设置护理列表
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setSkincareList() {
        List<YhSkincareList.RecordsDTO> records = skincareList.getRecords();
        // Page 1 replaces all loaded records and later pages append, so infoList always holds
        // pages 1 through the current page in order.
        if (page <= 1) {
            infoList.clear();
            infoList.addAll(records);
        } else {
            infoList.addAll(records);
        }

        List<YhSkincareList.RecordsDTO> infoList2 = new ArrayList<>();//存放根据月分的数据

        //1、先将头部抽出来
        if (infoList != null) {
            // Collects one year per record; a list of one element is already distinct, so
            // deduplication runs only for two or more.
            List<String> monthInfo = new ArrayList<>();
            for (int i = 0; i < infoList.size(); i++) {
                monthInfo.add(infoList.get(i).getYear());
            }
            //去重
            if (monthInfo.size() > 1) {
                headList = monthInfo.stream().distinct().collect(Collectors.toList());
            } else {
                headList = monthInfo;
            }

            // Groups by the year and month joined into a single string key, in the order each key
            // first appears. For example, records r1(Y1,M1), r2(Y1,M1), r3(Y1,M2) and r4(Y2,M3)
            // give the keys [Y1M1, Y1M2, Y2M3], infoList2 becomes [r1, r2, r3, r4], and r1, r3 and
            // r4 get showMonth.
            List<String> monthInfo2 = new ArrayList<>();
            List<YhSkincareList.RecordsDTO> monthInfo3 = new ArrayList<>();

            for (int i = 0; i < infoList.size(); i++) {
                monthInfo2.add(infoList.get(i).getYear() + infoList.get(i).getMonth());
            }

            //去重
            if (monthInfo2.size() > 1) {
                monthInfo2 = monthInfo2.stream().distinct().collect(Collectors.toList());
            }

            //先按月份将数据整理
            for (int i = 0; i < monthInfo2.size(); i++) {
                //1、取数据
                List<YhSkincareList.RecordsDTO> monthItems = new ArrayList<>();

                // Each key came from at least one record, so monthItems is never empty and get(0)
                // below has a record to mark.
                for (int j = 0; j < infoList.size(); j++) {
                    if (String.valueOf(monthInfo2.get(i)).equals(infoList.get(j).getYear() + infoList.get(j).getMonth())) {
                        monthItems.add(infoList.get(j));
                    }
                }

                //2、每月只在第一条显示月份
                monthItems.get(0).setShowMonth(true);

                //3、添加到新列表
                infoList2.addAll(monthItems);

            }
        }

        // Builds one header per year followed by every grouped record of that year. In the example
        // above, mList becomes [header Y1, r1, r2, r3, header Y2, r4].
        List<PinnedHeaderEntity<YhSkincareList.RecordsDTO>> infoList3 = new ArrayList<>();//存放根据分类的数据
        for (int i = 0; i < headList.size(); i++) {
            // The header entity carries infoList2's first record only as a placeholder; only its
            // header type and name are used for display.
            infoList3.add(new PinnedHeaderEntity<>(infoList2.get(0), BaseHeaderAdapter.TYPE_HEADER, "历史报告 " + headList.get(i)));
            for (int j = 0; j < infoList2.size(); j++) {
                if (headList.get(i).equals(infoList2.get(j).getYear())) {
                    infoList3.add(new PinnedHeaderEntity<>(infoList2.get(j), BaseHeaderAdapter.TYPE_DATA, "历史报告 " + headList.get(i)));
                }
            }
        }

        // The adapter's list is rebuilt in place from the full infoList, so a later page can
        // extend an earlier month group.
        mList.clear();
        mList.addAll(infoList3);
        mAdapter.setNewData(mList);

        // Refresh and load-more are turned on only when there are rows to show.
        if (mList != null && mList.size() > 0) {
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(true);
        } else {
            smartRefresh.setEnableRefresh(false);
            smartRefresh.setEnableLoadMore(false);
        }
    }

    /**
     * Per-position row heights, created and filled only when the layout manager is a
     * StaggeredGridLayoutManager.
     */
    private SparseIntArray mRandomHeights;

    /**
     * Converts dp to pixels, rounding to the nearest pixel; at density 3.0, 100 dp gives 300.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

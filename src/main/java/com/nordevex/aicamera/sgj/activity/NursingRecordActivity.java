/*
 * Shows a user's paged history of care records above a set of summary totals, with the records
 * grouped under pinned year headers and a month label on the first row of each month. initData
 * sends two POST requests through the presenter: tag 1035 fetches a page of records and tag 1036
 * fetches the summary. setPublicInterfaceData builds each request body from its tag and reads the
 * shared page counter. onPublicInterfaceSuccess parses each response by tag, merges record pages
 * into infoList and rebuilds mList from it, and mList is the list the adapter draws.
 * Pull-to-refresh resets page to 1 and sends both requests again, while load-more advances page,
 * sends only the records request, and steps page back if that request fails.
 */
package com.nordevex.aicamera.sgj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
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
import com.nordevex.aicamera.sgj.bean.SkincareList;
import com.nordevex.aicamera.sgj.bean.SumaryInfoBean;
import com.nordevex.aicamera.utils.GoSgjUtil;
import com.nordevex.aicamera.utils.MnumberFormat;
import com.nordevex.aicamera.widget.ColorfulText;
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
 * Acts as the presenter's view, so request bodies and network results both pass through the
 * PublicInterfaceView callbacks below.
 */
public class NursingRecordActivity extends MyActivity  implements PublicInterfaceView {
    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;
    @BindView(R.id.iv_left_back)
    ImageView back;
    @BindView(R.id.recycler_nursing)
    RecyclerView recyclerNursing;
    private final int[] mDogs = {
            1,2,3,4,5,6,7,8,9
    };
    private PublicInterfaceePresenetr presenetr;
    /**
     * One-based page number, sent as "current". A response that arrives while it is 1 replaces the
     * loaded records instead of extending them.
     */
    private int page = 1;
    private final int size = 10;
    /**
     * Header-aware adapter over mList, whose entries are either a year header or one record.
     */
    private BaseHeaderAdapter<PinnedHeaderEntity<SkincareList.RecordsDTO>> mAdapter;
    /**
     * Rows in display order. setSkincareList refills this instance in place rather than replacing
     * it, and the click handlers look up rows in it by adapter position.
     */
    private final List<PinnedHeaderEntity<SkincareList.RecordsDTO>> mList = new ArrayList<>();
    /**
     * Every record loaded so far across pages, in arrival order. The grouping is computed again
     * from this list on each page.
     */
    private final List<SkincareList.RecordsDTO> infoList = new ArrayList<>();
    private SumaryInfoBean sumaryInfoBean;
    /**
     * Distinct years in order of first appearance in infoList, one header row per entry.
     */
    private List<String> headList = new ArrayList<>();
    private SkincareList skincareList;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_reverse_hours)
    TextView tvReverseHours;
    @BindView(R.id.tv_skincare_seconds)
    TextView tvSkincareSeconds;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nursing_record;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false)
                .init();
        startLottie();
        initRecyclerNursing();
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
            @Override
            public void onTitleClick(View v) {}
            @Override
            public void onRightClick(View v) {
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter gets this activity both as its context and as the view that receives
        // request callbacks.
        presenetr = new PublicInterfaceePresenetr(this, this);
        // Both requests go out together and their responses are told apart only by the tag, so
        // they may arrive in either order.
        presenetr.getPostRequest(this, ServerUrl.querySkincarePage, 1035);
        presenetr.getPostRequest(this, ServerUrl.querySumaryInfo, 1036);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh indicator after 1000 ms, whatever the outcome of the
                // requests.
                refreshLayout.finishRefresh(1000);
                // Reset before sending, so the body for tag 1035 asks for page 1 and its response
                // replaces the list.
                page = 1;
                presenetr.getPostRequest(NursingRecordActivity.this, ServerUrl.querySkincarePage, 1035);
                presenetr.getPostRequest(NursingRecordActivity.this, ServerUrl.querySumaryInfo, 1036);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Advanced before sending so the body carries the next page number.
                // onPublicInterfaceError undoes the step if the request fails.
                page++;
                presenetr.getPostRequest(NursingRecordActivity.this, ServerUrl.querySkincarePage, 1035);
            }
        });
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int interfaceVersion) {
        Map<String, Object> map = new HashMap<>();
        switch (interfaceVersion) {
            case 1035: {
                map.put("userId", userBean().getUserId());
                map.put("current", page);
                map.put("size", size);
                return map;
            }
            case 1036: {
                map.put("userId", userBean().getUserId());
                return map;
            }
            default:
                break;
        }
        return null;
    }

    /**
     * setSkincareList uses java.util.stream, which needs API 24, so this caller carries the same
     * requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onPublicInterfaceSuccess(String result, int type, int interfaceVersion) {
        switch (interfaceVersion){
            case 1035:
                skincareList = GsonUtils.getPerson(result, SkincareList.class);
                // An empty first page clears the list; an empty later page changes nothing.
                if (skincareList.getRecords().size() > 0) {
                    setSkincareList();
                } else if (page <= 1) {
                    infoList.clear();
                    mList.clear();
                    mAdapter.setNewData(mList);
                }
                break;
            case 1036:
                // The summary does not depend on paging and is fetched again only on refresh.
                sumaryInfoBean = GsonUtils.getPerson(result, SumaryInfoBean.class);
                setSumaryInfo();
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String result, int interfaceVersion) {
        if (interfaceVersion == 1035 && page > 1) {
            page--;
        }
        showComplete();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setSkincareList() {
        List<SkincareList.RecordsDTO> records = skincareList.getRecords();
        // Page 1 replaces whatever was loaded before, and later pages append to it.
        if (page <= 1) {
            infoList.clear();
            infoList.addAll(records);
        } else {
            infoList.addAll(records);
        }
        // Records regrouped by year + month, the first of each month flagged to show the month
        List<SkincareList.RecordsDTO> recordsDTOList = new ArrayList<>();
        if (infoList != null) {

            List<String> strings = new ArrayList<>();
            for (int i = 0; i < infoList.size(); i++) {
                strings.add(infoList.get(i).getYear());
            }
            if (strings.size() > 1) {
                // distinct keeps first-appearance order, so the headers follow the order in which
                // years first occur in the loaded records.
                headList = strings.stream().distinct().collect(Collectors.toList());
            } else {
                headList = strings;
            }
            List<String> stringsDate = new ArrayList<>();
            for (int i = 0; i < infoList.size(); i++) {
                // The grouping key is the year string concatenated with the month string.
                stringsDate.add(infoList.get(i).getYear() + infoList.get(i).getMonth());
            }
            if (stringsDate.size() > 1) {
                stringsDate = stringsDate.stream().distinct().collect(Collectors.toList());
            }
            // For each key, this collects every record with that key in infoList order, so records
            // of one month end up next to each other even when pages interleaved them.
            for (int i = 0; i < stringsDate.size(); i++) {
                List<SkincareList.RecordsDTO> recordsDTOList1 = new ArrayList<>();
                for (int j = 0; j < infoList.size(); j++) {
                    if (stringsDate.get(i).equals(infoList.get(j).getYear() + infoList.get(j).getMonth())) {
                        recordsDTOList1.add(infoList.get(j));
                    }
                }
                // Each key was taken from a record in infoList, so every group has at least one
                // element. Only the first record of the group shows the month label.
                recordsDTOList1.get(0).setShowMonth(true);
                recordsDTOList.addAll(recordsDTOList1);
            }
        }

        // This local list shadows the field. It is built in full and then copied into the field,
        // so the adapter's rows change in a single step.
        List<PinnedHeaderEntity<SkincareList.RecordsDTO>> mList = new ArrayList<>();
        for (int i = 0; i < headList.size(); i++) {
            // Each header entity carries the first grouped record as its data along with a label
            // holding its year. The same label is also stored on every data row of that year.
            mList.add(new PinnedHeaderEntity<SkincareList.RecordsDTO>(recordsDTOList.get(0), BaseHeaderAdapter.TYPE_HEADER, "历史报告 " + headList.get(i)));
            for (int j = 0; j < recordsDTOList.size(); j++) {
                // A year's rows are taken in recordsDTOList order, which keeps each month's group
                // together.
                if (headList.get(i).equals(recordsDTOList.get(j).getYear())) {
                    mList.add(new PinnedHeaderEntity<SkincareList.RecordsDTO>(recordsDTOList.get(j), BaseHeaderAdapter.TYPE_DATA, "历史报告 " + headList.get(i)));
                }
            }
        }

        this.mList.clear();
        this.mList.addAll(mList);
        // setNewData receives the field list itself, so a later clear of mList also changes the
        // adapter's data.
        mAdapter.setNewData(this.mList);
        // Refresh and load-more are enabled only while there are rows to show.
        if (this.mList != null&&this.mList.size()>0) {
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(true);
        } else {
            smartRefresh.setEnableRefresh(false);
            smartRefresh.setEnableLoadMore(false);
        }
    }

    /**
     * Fills the summary views: the hours sum goes through MnumberFormat.formatBigNum and gets an
     * hours suffix, the day count is shown as is, and the seconds sum is shown as minutes with at
     * most two decimals, so 125 s gives 2.0833, displayed as 2.08.
     */
    private void setSumaryInfo() {
        tvReverseHours.setText(MnumberFormat.formatBigNum(sumaryInfoBean.getReverseHoursSum()+"")+"小时");
        tvDayCount.setText(sumaryInfoBean.getDayCount()+"");
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);
        tvSkincareSeconds.setText(format.format(sumaryInfoBean.getSkincareSecondsSum()/60.0f));
    }
    /**
     * Plays the data.json animation from assets once at normal speed.
     */
    private void startLottie() {
        lottieView.setAnimation("data.json");
        lottieView.setSpeed(1f);
        lottieView.loop(false);
        lottieView.playAnimation();

    }

    private void initRecyclerNursing() {
        // The adapter is bound to the field mList, which setSkincareList refills rather than
        // replaces.
        mAdapter = new BaseHeaderAdapter<PinnedHeaderEntity<SkincareList.RecordsDTO>>(mList) {
            // Item heights cached by adapter position. A stored 0 means no height has been set
            // yet, and this is unambiguous because every stored height is at least 100 dp.
            private SparseIntArray mRandomHeights;

            @Override
            protected void addItemTypes() {
                addItemType(TYPE_HEADER, R.layout.item_nursing_record_head);
                addItemType(TYPE_DATA, R.layout.item_nursing_record);
            }

            @Override
            protected void convert(BaseViewHolder helper, PinnedHeaderEntity<SkincareList.RecordsDTO> item) {
                switch (helper.getItemViewType()) {
                    case TYPE_HEADER: // 头部
                        helper.setText(R.id.tv_head, item.getPinnedHeaderName());
                        break;
                    case TYPE_DATA: // 内容
                        // Captured for the click listener below, which reads the row from mList at
                        // this index.
                        int position = helper.getLayoutPosition();

                        // 瀑布流需要调整条目 View 的高度
                        if (recyclerNursing.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                            if (mRandomHeights == null) {
                                mRandomHeights = new SparseIntArray(getItemCount());
                            }
                            if (mRandomHeights.get(position) == 0) {
                                // Picks a random height from 100 dp up to just under 200 dp and
                                // converts it to pixels. For example, 150 dp at density 2.0 gives
                                // 300.
                                mRandomHeights.put(position, dip2px(NursingRecordActivity.this, (int) (Math.random() * 100 + 100)));
                            }
                            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
                            params.height = mRandomHeights.get(position);
                            helper.itemView.setLayoutParams(params);
                        }

                        TextView tv_title = helper.getView(R.id.tv_title);
                        // Only the first record of each year-month group shows the month title.
                        // The view is hidden otherwise because a recycled view can still hold the
                        // previous row's visibility.
                        if (item.getData().isShowMonth()) {
                            tv_title.setVisibility(View.VISIBLE);
                            tv_title.setText(item.getData().getMonth());
                        } else {
                            tv_title.setVisibility(View.GONE);
                        }

                        helper.setText(R.id.item_ri, item.getData().getDate());
                        helper.setText(R.id.item_time, item.getData().getTime());

                        // Shows minutes with at most one decimal, so 125 s is 2.083 and appears as
                        // 2.1.
                        NumberFormat format = NumberFormat.getNumberInstance();
                        format.setMaximumFractionDigits(1);
                        ColorfulText itemTimeSize = helper.getView(R.id.item_time_size);
                        // Cleared first, then the number is appended at size 22 and the unit at
                        // size 10.
                        itemTimeSize.setText("");
                        itemTimeSize.appendText(format.format(item.getData().getSkincareSeconds()/60.0f), getColor(R.color.textColor66), 22, true)
                                .appendText("分钟", getColor(R.color.textColor66), 10);
                        // Tapping the duration opens the same report that tapping the row opens.
                        itemTimeSize.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NursingRecordActivity.this, NursingReportActivity.class);
                                intent.putExtra("skincareRecordNo",NursingRecordActivity.this.mList.get(position).getData().getSkincareRecordNo());
                                intent.putExtra("skincareInfo","");
                                startActivity(intent);
                            }
                        });
                        TextView item_source = helper.getView(R.id.item_source);
                        item_source.setText(item.getData().getRecordSource());
                        // The online source gets the online icon. The offline source and any other
                        // value get the offline icon.
                        if ("在线".equals(item.getData().getRecordSource())) {
                            item_source.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_zaixian), null, null, null);
                        } else if ("离线".equals(item.getData().getRecordSource())) {
                            item_source.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_lixian), null, null, null);
                        } else {
                            item_source.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_lixian), null, null, null);
                        }

                        break;
                    default:
                        break;
                }
            }
        };

        // Pins rows of TYPE_HEADER to the top of the list while it scrolls.
        recyclerNursing.addItemDecoration(new PinnedHeaderItemDecoration.Builder(BaseHeaderAdapter.TYPE_HEADER).create());
        // 点击效果
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows ignore taps, and data rows open the report for their record number.
                if (mList.get(position).getItemType() == BaseHeaderAdapter.TYPE_HEADER) {
                    return;
                }
                Intent intent = new Intent(NursingRecordActivity.this, NursingReportActivity.class);
                intent.putExtra("skincareRecordNo",mList.get(position).getData().getSkincareRecordNo());
                intent.putExtra("skincareInfo","");
                startActivity(intent);
            }
        });

        recyclerNursing.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerNursing.setAdapter(mAdapter);

        // Empty view that the adapter shows when it has no rows. Its button starts the Bluetooth
        // flow through GoSgjUtil.
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_nursing_record_empty, null, false);
        mAdapter.setEmptyView(inflate);
        inflate.findViewById(R.id.tv_start_nursing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoSgjUtil goSgjUtil = new GoSgjUtil(NursingRecordActivity.this);
                goSgjUtil.startBluetooth();
            }
        });
    }

    /**
     * Converts dp to px, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 10 dp at density 1.5 gives 15.5, which becomes 15.
     */
    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}

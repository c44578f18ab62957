/*
 * Lets the user pick which customer profile is the current one from the signed-in user's list.
 * initData sends request 1004 for the list, and its reply fills rows and the adapter or shows the
 * empty-state view. Tapping a row or its tv_name2 label stores that row's id in changeid and sends
 * 1020; success of that request closes the screen. The owner switch in each row only rewrites the
 * isOwner flags in rows and redraws, and no request is sent for it.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.widget.view.SwitchButton;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserChangeBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.mui.adapter.UserChangeAdapter2;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.utils.GoCamerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike UserChangeActivity, the list is loaded once in initData instead of on every resume, and
 * there is no delete or permission path.
 */
public class UserChangeActivity2 extends MyActivity implements PublicInterfaceView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    private PublicInterfaceePresenetr presenetr;
    /**
     * Rows from the last 1004 reply. This stays null until a reply parses, and every click handler
     * indexes it by adapter position.
     */
    private List<UserChangeBean.RowsBean> rows;
    private UserChangeAdapter2 userChangeAdapter;
    @BindView(R.id.iv_cyc)
    ImageView ivCyc;
    /**
     * Position of the row last chosen as current user; only onItemClick writes it.
     */
    int position1;
    @BindView(R.id.ll_null_status)
    LinearLayout llNullStatus;
    /**
     * Id sent as custUserId for code 1020. It starts empty and is set by onItemClick right before
     * the request.
     */
    String changeid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_change2;
    }

    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this);
    }

    @Override
    protected void initData() {
        // Loading starts here, once per activity instance, so the list is not refreshed when the
        // screen resumes.
        showLoading();
        presenetr.getPostRequest(UserChangeActivity2.this, ServerUrl.getUserCustomerListByUserId, 1004);
        userChangeAdapter = new UserChangeAdapter2(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(userChangeAdapter);
        userChangeAdapter.setOnItemChildClickListener(this);
        userChangeAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Builds the body for code 1004 (fixed pageNo 1 and pageSize 0) or code 1020 (userId plus the
     * chosen changeid). Any other code yields null.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int type) {
        Map<String, Object> map = new HashMap<>();
        switch (type) {
            case 1004:
                map.put("userId", userBean().getUserId());
                map.put("pageNo", 1);
                map.put("pageSize", 0);
                break;
            case 1020:
                map.put("userId", userBean().getUserId());
                map.put("custUserId", changeid);
                break;
            default:
                return null;
        }
        return map;
    }

    /**
     * 1004 fills the list or shows the empty-state view, the same way as UserChangeActivity. 1020
     * means the current user was changed, so loading is hidden and the screen closes.
     */
    @Override
    public void onPublicInterfaceSuccess(String data, int type, int pid) {
        switch (pid) {
            case 1004:
                showComplete();
                UserChangeBean person = GsonUtils.getPerson(data, UserChangeBean.class);
                if (person != null) {
                    rows = person.getRows();
                    if (rows != null && rows.size() > 0) {
                        if (llNullStatus != null && recycler != null) {
                            llNullStatus.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);
                        }
                        userChangeAdapter.setNewData(rows);
                    } else {
                        if (llNullStatus != null && recycler != null) {
                            llNullStatus.setVisibility(View.VISIBLE);
                            recycler.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (llNullStatus != null && recycler != null) {
                        llNullStatus.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    }
                }
                break;
            case 1020:
                showComplete();
                finish();
                break;
        }
    }

    /**
     * Any failure only hides loading; after a failed 1020 the screen stays open for another
     * choice.
     */
    @Override
    public void onPublicInterfaceError(String error, int pid) {
        showComplete();
    }


    /**
     * Each tap on iv_cyc, debounced by the generated binding, creates a new GoCamerUtil and calls
     * startBluetooth.
     */
    @OnClick(R.id.iv_cyc)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cyc:
                GoCamerUtil util = new GoCamerUtil(this);
                util.startBluetooth();
                break;

        }
    }

    /**
     * A tap on tv_name2 behaves like a tap on the whole row. The switch follows the same
     * single-owner rules as UserChangeActivity, but only on the local rows: a confirmed switch
     * sends no request, so the change is kept only in this screen's list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TextView tv_name3 = (TextView) userChangeAdapter.getViewByPosition(recycler, position, R.id.tv_name3);
        SwitchButton sw_button = (SwitchButton) userChangeAdapter.getViewByPosition(recycler, position, R.id.sw_button);
        switch (view.getId()) {
            case R.id.tv_name2:
                onItemClick(adapter, view, position);
                break;
            case R.id.sw_button:
                if (sw_button.isChecked()) {
                    new MessageDialog.Builder(this)
                            .setTitle("")
                            .setMessage("机主仅一人可当，是否切换机主")
                            // 确定按钮文本
                            .setConfirm(getString(R.string.common_confirm))
                            // 设置取消按钮文本
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Example: with three rows and position 0 tapped, the flags
                                    // become 1, 0, 0.
                                    for (int i = 0; i < rows.size(); i++) {
                                        if (position == i) {
                                            rows.get(i).setIsOwner(1);
                                        } else {
                                            rows.get(i).setIsOwner(0);
                                        }
                                    }
                                    userChangeAdapter.setNewData(rows);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    // Cancelling puts the switch back off to match the unchanged
                                    // flags.
                                    sw_button.setChecked(false);
                                }
                            })
                            .show();
                } else {
                    // Switching off a non-owner row does nothing further. The owner row gets a
                    // notice, and its flag is reasserted on confirm.
                    if (rows.get(position).getIsOwner() == 1) {
                        new MessageDialog.Builder(this)
                                .setTitle("")
                                .setMessage("必须存在一位机主")
                                // 确定按钮文本
                                .setConfirm("我知道了")
                                // 设置取消按钮文本
                                .setCancel(null)
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        for (int i = 0; i < rows.size(); i++) {
                                            if (position == i) {
                                                rows.get(i).setIsOwner(1);
                                            } else {
                                                rows.get(i).setIsOwner(0);
                                            }
                                        }
                                        userChangeAdapter.setNewData(rows);
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {

                                    }
                                })
                                .show();
                    }
                }
                break;
        }
    }

    /**
     * Also reached from onItemChildClick for tv_name2, where view is the label instead of the row.
     * The row id is stored before the request because setPublicInterfaceData reads changeid for
     * code 1020.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        position1 = position;

        changeid = rows.get(position1).getId();
        showLoading();
        presenetr.getPostRequest(UserChangeActivity2.this, ServerUrl.changeCurrentUser, 1020);
    }


}

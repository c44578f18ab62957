/*
 * Lists the customer profiles tied to the signed-in user and lets the user open, delete or mark
 * one as owner. Each request goes through the presenter with a numeric code:
 * setPublicInterfaceData builds the body for that code, and onPublicInterfaceSuccess and
 * onPublicInterfaceError route replies by the same code. Code 1004 loads the list into rows, which
 * the adapter and every click handler index by position. Code 1008 deletes a row and 1005 changes
 * the owner, and success of either reloads the list with 1004. The list is also fetched again in
 * onResume, each time the screen comes back to the foreground.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.content.Intent;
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
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.SwitchButton;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserChangeBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.mui.adapter.UserChangeAdapter;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.utils.GoCamerUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the presenter's view in initView, and as the adapter's long-click and child-click
 * listener in initData.
 */
public class UserChangeActivity extends MyActivity implements BaseQuickAdapter.OnItemLongClickListener, PublicInterfaceView, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Created in initView; each request passes this activity as the view together with its code.
     */
    private PublicInterfaceePresenetr presenetr;
    /**
     * Rows from the last 1004 reply. This is null until such a reply parses, and it is replaced
     * whenever the reply parses to a non-null bean, even one with null rows. The owner-switch
     * handlers edit these objects in place before re-rendering.
     */
    private List<UserChangeBean.RowsBean> rows;
    private UserChangeAdapter userChangeAdapter;
    /**
     * Id of the row targeted by a pending delete (1008) or owner change (1005). It is set just
     * before that request so setPublicInterfaceData can put it in the body.
     */
    private String changeid;
    @BindView(R.id.iv_cyc)
    ImageView ivCyc;
    @BindView(R.id.ll_null_status)
    LinearLayout llNullStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_change;
    }

    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this);
    }

    @Override
    protected void initData() {
        userChangeAdapter = new UserChangeAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(userChangeAdapter);
        userChangeAdapter.setOnItemChildClickListener(this);
        userChangeAdapter.setOnItemLongClickListener(this);
    }


    /**
     * Reloads on every resume, so the list is fresh after returning from PersonalDataActivity or
     * from the permission settings screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        presenetr.getPostRequest(UserChangeActivity.this, ServerUrl.getUserCustomerListByUserId, 1004);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the iv_cyc click handler through
        // UserChangeActivity_ViewBinding, which looks the views up in the window's decor view.
        ButterKnife.bind(this);
    }


    /**
     * A long press on a row asks the user to confirm deletion. The owner row (isOwner == 1) is
     * refused with a notice. For any other row, its id goes into changeid and a 1008 delete is
     * sent, and the list reloads when that succeeds. Returns false in every case.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        new MessageDialog.Builder(this)
                .setTitle("")
                .setMessage("一旦删除用户，测肤数据不可恢复，是否删除该用户？")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 设置取消按钮文本
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        if (rows.get(position).getIsOwner() == 1){
                            new MessageDialog.Builder(getActivity())
                                    .setTitle("")
                                    .setMessage("机主无法删除哦")
                                    // 确定按钮文本
                                    .setConfirm(getString(R.string.common_confirm))
                                    // 设置取消按钮文本
                                    .setCancel(null)
                                    .setListener(new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {

                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                        }

                                    })
                                    .show();
                        }else {
                            // setPublicInterfaceData reads changeid for code 1008, so it is
                            // assigned before the request goes out.
                            changeid = rows.get(position).getId();
                            presenetr.getPostRequest(UserChangeActivity.this, ServerUrl.deleteUserCustomer, 1008);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
        return false;
    }


    /**
     * Builds the request body for a code; unknown codes yield null. 1004 sends fixed pageNo 1 and
     * pageSize 0. Example: code 1005 with changeid "42" gives userId plus custUserId = "42". The
     * 1008 body carries only the row id, under the key custuserId.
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
            case 1005:
                map.put("userId", userBean().getUserId());
                map.put("custUserId", changeid);
                break;
            case 1008:
                map.put("custuserId", changeid);
                break;
            default:
                return null;
        }
        return map;
    }

    /**
     * Dispatches a successful reply by request code. 1004 parses the list and switches between the
     * list and the empty-state view. 1005 and 1008 reload with 1004, so owner flags and membership
     * come from the server again.
     */
    @Override
    public void onPublicInterfaceSuccess(String data, int type, int pid) {
        switch (pid) {
            case 1004:
                showComplete();
                UserChangeBean person = GsonUtils.getPerson(data, UserChangeBean.class);
                // If the bean parses but its rows are null or empty, rows still takes that value.
                // In every empty case the adapter keeps what it showed before, hidden behind the
                // empty-state view.
                if (person != null) {
                    rows=person.getRows();
                    if (rows != null && rows.size() > 0) {
                        // The binding's unbind sets these fields to null, so this check keeps a
                        // reply that arrives after unbinding from throwing.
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
            case 1005:

                showComplete();
                presenetr.getPostRequest(UserChangeActivity.this, ServerUrl.getUserCustomerListByUserId, 1004);
                break;
            case 1008:
                presenetr.getPostRequest(UserChangeActivity.this, ServerUrl.getUserCustomerListByUserId, 1004);
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String error, int pid) {

        // Errors dismiss loading. A failed owner change reloads the list so the owner flags and
        // switch states come from the server again.
        showComplete();
        if (pid == 1005) {
            presenetr.getPostRequest(UserChangeActivity.this, ServerUrl.getUserCustomerListByUserId, 1004);
        }
    }

    /**
     * Handles taps on child views of a row. The picture and the first two name labels open
     * PersonalDataActivity for that row once the camera permission is granted. The switch applies
     * the owner rules below.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TextView tv_name3 = (TextView) userChangeAdapter.getViewByPosition(recycler, position, R.id.tv_name3);
        SwitchButton sw_button = (SwitchButton) userChangeAdapter.getViewByPosition(recycler, position, R.id.sw_button);
        switch (view.getId()) {
            case R.id.iv_pic:
            case R.id.tv_name2:
            case R.id.tv_name1:
                // The profile screen opens only when every requested permission was granted. A
                // permanent denial sends the user to the app's permission settings instead.
                XXPermissions.with(getActivity())
                        // 申请单个权限
                        .permission("android.permission.CAMERA")
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    Intent intent = new Intent(UserChangeActivity.this, PersonalDataActivity.class);
                                    // The row is passed as the "item" extra; the cast throws
                                    // ClassCastException at runtime unless RowsBean implements
                                    // Serializable.
                                    intent.putExtra("item", (Serializable) rows.get(position));
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show("获取权限失败");
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                if (quick) {
                                    ToastUtils.show("被永久拒绝授权，请手动授予相机权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.gotoPermissionSettings(getActivity());
                                } else {
                                    ToastUtils.show("获取权限失败");
                                }

                            }
                        });
                break;
            // The switch has already toggled when this runs, so isChecked is its new state.
            // Turning a switch on asks for confirmation, and turning off the owner's switch is
            // refused.
            case R.id.sw_button:
                   if (sw_button.isChecked()){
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
                                    // Makes the tapped row the single owner and records its id for
                                    // the 1005 body. Example: with three rows and position 2
                                    // tapped, the flags become 0, 0, 1 and changeid is row 2's id.
                                    for (int i = 0; i < rows.size(); i++) {
                                        if (position == i){
                                            rows.get(i).setIsOwner(1);
                                            changeid= rows.get(i).getId();
                                        }else {
                                            rows.get(i).setIsOwner(0);
                                        }
                                    }
                                    // Re-rendering shows the new owner at once. The 1005 reply,
                                    // whether success or error, then reloads the list to replace
                                    // these local flags.
                                    userChangeAdapter.setNewData(rows);
                                    presenetr.getPostRequest(UserChangeActivity.this, ServerUrl.changeOwnerUser, 1005);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    // Cancelling turns the switch back off, since no change was
                                    // made.
                                    sw_button.setChecked(false);
                                }
                            })
                            .show();
                }else {
                       // Only the owner row is blocked here; switching off a non-owner row does
                       // nothing further.
                       if (rows.get(position).getIsOwner() == 1){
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
                                           // Reapplies the flags with this row still as owner, so
                                           // re-rendering redraws the rows from flags that keep it
                                           // the owner.
                                           for (int i = 0; i < rows.size(); i++) {
                                               if (position == i){
                                                   rows.get(i).setIsOwner(1);
                                               }else {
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
     * Wired by the generated binding through a debouncing listener. Each tap on iv_cyc builds a
     * new GoCamerUtil and calls startBluetooth.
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
}

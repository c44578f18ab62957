/*
 * Shows details of an instrument fetched from the server. initData creates the presenter and posts
 * a request to ServerUrl.gatInstrumentInfo tagged with marker 1046. The success callback parses
 * the JSON into CfjInfoBean and fills four text views with its name, Bluetooth name, first-use
 * date and expiry date. Errors are ignored, leaving the views as the layout defines them.
 */
package com.nordevex.aicamera.mui.cfj.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.bean.CfjInfoBean;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;

import java.util.HashMap;
import java.util.Map;

public class CfjInfoActivity extends MyActivity implements PublicInterfaceView {


    private PublicInterfaceePresenetr presenetr;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_ble_name)
    TextView tvBleName;
    @BindView(R.id.tv_first_date)
    TextView tvFirstDate;
    @BindView(R.id.tv_exp_date)
    TextView tvExpDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cfj_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        presenetr = new PublicInterfaceePresenetr(this, this);
        presenetr.getPostRequest(this, ServerUrl.gatInstrumentInfo, 1046);
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int maker) {
        Map<String, Object> parmErlist = new HashMap<>();
        if (maker != 1046) {
            return null;
        }
        return parmErlist;
    }

    @Override
    public void onPublicInterfaceSuccess(String str, int statusCode, int maker) {
        // Responses for other markers are ignored, and a null parse result leaves the views
        // untouched.
        if (maker == 1046) {
            CfjInfoBean bean = GsonUtils.getPerson(str, CfjInfoBean.class);
            if (bean != null) {
                tvName.setText(bean.getInstName());
                tvBleName.setText(bean.getBluetoothName());
                tvFirstDate.setText(bean.getFirstUseDate());
                tvExpDate.setText(bean.getExpDate());
            }
        }
    }

    @Override
    public void onPublicInterfaceError(String error, int maker) {
    }
}

/*
 * Shows product information for the beauty device, fetched once when the screen loads. initData
 * builds a fresh presenter and posts request 1048. The success callback parses the JSON into a
 * CfjInfoBean and fills four text views. If parsing gives null, every view keeps its layout text,
 * and errors change nothing.
 */
package com.nordevex.aicamera.sgj.activity;

import android.text.TextUtils;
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

/**
 * 产品信息
 */
public class SpyInfoActivity extends MyActivity implements PublicInterfaceView {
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
        return R.layout.activity_spy_info;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        // Each initData call replaces any earlier presenter with a new one.
        presenetr = new PublicInterfaceePresenetr(this,this);
        presenetr.getPostRequest(this, ServerUrl.gatSkincareInstrumentInfo,1048);
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int reqCode) {
        HashMap<String, Object> params = new HashMap<String,Object>();
        switch (reqCode){
            case 1048:

                break;
            default:
                // Only 1048 has parameters, an empty map; other codes get null.
                return null;
        }


        return params;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int type, int reqCode) {
        switch (reqCode){
            case 1048:
                CfjInfoBean cfjInfoBean = GsonUtils.getPerson(result,CfjInfoBean.class);
                if (cfjInfoBean!=null){
                    //美容仪名
                    tvName.setText(cfjInfoBean.getInstName());
                    // The Bluetooth name and first-use date are optional: when null or empty, the
                    // view keeps its layout text instead of being blanked.
                    if (cfjInfoBean.getBluetoothName() != null && !TextUtils.isEmpty(cfjInfoBean.getBluetoothName())){
                        tvBleName.setText(cfjInfoBean.getBluetoothName());
                    }
                    //美容仪初次开机时间
                    if (cfjInfoBean.getFirstUseDate() != null && !TextUtils.isEmpty(cfjInfoBean.getFirstUseDate())){
                        tvFirstDate.setText(cfjInfoBean.getFirstUseDate());
                    }

                    //美容仪有效期
                    tvExpDate.setText(cfjInfoBean.getExpDate());

                }
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String message, int reqCode) {

    }
}

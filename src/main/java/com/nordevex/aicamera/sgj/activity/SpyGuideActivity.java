/*
 * Shows the beauty-device guide and decides how to go on when the user taps OK. If the checkbox is
 * ticked, a POST with request code 1051 is sent. Only its success callback stores the guide-skip
 * flag as true and starts Bluetooth through GoSgjUtil. If the box is unticked, Bluetooth starts at
 * once and nothing is stored. The code 1051 links onClick, setPublicInterfaceData and
 * onPublicInterfaceSuccess.
 */
package com.nordevex.aicamera.sgj.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.GoSgjUtil;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 美容仪功能引导
 */
public class SpyGuideActivity extends MyActivity implements PublicInterfaceView {
    private PublicInterfaceePresenetr presenetr;
    @BindView(R.id.cb_show_Guide)
    CheckBox cbShowGuide;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_guide;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_ok:
                // Nothing happens unless PreventUtils.isClickAllowed() returns true.
                if (PreventUtils.isClickAllowed()) {
                    if (cbShowGuide.isChecked()){
                        if (presenetr == null){
                            // Created on the first ticked OK click and reused after that, with
                            // this screen as the view that receives the callbacks.
                            presenetr = new PublicInterfaceePresenetr(this,getActivity());
                        }
                        presenetr.getPostRequest(getActivity(), ServerUrl.setNlsgjSkipGuide,1051);
                    }else {
                        // On the unticked path no request is made, and the stored skip flag keeps
                        // whatever value it had.
                        new GoSgjUtil(getActivity()).startBluetooth(false,false);
                    }
                }
                break;

        }

    }


    @Override
    public Map<String, Object> setPublicInterfaceData(int reqCode) {
        HashMap<String, Object> params = new HashMap<String,Object>();
        switch (reqCode){
            case 1051:

                break;
            default:
                // Any code other than 1051 gets null rather than an empty map.
                return null;
        }


        return params;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int type, int reqCode) {
        switch (reqCode){
            case 1051:
                // Stored before Bluetooth starts, and only after the server call succeeds; if the
                // request fails, the flag is unchanged and Bluetooth is not started from here.
                SPUtils.putNlsgjGuideSkip(true);
                new GoSgjUtil(getActivity()).startBluetooth(false,false);
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String message, int reqCode) {

    }
}

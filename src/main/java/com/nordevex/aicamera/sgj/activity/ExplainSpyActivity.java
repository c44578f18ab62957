/*
 * Shows an explanation page whose title bar fades in as the content scrolls. Its tv_cyc button
 * asks the server for skincare advice through a presenter that is created on the first tap and
 * then reused. setPublicInterfaceData and onPublicInterfaceSuccess both act only on request code
 * 1052. A reply is stored raw and then opens SpyPlan, or EmptySkinSensitiveActivity when it gives
 * no bean. Errors do nothing.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.bean.SkincareAdviceBean;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class ExplainSpyActivity extends MyActivity implements PublicInterfaceView{
    /**
     * Height of llExplain, taken in onWindowFocusChanged; it stays 0 until then and sets the range
     * over which the title fades.
     */
    private float scrollHeight;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.ll_explain)
    LinearLayout llExplain;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    private PublicInterfaceePresenetr presenetr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explain_spy;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int y, int i2, int i3) {
                // Only offsets up to scrollHeight change the title. With a height of 400, y=100
                // gives alpha 0.5 and y=200 gives 1; past 400 the last alpha set stays.
                if (y <= scrollHeight) {
                    float alpha = y / (scrollHeight / 2);
                    llTitle.setAlpha(alpha);
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read on every focus change, after the layout has been measured, so the fade range
        // follows later size changes.
        scrollHeight = llExplain.getMeasuredHeight();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_cyc})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_cyc:
                if (!PreventUtils.isClickAllowed()) {
                    return;
                }
                if (presenetr == null) {
                    presenetr = new PublicInterfaceePresenetr(this, this);
                }
                // 1052 is the code that both setPublicInterfaceData and onPublicInterfaceSuccess
                // switch on.
                presenetr.getPostRequest(this, ServerUrl.getSkincareAdvice, 1052);
                break;
            default:
                break;
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> map = new HashMap<>();
        switch (requestCode) {
            // Request 1052 sends no parameters, so the map stays empty.
            case 1052:
                break;
            default:
                // Any other request code gets null rather than an empty map.
                return null;
        }
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int msgId, int requestCode) {
        switch (requestCode) {
            case 1052:
                SkincareAdviceBean skincareAdviceBean = GsonUtils.getPerson(result, SkincareAdviceBean.class);
                // The raw result is saved before the null check, so it is stored even when the
                // bean comes back null.
                SPUtils.putSkincareAdvice(result);
                if (skincareAdviceBean != null) {
                    ActivityUtils.startActivity(SpyPlan.class);
                } else {
                    ActivityUtils.startActivity(EmptySkinSensitiveActivity.class);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String msg, int requestCode) {

    }
}

package com.nordevex.aicamera.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bluetooth.WentiActivity;
import com.nordevex.aicamera.mui.cfj.activity.CfjInfoActivity;

/**
 * Drop-down menu under the skin mirror hub's title bar (CamerActivity): device info
 * (CfjInfoActivity) and connection problems (WentiActivity). A tap opens the screen and closes the
 * menu.
 */
public class CustomPartShadowPopupView extends PartShadowPopupView implements View.OnClickListener {

    public CustomPartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_cfj_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_menu_info).setOnClickListener(this);
        findViewById(R.id.tv_menu_wenti).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> screen = v.getId() == R.id.tv_menu_info ? CfjInfoActivity.class : WentiActivity.class;
        getContext().startActivity(new Intent(getContext(), screen));
        dismiss();
    }
}

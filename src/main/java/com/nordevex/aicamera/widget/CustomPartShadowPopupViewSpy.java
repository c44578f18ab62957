/*
 * Builds a part-shadow popup from popup_spy_menu and routes each of its four menu rows to one
 * screen. After the popup's layout is inflated, onCreate makes this popup the click listener of
 * every row. onClick then maps the tapped row's id to an activity class, starts that activity from
 * the popup's context and dismisses the popup. The popup holds no state of its own between taps.
 */
package com.nordevex.aicamera.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bluetooth.WentiSpyActivity;
import com.nordevex.aicamera.sgj.activity.SgjOtaActivity;
import com.nordevex.aicamera.sgj.activity.SpyInfoActivity;
import com.nordevex.aicamera.sgj.activity.SpyLevelActivity;

/**
 * Drop-down menu under the RF device home's title bar (SpyHomeActivity): product info
 * (SpyInfoActivity), intensity levels (SpyLevelActivity), firmware update (SgjOtaActivity) and
 * connection problems (WentiSpyActivity). A tap opens the screen and closes the menu.
 */
public class CustomPartShadowPopupViewSpy extends PartShadowPopupView implements View.OnClickListener {

    public CustomPartShadowPopupViewSpy(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_spy_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_menu_info).setOnClickListener(this);
        findViewById(R.id.tv_menu_level).setOnClickListener(this);
        findViewById(R.id.tv_menu_ota).setOnClickListener(this);
        findViewById(R.id.tv_menu_wenti).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        // Each id is matched against the three named rows; any other id, including tv_menu_wenti,
        // falls to the default and opens WentiSpyActivity.
        switch (v.getId()) {
            case R.id.tv_menu_info:
                screen = SpyInfoActivity.class;
                break;
            case R.id.tv_menu_level:
                screen = SpyLevelActivity.class;
                break;
            case R.id.tv_menu_ota:
                screen = SgjOtaActivity.class;
                break;
            default:
                screen = WentiSpyActivity.class;
                break;
        }
        // The screen is started before dismiss runs, so the menu closes while the new activity
        // opens.
        getContext().startActivity(new Intent(getContext(), screen));
        dismiss();
    }
}

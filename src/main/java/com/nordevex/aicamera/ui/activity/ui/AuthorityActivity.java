/*
 * Screen that supplies only the activity_authority layout to MyActivity; its empty initView and
 * initData add no behavior.
 */
package com.nordevex.aicamera.ui.activity.ui;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;

public class AuthorityActivity extends MyActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_authority;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}

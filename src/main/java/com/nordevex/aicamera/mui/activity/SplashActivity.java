package com.nordevex.aicamera.mui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordevex.aicamera.utils.SPUtils;

/**
 * The launcher, shown for no longer than it takes to choose: the agreement until it is accepted
 * ("showDialog" false), then home when a user is stored ("userbean"), else the login.
 */
public final class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<? extends Activity> next = SPUtils.getBoolean("showDialog", true) ? PactionActivity.class
                : SPUtils.getString("userbean", "").isEmpty() ? LoginActivity.class : HomeActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}

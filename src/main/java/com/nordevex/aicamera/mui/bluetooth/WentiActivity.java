/*
 * Shows a help screen whose two buttons send the user to system settings: one opens the Bluetooth
 * settings screen and the other opens the location (GPS) settings screen. Click wiring comes from
 * ButterKnife, which this activity binds itself in onCreate.
 */
package com.nordevex.aicamera.mui.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;

public final class WentiActivity extends MyActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wenti;
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * Both button ids arrive through this one handler. The switch on the view id picks which
	 * settings screen to open.
	 */
	@OnClick({R.id.wt1, R.id.wt4})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.wt1:

				Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
				startActivity(intent);
				break;
			case R.id.wt4:
				// 跳转GPS设置界面
				Intent intent1=new Intent();
				intent1.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
				break;
		}
	}
}

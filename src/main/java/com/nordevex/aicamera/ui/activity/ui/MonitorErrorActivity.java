/*
 * Shows one of five result panels, chosen by an int intent extra, and runs a five-second countdown
 * on the commit button that ends by pressing the button itself. initView reads the extra and, for
 * types 0 to 4, leaves one panel visible. initData starts mTimer, and each tick rewrites the
 * button label. The click listener set in initListener stops mTimer and starts a GoCamerUtil
 * Bluetooth flow, whether the user tapped or the countdown finished. onDestroy stops mTimer so no
 * tick or finish runs after the screen closes.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.utils.GoCamerUtil;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

public class MonitorErrorActivity extends MyActivity {
    //监测类型
    public static String MONITORTYPE = "MonitorType";
    /**
     * RL has no initializer, so it holds the int default 0, the same value initView treats as the
     * ll_rl panel.
     */
    public static int RL;
    public static int LH = 1;
    public static int YJ = 2;
    public static int KZ = 3;
    public static int WL = 4;

    @BindView(R.id.ll_yj)
    LinearLayout llYj;
    @BindView(R.id.ll_lh)
    LinearLayout llLh;
    @BindView(R.id.ll_rl)
    LinearLayout llRl;
    @BindView(R.id.ll_kz)
    LinearLayout llKz;
    @BindView(R.id.ll_wl)
    LinearLayout llWl;
    @BindView(R.id.btn_commit)
    AppCompatButton btn_commit;
    @BindView(R.id.iv_left_back)
    ImageView back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_error;
    }

    @Override
    protected void initView() {
        // A missing extra reads as 0 and shows the ll_rl panel. A value outside 0 to 4 matches no
        // branch and leaves every panel as the layout declares it.
        int monitorType = getIntent().getIntExtra(MONITORTYPE, 0);
        if (monitorType == 0) {
            llYj.setVisibility(View.GONE);
            llLh.setVisibility(View.GONE);
            llKz.setVisibility(View.GONE);
            llWl.setVisibility(View.GONE);
            llRl.setVisibility(View.VISIBLE);
        } else if (monitorType == 1) {
            llRl.setVisibility(View.GONE);
            llYj.setVisibility(View.GONE);
            llKz.setVisibility(View.GONE);
            llWl.setVisibility(View.GONE);
            llLh.setVisibility(View.VISIBLE);
        } else if (monitorType == 2) {
            llKz.setVisibility(View.GONE);
            llWl.setVisibility(View.GONE);
            llRl.setVisibility(View.GONE);
            llLh.setVisibility(View.GONE);
            llYj.setVisibility(View.VISIBLE);
        } else if (monitorType == 3) {
            llWl.setVisibility(View.GONE);
            llRl.setVisibility(View.GONE);
            llLh.setVisibility(View.GONE);
            llYj.setVisibility(View.GONE);
            llKz.setVisibility(View.VISIBLE);
        } else if (monitorType == 4) {
            llKz.setVisibility(View.GONE);
            llRl.setVisibility(View.GONE);
            llLh.setVisibility(View.GONE);
            llYj.setVisibility(View.GONE);
            llWl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        // Five seconds in total with one tick per second; onFinish then triggers the commit click.
        initTimer(5000, 1000);
    }

    private CountDownTimerSupport mTimer;

    private void initTimer(long mInitTime, long mIntervalTime) {
        mTimer = new CountDownTimerSupport(mInitTime, mIntervalTime);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check skips label updates once the binding has cleared the button
                // field.
                if (btn_commit != null) {
                    // Integer division floors the seconds, so 4999 ms left is shown as "(4s)".
                    btn_commit.setText("再测一次(" + (millisUntilFinished / 1000) + "s)");
                }
            }

            @Override
            public void onFinish() {
                if (btn_commit != null) {
                    btn_commit.setText("再测一次");
                    // callOnClick runs the listener set in initListener, so an untouched countdown
                    // stops mTimer and starts the Bluetooth flow just as a tap would.
                    btn_commit.callOnClick();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mTimer.start();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first keeps a manual tap from being followed by the timer's own
                // onFinish click, which would start the Bluetooth flow a second time.
                mTimer.stop();
                new GoCamerUtil(getActivity()).startBluetooth();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes the activity; onDestroy then stops the countdown.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // mTimer is null only if initData never ran. Stopping it here keeps the callbacks from
            // touching the button or launching Bluetooth after destruction.
            mTimer.stop();
        }
    }
}

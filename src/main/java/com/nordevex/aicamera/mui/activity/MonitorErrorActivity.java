/*
 * Shows one of five hint panels, chosen by an int intent extra, and plays the matching raw audio
 * clip. It then counts down five seconds before retrying on its own. initView picks the panel and
 * clip, and initData starts a 5000 ms timer that writes each 1000 ms tick into the button label
 * and clicks the button when it ends. A manual tap and the timer's end take the same path: stop
 * the timer, then start GoCamerUtil's Bluetooth flow. onDestroy stops the timer and releases the
 * MediaPlayer.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
    /**
     * Intent extra key read in initView; its value should be one of the type constants below.
     */
    public static String MONITORTYPE = "MonitorType";
    /**
     * RL has no initializer, so it is 0, which is the default case in initView.
     */
    public static int RL;
    public static int LH = 1;//        刘海遮挡
    public static int YJ = 2;//           眼镜遮挡
    public static int KZ = 3;//          口罩遮挡
    public static int WL = 4;//       网络异常


    private CountDownTimerSupport mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_error;
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, so the RL panel and its clip are the default. A value outside 0
        // to 4 matches no case, so no clip plays and the panels keep their layout visibility.
        int type = getIntent().getIntExtra(MONITORTYPE, 0);
        switch (type) {
            case 0:
                // Each case hides the other four panels and shows only its own.
                playAudio(R.raw.wjcdrl);
                llYj.setVisibility(View.GONE);
                llLh.setVisibility(View.GONE);
                llKz.setVisibility(View.GONE);
                llWl.setVisibility(View.GONE);
                llRl.setVisibility(View.VISIBLE);
                break;
            case 1://刘海遮挡
                playAudio(R.raw.liuhaizhedang);
                llRl.setVisibility(View.GONE);
                llYj.setVisibility(View.GONE);
                llKz.setVisibility(View.GONE);
                llWl.setVisibility(View.GONE);
                llLh.setVisibility(View.VISIBLE);
                break;
            case 2://眼镜遮挡
                playAudio(R.raw.yanjingzhedang);
                llKz.setVisibility(View.GONE);
                llWl.setVisibility(View.GONE);
                llRl.setVisibility(View.GONE);
                llLh.setVisibility(View.GONE);
                llYj.setVisibility(View.VISIBLE);
                break;
            case 3://口罩遮挡
                playAudio(R.raw.kouzhaozhedang);
                llWl.setVisibility(View.GONE);
                llRl.setVisibility(View.GONE);
                llLh.setVisibility(View.GONE);
                llYj.setVisibility(View.GONE);
                llKz.setVisibility(View.VISIBLE);
                break;
            case 4: //网络异常
                playAudio(R.raw.wangluoyichang);
                llKz.setVisibility(View.GONE);
                llRl.setVisibility(View.GONE);
                llLh.setVisibility(View.GONE);
                llYj.setVisibility(View.GONE);
                llWl.setVisibility(View.VISIBLE);
                break;
        }


    }

    @Override
    protected void initData() {
        initTimer(5000, 1000);
    }

    private void initTimer(long stratTimer, long countDown) {
        mTimer = new CountDownTimerSupport(stratTimer, countDown);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_commit != null) {
                    // Integer division truncates, e.g. 4999 ms left shows as 4s.
                    btn_commit.setText("再测一次(" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                if (btn_commit != null) {
                    btn_commit.setText("再测一次");
                    // Fires the same listener a user tap would, so an expired countdown retries
                    // without input.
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
                // Stopping first keeps the timer from reaching onFinish and clicking a second time
                // after a manual tap.
                mTimer.stop();
                new GoCamerUtil(getActivity()).startBluetooth();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public MediaPlayer mediaPlayer;

    /**
     * Both branches set up audio the same way; the first also releases the previous player so only
     * one clip holds a player at a time. Each sets normal mode, turns on the speakerphone, creates
     * a non-looping player from the raw resource and starts it.
     */
    public void playAudio(int resId) {
        if (mediaPlayer != null) {
            mediaPlayer.release();

            android.media.AudioManager audioManager = (android.media.AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

            audioManager.setMode(android.media.AudioManager.MODE_NORMAL);

            audioManager.setSpeakerphoneOn(true);

            mediaPlayer = MediaPlayer.create(getActivity(), resId);

            mediaPlayer.setLooping(false);

            mediaPlayer.start();
        } else {
            android.media.AudioManager audioManager = (android.media.AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

            audioManager.setMode(android.media.AudioManager.MODE_NORMAL);

            audioManager.setSpeakerphoneOn(true);

            mediaPlayer = MediaPlayer.create(getActivity(), resId);

            mediaPlayer.setLooping(false);

            mediaPlayer.start();
        }

    }


    /**
     * Only stops playback; the player is released in onDestroy.
     */
    public void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onFinish from clicking the button after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.stop();
        }
        stopAudio();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

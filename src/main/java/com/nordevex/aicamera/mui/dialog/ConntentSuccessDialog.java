/*
 * Builds the dialog shown after a device connects, with StaticManger.DEVICE_NAME and the current
 * media volume as a percentage. A VolumeChangeObserver, registered in the constructor and
 * unregistered in dismiss, keeps that percentage current. With isHint true it first shows a hint
 * panel with a 3-second countdown, then switches to the name and volume panels; tapping ll_s skips
 * the wait. The back arrow resets the shared CamerActivity, calls onCancel and dismisses.
 * Dismissing also stops the timer and finishes BluetoothActivity.
 */
package com.nordevex.aicamera.mui.dialog;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;
import com.nordevex.aicamera.mui.activity.UseCourseActivity2;
import com.nordevex.aicamera.mui.bluetooth.BluetoothActivity;
import com.nordevex.aicamera.mui.cfj.activity.CamerActivity;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.utils.VolumeChangeObserver;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

public final class ConntentSuccessDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {
        private boolean showHint = false;
        private final LinearLayout llMz;
        /**
         * Fixed volume scale of 15. The receiver callback uses the device maximum instead.
         */
        private final int max = 15;
        private CountDownTimerSupport mCountDownTimer;
        private final LinearLayout llHint;
        private final LinearLayout llVoice;
        private final TextView tvVoice;
        private final TextView txS;
        private final TextView deviceName;
        /**
         * Registered once in the constructor; the overridden dismiss is where it is unregistered.
         */
        private final VolumeChangeObserver mVolumeChangeObserver;
        private OnListener mListener;

        public Builder(FragmentActivity activity, boolean isHint) {
            super(activity);
            mVolumeChangeObserver = new VolumeChangeObserver(activity);
            mVolumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
                @Override
                public void onVolumeChanged(int volume) {
                    int deviceMax = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // At or above the device maximum the text is fixed at 100% and no division is
                    // done.
                    if (volume >= deviceMax) {
                        tvVoice.setText("100%");
                        return;
                    }
                    // For example, with volume 7 of 15 this gives 47%. Volume 14
                    // gives 93%.
                    int changeVolume = voiceToString(volume, deviceMax);
                    tvVoice.setText(changeVolume + "%");
                }
            });
            mVolumeChangeObserver.registerReceiver();
            this.showHint = isHint;

            setContentView(R.layout.dialog_conntent_succ);
            setAnimStyle(BaseDialog.AnimStyle.IOS);
            setGravity(Gravity.CENTER);

            llMz = findViewById(R.id.ll_mz);
            llHint = findViewById(R.id.ll_hint);
            llVoice = findViewById(R.id.ll_voice);
            txS = findViewById(R.id.tv_s);
            tvVoice = findViewById(R.id.tv_voice);

            deviceName = findViewById(R.id.device_name);

            deviceName.setText(StaticManger.DEVICE_NAME);

            // Runs only after every panel view is found, since both branches change their
            // visibility and dissHint writes tvVoice.
            showHint(isHint);

            ImageView back = findViewById(R.id.iv_left_back);
            TextView tvRightDlog = findViewById(R.id.tv_right_dlog);
            LinearLayout llS = findViewById(R.id.ll_s);
            tvRightDlog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, UseCourseActivity2.class);
                    activity.startActivity(intent);
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the shared CamerActivity exists, its unConnect flag is cleared and "00"
                    // is sent, the same reset ExplainCfjActivity does on resume.
                    if (CamerActivity.camerActivity != null) {
                        CamerActivity.camerActivity.unConnect = false;
                        CamerActivity.camerActivity.sendMessage("00");
                    }
                    // The listener is called without a null check, so setListener must be called
                    // before the user can tap back.
                    mListener.onCancel(getDialog());
                    // Goes through the overridden dismiss, which also stops the timer, unregisters
                    // the receiver and finishes BluetoothActivity.
                    dismiss();
                }
            });
            // Skips the hint at once; the timer keeps running and calls dissHint again when it
            // finishes, which redraws the same panels.
            llS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dissHint();
                }
            });
        }

        private void showHint(boolean isHint) {
            if (isHint) {
                llMz.setVisibility(View.GONE);
                llHint.setVisibility(View.VISIBLE);
                llVoice.setVisibility(View.GONE);
                // A 3000 ms countdown ticking every 1000 ms.
                int time = 3000;
                initTimer(time, 1000);
            } else {
                dissHint();
            }
        }

        /**
         * Reads the STREAM_MUSIC volume once for the initial percentage; later changes arrive
         * through the observer callback.
         */
        private void dissHint() {
            llMz.setVisibility(View.VISIBLE);
            llHint.setVisibility(View.GONE);
            llVoice.setVisibility(View.VISIBLE);
            // Uses the device's own STREAM_MUSIC maximum, as the receiver
            // callback does.
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            //获取系统最大音量
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            //获取当前设置的音量
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int i = voiceToString(streamVolume, streamMaxVolume);
            tvVoice.setText(i + "%");
        }

        @Override
        public void dismiss() {
            // A timer exists only if the hint was shown, hence the null check.
            if (mCountDownTimer != null) {
                mCountDownTimer.stop();
            }
            super.dismiss();
            if (mVolumeChangeObserver != null) {
                mVolumeChangeObserver.unregisterReceiver();
            }
            // Finishes BluetoothActivity together with the dialog, whichever path led to dismiss.
            ActivityUtils.finishActivity(BluetoothActivity.class);
        }

        //这里设置毫秒时长

        /**
         * @params millisInFuture   总计时时长
         * @params countDownInterval 时间间隔
         */
        private void initTimer(long millisInFuture, long countDownInterval) {
            CountDownTimerSupport countDownTimerSupport = new CountDownTimerSupport(millisInFuture, countDownInterval);
            countDownTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("(");
                    // Integer division floors, so 2999 ms left shows (2s) and anything under 1000
                    // ms shows (0s).
                    sb.append(millisUntilFinished / 1000);
                    sb.append("s");
                    sb.append(")");
                    txS.setText(sb.toString());
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the hint gives way to the name and volume panels.
                    dissHint();
                }

                @Override
                public void onCancel() {

                }

            });
            mCountDownTimer = countDownTimerSupport;
            countDownTimerSupport.start();
        }

        /**
         * Formats milliseconds as mm:ss after rounding to whole seconds. For example, 65400 ms
         * rounds to 65 s, which gives 01:05. Minutes have no upper cap, so 6000000 ms gives
         * 100:00.
         */
        public String timeParse(long duration) {
            String time = "";
            long minute = Math.round(duration / 1000d) / 60;
            long seconds = Math.round(duration / 1000d) % 60;


            if (minute < 10) {
                time += "0";
            }
            time += minute + ":";

            if (seconds < 10) {
                time += "0";
            }
            time += seconds;

            return time;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    /**
     * Only onCancel is reached from this Builder, through the back arrow.
     */
    public interface OnListener {

        /**
         * 点击确定按钮
         */
        void onConfirm(BaseDialog dialog, String userId);

        /**
         * 点击取消按钮
         */
        void onCancel(BaseDialog dialog);
    }

    // 将系统音量转成百分制
    private static int voiceToString(int voice, int max) {
        // Computed in float and rounded, so max 15 and voice 14 gives 93. A max of zero gives
        // an undefined result.
        return Math.round(voice * 100f / max);
    }

    //将百分制转成系统音量
    private static int stringToVoice(int value, int max) {
        // The step is found by integer division before it is widened to float. For example, max 15
        // gives a step of 100 / 15 = 6, so value 50 becomes 50 / 6 = 8. A max of 0 throws here,
        // and a max above 100 makes the step 0, so the next line throws.
        float onePosition = 100 / max;
        return Math.round(value / Math.round(onePosition));
    }
}

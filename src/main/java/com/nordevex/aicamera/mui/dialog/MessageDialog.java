/*
 * Builds a confirm/cancel message dialog that can also show a volume bar tied to the music stream.
 * setAudioManager stores the audio manager and the maximum volume, and registers a volume observer
 * whose changes are pushed into the bar through setVoice; dismiss unregisters it. setVoice with
 * showVolume true reveals the bar and starts a three-second countdown, during which the confirm
 * area is dimmed, cannot be clicked and is ignored by onClick. Volume levels and bar percentages
 * are converted using a whole-number step of 100 divided by the maximum. create rejects an empty
 * message, so setMessage must be called first.
 */
package com.nordevex.aicamera.mui.dialog;

import android.media.AudioManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;
import com.nordevex.aicamera.utils.VolumeChangeObserver;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

public final class MessageDialog {

    /**
     * onConfirm is sent only once any countdown that was started has finished.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog);
                void onCancel(BaseDialog dialog);
    }
    //将音量转化为string
    private static int voiceToString(int voice,int maxVoice){
               // Scales a volume level to a percentage using a whole-number step: with a maximum
               // of 15 the step is 100/15 = 6, so level 10 shows 60.
               return    voice*Math.round(100/maxVoice);
    }
    //将string装换为音量
    private static int stringToVoice (int voice , int maxVoice){
        // The inverse of voiceToString, using the same step: with a maximum of 15, 60 percent maps
        // back to 60/6 = 10.
        return    Math.round(voice/Math.round(100/maxVoice));
    }
     public static final class Builder
             extends MyDialogFragment.Builder<Builder>
             implements View.OnClickListener {
        private final FragmentActivity activity;
        private final TextView mTitleView;
        private final TextView mMessageView;
        private  TextView tvMessageConfirmOther;
        private RelativeLayout ll_message_confirm;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;
         private final LinearLayout llVolume;
         private final TextView tvVolume;
         private final  SeekBar sbVolume;
         private OnListener mListener;
        /**
         * When true, any click on cancel or confirm closes the dialog before the listener is
         * called.
         */
        private boolean mAutoDismiss = true;
         private AudioManager mAudioManager;
         private int max;
         /**
          * True when no countdown is running; initTimer clears it and the timer's onFinish sets it
          * again.
          */
         private boolean timeFinish=true;//默认倒计时 结束
         private VolumeChangeObserver mVolumeChangeObserver;
        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity=activity;
            setContentView(R.layout.dialog_message);
            setAnimStyle(BaseDialog.AnimStyle.IOS);
            mTitleView = (TextView) findViewById(R.id.tv_message_title);
            mMessageView = (TextView) findViewById(R.id.tv_message_message);
            mCancelView = (TextView) findViewById(R.id.tv_message_cancel);
            mLineView = findViewById(R.id.v_message_line);
            mConfirmView = (TextView) findViewById(R.id.tv_message_confirm);
            //内容
            llVolume = (LinearLayout) findViewById(R.id.ll_volume);
            tvVolume = (TextView) findViewById(R.id.tv_volume);
            sbVolume= (SeekBar)findViewById(R.id.sb_volume);
            tvMessageConfirmOther=(TextView)findViewById(R.id.tv_message_confirm_other);
            ll_message_confirm=( RelativeLayout)findViewById(R.id.ll_message_confirm);
            mCancelView.setOnClickListener(this);
            // Confirm clicks go to the surrounding layout rather than the confirm text, so the
            // countdown can block them by making that layout unclickable.
            ll_message_confirm.setOnClickListener(this);
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }



         /**
          * Must be called before the seek bar can be moved, because the bar listener reads
          * mAudioManager and max.
          */
         public Builder setAudioManager(AudioManager audioManager, int maxVoice){
             this.mAudioManager=audioManager;
             this.max=maxVoice;
             //监听系统音量变化的广播
             mVolumeChangeObserver = new VolumeChangeObserver(activity);
             mVolumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
                 @Override
                 public void onVolumeChanged(int volume) {
                     // System volume changes only update the bar and the label; passing false
                     // keeps the countdown from restarting.
                     setVoice(volume,false);
                 }
             });
             mVolumeChangeObserver.registerReceiver();

             return this;
         }

         @Override
         protected void dismiss() {
             // The observer is unregistered after the dialog closes; the null check covers dialogs
             // built without setAudioManager.
             super.dismiss();
             //关闭广播
             if(mVolumeChangeObserver!=null)
            mVolumeChangeObserver.unregisterReceiver();
         }

         //音量
       public Builder setVoice(int voice,boolean showVolume){
             //隐藏与显示
             if(showVolume){
                 // Revealing the bar also dims confirm and shows the countdown label, and then
                 // starts a 3000 ms countdown with 1000 ms ticks.
                 llVolume.setVisibility(View.VISIBLE);
                 mConfirmView.setTextColor(getColor(R.color.textColorHint));
                 tvMessageConfirmOther.setVisibility(View.VISIBLE);
                 initTimer(3000,1000);
             }
           // Levels at or above the maximum show exactly 100 instead of the scaled value: with a
           // maximum of 15, level 15 would scale to 90 but shows 100%.
           if(voice>=max){
           tvVolume.setText("100%");
           sbVolume.setProgress(100);
           }else {
               tvVolume.setText(voiceToString(voice,max)+"%");
               sbVolume.setProgress(voiceToString(voice,max));
           }
           // Moving the bar writes the percentage back to the music stream as a level, with sound
           // and vibration suppressed. Each call sets a new listener in place of the old one.
           sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvVolume.setText(progress+"%");
                   mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, stringToVoice(progress,max),AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {

               }

               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {

               }
           });
           return this;
       }

        public void setStatusBarColorIfPossible(int color) {
            // The status bar color and the drawing flag are applied only on API 21 and later,
            // where these window calls exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getDialog().getWindow().setStatusBarColor(color);
                Window window = getDialog().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
            getDialog().getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE);
        }


        //計時器
        private  void initTimer(long millisInFuture , long countDownInterval){
            //初始化  开始的时候为false
            timeFinish=false;
          // Blocking clicks on the confirm layout is what keeps onClick from receiving a confirm
          // tap before the time is up.
          ll_message_confirm.setClickable(false);
            //倒計時
            CountDownTimerSupport countDownTimerSupport=new CountDownTimerSupport(millisInFuture, countDownInterval);

            countDownTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Shows whole seconds left, rounded down: 2000 ms left shows (2s).
                    tvMessageConfirmOther.setText("("+millisUntilFinished/1000+"s)");
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the label is hidden, confirm gets its accent color
                    // back, and both the flag and the clickability are restored.
                    tvMessageConfirmOther.setVisibility(View.INVISIBLE);
                    //设置确定的颜色
                    mConfirmView.setTextColor(getColor(R.color.colorAccent));
                    //监听结束
                    timeFinish=true;
                    ll_message_confirm.setClickable(true);
                }

                @Override
                public void onCancel() {

                }
            });
            //开始计时
            countDownTimerSupport.start();
        }

         public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // The divider line shows only when the cancel text is non-empty; null or empty text
            // hides it.
            mLineView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // An empty message throws IllegalArgumentException, so setMessage must be called
            // before create.
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        @Override
        public void onClick(View v) {
            // Auto-dismiss runs before the listener, so callbacks receive a dialog that has
            // already been dismissed, and dismiss has already unregistered the volume observer.
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener != null) {
                if (v == ll_message_confirm) {
                    //倒计时结束后才响应确定
                     if(timeFinish){
                         mListener.onConfirm(getDialog());
                     }
                } else if (v == mCancelView) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }
}

/*
 * Shows a centered guide dialog that loops through Lottie animation clips, each paired with a step
 * title and description, for a change from one mode code (afterMs) to another (ms). The caller
 * builds the dialog and then calls setMsStep, which clears the dismissed flag, shows step 0 at
 * once through setGuideStep and registers an animator listener. Each startAnimation call stores in
 * the shared step field which step to show next. When a clip ends, the listener passes that field
 * back into setGuideStep, which posts the next clip after 5000 ms. The last clip of every sequence
 * names step 1, so the guide repeats until dismiss sets the dismissed flag, removes the listeners
 * and cancels playback.
 */
package com.nordevex.aicamera.mui.dialog;

import android.animation.Animator;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;

/**
 * Outer holder for the Builder that configures and drives the guide dialog, and for the OnListener
 * callback type; it has no state of its own.
 */
public final class YhsqGuideDialog {
    /**
     * Builder that also acts as the click listener for the close icon, so onClick and the
     * overridden dismiss are the paths inside this class that end the guide.
     */
    public static final class Builder
            extends MyDialogFragment.Builder<YhsqGuideDialog.Builder> implements View.OnClickListener {

        private final FragmentActivity activity;
        /**
         * Close icon from the dialog layout; onClick compares the clicked view against this exact
         * reference to decide whether to dismiss.
         */
        private final ImageView close;
        /**
         * Plays each step's clip. Its animator listener, added in initAnimationListion, is what
         * moves the guide forward, and dismiss clears those listeners.
         */
        private final LottieAnimationView lottieView;
        /**
         * Title and description of the current step. setGuideStep overwrites them each time a new
         * clip is chosen; nothing clears them between steps.
         */
        private final TextView tvStepTitle,tvStepCotent;
        private YhsqGuideDialog.OnListener mListener;

        /**
         * Next step to show once the current clip ends. Only startAnimation writes it, from its
         * second argument, and the listener's onAnimationEnd reads it. It starts at 0, but once
         * setMsStep has run it holds the step after whichever clip is playing.
         */
        private int step = 0;
        /**
         * Target mode code compared in setGuideStep. A value from "01" to "04" that differs from
         * afterMs selects a sequence; a value equal to afterMs, or any other string, matches no
         * branch.
         */
        private String ms = "01";
        /**
         * Starting mode code, paired with ms to pick the sequence. With both defaults at "01" no
         * branch matches, so nothing plays until setMsStep supplies a differing pair.
         */
        private String afterMs = "01";
        /**
         * Set by dismiss and cleared by initAnimationListion. startAnimation refuses to play while
         * it is true, which keeps a delayed step post that fires after dismissal from restarting
         * playback.
         */
        private boolean dismissed = false;

        /**
         * Builds the dialog shell: iOS-style animation, centered gravity, the guide layout and the
         * view lookups. No animation starts here; setMsStep must be called to choose and begin a
         * sequence.
         */
        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;

            setAnimStyle(BaseDialog.AnimStyle.IOS);
            setGravity(Gravity.CENTER);
            // setContentView has to run before the findViewById calls below, because they look up
            // views inside this layout.
            setContentView(R.layout.dialog_yhsq_guide);
            this.close = findViewById(R.id.img_close);
            this.lottieView = findViewById(R.id.lottie_view);
            this.tvStepTitle = findViewById(R.id.tv_step_title);
            this.tvStepCotent = findViewById(R.id.tv_step_cotent);
            // Only the close icon gets this builder as its click listener, so onClick receives
            // clicks from that view alone.
            close.setOnClickListener(this);
        }

        /**
         * Stores the callback and returns this builder so the call can be chained with the other
         * setters.
         */
        public Builder setListener(YhsqGuideDialog.OnListener listener) {
            this.mListener = listener;
            return this;
        }


        /**
         * Dismisses only when the tapped view is the close icon; any other view routed here is
         * ignored.
         */
        @Override
        public void onClick(View v) {
            if (v == this.close) {
                // Goes through the overridden dismiss below, so the animation is torn down
                // together with the dialog.
                Builder.this.dismiss();
            }
        }


        /**
         * Stops the guide before closing. The flag is set first, so a delayed step post that fires
         * afterwards finds startAnimation disabled.
         */
        @Override
        public void dismiss() {
            dismissed = true;
            if (this.lottieView != null) {
                // With the listeners removed first, no end event raised from here on, including
                // one caused by the cancel on the next line, can call setGuideStep and schedule
                // another step.
                this.lottieView.removeAllAnimatorListeners();
                this.lottieView.cancelAnimation();
            }
            // The dialog is closed through the parent builder only after the animation state has
            // been reset.
            super.dismiss();
        }

        /**
         * Chooses the sequence and starts it. The first argument is the starting code afterMs and
         * the second the target ms; for example setMsStep("01", "02") selects the branch that
         * plays dc_dm_1 at once. Returns this for chaining.
         */
        public Builder setMsStep(String afterMs,String ms){
            this.ms = ms;
            this.afterMs = afterMs;
            // Both fields must be assigned before this call, because setGuideStep(0) inside it
            // reads them immediately.
            initAnimationListion();
            return this;
        }

        /**
         * Clears the dismissed flag, shows step 0 right away and registers the listener that
         * drives every later step. The first clip has already begun when the listener is added,
         * but its end event comes only after playback finishes, so the listener still receives it.
         */
        private void initAnimationListion(){
            // Clearing the flag lets a later setMsStep call play again after a dismiss; without
            // it, startAnimation would refuse every clip.
            dismissed = false;
            // Step 0 is applied without delay, unlike every other step, which waits 5000 ms.
            setGuideStep(0);
            this.lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Here step is the builder field, not a parameter, so it holds the value that
                    // the finished clip's startAnimation call stored. For "01"→"02" the successive
                    // end events pass 2, 3, 1, 2, 3, 1 and so on.
                    setGuideStep(step);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        }

        /**
         * Maps the (afterMs, ms) pair and a step number to one clip, title and description; the
         * parameter shadows the step field. Step 0 applies at once. Each other step posts a
         * Runnable through a new Handler bound to the calling thread's looper, which applies the
         * step after 5000 ms. Step 1 repeats step 0's content with that delay and is reached only
         * when a sequence's last clip passes 1, which is how the guide loops. Equal codes, unknown
         * codes or a step outside a sequence match nothing, so no new clip starts and the loop
         * stops.
         */
        private void setGuideStep(int step){
            // Sequence "01"→"02": three clips, with steps running 0→2→3→1→2 and around again.
            if("01".equals(afterMs) && "02".equals(ms)){
                // This entry runs synchronously, so the first clip and its texts are in place
                // before setMsStep returns.
                if(step == 0){
                    // All three views come from findViewById in the constructor; this check skips
                    // the update if the layout lacks any of them.
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        // Passing 2 rather than 1 means the end of this first clip leads to the
                        // second clip, not to a replay.
                        this.startAnimation("dc_dm_1.json",2);
                        this.tvStepTitle.setText("01 取下活肽深澈焕颜棉片");
                        this.tvStepCotent.setText("从离子按摩头上取下使用过的\n活肽深澈焕颜棉片");
                    }
                }else if(1 == step){
                    // Reached only after the last clip passes 1. It replays the first clip after
                    // the pause and again names step 2 as next.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The Runnable runs 5000 ms later, possibly after dismiss. The view
                            // fields are final and stay set, so the texts are still written, but
                            // startAnimation declines to play because of the dismissed flag.
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dc_dm_1.json",2);
                                tvStepTitle.setText("01 取下活肽深澈焕颜棉片");
                                tvStepCotent.setText("从离子按摩头上取下使用过的\n活肽深澈焕颜棉片");
                            }
                        }
                    }, 5000);

                }else if(2 == step){
                    // Second clip of this sequence; passing 3 makes its end lead to the third
                    // clip.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dc_dm_2.json",3);
                                tvStepTitle.setText("02 敷活肽深透细肤面膜");
                                tvStepCotent.setText("将敷活肽深透细肤面膜贴于面部");
                            }
                        }
                    }, 5000);

                }else if(3 == step){
                    // This step checks the views both before posting and inside the Runnable; the
                    // outer check only decides whether anything is posted.
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    // Passing 1 closes the loop: when this last clip ends and 5000
                                    // ms pass, the first clip plays again.
                                    startAnimation("dc_dm_3.json",1);
                                    tvStepTitle.setText("03 切换护理模式");
                                    tvStepCotent.setText("短按仪器开关机键切换至DM模式");
                                }
                            }
                        }, 5000);

                    }
                }
            }else if("01".equals(afterMs) && "03".equals(ms)){
                // Sequence "01"→"03": four clips, with steps running 0→2→3→4→1.
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("dc_ems_1.json",2);
                        this.tvStepTitle.setText("01 取下离子按摩头");
                        this.tvStepCotent.setText("按住仪器后面的卡扣,\n取下离子按摩头");
                    }
                }else if(1 == step){
                    // Loop re-entry for this sequence; replays the first clip after the pause and
                    // names step 2 next.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dc_ems_1.json",2);
                                tvStepTitle.setText("01 取下离子按摩头");
                                tvStepCotent.setText("按住仪器后面的卡扣，\n取下离子按摩头");
                            }
                        }
                    }, 5000);

                }else if(2 == step){
                    // Second clip; its end leads to step 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dc_ems_2.json",3);
                                tvStepTitle.setText("02 安装微电按摩头");
                                tvStepCotent.setText("将微电按摩头安装到手持仪器上,\n听见”啪嗒“一声，安装完成");
                            }
                        }
                    }, 5000);

                }else if(3 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        // Third clip, posted after the pause; passing 4 sends its end to the
                        // fourth clip.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    startAnimation("dc_ems_3.json",4);
                                    tvStepTitle.setText("03 涂抹活肽紧致塑颜精华液");
                                    tvStepCotent.setText("洁面后，将活肽紧致塑颜精华液\n均匀涂抹在脸部");
                                }
                            }
                        }, 5000);

                    }
                }else if(4 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    // Last clip of this sequence; passing 1 restarts from the
                                    // first clip.
                                    startAnimation("dc_ems_4.json",1);
                                    tvStepTitle.setText("04 开机并选择护理模式");
                                    tvStepCotent.setText("长按仪器开关机键开机，\n开机默认EMS模式");
                                }
                            }
                        }, 5000);

                    }
                }
            }else if("01".equals(afterMs) && "04".equals(ms)){
                // Sequence "01"→"04": same four-clip shape as "01"→"03" but with the dc_dm_oems
                // clips. "02"→"04" reuses these clips and texts unchanged.
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("dc_dm_oems_1.json",2);
                        this.tvStepTitle.setText("01 取下离子按摩头");
                        this.tvStepCotent.setText("按住仪器后面的卡扣,\n取下离子按摩头");
                    }
                }else if(1 == step){
                    // Loop re-entry after the last clip passes 1; replays the first clip and names
                    // step 2 again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dc_dm_oems_1.json",2);
                                tvStepTitle.setText("01 取下离子按摩头");
                                tvStepCotent.setText("按住仪器后面的卡扣,\n取下离子按摩头");
                            }
                        }
                    }, 5000);


                }else if(2 == step){
                    // Second clip; its end leads to step 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dc_dm_oems_2.json",3);
                                tvStepTitle.setText("02 安装微电按摩头");
                                tvStepCotent.setText("将微电按摩头安装到手持仪器上,\n听见”啪嗒“一声，安装完成");
                            }
                        }
                    }, 5000);
                }else if(3 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    // Third clip; passing 4 continues to the final step.
                                    startAnimation("dc_dm_oems_3.json",4);
                                    tvStepTitle.setText("03 涂抹活肽紧致塑颜精华液");
                                    tvStepCotent.setText("洁面后，将活肽紧致塑颜精华液\n均匀涂抹在脸部");
                                }
                            }
                        }, 5000);

                    }
                }else if(4 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    // Final clip; passing 1 wraps back to the replay of the first
                                    // clip.
                                    startAnimation("dc_dm_oems_4.json",1);
                                    tvStepTitle.setText("04 开机并选择护理模式");
                                    tvStepCotent.setText("长按仪器开关机键开机，\n短按切换至OEMS模式");
                                }
                            }
                        }, 5000);

                    }
                }
            }else if("02".equals(afterMs) && "01".equals(ms)){
                // Sequence "02"→"01" has only two clips, so steps run 0→2→1→2. The second clip is
                // also the last one.
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("dm_dc_1.json",2);
                        this.tvStepTitle.setText("01 安装活肽深澈焕颜棉片");
                        this.tvStepCotent.setText("用压环将活肽深澈焕颜棉片\n固定于离子按摩头上");
                    }
                }else if(1 == step){
                    // Loop re-entry; replays the first clip after the pause and passes 2 again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dm_dc_1.json",2);
                                tvStepTitle.setText("01 安装活肽深澈焕颜棉片");
                                tvStepCotent.setText("用压环将活肽深澈焕颜棉片\n固定于离子按摩头上");
                            }
                        }
                    }, 5000);


                }else if(2 == step){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                // Passing 1 straight from the second clip keeps this short
                                // sequence alternating between its two clips.
                                startAnimation("dm_dc_2.json",1);
                                tvStepTitle.setText("02 切换护理模式");
                                tvStepCotent.setText("短按仪器开关机键切换至DC模式");
                            }
                        }
                    }, 5000);

                }
            }else if("02".equals(afterMs) && "03".equals(ms)){
                // Sequence "02"→"03" is the longest, five clips: 0→2→3→4→5→1. It is the only
                // branch with a step 5.
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("dm_ems_1.json",2);
                        this.tvStepTitle.setText("01 取下离子按摩头");
                        this.tvStepCotent.setText("按住仪器后面的卡扣,\n取下离子按摩头");
                    }
                }else if(1 == step){
                    // Loop re-entry for the five-clip sequence, replaying its first clip after the
                    // pause.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dm_ems_1.json",2);
                                tvStepTitle.setText("01 取下离子按摩头");
                                tvStepCotent.setText("按住仪器后面的卡扣,\n取下离子按摩头");
                            }
                        }
                    }, 5000);

                }else if(2 == step){
                    // Second clip; passes 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dm_ems_2.json",3);
                                tvStepTitle.setText("02 安装微电按摩头");
                                tvStepCotent.setText("将微电按摩头安装到手持仪器上,\n听见”啪嗒“一声，安装完成");
                            }
                        }
                    }, 5000);

                }else if(3 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        // Third clip; passes 4.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    startAnimation("dm_ems_3.json",4);
                                    tvStepTitle.setText("03取下活肽深透细肤面膜");
                                    tvStepCotent.setText("取下活肽深透细肤面膜");
                                }
                            }
                        }, 5000);

                    }
                }else if(4 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    // Passing 5 sends the end of this fourth clip to the step 5
                                    // branch below, which only this sequence has.
                                    startAnimation("dm_ems_4.json",5);
                                    tvStepTitle.setText("04涂抹活肽紧致塑颜精华液");
                                    tvStepCotent.setText("洁面后，将活肽紧致塑颜精华液\n均匀涂抹在脸部");
                                }
                            }
                        }, 5000);

                    }
                }else if(5 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    // Fifth and last clip; passing 1 wraps around to the first
                                    // clip.
                                    startAnimation("dm_ems_5.json",1);
                                    tvStepTitle.setText("05 开机并选择护理模式");
                                    tvStepCotent.setText("长按仪器开关机键开机，\n开机默认EMS模式");
                                }
                            }
                        }, 5000);

                    }
                }
            }else if("02".equals(afterMs) && "04".equals(ms)){
                // Sequence "02"→"04" uses the same clips and texts as "01"→"04"; only the code
                // pair that selects it differs.
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("dc_dm_oems_1.json",2);
                        this.tvStepTitle.setText("01 取下离子按摩头");
                        this.tvStepCotent.setText("按住仪器后面的卡扣,\n取下离子按摩头");
                    }
                }else if(1 == step){
                    // Loop re-entry; replays the first dc_dm_oems clip and names step 2.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dc_dm_oems_1.json",2);
                                tvStepTitle.setText("01 取下离子按摩头");
                                tvStepCotent.setText("按住仪器后面的卡扣,\n取下离子按摩头");
                            }
                        }
                    }, 5000);


                }else if(2 == step){
                    // Second clip; passes 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("dc_dm_oems_2.json",3);
                                tvStepTitle.setText("02 安装微电按摩头");
                                tvStepCotent.setText("将微电按摩头安装到手持仪器上,\n听见”啪嗒“一声，安装完成");
                            }
                        }
                    }, 5000);
                }else if(3 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        // Third clip; passes 4.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    startAnimation("dc_dm_oems_3.json",4);
                                    tvStepTitle.setText("03 涂抹活肽紧致塑颜精华液");
                                    tvStepCotent.setText("洁面后，将活肽紧致塑颜精华液\n均匀涂抹在脸部");
                                }
                            }
                        }, 5000);

                    }
                }else if(4 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    // Last clip; passing 1 restarts the loop.
                                    startAnimation("dc_dm_oems_4.json",1);
                                    tvStepTitle.setText("04 开机并选择护理模式");
                                    tvStepCotent.setText("长按仪器开关机键开机，\n短按切换至OEMS模式");
                                }
                            }
                        }, 5000);

                    }
                }
            }else if("03".equals(afterMs) && "01".equals(ms)){
                // Sequence "03"→"01": four clips from the ems_oems_dc set, steps 0→2→3→4→1.
                // "04"→"01" reuses the same clips.
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("ems_oems_dc_1.json",2);
                        this.tvStepTitle.setText("01 取下微电按摩头");
                        this.tvStepCotent.setText("按住仪器后面的卡扣,\n取下微电按摩头");
                    }
                }else if(1 == step){
                    // Loop re-entry; replays the first clip after the pause.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_dc_1.json",2);
                                tvStepTitle.setText("01 取下微电按摩头");
                                tvStepCotent.setText("按住仪器后面的卡扣\n取下微电按摩头");
                            }
                        }
                    }, 5000);


                }else if(2 == step){
                    // Second clip; passes 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_dc_2.json",3);
                                tvStepTitle.setText("02 安装离子按摩头");
                                tvStepCotent.setText("将离子按摩头安装到手持仪器上,\n听见”啪嗒“一声，安装完成");
                            }
                        }
                    }, 5000);
                }else if(3 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        // Third clip; passes 4.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    startAnimation("ems_oems_dc_3.json",4);
                                    tvStepTitle.setText("03 安装活肽深澈焕颜棉片");
                                    tvStepCotent.setText("用压环将活肽深澈焕颜棉片\n固定于离子按摩头上");
                                }
                            }
                        }, 5000);

                    }
                }else if(4 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    // Last clip; passing 1 wraps to the replay of the first.
                                    startAnimation("ems_oems_dc_4.json",1);
                                    tvStepTitle.setText("04 开机并选择护理模式");
                                    tvStepCotent.setText("长按仪器开关机键开机,\n开机默认DC模式");
                                }
                            }
                        }, 5000);

                    }
                }
            }else if("03".equals(afterMs) && "02".equals(ms)){
                // Sequence "03"→"02": four clips from the ems_oems_dm set, steps 0→2→3→4→1.
                // "04"→"02" reuses the same clips.
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("ems_oems_dm_1.json",2);
                        this.tvStepTitle.setText("01 取下微电按摩头");
                        this.tvStepCotent.setText("按住仪器后面的卡扣,\n取下微电按摩头");
                    }
                }else if(1 == step){
                    // Loop re-entry; replays the first clip and names step 2.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_dm_1.json",2);
                                tvStepTitle.setText("01 取下微电按摩头");
                                tvStepCotent.setText("按住仪器后面的卡扣,\n取下微电按摩头");
                            }
                        }
                    }, 5000);


                }else if(2 == step){
                    // Second clip; passes 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_dm_2.json",3);
                                tvStepTitle.setText("02 安装离子按摩头");
                                tvStepCotent.setText("将离子按摩头安装到手持仪器上，\n听见”啪嗒“一声，安装完成");
                            }
                        }
                    }, 5000);
                }else if(3 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        // Third clip; passes 4.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    startAnimation("ems_oems_dm_3.json",4);
                                    tvStepTitle.setText("03 敷活肽深透细肤面膜");
                                    tvStepCotent.setText("将敷活肽深透细肤面膜贴于面部");
                                }
                            }
                        }, 5000);

                    }
                }else if(4 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    startAnimation("ems_oems_dm_4.json",1);
                                    tvStepTitle.setText("04 开机并选择护理模式");
                                    // Two line breaks give this description three lines; passing 1
                                    // above restarts the loop after this last clip.
                                    tvStepCotent.setText("长按仪器开关机键开机，\n短按切换至DM模式\n*开机默认DC模式");
                                }
                            }
                        }, 5000);

                    }
                }
            }else if("03".equals(afterMs) && "04".equals(ms)){
                // Sequence "03"→"04": two clips, ems_oems_1 then ems_oems_2, so steps run 0→2→1→2.
                // "04"→"03" uses the same clips and differs only in the final description.
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("ems_oems_1.json",2);
                        this.tvStepTitle.setText("01涂抹活肽紧致塑颜精华液");
                        this.tvStepCotent.setText("将活肽紧致塑颜精华液\n均匀涂抹在脸部");
                    }
                }else if(1 == step){
                    // Loop re-entry; replays the first clip after the pause and passes 2.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_1.json",2);
                                tvStepTitle.setText("01涂抹活肽紧致塑颜精华液");
                                tvStepCotent.setText("将活肽紧致塑颜精华液\n均匀涂抹在脸部");
                            }
                        }
                    }, 5000);


                }else if(2 == step){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_2.json",1);
                                tvStepTitle.setText("02 切换护理模式");
                                // The second clip is the last; passing 1 on the line above makes
                                // the pair alternate.
                                tvStepCotent.setText("短按仪器开关机键切换至OEMS模式\n*开机默认EMS模式");
                            }
                        }
                    }, 5000);
                }
            }else if("04".equals(afterMs) && "01".equals(ms)){
                // Sequence "04"→"01" plays the same ems_oems_dc clips and nearly the same texts as
                // "03"→"01", steps 0→2→3→4→1.
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("ems_oems_dc_1.json",2);
                        this.tvStepTitle.setText("01 取下微电按摩头");
                        this.tvStepCotent.setText("按住仪器后面的卡扣,\n取下微电按摩头");
                    }
                }else if(1 == step){
                    // Loop re-entry; replays the first clip after the pause.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_dc_1.json",2);
                                tvStepTitle.setText("01 取下微电按摩头");
                                tvStepCotent.setText("按住仪器后面的卡扣,\n取下微电按摩头");
                            }
                        }
                    }, 5000);


                }else if(2 == step){
                    // Second clip; passes 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_dc_2.json",3);
                                tvStepTitle.setText("02 安装离子按摩头");
                                tvStepCotent.setText("将离子按摩头安装到手持仪器上,\n听见”啪嗒“一声，安装完成");
                            }
                        }
                    }, 5000);
                }else if(3 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        // Third clip; passes 4.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    startAnimation("ems_oems_dc_3.json",4);
                                    tvStepTitle.setText("03 安装活肽深澈焕颜棉片");
                                    tvStepCotent.setText("用压环将活肽深澈焕颜棉片\n固定于离子按摩头上");
                                }
                            }
                        }, 5000);

                    }
                }else if(4 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    // Last clip; passing 1 wraps around.
                                    startAnimation("ems_oems_dc_4.json",1);
                                    tvStepTitle.setText("04 开机并选择护理模式");
                                    tvStepCotent.setText("长按仪器开关机键开机,\n开机默认DC模式");
                                }
                            }
                        }, 5000);

                    }
                }
            }else if("04".equals(afterMs) && "02".equals(ms)){
                // Sequence "04"→"02" plays the same ems_oems_dm clips as "03"→"02", steps
                // 0→2→3→4→1.
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("ems_oems_dm_1.json",2);
                        this.tvStepTitle.setText("01 取下微电按摩头");
                        this.tvStepCotent.setText("按住仪器后面的卡扣,\n取下微电按摩头");
                    }
                }else if(1 == step){
                    // Loop re-entry; replays the first clip and names step 2.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_dm_1.json",2);
                                tvStepTitle.setText("01 取下微电按摩头");
                                tvStepCotent.setText("按住仪器后面的卡扣,\n取下微电按摩头");
                            }
                        }
                    }, 5000);


                }else if(2 == step){
                    // Second clip; passes 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_dm_2.json",3);
                                tvStepTitle.setText("02 安装离子按摩头");
                                tvStepCotent.setText("将离子按摩头安装到手持仪器上,\n听见”啪嗒“一声，安装完成");
                            }
                        }
                    }, 5000);
                }else if(3 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        // Third clip; passes 4.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    startAnimation("ems_oems_dm_3.json",4);
                                    tvStepTitle.setText("03 敷活肽深透细肤面膜");
                                    tvStepCotent.setText("将敷活肽深透细肤面膜贴于面部");
                                }
                            }
                        }, 5000);

                    }
                }else if(4 == step){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                    startAnimation("ems_oems_dm_4.json",1);
                                    tvStepTitle.setText("04 开机并选择护理模式");
                                    // Unlike the "03"→"02" branch, this description has only one
                                    // line break; the clip is the same and passing 1 restarts the
                                    // loop.
                                    tvStepCotent.setText("长按仪器开关机键开机，短按切换至DM模式\n*开机默认DC模式");
                                }
                            }
                        }, 5000);

                    }
                }
            }else if("04".equals(afterMs) && "03".equals(ms)){
                // Sequence "04"→"03": two clips, steps 0→2→1→2, with the same clips as "03"→"04".
                if(step == 0){
                    if(this.lottieView != null && this.tvStepTitle != null && this.tvStepCotent != null){
                        this.startAnimation("ems_oems_1.json",2);
                        this.tvStepTitle.setText("01涂抹活肽紧致塑颜精华液");
                        this.tvStepCotent.setText("将活肽紧致塑颜精华液\n均匀涂抹在脸部");
                    }
                }else if(1 == step){
                    // Loop re-entry; replays the first clip after the pause and passes 2.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_1.json",2);
                                tvStepTitle.setText("01涂抹活肽紧致塑颜精华液");
                                tvStepCotent.setText("将活肽紧致塑颜精华液\n均匀涂抹在脸部");
                            }
                        }
                    }, 5000);


                }else if(2 == step){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(lottieView != null && tvStepTitle != null && tvStepCotent != null){
                                startAnimation("ems_oems_2.json",1);
                                tvStepTitle.setText("02 切换护理模式");
                                // Final description for this pair; passing 1 above keeps the two
                                // clips alternating until dismiss.
                                tvStepCotent.setText("短按仪器开关机键切换至EMS模式\n*开机默认EMS模式");
                            }
                        }
                    }, 5000);
                }
            }
        }

        // step is the guide step shown once this animation ends
        private void startAnimation(String animationName, int step){
            // Once dismissed, this returns without touching anything, so neither the clip nor the
            // step field changes.
            if(this.lottieView != null && !dismissed){
                // The next step is stored before playback starts, so the listener's onAnimationEnd
                // always reads the value belonging to this clip.
                this.step = step;
                // Visibility is set on every call; nothing in this class hides the view again.
                this.lottieView.setVisibility(View.VISIBLE);
                // Lottie's setAnimation(String) loads the named JSON from the app's assets, so
                // each clip name must match a file there.
                this.lottieView.setAnimation(animationName);
                // At 0.8 a clip runs slower than its natural length; a clip authored at 5 s takes
                // 5 / 0.8 = 6.25 s before the end event fires.
                this.lottieView.setSpeed(0.8f);
                // Looping must stay off: a looping clip raises repeat events instead of an end
                // event, so onAnimationEnd would never fire and the guide would stay on one step.
                this.lottieView.loop(false);
                this.lottieView.playAnimation();
            }
        }

    }

    /**
     * Callback type taken by setListener; its single method receives the dialog as a BaseDialog.
     */
    public interface OnListener {
        void onRush(BaseDialog dialog);
    }
}

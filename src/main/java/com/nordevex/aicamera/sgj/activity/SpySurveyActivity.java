/*
 * Runs one screen of a multiple-choice questionnaire: it fetches a question list with request code
 * 0x41a, shows one question at a time with up to five answer rows, records each chosen answer and,
 * after the last question is answered, hands the collected answers to SeniumSurveyActivity. The
 * list arrives in onPublicInterfaceSuccess, or on failure is read back from what SPUtils stored
 * earlier, and setQuestions then renders the question at a 1-based position. Each answer click
 * goes through setAnswers, which stores the choice and may advance nowQuestionNumber, and then
 * setQuestions moves to that frontier. The seek bar lets the user go back to any question up to
 * the frontier, never past it. The fields nowQuestionNumber, questionNumber, answersBeans and
 * nlsgjQuestionBeans are shared by all these paths, and only the request callbacks fill in the
 * list fields.
 */
package com.nordevex.aicamera.sgj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.bean.AnswersBean;
import com.nordevex.aicamera.sgj.bean.NlsgjQuestionBean;
import com.nordevex.aicamera.sgj.bean.QuestionBean;
import com.nordevex.aicamera.sgj.bean.SurveyBean;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.StringFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PublicInterfaceView so the presenter can ask for request parameters through
 * setPublicInterfaceData and report results through the success and error callbacks, all keyed by
 * the same request code.
 */
public class SpySurveyActivity extends MyActivity implements PublicInterfaceView {


    /**
     * Progress is the 1-based number of the question on screen. Secondary progress marks the
     * frontier nowQuestionNumber, so the bar shows how far the user may slide.
     */
    @BindView(R.id.sb_question)
    AppCompatSeekBar sbQuestion;
    /**
     * Shows "current/total", for example "3/10". It is updated while sliding and again whenever a
     * question title is rendered.
     */
    @BindView(R.id.tv_qusetion_number)
    TextView tvQusetionNumber;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    /**
     * Holds the question title with its numbered prefix enlarged by setQuestionTitleFormate.
     */
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_question_other)
    TextView tvQuestionOther;
    /**
     * Answer rows 1 to 5 each have a main text ("order.answer"), a description line that is hidden
     * when empty, and a clickable container. Index k in a question's answer list maps to row k+1.
     */
    @BindView(R.id.tv_answer1)
    TextView tvAnswer1;
    @BindView(R.id.tv_answer1_other)
    TextView tvAnswerOther1;
    @BindView(R.id.ll_answer1)
    LinearLayout llAnswer1;
    @BindView(R.id.tv_answer2)
    TextView tvAnswer2;
    @BindView(R.id.tv_answer2_other)
    TextView tvAnswerOther2;
    @BindView(R.id.ll_answer2)
    LinearLayout llAnswer2;
    @BindView(R.id.tv_answer3)
    TextView tvAnswer3;
    @BindView(R.id.tv_answer3_other)
    TextView tvAnswerOther3;
    @BindView(R.id.ll_answer3)
    LinearLayout llAnswer3;
    @BindView(R.id.tv_answer4)
    TextView tvAnswer4;
    @BindView(R.id.tv_answer4_other)
    TextView tvAnswerOther4;
    @BindView(R.id.ll_answer4)
    LinearLayout llAnswer4;
    @BindView(R.id.tv_answer5)
    TextView tvAnswer5;
    @BindView(R.id.tv_answer5_other)
    TextView tvAnswerOther5;
    @BindView(R.id.ll_answer5)
    LinearLayout llAnswer5;
    private BaseDialog waitDialog;
    /**
     * Created lazily in initData. It performs the POST request and calls back into this activity.
     */
    private PublicInterfaceePresenetr presenetr;

    /**
     * Questions in display order, so question n on screen is element n-1. The list is null until a
     * request callback runs, which is why setQuestions checks it.
     */
    private List<NlsgjQuestionBean> nlsgjQuestionBeans;
    /**
     * Frontier: the highest question number the user may reach, starting at 1. setAnswers raises
     * it by one each time the frontier question itself is answered, so it stays at
     * answersBeans.size() + 1. Once it passes questionNumber, the survey ends.
     */
    private int nowQuestionNumber = 1;
    /**
     * Total question count, taken from the list size. It is also used as the seek bar's max.
     */
    private int questionNumber = 0;
    /**
     * Received through the intent extra and passed on to the next screen with the answers added.
     */
    private SurveyBean surveyBean;

    /**
     * Recorded answers, with slot n-1 holding question n. The list only grows at its end, because
     * answers are recorded only up to the frontier.
     */
    private List<AnswersBean> answersBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_surver;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The same extra key, "SurveyBean", is used when this object is forwarded in setQuestions.
        surveyBean = (SurveyBean) getIntent().getSerializableExtra("SurveyBean");
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(SpySurveyActivity.this, SpySurveyActivity.this);
        }
        // Request code 0x41a ties this call to the parameters built in setPublicInterfaceData and
        // to the branches in both callbacks, so all three places must use the same code.
        presenetr.getPostRequest(this, ServerUrl.getQuestList, 0x41a);
    }

    @Override
    protected void initListener() {
        super.initListener();
        sbQuestion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 此方法在进度改变时触发
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clamps the thumb to the range 1..nowQuestionNumber. Calling setProgress inside
                // this listener fires it again with the clamped value, which then takes the
                // text-update branch. For example, with frontier 4 and 10 questions, dragging to 7
                // resets the thumb to 4 and shows "4/10".
                if (progress < 1) {
                    sbQuestion.setProgress(1);
                } else {
                    if (progress > nowQuestionNumber) {
                        sbQuestion.setProgress(nowQuestionNumber);
                        tvQusetionNumber.setText(nowQuestionNumber + "/" + questionNumber);
                    } else {
                        tvQusetionNumber.setText(progress + "/" + questionNumber);
                    }

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
               }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A question is rendered only when the drag ends, not on every progress step. The
                // same 1..frontier bounds as in onProgressChanged are applied again here.
                int i = seekBar.getProgress();
                if (i < 1) {
                    setQuestions(1);
                } else {
                    if (i > nowQuestionNumber) {
                        setQuestions(nowQuestionNumber);
                    } else {


                        setQuestions(i);
                    }
                }
            }
        });
    }

    @OnClick({R.id.ll_answer1, R.id.ll_answer2, R.id.ll_answer3, R.id.ll_answer4, R.id.ll_answer5})
    public void onViewClicked(View view) {
        // Any answer row saves the choice for the question under the slider, then jumps to the
        // frontier and not to the next question. Re-answering question 2 with 1..4 done therefore
        // returns to question 5. The work runs only when PreventUtils.isClickAllowed() returns true.
        switch (view.getId()) {
            case R.id.ll_answer1:
                if (PreventUtils.isClickAllowed()) {
                    // The seek bar position, not nowQuestionNumber, decides which question is
                    // being answered, so revisiting an earlier question overwrites that question's
                    // slot.
                    setAnswers(0, sbQuestion.getProgress());
                    setQuestions(nowQuestionNumber);

                }
                break;
            case R.id.ll_answer2:
                if (PreventUtils.isClickAllowed()) {
                    setAnswers(1, sbQuestion.getProgress());
                    setQuestions(nowQuestionNumber);
                }
                break;
            case R.id.ll_answer3:
                if (PreventUtils.isClickAllowed()) {
                    setAnswers(2, sbQuestion.getProgress());
                    setQuestions(nowQuestionNumber);
                }
                break;
            case R.id.ll_answer4:
                if (PreventUtils.isClickAllowed()) {
                    setAnswers(3, sbQuestion.getProgress());
                    setQuestions(nowQuestionNumber);
                }
                break;
            case R.id.ll_answer5:
                if (PreventUtils.isClickAllowed()) {
                    setAnswers(4, sbQuestion.getProgress());
                    setQuestions(nowQuestionNumber);
                }
                break;
        }
    }

    /**
     * Shows the question at a 1-based position, or ends the survey when the position is past the
     * last question. All rows are disabled first, and setRbAnswe re-enables only the rows the new
     * question uses, so no answer can be clicked during the 500 ms wait. Question 1 is drawn at
     * once with no fade. Any later position fades llQuestion out, binds the new content after 500
     * ms and fades it back in.
     */
    private void setQuestions(int position) {
        llAnswer1.setClickable(false);
        llAnswer2.setClickable(false);
        llAnswer3.setClickable(false);
        llAnswer4.setClickable(false);
        llAnswer5.setClickable(false);
        // Moving the thumb re-enters onProgressChanged, which clamps the value to the frontier and
        // updates the counter text.
        sbQuestion.setProgress(position);
        sbQuestion.setSecondaryProgress(nowQuestionNumber);
        if (nlsgjQuestionBeans != null) {
            if (nlsgjQuestionBeans.size() > 0) {
                if (position == 1) {
                    QuestionBean questionBean = nlsgjQuestionBeans.get(position - 1).getConfigValue();
                    if (questionBean != null) {
                        setRbAnswe(questionBean, position, false);
                    }
                } else {
                    // This is reached through the frontier after the last answer, because the seek
                    // bar max is questionNumber. For example, with 10 questions, position 11 gives
                    // 11 - 1 >= 10. The answers are stored in the SurveyBean, SeniumSurveyActivity
                    // is opened, and both SensitiveSurveyActivity and this screen are closed.
                    if (position - 1 >= questionNumber) {
                        surveyBean.setSensitiveTypeQuestionnaireAnswers(answersBeans);
                        Intent intent = new Intent(SpySurveyActivity.this, SeniumSurveyActivity.class);
                        intent.putExtra("SurveyBean", surveyBean);
                        startActivity(intent);
                        ActivityUtils.finishActivity(SensitiveSurveyActivity.class);
                        finish();
                    } else {
                        startAnim(false);
                        // The delay equals the 500 ms fade-out, so the new question is bound just
                        // as the fade ends. While waiting, the previous question's rows stay drawn
                        // but unclickable.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                QuestionBean questionBean = nlsgjQuestionBeans.get(position - 1).getConfigValue();
                                if (questionBean != null) {
                                    setRbAnswe(questionBean, position, true);
                                }
                            }
                        }, 500);


                    }
                }
            }
        }
    }

    /**
     * Records the answer at 0-based index which for the 1-based question progess, then marks the
     * chosen row. The AnswersBean takes the question's config key and the answer's order and
     * score. For example, tapping row 3 on question 4 reads answers.get(2) of list element 3.
     */
    private void setAnswers(int which, int progess) {
        String configKey = nlsgjQuestionBeans.get(progess - 1).getConfigKey();
        String order = nlsgjQuestionBeans.get(progess - 1).getConfigValue().getAnswers().get(which).getOrder();
        double score = nlsgjQuestionBeans.get(progess - 1).getConfigValue().getAnswers().get(which).getScore();
        AnswersBean answer = new AnswersBean(configKey, order, score);
        // 重新作答已答过的题目时替换原答案
        if (progess - 1 < answersBeans.size()) {
            answersBeans.set(progess - 1, answer);
        } else {
            // The add branch runs only for a new slot. Because progess never exceeds
            // nowQuestionNumber and the list holds nowQuestionNumber - 1 items, index progess - 1
            // equals the list size here, so this appends.
            answersBeans.add(progess - 1, answer);
        }

        // Builds the row text "order.answer" and passes it with that row's TextView to
        // StringFormat.setTextEndCorrentDrawable. setRbAnswe later replaces the text with plain
        // setText when a question is next bound to that row.
        String answerNotOrder=nlsgjQuestionBeans.get(progess - 1).getConfigValue().getAnswers().get(which).getOrder()
                +"."+nlsgjQuestionBeans.get(progess - 1).getConfigValue().getAnswers().get(which).getAnswer();

        switch (which) {
            case 0:
                StringFormat.setTextEndCorrentDrawable(tvAnswer1,answerNotOrder,SpySurveyActivity.this);
                break;
            case 1:
                StringFormat.setTextEndCorrentDrawable(tvAnswer2,answerNotOrder,SpySurveyActivity.this);
                break;
            case 2:
                StringFormat.setTextEndCorrentDrawable(tvAnswer3,answerNotOrder,SpySurveyActivity.this);
                break;
            case 3:
                StringFormat.setTextEndCorrentDrawable(tvAnswer4,answerNotOrder,SpySurveyActivity.this);
                break;
            case 4:
                StringFormat.setTextEndCorrentDrawable(tvAnswer5,answerNotOrder,SpySurveyActivity.this);
                break;

        }
        // The frontier advances only when the frontier question itself is answered; re-answering
        // an earlier question leaves it unchanged. For example, with 10 questions, answering
        // question 10 at frontier 10 makes it 11, which setQuestions treats as the end.
        if (progess >= nowQuestionNumber) {
            if (progess <= questionNumber)
                nowQuestionNumber++;
        }
    }

    /**
     * Binds questionBean to the title and to the first N rows, where N is the answer count, from 1
     * to 5. Rows beyond N are made INVISIBLE, which keeps their layout space, and stay unclickable
     * from setQuestions. Any other count changes only the title, leaving every row as it was and
     * unclickable. When anim is true, the new content fades in.
     */
    private void setRbAnswe(QuestionBean questionBean, int number, boolean anim) {
        setQuestionTitle(questionBean, number);
        switch (questionBean.getAnswers().size()) {
            case 1:
                llAnswer1.setClickable(true);
                llAnswer1.setVisibility(View.VISIBLE);
                llAnswer2.setVisibility(View.INVISIBLE);
                llAnswer3.setVisibility(View.INVISIBLE);
                llAnswer4.setVisibility(View.INVISIBLE);
                llAnswer5.setVisibility(View.INVISIBLE);
                tvAnswer1.setText( questionBean.getAnswers().get(0).getOrder()+"."+ questionBean.getAnswers().get(0).getAnswer());

                // An empty description hides its line with GONE so it takes no space; otherwise
                // the line is shown with the description text. The same pattern repeats for every
                // row below.
                if (questionBean.getAnswers().get(0).getAnswerDesc().isEmpty()) {
                    tvAnswerOther1.setVisibility(View.GONE);
                } else {
                    tvAnswerOther1.setVisibility(View.VISIBLE);
                    tvAnswerOther1.setText(questionBean.getAnswers().get(0).getAnswerDesc());

                }
                break;
            case 2:

                llAnswer1.setClickable(true);
                llAnswer2.setClickable(true);

                llAnswer1.setVisibility(View.VISIBLE);
                llAnswer2.setVisibility(View.VISIBLE);

                llAnswer3.setVisibility(View.INVISIBLE);
                llAnswer4.setVisibility(View.INVISIBLE);
                llAnswer5.setVisibility(View.INVISIBLE);

                tvAnswer1.setText(  questionBean.getAnswers().get(0).getOrder()+"."+questionBean.getAnswers().get(0).getAnswer());

                if (questionBean.getAnswers().get(0).getAnswerDesc().isEmpty()) {
                    tvAnswerOther1.setVisibility(View.GONE);
                } else {
                    tvAnswerOther1.setVisibility(View.VISIBLE);
                    tvAnswerOther1.setText(questionBean.getAnswers().get(0).getAnswerDesc());

                }

                tvAnswer2.setText(  questionBean.getAnswers().get(1).getOrder()+"."+questionBean.getAnswers().get(1).getAnswer());

                if (questionBean.getAnswers().get(1).getAnswerDesc().isEmpty()) {
                    tvAnswerOther2.setVisibility(View.GONE);
                } else {
                    tvAnswerOther2.setVisibility(View.VISIBLE);
                    tvAnswerOther2.setText(questionBean.getAnswers().get(1).getAnswerDesc());

                }
                break;
            case 3:
                llAnswer1.setClickable(true);
                llAnswer2.setClickable(true);
                llAnswer3.setClickable(true);
                llAnswer1.setVisibility(View.VISIBLE);
                llAnswer2.setVisibility(View.VISIBLE);
                llAnswer3.setVisibility(View.VISIBLE);
                llAnswer4.setVisibility(View.INVISIBLE);
                llAnswer5.setVisibility(View.INVISIBLE);

                tvAnswer1.setText(  questionBean.getAnswers().get(0).getOrder()+"."+questionBean.getAnswers().get(0).getAnswer());

                if (questionBean.getAnswers().get(0).getAnswerDesc().isEmpty()) {
                    tvAnswerOther1.setVisibility(View.GONE);
                } else {
                    tvAnswerOther1.setVisibility(View.VISIBLE);
                    tvAnswerOther1.setText(questionBean.getAnswers().get(0).getAnswerDesc());

                }

                tvAnswer2.setText(  questionBean.getAnswers().get(1).getOrder()+"."+questionBean.getAnswers().get(1).getAnswer());

                if (questionBean.getAnswers().get(1).getAnswerDesc().isEmpty()) {
                    tvAnswerOther2.setVisibility(View.GONE);
                } else {
                    tvAnswerOther2.setVisibility(View.VISIBLE);
                    tvAnswerOther2.setText(questionBean.getAnswers().get(1).getAnswerDesc());

                }

                tvAnswer3.setText(  questionBean.getAnswers().get(2).getOrder()+"."+questionBean.getAnswers().get(2).getAnswer());

                if (questionBean.getAnswers().get(2).getAnswerDesc().isEmpty()) {
                    tvAnswerOther3.setVisibility(View.GONE);
                } else {
                    tvAnswerOther3.setVisibility(View.VISIBLE);
                    tvAnswerOther3.setText(questionBean.getAnswers().get(2).getAnswerDesc());

                }
                break;
            case 4:
                llAnswer1.setClickable(true);
                llAnswer2.setClickable(true);
                llAnswer3.setClickable(true);
                llAnswer4.setClickable(true);


                llAnswer1.setVisibility(View.VISIBLE);
                llAnswer2.setVisibility(View.VISIBLE);
                llAnswer3.setVisibility(View.VISIBLE);
                llAnswer4.setVisibility(View.VISIBLE);


                llAnswer5.setVisibility(View.INVISIBLE);


                tvAnswer1.setText(  questionBean.getAnswers().get(0).getOrder()+"."+questionBean.getAnswers().get(0).getAnswer());

                if (questionBean.getAnswers().get(0).getAnswerDesc().isEmpty()) {
                    tvAnswerOther1.setVisibility(View.GONE);
                } else {
                    tvAnswerOther1.setVisibility(View.VISIBLE);
                    tvAnswerOther1.setText(questionBean.getAnswers().get(0).getAnswerDesc());

                }

                tvAnswer2.setText(  questionBean.getAnswers().get(1).getOrder()+"."+questionBean.getAnswers().get(1).getAnswer());

                if (questionBean.getAnswers().get(1).getAnswerDesc().isEmpty()) {
                    tvAnswerOther2.setVisibility(View.GONE);
                } else {
                    tvAnswerOther2.setVisibility(View.VISIBLE);
                    tvAnswerOther2.setText(questionBean.getAnswers().get(1).getAnswerDesc());

                }

                tvAnswer3.setText(  questionBean.getAnswers().get(2).getOrder()+"."+questionBean.getAnswers().get(2).getAnswer());

                if (questionBean.getAnswers().get(2).getAnswerDesc().isEmpty()) {
                    tvAnswerOther3.setVisibility(View.GONE);
                } else {
                    tvAnswerOther3.setVisibility(View.VISIBLE);
                    tvAnswerOther3.setText(questionBean.getAnswers().get(2).getAnswerDesc());

                }

                tvAnswer4.setText(  questionBean.getAnswers().get(3).getOrder()+"."+questionBean.getAnswers().get(3).getAnswer());

                if (questionBean.getAnswers().get(3).getAnswerDesc().isEmpty()) {
                    tvAnswerOther4.setVisibility(View.GONE);
                } else {
                    tvAnswerOther4.setVisibility(View.VISIBLE);
                    tvAnswerOther4.setText(questionBean.getAnswers().get(3).getAnswerDesc());

                }
                break;
            case 5:
                llAnswer1.setClickable(true);
                llAnswer2.setClickable(true);
                llAnswer3.setClickable(true);
                llAnswer4.setClickable(true);
                llAnswer5.setClickable(true);

                llAnswer1.setVisibility(View.VISIBLE);
                llAnswer2.setVisibility(View.VISIBLE);
                llAnswer3.setVisibility(View.VISIBLE);
                llAnswer4.setVisibility(View.VISIBLE);
                llAnswer5.setVisibility(View.VISIBLE);

                tvAnswer1.setText(  questionBean.getAnswers().get(0).getOrder()+"."+questionBean.getAnswers().get(0).getAnswer());

                if (questionBean.getAnswers().get(0).getAnswerDesc().isEmpty()) {
                    tvAnswerOther1.setVisibility(View.GONE);
                } else {
                    tvAnswerOther1.setVisibility(View.VISIBLE);
                    tvAnswerOther1.setText(questionBean.getAnswers().get(0).getAnswerDesc());

                }

                tvAnswer2.setText(  questionBean.getAnswers().get(1).getOrder()+"."+questionBean.getAnswers().get(1).getAnswer());

                if (questionBean.getAnswers().get(1).getAnswerDesc().isEmpty()) {
                    tvAnswerOther2.setVisibility(View.GONE);
                } else {
                    tvAnswerOther2.setVisibility(View.VISIBLE);
                    tvAnswerOther2.setText(questionBean.getAnswers().get(1).getAnswerDesc());

                }

                tvAnswer3.setText(  questionBean.getAnswers().get(2).getOrder()+"."+questionBean.getAnswers().get(2).getAnswer());

                if (questionBean.getAnswers().get(2).getAnswerDesc().isEmpty()) {
                    tvAnswerOther3.setVisibility(View.GONE);
                } else {
                    tvAnswerOther3.setVisibility(View.VISIBLE);
                    tvAnswerOther3.setText(questionBean.getAnswers().get(2).getAnswerDesc());

                }

                tvAnswer4.setText(  questionBean.getAnswers().get(3).getOrder()+"."+questionBean.getAnswers().get(3).getAnswer());

                if (questionBean.getAnswers().get(3).getAnswerDesc().isEmpty()) {
                    tvAnswerOther4.setVisibility(View.GONE);
                } else {
                    tvAnswerOther4.setVisibility(View.VISIBLE);
                    tvAnswerOther4.setText(questionBean.getAnswers().get(3).getAnswerDesc());

                }

                tvAnswer5.setText(  questionBean.getAnswers().get(4).getOrder()+"."+questionBean.getAnswers().get(4).getAnswer());

                if (questionBean.getAnswers().get(4).getAnswerDesc().isEmpty()) {
                    tvAnswerOther5.setVisibility(View.GONE);
                } else {
                    tvAnswerOther5.setVisibility(View.VISIBLE);
                    tvAnswerOther5.setText(questionBean.getAnswers().get(4).getAnswerDesc());

                }
                break;
        }
        if (anim) {
            startAnim(true);
        }
    }

    /**
     * Fades llQuestion in (0 to 1) or out (1 to 0) over 500 ms. The animation does not keep its
     * end state, so after fading out the view is drawn fully opaque again, just as setQuestions
     * binds the next question.
     */
    private void startAnim(boolean isShow) {
        if (isShow) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);//AlphaAnimation(float fromAlpha, float toAlpha) 参数fromAlpha为起始透明度,参数toAlpha为结束透明度：0.0表示完全透明，1.0表示完全不透明
            animation.setDuration(500);//设置动画持续时间
            llQuestion.startAnimation(animation);//给组件播放动画效果
        } else {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);//AlphaAnimation(float fromAlpha, float toAlpha) 参数fromAlpha为起始透明度,参数toAlpha为结束透明度：0.0表示完全透明，1.0表示完全不透明
            animation.setDuration(500);//设置动画持续时间
            llQuestion.startAnimation(animation);//给组件播放动画效果

        }

    }

    /**
     * Prefixes the title with a two-digit number and a dot: 3 gives "03.title" and 12 gives
     * "12.title". As a side effect it also sets the counter text, which is how the counter updates
     * whenever a question is shown.
     */
    private String getQuestionTtile(String title, int num) {
        tvQusetionNumber.setText(num + "/" + questionNumber);
        if (num <= 9) {
            title = "0" + String.valueOf(num) + "." + title;
        } else {
            title = String.valueOf(num) + "." + title;

        }
        return title;
    }

    /**
     * Renders the numbered title, then shows the description line or hides it with GONE when the
     * description is empty.
     */
    private void setQuestionTitle(QuestionBean questionBean, int number) {
        setQuestionTitleFormate(getQuestionTtile(questionBean.getQuestion(), number), tvQuestion);
        if (questionBean.getQuestionDesc().isEmpty()) {
            tvQuestionOther.setVisibility(View.GONE);
        } else {
            tvQuestionOther.setVisibility(View.VISIBLE);
            tvQuestionOther.setText(questionBean.getQuestionDesc());

        }
    }

    /**
     * Enlarges the first three characters, which are the "NN." prefix from getQuestionTtile, to 28
     * dip. That prefix makes the string at least three characters long, as the span end of 3
     * requires.
     */
    private void setQuestionTitleFormate(String mValueString, TextView tv) {
        SpannableStringBuilder mSpannable = new SpannableStringBuilder(mValueString);
        AbsoluteSizeSpan mTwoSize = new AbsoluteSizeSpan(28, true);//true表示以dip为单位
        mSpannable.setSpan(mTwoSize, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setHighlightColor(Color.TRANSPARENT);//将背景色设置为透明
        tv.setText(mSpannable);
        // LinkMovementMethod lets any clickable spans in the text respond to taps, and the
        // transparent highlight keeps a tapped span from being tinted.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Supplies the POST parameters for each request code. Only 0x41a has parameters, and any other
     * code gets null instead of a map.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> map = new HashMap<>();
        switch (requestCode) {
            case 0x41a:
                map.put("questionnaireType", "sensitive_questionnaire");
                break;

            default:
                return null;

        }
        return map;

    }

    @Override
    public void onPublicInterfaceSuccess(String result, int code, int requestCode) {
        switch (requestCode) {
            case 0x41a:
                SPUtils.putNlsgjQuestList(result);
                answersBeans = new ArrayList<>();
                nlsgjQuestionBeans = SPUtils.getNlsgQuestList();
                // Setting the seek bar max to the question count keeps the thumb from reaching the
                // past-the-end position that makes setQuestions leave the screen.
                questionNumber = nlsgjQuestionBeans.size();
                sbQuestion.setMax(questionNumber);
                setQuestions(nowQuestionNumber);
                break;


        }
    }

    @Override
    public void onPublicInterfaceError(String result, int requestCode) {
        if (waitDialog != null) {

            waitDialog.dismiss();
        }
        switch (requestCode) {
            case 0x41a:
                answersBeans = new ArrayList<>();
                nlsgjQuestionBeans = SPUtils.getNlsgQuestList();
                questionNumber = nlsgjQuestionBeans.size();
                sbQuestion.setMax(questionNumber);
                setQuestions(nowQuestionNumber);
                break;


        }
    }
}

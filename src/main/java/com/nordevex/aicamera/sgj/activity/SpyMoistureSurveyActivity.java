/*
 * Runs a skin-type questionnaire one question at a time: initData asks the presenter for the
 * question list under request code 1050, and the success or error callback reads the parsed list
 * from SPUtils, sizes the seek bar and shows question 1. Tapping one of up to five answer rows
 * records an AnswersBean for the question the seek bar points at, moves the furthest reachable
 * question forward and jumps there with a 500 ms fade-out, delayed refill and fade-in. The seek
 * bar lets the user step back to any question already reached, and answering it again replaces the
 * stored answer. When the question after the last is requested, the answers travel in a SurveyBean
 * to SensitiveSurveyActivity and both this screen and MoistureSurveyActivity are closed. Request
 * code 1054 instead posts the answers as a JSON array and, on success, stores the returned advice
 * and opens SensitiveSurveyActivity.
 */
package com.nordevex.aicamera.sgj.activity;

import android.content.Intent;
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
import com.nordevex.aicamera.network.GsonUtils;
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
 * 水分肤质问卷调查
 */
public class SpyMoistureSurveyActivity extends MyActivity implements PublicInterfaceView {
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_question_other)
    TextView tvQuestionOther;
    @BindView(R.id.tv_answer1)
    TextView tvAnswer1;
    @BindView(R.id.tv_answer2)
    TextView tvAnswer2;
    @BindView(R.id.tv_answer3)
    TextView tvAnswer3;
    @BindView(R.id.tv_answer4)
    TextView tvAnswer4;
    @BindView(R.id.tv_answer5)
    TextView tvAnswer5;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.sb_question)
    AppCompatSeekBar sbQuestion;
    @BindView(R.id.tv_qusetion_number)
    TextView tvQusetionNumber;
    @BindView(R.id.tv_answer1_other)
    TextView tvAnswerOther1;
    @BindView(R.id.tv_answer2_other)
    TextView tvAnswerOther2;
    @BindView(R.id.tv_answer3_other)
    TextView tvAnswerOther3;
    @BindView(R.id.tv_answer4_other)
    TextView tvAnswerOther4;
    @BindView(R.id.tv_answer5_other)
    TextView tvAnswerOther5;
    @BindView(R.id.ll_answer1)
    LinearLayout llAnswer1;
    @BindView(R.id.ll_answer2)
    LinearLayout llAnswer2;
    @BindView(R.id.ll_answer3)
    LinearLayout llAnswer3;
    @BindView(R.id.ll_answer4)
    LinearLayout llAnswer4;
    @BindView(R.id.ll_answer5)
    LinearLayout llAnswer5;
    /**
     * Created lazily in initData; this activity is both the context and the PublicInterfaceView
     * that receives the request parameters and callbacks.
     */
    private PublicInterfaceePresenetr presenetr;
    /**
     * Total number of questions; stays 0 until a 1050 callback loads the list, and it is also the
     * seek bar maximum and the denominator of the "n/total" counter.
     */
    private int questionNumber = 0;
    /**
     * 1-based index of the furthest question the user may reach, which is the count of distinct
     * questions answered plus one; it caps the seek bar and is drawn as its secondary progress. A
     * value of questionNumber + 1 means every question has an answer.
     */
    private int nowQuestionNumber = 1;
    /**
     * Questions in display order; entry i is question i + 1, with getConfigKey giving the key
     * stored with the answer and getConfigValue the text and choices.
     */
    private List<NlsgjQuestionBean> nlsgjQuestionBeans;
    /**
     * Index i holds the answer to question i + 1, so the list grows by one per newly answered
     * question and is replaced in place when a question is answered again.
     */
    private List<AnswersBean> answersBeans;
    /**
     * Built only when the last question is passed, to carry answersBeans to
     * SensitiveSurveyActivity.
     */
    private SurveyBean surveyBean;
    private BaseDialog waitDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_surver;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // initData may run more than once over the activity's life, so the presenter is made only
        // the first time.
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this, this);
        }
        // The parameters for this request come back through setPublicInterfaceData(1050), and the
        // result arrives in onPublicInterfaceSuccess or onPublicInterfaceError with the same code.
        presenetr.getPostRequest(this, ServerUrl.getQuestList,
                1050);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The seek bar is a navigator over answered questions: its value stays within
        // 1..nowQuestionNumber, and the question is only redrawn when the drag ends, not on every
        // step.
        sbQuestion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 has no question, so it is pushed back to 1; that setProgress call
                // re-enters this listener with 1, which then falls into the last branch and
                // updates the counter.
                if (progress < 1) {
                    sbQuestion.setProgress(1);
                } else if (progress > nowQuestionNumber) {
                    // Dragging past the frontier snaps back; e.g. with 3 of 10 answered,
                    // nowQuestionNumber is 4, so dragging to 7 shows "4/10" and keeps the thumb on
                    // 4.
                    sbQuestion.setProgress(nowQuestionNumber);
                    tvQusetionNumber.setText(nowQuestionNumber + "/" + questionNumber);
                } else {
                    // Only the counter text changes while dragging; the question itself is redrawn
                    // in onStopTrackingTouch.
                    tvQusetionNumber.setText(progress + "/" + questionNumber);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The same 1..nowQuestionNumber clamp as in onProgressChanged is applied again, so
                // setQuestions never receives a question the user has not reached.
                int progress = seekBar.getProgress();
                if (progress < 1) {
                    setQuestions(1);
                } else if (progress > nowQuestionNumber) {
                    setQuestions(nowQuestionNumber);
                } else {
                    setQuestions(progress);
                }
            }
        });
    }


    /**
     * Each row maps to a 0-based choice index in the current question's answer list, row 1 to 0 up
     * to row 5 to 4.
     */
    @OnClick({R.id.ll_answer1, R.id.ll_answer2, R.id.ll_answer3, R.id.ll_answer4, R.id.ll_answer5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_answer1:
                // The answer is taken only when PreventUtils.isClickAllowed returns true.
                if (PreventUtils.isClickAllowed()) {
                    // The answer is stored for the question the seek bar shows, which may be an
                    // earlier one the user went back to.
                    setAnswers(0, sbQuestion.getProgress());
                    // The next screen is always the frontier, not the question after the one just
                    // answered: answering question 4 of 10 again while nowQuestionNumber is 7
                    // jumps back to question 7.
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
     * Shows question number (1-based), or, when number is past the last question, hands the
     * answers to the next survey; setRbAnswe makes the rows clickable again once the new content
     * is in place.
     */
    private void setQuestions(int number) {
        // All rows are disabled first so no tap can land during the 500 ms fade between questions
        // or against the old question's choices.
        llAnswer1.setClickable(false);
        llAnswer2.setClickable(false);
        llAnswer3.setClickable(false);
        llAnswer4.setClickable(false);
        llAnswer5.setClickable(false);
        sbQuestion.setProgress(number);
        // The secondary progress marks how far the user has got, so the bar shows both the
        // question on screen and the frontier.
        sbQuestion.setSecondaryProgress(nowQuestionNumber);
        if (nlsgjQuestionBeans != null && nlsgjQuestionBeans.size() > 0) {
            // The first question is drawn at once without fading, as when the list first arrives.
            if (number == 1) {
                QuestionBean rowsBean = nlsgjQuestionBeans.get(number - 1).getConfigValue();
                if (rowsBean != null) {
                    setRbAnswe(rowsBean, number, false);
                }
            } else if (number - 1 >= questionNumber) {
                //跳转新的问卷
                surveyBean = new SurveyBean();
                // Reached when number is questionNumber + 1, e.g. 11 after answering the tenth of
                // ten questions, which setAnswers makes possible by raising nowQuestionNumber to
                // questionNumber + 1.
                surveyBean.setSkinTypeQuestionnaireAnswers(answersBeans);
                Intent intent = new Intent(this, SensitiveSurveyActivity.class);
                intent.putExtra("SurveyBean", surveyBean);
                startActivity(intent);
                //关闭问卷
                ActivityUtils.finishActivity(MoistureSurveyActivity.class);
                // This screen is closed after starting SensitiveSurveyActivity so Back does not
                // return to a finished questionnaire.
                finish();
            } else {
                // The fade-out and the delay below both last 500 ms, so the question text is
                // swapped just as the old one has faded out, and setRbAnswe then fades the new one
                // in.
                startAnim(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The number parameter is effectively final, so the runnable shows the
                        // question asked for even if nowQuestionNumber changes during the delay.
                        QuestionBean rowsBean = nlsgjQuestionBeans.get(number - 1).getConfigValue();
                        if (rowsBean != null) {
                            setRbAnswe(rowsBean, number, true);
                        }
                    }
                }, 500);
            }

        }
    }

    /**
     * Stores choice (0-based) for question number (1-based), marks the chosen row, and advances
     * the frontier when the question is newly answered.
     */
    private void setAnswers(int choose, int number) {
        String key = nlsgjQuestionBeans.get(number - 1).getConfigKey();
        String value = nlsgjQuestionBeans.get(number - 1).getConfigValue().getAnswers().get(choose).getOrder();
        double score = nlsgjQuestionBeans.get(number - 1).getConfigValue().getAnswers().get(choose).getScore();
        // The stored value is the choice's order label, not its 0-based index, together with its
        // score.
        AnswersBean answersBean = new AnswersBean(key, value, score);
        // 已答过的题目替换原答案
        if (number - 1 < answersBeans.size()) {
            // A question already answered overwrites its earlier entry, so each question keeps
            // only its latest choice.
            answersBeans.set(number - 1, answersBean);
        } else {
            // For a new answer, number - 1 equals the current list size, because the seek bar
            // never goes past nowQuestionNumber and the list holds one entry per answered
            // question; add therefore appends.
            answersBeans.add(number - 1, answersBean);
        }
        // Same "order.answer" text as setRbAnswe shows, rewritten into the chosen row through
        // StringFormat.setTextEndCorrentDrawable.
        String answer = nlsgjQuestionBeans.get(number - 1).getConfigValue().getAnswers().get(choose).getOrder() + "." + nlsgjQuestionBeans.get(number - 1).getConfigValue().getAnswers().get(choose).getAnswer();
        switch (choose) {
            case 0:
                StringFormat.setTextEndCorrentDrawable(tvAnswer1, answer, this);
                break;
            case 1:
                StringFormat.setTextEndCorrentDrawable(tvAnswer2, answer, this);
                break;
            case 2:
                StringFormat.setTextEndCorrentDrawable(tvAnswer3, answer, this);
                break;
            case 3:
                StringFormat.setTextEndCorrentDrawable(tvAnswer4, answer, this);
                break;
            case 4:
                StringFormat.setTextEndCorrentDrawable(tvAnswer5, answer, this);
                break;
        }

        // Only answering the frontier question moves it forward; e.g. with 10 questions and
        // nowQuestionNumber 3, answering question 3 gives 4, answering question 1 leaves it at 3,
        // and answering question 10 gives 11, which ends the survey.
        if (number >= nowQuestionNumber && number <= questionNumber) {
            nowQuestionNumber = nowQuestionNumber + 1;

        }
    }


    /**
     * Fills the title and up to five answer rows from questionBean, making exactly the first size
     * rows visible and clickable; with no answers or more than five, none of the cases run and the
     * rows stay disabled from setQuestions.
     */
    private void setRbAnswe(QuestionBean questionBean, int number, boolean isHasLoadingAnim) {

        setQuestionTitle(questionBean, number);
        // The row count follows the number of answers; each case writes "order.answer" into a row
        // and shows its description line only when the description is not empty.
        int size = questionBean.getAnswers().size();
        switch (size) {
            case 1:
                llAnswer1.setClickable(true);
                llAnswer1.setVisibility(View.VISIBLE);
                // Unused rows are INVISIBLE rather than GONE, so they keep their space and the
                // used rows stay in place from one question to the next.
                llAnswer2.setVisibility(View.INVISIBLE);
                llAnswer3.setVisibility(View.INVISIBLE);
                llAnswer4.setVisibility(View.INVISIBLE);
                llAnswer5.setVisibility(View.INVISIBLE);
                tvAnswer1.setText(questionBean.getAnswers().get(0).getOrder() + "." + questionBean.getAnswers().get(0).getAnswer());
                // An empty description hides its line with GONE, so the row shrinks to the answer
                // text alone.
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
                tvAnswer1.setText(questionBean.getAnswers().get(0).getOrder() + "." + questionBean.getAnswers().get(0).getAnswer());
                if (questionBean.getAnswers().get(0).getAnswerDesc().isEmpty()) {
                    tvAnswerOther1.setVisibility(View.GONE);
                } else {
                    tvAnswerOther1.setVisibility(View.VISIBLE);
                    tvAnswerOther1.setText(questionBean.getAnswers().get(0).getAnswerDesc());
                }
                tvAnswer2.setText(questionBean.getAnswers().get(1).getOrder() + "." + questionBean.getAnswers().get(1).getAnswer());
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
                tvAnswer1.setText(questionBean.getAnswers().get(0).getOrder() + "." + questionBean.getAnswers().get(0).getAnswer());
                if (questionBean.getAnswers().get(0).getAnswerDesc().isEmpty()) {
                    tvAnswerOther1.setVisibility(View.GONE);
                } else {
                    tvAnswerOther1.setVisibility(View.VISIBLE);
                    tvAnswerOther1.setText(questionBean.getAnswers().get(0).getAnswerDesc());
                }
                tvAnswer2.setText(questionBean.getAnswers().get(1).getOrder() + "." + questionBean.getAnswers().get(1).getAnswer());
                if (questionBean.getAnswers().get(1).getAnswerDesc().isEmpty()) {
                    tvAnswerOther2.setVisibility(View.GONE);
                } else {
                    tvAnswerOther2.setVisibility(View.VISIBLE);
                    tvAnswerOther2.setText(questionBean.getAnswers().get(1).getAnswerDesc());
                }
                tvAnswer3.setText(questionBean.getAnswers().get(2).getOrder() + "." + questionBean.getAnswers().get(2).getAnswer());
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
                tvAnswer1.setText(questionBean.getAnswers().get(0).getOrder() + "." + questionBean.getAnswers().get(0).getAnswer());
                if (questionBean.getAnswers().get(0).getAnswerDesc().isEmpty()) {
                    tvAnswerOther1.setVisibility(View.GONE);
                } else {
                    tvAnswerOther1.setVisibility(View.VISIBLE);
                    tvAnswerOther1.setText(questionBean.getAnswers().get(0).getAnswerDesc());
                }
                tvAnswer2.setText(questionBean.getAnswers().get(1).getOrder() + "." + questionBean.getAnswers().get(1).getAnswer());
                if (questionBean.getAnswers().get(1).getAnswerDesc().isEmpty()) {
                    tvAnswerOther2.setVisibility(View.GONE);
                } else {
                    tvAnswerOther2.setVisibility(View.VISIBLE);
                    tvAnswerOther2.setText(questionBean.getAnswers().get(1).getAnswerDesc());
                }
                tvAnswer3.setText(questionBean.getAnswers().get(2).getOrder() + "." + questionBean.getAnswers().get(2).getAnswer());
                if (questionBean.getAnswers().get(2).getAnswerDesc().isEmpty()) {
                    tvAnswerOther3.setVisibility(View.GONE);
                } else {
                    tvAnswerOther3.setVisibility(View.VISIBLE);
                    tvAnswerOther3.setText(questionBean.getAnswers().get(2).getAnswerDesc());
                }
                tvAnswer4.setText(questionBean.getAnswers().get(3).getOrder() + "." + questionBean.getAnswers().get(3).getAnswer());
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
                tvAnswer1.setText(questionBean.getAnswers().get(0).getOrder() + "." + questionBean.getAnswers().get(0).getAnswer());
                if (questionBean.getAnswers().get(0).getAnswerDesc().isEmpty()) {
                    tvAnswerOther1.setVisibility(View.GONE);
                } else {
                    tvAnswerOther1.setVisibility(View.VISIBLE);
                    tvAnswerOther1.setText(questionBean.getAnswers().get(0).getAnswerDesc());
                }
                tvAnswer2.setText(questionBean.getAnswers().get(1).getOrder() + "." + questionBean.getAnswers().get(1).getAnswer());
                if (questionBean.getAnswers().get(1).getAnswerDesc().isEmpty()) {
                    tvAnswerOther2.setVisibility(View.GONE);
                } else {
                    tvAnswerOther2.setVisibility(View.VISIBLE);
                    tvAnswerOther2.setText(questionBean.getAnswers().get(1).getAnswerDesc());
                }
                tvAnswer3.setText(questionBean.getAnswers().get(2).getOrder() + "." + questionBean.getAnswers().get(2).getAnswer());
                if (questionBean.getAnswers().get(2).getAnswerDesc().isEmpty()) {
                    tvAnswerOther3.setVisibility(View.GONE);
                } else {
                    tvAnswerOther3.setVisibility(View.VISIBLE);
                    tvAnswerOther3.setText(questionBean.getAnswers().get(2).getAnswerDesc());
                }
                tvAnswer4.setText(questionBean.getAnswers().get(3).getOrder() + "." + questionBean.getAnswers().get(3).getAnswer());
                if (questionBean.getAnswers().get(3).getAnswerDesc().isEmpty()) {
                    tvAnswerOther4.setVisibility(View.GONE);
                } else {
                    tvAnswerOther4.setVisibility(View.VISIBLE);
                    tvAnswerOther4.setText(questionBean.getAnswers().get(3).getAnswerDesc());
                }
                tvAnswer5.setText(questionBean.getAnswers().get(4).getOrder() + "." + questionBean.getAnswers().get(4).getAnswer());
                if (questionBean.getAnswers().get(4).getAnswerDesc().isEmpty()) {
                    tvAnswerOther5.setVisibility(View.GONE);
                } else {
                    tvAnswerOther5.setVisibility(View.VISIBLE);
                    tvAnswerOther5.setText(questionBean.getAnswers().get(4).getAnswerDesc());
                }
                break;
        }

        // Passed as false for question 1, which is shown without the fade-out in setQuestions, so
        // there is nothing to fade back in.
        if (isHasLoadingAnim) {
            startAnim(true);
        }

    }

    /**
     * Fades the whole question block over 500 ms, out when isShow is false and back in when true;
     * the animation is not kept after it ends, so the block's final alpha is unchanged.
     */
    private void startAnim(boolean isShow) {
        if (isShow) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(500);
            llQuestion.startAnimation(alphaAnimation);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(500);
            llQuestion.startAnimation(alphaAnimation);
        }
    }

    /**
     * Builds the numbered title and, as a side effect, refreshes the "n/total" counter for the
     * shown question.
     */
    private String getQuestionTtile(String title, int number) {
        tvQusetionNumber.setText(number + "/" + questionNumber);
        String string;
        // Numbers up to 9 get a leading zero so the prefix is always three characters: 3 gives
        // "03.title", 12 gives "12.title".
        if (number <= 9) {
            string = "0" + number + "." + title;
        } else {
            string = number + "." + title;
        }
        return string;
    }

    private void setQuestionTitle(QuestionBean questionBean, int number) {
        setQuestionTitleFormate(getQuestionTtile(questionBean.getQuestion(), number), tvQuestion);
        if (questionBean.getQuestionDesc().isEmpty()) {
            tvQuestionOther.setVisibility(View.GONE);

        } else {
            tvQuestionOther.setVisibility(View.VISIBLE);
            tvQuestionOther.setText(questionBean.getQuestionDesc());
        }

    }

    private void setQuestionTitleFormate(String title, TextView tvTitle) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
        // 28 is in dip because the second argument is true, so the number prefix scales with
        // screen density.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(28, true);
        // The span covers characters 0 to 3, the two-digit number and its dot from
        // getQuestionTtile; the title is never shorter than that prefix, so the range stays inside
        // the text.
        spannableString.setSpan(absoluteSizeSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A highlight color of 0 is fully transparent, so tapping a span in the title draws no
        // selection highlight.
        tvTitle.setHighlightColor(0);
        tvTitle.setText(spannableString);
        // LinkMovementMethod lets any clickable spans in the title respond to taps.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Supplies the body of each presenter request by code: 1050 names the questionnaire to fetch
     * and 1054 sends every stored answer; any other code gets null.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> map = new HashMap<>();
        switch (requestCode) {
            case 1050:
                map.put("questionnaireType", "skintype_questionnaire");
                return map;
            case 1054:
                // Every entry in answersBeans is sent, in question order.
                map.put("answers", GsonUtils.toJsonArray(answersBeans));
                return map;
        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int mouule, int requestCode) {
        switch (requestCode) {
            case 1050:
                // The raw result is saved first and then read back as parsed beans, so the list on
                // screen is the same one the error branch falls back to.
                SPUtils.putNlsgjMoistureQuestList(result);
                // A fresh answer list starts with the load, so answers are not kept across
                // reloads; nowQuestionNumber is not reset here.
                answersBeans = new ArrayList<>();
                nlsgjQuestionBeans = SPUtils.getNlsgMoistureQuestList();
                // The seek bar maximum equals the question count, so its value runs
                // 1..questionNumber once the listener clamps out 0.
                questionNumber = nlsgjQuestionBeans.size();
                sbQuestion.setMax(questionNumber);
                // nowQuestionNumber is 1 on a first load, so this draws the first question
                // directly, without the fade.
                setQuestions(nowQuestionNumber);
                break;
            case 1054:
                // The reply to the submitted answers is saved before moving on, so
                // SensitiveSurveyActivity can read it once it starts.
                SPUtils.putSkincareAdvice(result);
                // EmptySkinSensitiveActivity is closed before SensitiveSurveyActivity opens, and
                // this screen finishes last.
                ActivityUtils.finishActivity(EmptySkinSensitiveActivity.class);
                ActivityUtils.startActivity(SensitiveSurveyActivity.class);
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                finish();
                break;
        }

    }


    @Override
    public void onPublicInterfaceError(String errorStr, int requestCode) {
        // Any open wait dialog is dismissed for every error code, before the code-specific
        // handling.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        switch (requestCode) {
            case 1050:
                // As on success, the answer list is reset before the question list is read, so the
                // survey always starts empty.
                answersBeans = new ArrayList<>();
                // Falls back to the skin-type list kept by the last successful load, so the survey
                // can still start when the request fails.
                nlsgjQuestionBeans = SPUtils.getNlsgMoistureQuestList();
                questionNumber = nlsgjQuestionBeans.size();
                sbQuestion.setMax(questionNumber);
                setQuestions(nowQuestionNumber);
                break;
        }
    }


}

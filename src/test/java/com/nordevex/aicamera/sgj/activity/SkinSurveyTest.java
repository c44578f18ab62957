/*
 * Walks the skin-type flow from the device home when no advice exists yet: through the empty
 * state, then the oiliness and sensitivity screens, then the aging slider, ending on the advice
 * screen. The types are either picked directly or worked out from questionnaires answered with the
 * first option each time. `moisture()` and `senium()` are the two ends of that path, and each test
 * fills in the middle. A third test seeds both questionnaires into local storage, swaps in an
 * expired token, and checks that the skin questionnaire still shows its questions.
 */
package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the device home without advice, the skin survey, then the advice it gives. */
@RunWith(RobolectricTestRunner.class)
public class SkinSurveyTest extends SgjTest {

    /** Device home → 开始护理 without advice → the empty state → the skin-type survey. */
    private MoistureSurveyActivity moisture() throws Exception {
        SpyHomeActivity home = open(SpyHomeActivity.class);
        tap(home, R.id.tv_cyc);
        EmptySkinSensitiveActivity empty = awaitScreen(home, EmptySkinSensitiveActivity.class, 0);
        tap(empty, R.id.sl_skin);
        return go(empty, MoistureSurveyActivity.class);
    }

    /** Answers every question of a questionnaire screen with its first answer. */
    private void answerAll(Activity screen) throws Exception {
        // Waits until the counter reads "1/…", so the questions have loaded before anything is
        // tapped.
        await(() -> text(screen, R.id.tv_qusetion_number).startsWith("1/"));
        // The counter has the form "1/total", so the total starts at index 2; for example "1/8"
        // gives 8 taps. This relies on the first question's number being a single digit.
        int n = Integer.parseInt(text(screen, R.id.tv_qusetion_number).substring(2));
        for (int i = 0; i < n; i++) {
            tap(screen, R.id.ll_answer1);
            idle(600);
        }
    }

    /**
     * Opens the aging survey from whichever screen came before, sets the slider to the given
     * level, confirms, and returns the advice screen. The tests expect the slider's progress to
     * appear unchanged as the level in the advice text.
     */
    private SkinSensitiveActivity senium(Activity from, int level) throws Exception {
        SeniumSurveyActivity senium = go(from, SeniumSurveyActivity.class);
        ((SeekBar) senium.findViewById(R.id.sb_question)).setProgress(level);
        tap(senium, R.id.tv_confirm);
        return awaitScreen(senium, SkinSensitiveActivity.class, 0);
    }

    @Test
    public void pickedTypesGiveTheAdvice() throws Exception {
        MoistureSurveyActivity moisture = moisture();
        // In the moisture survey, the second answer is expected to give "偏油性", and in the
        // sensitive survey at 53 the third answer is expected to give "敏感性".
        tap(moisture, R.id.rb_answer2);
        tap(moisture, R.id.tv_confirm);
        SensitiveSurveyActivity sensitive = go(moisture, SensitiveSurveyActivity.class);
        tap(sensitive, R.id.rb_answer3);
        tap(sensitive, R.id.tv_confirm);
        SkinSensitiveActivity advice = senium(sensitive, 7);
        assertTrue(text(advice, R.id.tv_skin_info).contains("偏油性，敏感性，初老程度7级"));
        // For this oily, sensitive, level-7 combination, the advice asks for 12 RF sessions and 12
        // OEMS sessions.
        assertEquals("12", text(advice, R.id.tv_rf_count));
        assertEquals("12", text(advice, R.id.tv_oems_count));
    }

    @Test
    public void questionnairesInsteadOfPicksGiveTheTypesFromTheAnswers() throws Exception {
        MoistureSurveyActivity moisture = moisture();
        // Goes to the questionnaire instead of picking a type.
        tap(moisture, R.id.tv_toSensitive);
        SpyMoistureSurveyActivity skinQuestions = go(moisture, SpyMoistureSurveyActivity.class);
        answerAll(skinQuestions);
        SensitiveSurveyActivity sensitive = go(skinQuestions, SensitiveSurveyActivity.class);
        tap(sensitive, R.id.tv_toSensitive);
        SpySurveyActivity sensitiveQuestions = go(sensitive, SpySurveyActivity.class);
        answerAll(sensitiveQuestions);
        SkinSensitiveActivity advice = senium(sensitiveQuestions, 1);
        // Answering every question with its first option is expected to come out as dry and
        // tolerant skin.
        assertTrue(text(advice, R.id.tv_skin_info).contains("干性，耐受性，初老程度1级"));
    }

    @Test
    public void withoutTheServerTheSkinQuestionnaireComesFromItsOwnCache() throws Exception {
        // Both questionnaires are fetched while the token is still valid and stored where the
        // screens keep their cached copies.
        SPUtils.putNlsgjMoistureQuestList(post("nlsgj/questionnaire/list", "{\"questionnaireType\":\"skintype_questionnaire\"}").get("data").toString());
        SPUtils.putNlsgjQuestList(post("nlsgj/questionnaire/list", "{\"questionnaireType\":\"sensitive_questionnaire\"}").get("data").toString());
        // The expired token means the screen has to fall back on the cached list rather than the
        // server.
        SPUtils.putToken("expired");
        SpyMoistureSurveyActivity skinQuestions = open(SpyMoistureSurveyActivity.class);
        await(() -> !text(skinQuestions, R.id.tv_question).isEmpty());
        assertTrue(text(skinQuestions, R.id.tv_question).contains("洗脸一小时后"));
    }
}

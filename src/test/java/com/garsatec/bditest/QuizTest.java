/*
 * Drives QuizActivity, opened either from the launcher's buttons or by an intent carrying a test
 * tag. Answers are given by clicking the answer buttons and Next. The tests check question texts,
 * totals and band messages at each band edge, result colours, backing through questions, saving,
 * sharing, and the tracked events, which are read back from the log.
 */
package com.garsatec.bditest;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsatec.bditest.activities.QuizActivity;
import com.garsatec.bditest.db.ResultsDataSource;
import com.garsatec.bditest.fragments.QuizAbstractFragment;
import com.garsatec.bditest.model.QuestResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Indexed by score: each answer button adds its index to the total, so ANSWERS[3] adds 3, as
     * the 3 + 20 * 2 total in the BDI test shows.
     */
    private static final int[] ANSWERS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3};

    private AppCompatActivity quiz;

    /**
     * Opens a test through the launcher's button.
     */
    private void openFromLauncher(int buttonId) throws Exception {
        // The launcher's button starts QuizActivity by an intent that Robolectric records, and
        // open builds the quiz from that very intent, so the extra the launcher sets is what gets
        // tested.
        AppCompatActivity main = StartTest.launch();
        main.findViewById(buttonId).performClick();
        open(shadowOf(main).getNextStartedActivity());
    }

    private void open(Intent intent) {
        // setup runs create, start and resume. Idling the looper then lets the fragment
        // transaction commit, so the quiz views can be found. Each call replaces quiz with a new
        // activity.
        quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openWithTag(String tag) {
        open(new Intent().putExtra(QuizAbstractFragment.TEST_TAG, tag));
    }

    private void click(int id) {
        quiz.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        return quiz.getString(id);
    }

    /**
     * Starts the quiz and answers the questions in turn with the given scores.
     */
    private void answer(int... scores) {
        // The first Next leaves the start explanation for question 1. Each score then clicks its
        // button and Next, so 21 scores reach the result screen, and no scores stay on question 1.
        click(R.id.buttonNext);
        for (int score : scores) {
            click(ANSWERS[score]);
            click(R.id.buttonNext);
        }
    }

    /**
     * Scores that add up to total, three at a time.
     */
    private static int[] totalling(int total) {
        // Fills the answers with 3s and then the remainder, leaving the rest at 0; totalling(10)
        // gives 3, 3, 3, 1 and seventeen zeros. Totals must be at most 63 (21 times 3), or the
        // loop runs past the array.
        int[] scores = new int[21];
        for (int i = 0; total > 0; i++, total -= 3) {
            scores[i] = Math.min(3, total);
        }
        return scores;
    }

    private List<String> trackedEvents() {
        List<String> events = new ArrayList<>();
        // The tracker logs each event under the tag Tracker as "category: action", which is the
        // form the assertions look for.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void bdiFromLauncherToResult() throws Exception {
        openFromLauncher(R.id.bdiButton);
        assertEquals(string(R.string.bdi_start_message), text(R.id.tvStartEnd));
        // Answer buttons stay invisible while the start explanation shows.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.button0).getVisibility());

        click(R.id.buttonNext);
        Resources res = quiz.getResources();
        String[] first = res.getStringArray(R.array.bdi_1);
        // Question n shows "n of 21", and BDI answer buttons take the texts of array bdi_n, here
        // bdi_1[3] on button3.
        assertEquals("1 of 21", text(R.id.tvIteration));
        assertEquals(first[3], text(R.id.button3));
        click(R.id.button3);
        assertTrue(quiz.findViewById(R.id.button3).isSelected());
        click(R.id.buttonNext);
        assertEquals("2 of 21", text(R.id.tvIteration));
        assertEquals(res.getStringArray(R.array.bdi_2)[0], text(R.id.button0));
        for (int i = 1; i < 21; i++) {
            click(R.id.button2);
            click(R.id.buttonNext);
        }

        // 3 + 20 * 2
        assertEquals(string(R.string.levelOfDepression) + " 43\n" + string(R.string.over_forthy), text(R.id.tvIteration));
        // 43 falls in the over_forthy band, which is shown in red. The save bar appears and Next
        // is hidden.
        assertEquals(Color.RED, ((TextView) quiz.findViewById(R.id.tvIteration)).getCurrentTextColor());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.saveRelativeLayout).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.buttonNext).getVisibility());
        assertTrue(trackedEvents().contains("Action: bdi_started"));
        assertTrue(trackedEvents().contains("Action: bdi_ended"));
    }

    @Test
    public void baiFromLauncherToResult() throws Exception {
        openFromLauncher(R.id.baiButton);
        assertEquals(string(R.string.bai_start_message), text(R.id.tvStartEnd));

        click(R.id.buttonNext);
        Resources res = quiz.getResources();
        // BAI shows the question under the counter in tvIteration, and its answers come from the
        // single bai_answers array for every question.
        assertEquals("1 of 21 \n" + res.getStringArray(R.array.bai_questions)[0], text(R.id.tvIteration));
        assertEquals(res.getStringArray(R.array.bai_answers)[2], text(R.id.button2));
        for (int i = 0; i < 21; i++) {
            click(R.id.button1);
            click(R.id.buttonNext);
        }

        // Twenty-one answers of 1 make 21, the top edge of the 8 to 21 band.
        assertEquals(string(R.string.levelOfAnxiety) + " 21", text(R.id.tvIteration));
        assertEquals(string(R.string.baiEnd8to21), text(R.id.tvStartEnd));
        assertEquals(-83198, ((TextView) quiz.findViewById(R.id.tvIteration)).getCurrentTextColor());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.saveRelativeLayout).getVisibility());
        assertTrue(trackedEvents().contains("Action: bai_started"));
        assertTrue(trackedEvents().contains("Action: bai_ended"));
    }

    @Test
    public void backStepsAndKeepsTheTotalRight() {
        // Back during the quiz returns to the previous question and takes its score off the total.
        // Question 1 is answered 3 twice but counted once, the 1 given to question 2 is removed by
        // back, and the later Nexts without a click add nothing, so the total is 3.
        openWithTag(QuizAbstractFragment.TEST_TAG_BDI);
        answer(3);
        quiz.onBackPressed();
        assertEquals("1 of 21", text(R.id.tvIteration));
        click(R.id.button3);
        click(R.id.buttonNext);
        click(R.id.button1);
        click(R.id.buttonNext);
        quiz.onBackPressed();
        assertEquals("2 of 21", text(R.id.tvIteration));
        for (int i = 1; i < 21; i++) {
            click(R.id.buttonNext);
        }
        assertTrue(text(R.id.tvIteration).startsWith(string(R.string.levelOfDepression) + " 3\n"));

        // Back on the first question returns to the explanation.
        openWithTag(QuizAbstractFragment.TEST_TAG_BDI);
        answer();
        quiz.onBackPressed();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.tvStartEnd).getVisibility());
        assertEquals(string(R.string.start), text(R.id.buttonNext));
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.button0).getVisibility());

        // Home on the explanation screen ends with the quiz activity finishing.
        shadowOf(quiz).clickMenuItem(android.R.id.home);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void bandEdges() {
        // Totals on both sides of each band edge: 10 is one_ten, 11 to 16 is eleven_sixteen, 17 to
        // 20 is seventeen_twenty, 21 to 30 is twentyone_thirty, 31 to 40 is thirtyone_forty and 41
        // is over_forthy. The BAI bands split at 7/8 and 21/22.
        int[] bdiTotals = {10, 11, 16, 17, 20, 21, 30, 31, 40, 41};
        int[] bdiBands = {R.string.one_ten, R.string.eleven_sixteen, R.string.eleven_sixteen,
                R.string.seventeen_twenty, R.string.seventeen_twenty, R.string.twentyone_thirty,
                R.string.twentyone_thirty, R.string.thirtyone_forty, R.string.thirtyone_forty,
                R.string.over_forthy};
        for (int i = 0; i < bdiTotals.length; i++) {
            // Each total gets a fresh quiz activity, so totals from earlier runs don't carry over.
            openWithTag(QuizAbstractFragment.TEST_TAG_BDI);
            answer(totalling(bdiTotals[i]));
            assertEquals(string(R.string.levelOfDepression) + " " + bdiTotals[i] + "\n" + string(bdiBands[i]),
                    text(R.id.tvIteration));
        }
        int[] baiTotals = {7, 8, 21, 22};
        int[] baiBands = {R.string.baiEnd0to7, R.string.baiEnd8to21, R.string.baiEnd8to21, R.string.baiEndOver22};
        for (int i = 0; i < baiTotals.length; i++) {
            openWithTag(QuizAbstractFragment.TEST_TAG_BAI);
            answer(totalling(baiTotals[i]));
            assertEquals(string(baiBands[i]), text(R.id.tvStartEnd));
        }
    }

    @Test
    public void saveStoresTheResultAndCloses() {
        openWithTag(QuizAbstractFragment.TEST_TAG_BAI);
        // A saved BAI total of 30 must show a toast, finish the activity and write one BAI row
        // with level 30. Its time must be in milliseconds within a minute of now, and nothing may
        // go to the BDI table.
        answer(totalling(30));
        click(R.id.imageButtonSave);

        assertEquals(string(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.isFinishing());
        // A new data source on the app's database reads back what the quiz wrote.
        ResultsDataSource dataSource = new ResultsDataSource(quiz);
        dataSource.open();
        List<QuestResults> saved = dataSource.getBAIHistory();
        assertEquals(1, saved.size());
        assertEquals(30, saved.get(0).getLevel());
        assertTrue(Math.abs(System.currentTimeMillis() - saved.get(0).getUnixTime()) < 60000);
        assertEquals(0, dataSource.getBDIHistory().size());
    }

    @Test
    public void shareSendsTheResultText() {
        openWithTag(QuizAbstractFragment.TEST_TAG_BDI);
        answer(totalling(21));
        click(R.id.imageButtonShare);

        // Sharing starts a chooser wrapping a plain-text ACTION_SEND intent. Its subject is
        // bdi_test_results, and its text holds " 21: " followed by the band message, since 21 is
        // the lower edge of twentyone_thirty.
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(string(R.string.bdi_test_results), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(" 21: " + string(R.string.twentyone_thirty)));
    }
}

/*
 * Runs a multiple-choice questionnaire of QUESTS_LIMIT questions, each answered with a score from
 * 0 to 3, and then lets the result be saved or shared. Subclasses supply the questions through
 * initQuestions, handleNextQuestion and handleQuizEnd, and isBDITest chooses the texts and the
 * results table. onActivityCreated opens the results data source, wires every button to onClick
 * and registers the fragment for the activity's back and home callbacks; onDestroy closes the
 * source. Pressing Next adds the selected score to a running total and advances currentIteration.
 * Back steps one question back and removes that question's score, so the total holds the scores of
 * the questions before the one on screen.
 */
package com.garsatec.bditest.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garsatec.bditest.R;
import com.garsatec.bditest.db.QuestResultsContract;
import com.garsatec.bditest.db.ResultsDataSource;
import com.garsatec.bditest.model.QuestResults;
import com.garsatec.bditest.tools.Constants;
import com.garsatec.bditest.tools.Utils;
import com.garsatec.bditest.tools.activities.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public abstract class QuizAbstractFragment extends BaseFragment<BaseActivity>
        implements View.OnClickListener, BaseActivity.OnFragmentBackListener, BaseActivity.OnFragmentHomeListener {
    private static final String TAG = "QuizAbstractFragment";

    /**
     * Intent extra key under which the selection screen passes TEST_TAG_BDI or TEST_TAG_BAI.
     */
    public static final String TEST_TAG = "QUIZ_TAG";
    public static final String TEST_TAG_BDI = "QUIZ_TAG_BDI";
    public static final String TEST_TAG_BAI = "QUIZ_TAG_BAI";
    /**
     * Number of questions per quiz. It also sizes answerScores when each instance is built, so an
     * array already created keeps its length if this value changes later.
     */
    protected static int QUESTS_LIMIT = 21;

    protected AdView mAdView;

    protected TextView tvStartEnd;
    protected TextView tvIteration;
    protected ImageButton buttonSave;
    protected ImageButton buttonShare;
    protected Button button0;
    protected Button button1;
    protected Button button2;
    protected Button button3;
    protected Button buttonNext;
    protected RelativeLayout saveRelativeLayout;

    /**
     * Sum of the scores added by Next. With 21 questions scored 0 to 3, it ranges from 0 to 63.
     */
    protected int questTotalResult = 0;

    // index of the current question, -1 before the quiz starts
    protected int currentIteration = -1;
    /**
     * Read only when sharing; this class never assigns it.
     */
    protected String mResultMessage;

    // score of the currently selected answer
    protected short currentAnswerNumber = 0;

    // score added for each question when Next was pressed on it
    protected short[] answerScores = new short[QUESTS_LIMIT];

    /**
     * Opened in onActivityCreated and closed in onDestroy; this class uses it only to save a
     * result.
     */
    protected ResultsDataSource dataSource;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds views here; listeners, texts and the data source are set up in
        // onActivityCreated.
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);
        tvStartEnd = (TextView) rootView.findViewById(R.id.tvStartEnd);
        tvIteration = (TextView) rootView.findViewById(R.id.tvIteration);
        button0 = (Button) rootView.findViewById(R.id.button0);
        button1 = (Button) rootView.findViewById(R.id.button1);
        button2 = (Button) rootView.findViewById(R.id.button2);
        button3 = (Button) rootView.findViewById(R.id.button3);
        buttonNext = (Button) rootView.findViewById(R.id.buttonNext);
        buttonSave = (ImageButton) rootView.findViewById(R.id.imageButtonSave);
        buttonShare = (ImageButton) rootView.findViewById(R.id.imageButtonShare);
        saveRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.saveRelativeLayout);
        mAdView = (AdView) rootView.findViewById(R.id.adView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity.setHomeArrow(true);

        // Must be open before the save button can write a row.
        dataSource = new ResultsDataSource(activity);
        dataSource.open();

        // set texts
        initExplanationTextView();

        // Lets a long start message scroll inside its text view.
        tvStartEnd.setMovementMethod(new ScrollingMovementMethod());

        //set clicks
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        buttonSave.setOnClickListener(this);
        buttonShare.setOnClickListener(this);

        // text on start
        buttonNext.setText(R.string.start);

        // From here on, back and home presses reach onBackPressed and onHomePressed.
        activity.setOnFragmentBackListener(this);
        activity.setOnFragmentHomeListener(this);

        // initialization
        initQuestions();

        // Load ads into Banner Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the open in onActivityCreated.
        dataSource.close();
    }

    private void initExplanationTextView() {
        // Sets the start screen for the chosen test; previousQuestion also calls it to restore
        // that screen.
        if (isBDITest()) {
            tvStartEnd.setText(getString(R.string.bdi_start_message));
            tvIteration.setText(getString(R.string.bdi_title));
        } else {
            tvStartEnd.setText(getString(R.string.bai_start_message));
            tvIteration.setText(getString(R.string.bai_title));
        }
    }

    @Override
    public void onClick(View v) {
        // Each answer button records its own index, 0 to 3, as the score and clears all four
        // first, so only one stays selected.
        switch (v.getId()) {
            case R.id.button0:
                deselectButtons();
                button0.setSelected(true);
                currentAnswerNumber = 0;
                break;

            case R.id.button1:
                deselectButtons();
                button1.setSelected(true);
                currentAnswerNumber = 1;
                break;

            case R.id.button2:
                deselectButtons();
                button2.setSelected(true);
                currentAnswerNumber = 2;
                break;

            case R.id.button3:
                deselectButtons();
                button3.setSelected(true);
                currentAnswerNumber = 3;
                break;

            case R.id.buttonNext:
                // change text on button
                buttonNext.setText(R.string.next);

                // before first question, change buttons visibility
                if (currentIteration < 1) {
                    // The answer buttons are hidden on the start screen (iteration -1); at
                    // iteration 0 they are already shown, so this call changes nothing.
                    changeButtonsVisibility(true);
                }

                deselectButtons();
                // On the first press from the start screen currentAnswerNumber is 0, so the total
                // stays 0. Example: choosing button2 on question 4 raises the total by 2 and
                // stores answerScores[4] = 2.
                questTotalResult = questTotalResult + currentAnswerNumber;
                // At -1 no question is on screen, so nothing is recorded.
                if (currentIteration >= 0) {
                    answerScores[currentIteration] = currentAnswerNumber;
                }

                nextQuestion();
                currentAnswerNumber = 0;
                break;

            case R.id.imageButtonShare:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                Utils.sendAnalytics(activity.getmTracker(), Constants.ANALYTICS_ACTION, Constants.ANALYTICS_SHARE_RESULTS);
                if (isBDITest()) {
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.bdi_test_results));
                } else {
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.bai_test_results));

                }

                String shareMessage;
                // Example: a total of 14 gives the level text, then " 14: ", then the result text
                // and the app name.
                shareMessage = getString(R.string.myLevelToShare)
                        + " " + questTotalResult + ": "
                        + mResultMessage + ". via " +
                        "Beck Inventory for Android";

                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_test_results)));
                break;

            case R.id.imageButtonSave:
                // The save time, in milliseconds since the epoch, becomes the row's timestamp.
                long time = System.currentTimeMillis();
                String result = writeToDB(questTotalResult, time);
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                Utils.sendAnalytics(activity.getmTracker(), Constants.ANALYTICS_ACTION, Constants.ANALYTICS_SAVE_RESULTS);
                // Closes the quiz screen right after the toast, whether or not the save succeeded.
                activity.finish();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumed only while a question is on screen (0 to 20). On the start screen (-1) and the
        // end screen (21), false is returned to the activity.
        if (currentIteration >= 0 && currentIteration < QUESTS_LIMIT) {
            previousQuestion();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onHomePressed() {
        activity.finish();
        return true;
    }

    private void nextQuestion() {
        // Example: from -1 the first press shows question 0. After question 20, the value reaches
        // 21, and the save/share area replaces the answer and Next buttons.
        currentIteration++;
        currentAnswerNumber = 0;

        if (currentIteration < QUESTS_LIMIT) {
            handleNextQuestion();
        } else {
            changeButtonsVisibility(false);
            buttonNext.setVisibility(View.GONE);
            saveRelativeLayout.setVisibility(View.VISIBLE);

            handleQuizEnd();
        }
    }

    protected void previousQuestion() {
        deselectButtons();
        // Leaving the first question returns to the start screen with a zero total.
        if (currentIteration == 0) {
            buttonNext.setText(R.string.start);
            questTotalResult = 0;

            changeButtonsVisibility(false);
            initExplanationTextView();

            currentIteration--;
        } else {
            // The selection on the question being left was never added; the score of the question
            // returned to leaves the total, so that it is counted once when answered anew.
            questTotalResult = questTotalResult - answerScores[currentIteration - 1];
            // Stepping back two lets nextQuestion advance by one and redraw the earlier question.
            // Example: at 3 with scores 1, 2 and 3, the total of 6 drops by answerScores[2] = 3 to
            // 3, and question 2 is shown again.
            currentIteration = currentIteration - 2;
            nextQuestion();
        }
    }

    private void deselectButtons() {
        button0.setSelected(false);
        button1.setSelected(false);
        button2.setSelected(false);
        button3.setSelected(false);
    }

    /**
     * true shows the four answer buttons and hides the start/end text; false does the reverse.
     * INVISIBLE keeps the hidden buttons' layout space.
     */
    protected void changeButtonsVisibility(boolean state) {
        if (state) {
            tvStartEnd.setVisibility(View.GONE);
            button0.setVisibility(View.VISIBLE);
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
        } else {
            tvStartEnd.setVisibility(View.VISIBLE);
            button0.setVisibility(View.INVISIBLE);
            button1.setVisibility(View.INVISIBLE);
            button2.setVisibility(View.INVISIBLE);
            button3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A return of -1 from insertResults is treated as failure; onClick shows the returned message
     * in a toast.
     */
    private String writeToDB(int totalValue, long time) {
        QuestResults results = new QuestResults(time, totalValue);
        if (dataSource.insertResults(getDBTablename(), results) != -1) {
            return getString(R.string.successfully_saved);
        } else {
            return getString(R.string.failed_to_save);
        }
    }

    private String getDBTablename() {
        return (isBDITest()) ? QuestResultsContract.BDIResultsEntry.TABLE_NAME : QuestResultsContract.BAIResultsEntry.TABLE_NAME;
    }

    // override me:::

    /**
     * Pre init questions and set start settings
     */
    protected abstract void initQuestions();

    /**
     * Will be call when all questions ended
     */
    protected abstract void handleQuizEnd();

    /**
     * Will be called on the next question purpose
     */
    protected abstract void handleNextQuestion();

    /**
     * true selects the BDI texts and table; false selects the BAI ones.
     */
    public abstract boolean isBDITest();
}

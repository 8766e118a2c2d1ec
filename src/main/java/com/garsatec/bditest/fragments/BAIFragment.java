/*
 * Runs the BAI quiz on the shared quiz fragment. It loads the question texts and one shared set of
 * four answers, and shows them for the current step. At the end it maps the summed score to a
 * message and text color. Analytics events are sent when the questions load and when the quiz
 * ends.
 */
package com.garsatec.bditest.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garsatec.bditest.R;
import com.garsatec.bditest.tools.Constants;
import com.garsatec.bditest.tools.Utils;

public class BAIFragment extends QuizAbstractFragment {

    private static final String TAG = "BAIFragment";

    public static BAIFragment newInstance() {
        Bundle args = new Bundle();
        BAIFragment frag = new BAIFragment();
        frag.setArguments(args);
        return frag;
    }

    private String[] questionsArray;
    private String[] answers;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitle(getString(R.string.bai));
    }

    @Override
    public boolean isBDITest(){
        return false;
    }

    @Override
    protected void initQuestions() {
        Utils.sendAnalytics(activity.getmTracker(), Constants.ANALYTICS_ACTION, Constants.ANALYTICS_BAI_STARTED);

        questionsArray = getResources().getStringArray(R.array.bai_questions);
        answers = getResources().getStringArray(R.array.bai_answers);
    }

    @Override
    protected void handleNextQuestion() {
        // The same four answer labels are used for every question; only the question text changes
        // with currentIteration.
        button0.setText(answers[0]);
        button1.setText(answers[1]);
        button2.setText(answers[2]);
        button3.setText(answers[3]);

        // The step counter is 1-based, so currentIteration 0 shows as question 1 of QUESTS_LIMIT.
        tvIteration.setText(Integer.toString(currentIteration + 1) + " " + getString(R.string.of) + " " + QUESTS_LIMIT
                            + " \n" + questionsArray[currentIteration]);
    }

    @Override
    protected void handleQuizEnd(){
        // The three ranges cover every integer, so mResultMessage is always set; a total of 15
        // falls into the 8 to 21 range.
        if(questTotalResult <= 7){
            mResultMessage = getString(R.string.baiEnd0to7);
            tvIteration.setTextColor(Color.GREEN);
        }
        else if(questTotalResult >= 8 && questTotalResult <= 21){
            mResultMessage = getString(R.string.baiEnd8to21);
            tvIteration.setTextColor(-83198);
        }
        else if(questTotalResult >= 22){
            mResultMessage = getString(R.string.baiEndOver22);
            tvIteration.setTextColor(Color.RED);
        }
        tvIteration.setText(getString(R.string.levelOfAnxiety) + " " + questTotalResult);
        tvStartEnd.setText(mResultMessage);

        Utils.sendAnalytics(activity.getmTracker(), Constants.ANALYTICS_ACTION, Constants.ANALYTICS_BAI_ENDED);
    }
}

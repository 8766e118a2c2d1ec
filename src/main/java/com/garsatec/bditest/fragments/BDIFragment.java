/*
 * Runs the BDI quiz on the shared quiz fragment, where each question is its own set of four answer
 * texts. The questions come from a typed array of string-array resources loaded into a
 * two-dimensional array, and each step fills the four buttons from one row. At the end the summed
 * score maps to one of six messages and colors. Analytics events mark the start and the end.
 */
package com.garsatec.bditest.fragments;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garsatec.bditest.R;
import com.garsatec.bditest.tools.Constants;
import com.garsatec.bditest.tools.Utils;

public class BDIFragment extends QuizAbstractFragment {

    private static final String TAG = "BDIFragment";

    public static BDIFragment newInstance() {
        Bundle args = new Bundle();
        BDIFragment frag = new BDIFragment();
        frag.setArguments(args);
        return frag;
    }

    private String[][] questionsArray;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitle(getString(R.string.bdi));
    }

    @Override
    public boolean isBDITest(){
        return true;
    }

    @Override
    protected void initQuestions() {
        Utils.sendAnalytics(activity.getmTracker(), Constants.ANALYTICS_ACTION, Constants.ANALYTICS_BDI_STARTED);

        // Rows are indexed directly by position in the typed array, so it must hold no more than
        // QUESTS_LIMIT entries; a row whose resource id reads as 0 keeps four null texts.
        questionsArray = new String[QUESTS_LIMIT][4];

        Resources res = getResources();
        TypedArray ta = res.obtainTypedArray(R.array.bdi_all_questions);
        int n = ta.length();
        for (int i = 0; i < n; ++i) {
            int id = ta.getResourceId(i, 0);
            if (id > 0) {
                // The resource array replaces the whole row, so it needs at least four items for
                // handleNextQuestion to read.
                questionsArray[i] = res.getStringArray(id);
            }
        }

        // recycle returns the TypedArray to the system once the ids have been read.
        ta.recycle();
    }

    @Override
    protected void handleNextQuestion() {
        button0.setText(questionsArray[currentIteration][0]);
        button1.setText(questionsArray[currentIteration][1]);
        button2.setText(questionsArray[currentIteration][2]);
        button3.setText(questionsArray[currentIteration][3]);

        tvIteration.setText(Integer.toString(currentIteration + 1) + " " + getString(R.string.of) + " " + QUESTS_LIMIT);
    }

    @Override
    protected void handleQuizEnd(){
        // The six ranges cover every integer, so mResultMessage is always set; a total of 18 lands
        // in 17 to 20 and gets the level 2 color.
        if(questTotalResult <= 10){
            mResultMessage = getString(R.string.one_ten);
            tvIteration.setTextColor(Color.GREEN);
        }
        else if(questTotalResult >= 11 && questTotalResult <= 16){
            mResultMessage = getString(R.string.eleven_sixteen);
            tvIteration.setTextColor(getResources().getColor(R.color.test_result_level_1));
        }
        else if(questTotalResult >= 17 && questTotalResult <= 20){
            mResultMessage = getString(R.string.seventeen_twenty);
            tvIteration.setTextColor(getResources().getColor(R.color.test_result_level_2));
        }
        else if(questTotalResult >= 21 && questTotalResult <= 30){
            mResultMessage = getString(R.string.twentyone_thirty);
            tvIteration.setTextColor(getResources().getColor(R.color.test_result_level_3));
        }
        else if(questTotalResult >= 31 && questTotalResult <= 40){
            mResultMessage = getString(R.string.thirtyone_forty);
            tvIteration.setTextColor(getResources().getColor(R.color.test_result_level_4));
        }
        else if(questTotalResult > 40){
            mResultMessage = getString(R.string.over_forthy);
            tvIteration.setTextColor(Color.RED);
        }

        // Unlike BAI, the score and the range message share tvIteration, and tvStartEnd gets a
        // fixed closing text.
        tvIteration.setText(getString(R.string.levelOfDepression) + " " + questTotalResult + "\n"
                            + mResultMessage );
        tvStartEnd.setText(getString(R.string.bdiEndMessage));

        Utils.sendAnalytics(activity.getmTracker(), Constants.ANALYTICS_ACTION, Constants.ANALYTICS_BDI_ENDED);
    }

}

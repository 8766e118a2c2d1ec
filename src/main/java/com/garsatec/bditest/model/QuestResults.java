/*
 * Holds one saved quiz result: the save time in milliseconds and the total score, which the quiz
 * screen writes to a results table.
 */
package com.garsatec.bditest.model;

public class QuestResults {
    private long   unixTime;
    private int level;

    public QuestResults() {

    }

    public QuestResults(long unixTime, int level) {
        this.unixTime = unixTime;
        this.level = level;
    }

    public long getUnixTime() {
        return unixTime;
    }

    public int getLevel( ) {
        return level;
    }

    public void setUnixTime(long unixTime) {
        this.unixTime = unixTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}

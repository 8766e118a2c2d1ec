package com.garsatec.bditest.db;

import android.provider.BaseColumns;

/**
 * Table and column names for the saved test results.
 * Each test (BDI and BAI) has its own table; each row represents one passed test.
 */
public final class QuestResultsContract {

    /**
     * Only the nested entry classes carry the names; instances hold nothing.
     */
    public QuestResultsContract(){}

    /**
     * Shared columns; inheriting BaseColumns also supplies the _ID name, though the CREATE
     * statements add no such column.
     */
    public static abstract class QuestResultsEntry implements BaseColumns {

        public static final String COLUMN_NAME_TIME = "unix_time";
        public static final String COLUMN_NAME_LEVEL = "result_level";

    }

    public static abstract class BDIResultsEntry extends QuestResultsEntry{
        public static final String TABLE_NAME = "bdi_history";
    }


    public static abstract class BAIResultsEntry extends QuestResultsEntry{
        public static final String TABLE_NAME = "bai_history";
    }
}

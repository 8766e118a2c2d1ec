/*
 * Wraps the helper's writable database to store and read test results, one row per completed test
 * in the BDI or BAI table. open must be called before any other method, since database stays null
 * until then, and close releases the helper's connection. Reads return every row of a table as
 * QuestResults objects, and recreate the tables if a query finds one missing.
 */
package com.garsatec.bditest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;
import android.util.Log;

import com.garsatec.bditest.model.QuestResults;

import java.util.ArrayList;

public class ResultsDataSource {

    private static final String TAG = "ResultsDataSource";

    private SQLiteDatabase database;
    private String[] questResultColumns = { QuestResultsContract.QuestResultsEntry.COLUMN_NAME_TIME,
                                    QuestResultsContract.QuestResultsEntry.COLUMN_NAME_LEVEL };

    private MySQLiteHelper dbHelper;

    public ResultsDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }
    
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * tableName should be one of the contract's table names. Returns the new row id, or -1 when
     * SQLite ignores or rejects the row.
     */
    public long insertResults(@NonNull String tableName, QuestResults questResults) {


        ContentValues values = new ContentValues();
        values.put(QuestResultsContract.QuestResultsEntry.COLUMN_NAME_TIME, questResults.getUnixTime());
        values.put(QuestResultsContract.QuestResultsEntry.COLUMN_NAME_LEVEL, questResults.getLevel());

        return database.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Deletes every stored result of both tests by dropping both tables, then recreates them empty
     * so later inserts and queries still find them.
     */
    public void clearResults(){
        database.execSQL(MySQLiteHelper.SQL_DELETE_BDI_RESUTLS);
        database.execSQL(MySQLiteHelper.SQL_DELETE_BAI_RESUTLS);
        database.execSQL(MySQLiteHelper.SQL_CREATE_TABLE_BDI);
        database.execSQL(MySQLiteHelper.SQL_CREATE_TABLE_BAI);
    }

    public ArrayList<QuestResults> getBDIHistory() {
        return getResutlsHistory(QuestResultsContract.BDIResultsEntry.TABLE_NAME);
    }

    public ArrayList<QuestResults> getBAIHistory() {
        return getResutlsHistory(QuestResultsContract.BAIResultsEntry.TABLE_NAME);
    }


    /**
     * Returns all saved results of the given table
     */
    private ArrayList<QuestResults> getResutlsHistory(String tableName) {
        ArrayList<QuestResults> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No selection or ordering is passed, so every row comes back in whatever order SQLite
            // returns them.
            cursor = database.query(tableName, questResultColumns, null, null, null, null, null);
        }
        catch (SQLiteException e){
            // Only a missing table is recovered from; clearResults recreates both tables, which
            // also empties the other test's table. Any other SQLiteException leaves cursor null,
            // and an empty list is returned.
            if(e.getMessage().contains("no such table")) {
                Log.e(TAG, "Creating table " + tableName + "because it doesn't exist!");
                clearResults();
                cursor = database.query(tableName, questResultColumns, null, null, null, null, null);
            }
        }
        if(cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                QuestResults questResult = cursorToQuestResults(cursor);
                results.add(questResult);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return results;
    }

    private QuestResults cursorToQuestResults(Cursor cursor) {
        QuestResults questResults = new QuestResults();

        // Indexes are looked up by name for each row, so they stay correct whatever the order of
        // questResultColumns.
        int columnIndexTime = cursor.getColumnIndex(QuestResultsContract.QuestResultsEntry.COLUMN_NAME_TIME);
        int columnIndexLevel = cursor.getColumnIndex(QuestResultsContract.QuestResultsEntry.COLUMN_NAME_LEVEL);

        questResults.setUnixTime(cursor.getLong(columnIndexTime));
        questResults.setLevel(cursor.getInt(columnIndexLevel));

        return questResults;
    }
}

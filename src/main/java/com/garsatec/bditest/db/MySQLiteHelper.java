/*
 * Defines the schema of two tables with the same layout, a text time column and an integer level
 * column, and creates them through SQLiteOpenHelper when the database is first opened and again on
 * any version change. Every create statement uses IF NOT EXISTS, so a version change keeps
 * existing rows. The helper can also run a raw query that returns one string. It can also
 * overwrite its own database file with a file found at a fixed older path.
 */
package com.garsatec.bditest.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.garsatec.bditest.db.QuestResultsContract.BAIResultsEntry;
import com.garsatec.bditest.db.QuestResultsContract.BDIResultsEntry;
import com.garsatec.bditest.db.QuestResultsContract.QuestResultsEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final String COMMA_SEP = ",";
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";

    public static final String SQL_CREATE_TABLE_BDI =
            "CREATE TABLE IF NOT EXISTS " + BDIResultsEntry.TABLE_NAME + " (" +
                    QuestResultsEntry.COLUMN_NAME_TIME + TEXT_TYPE + COMMA_SEP +
                    QuestResultsEntry.COLUMN_NAME_LEVEL + INTEGER_TYPE +
                     " )";

    public static final String SQL_CREATE_TABLE_BAI =
            "CREATE TABLE IF NOT EXISTS " + BAIResultsEntry.TABLE_NAME + " (" +
                    QuestResultsEntry.COLUMN_NAME_TIME + TEXT_TYPE + COMMA_SEP +
                    QuestResultsEntry.COLUMN_NAME_LEVEL + INTEGER_TYPE +
                    " )";


    public static final String SQL_DELETE_BDI_RESUTLS =
            "DROP TABLE IF EXISTS " + BDIResultsEntry.TABLE_NAME;

    public static final String SQL_DELETE_BAI_RESUTLS =
            "DROP TABLE IF EXISTS " + BAIResultsEntry.TABLE_NAME;

    /**
     * Raising or lowering this number makes SQLiteOpenHelper call onUpgrade or onDowngrade on the
     * next open.
     */
    private static final int DATABASE_VERSION = 2;
    public final static String DATABASE_OLD_PATH = "/data/data/com.garsatec.bditest/databases/";

    private static String DATABASE_NAME = "history.db";


    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_BDI);
        db.execSQL(SQL_CREATE_TABLE_BAI);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-running the IF NOT EXISTS statements only adds tables that are absent; existing
        // tables and their rows stay as they are.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this replaces SQLiteOpenHelper's default downgrade handling, which throws,
        // with the same table check as an upgrade.
        onUpgrade(db, oldVersion, newVersion);
    }

    private boolean checkDataBase(){
        File dbFile = new File(DATABASE_OLD_PATH + DATABASE_NAME);
        return  dbFile.exists();
    }

    /**
     * Walks every row and keeps overwriting retValue, so the result is column 0 of the last row;
     * for rows "a" then "b" it returns "b". An empty result or a SQLiteException yields an empty
     * string.
     */
    public String executeQuery(SQLiteDatabase db, String query)
    {
        Cursor cur;
        String retValue="";
        try {
            cur = db.rawQuery(query, null);
            if(cur != null && cur.getCount() > 0){
                if (cur.moveToFirst()) {
                    do {
                        retValue =(cur.getString(0));

                    } while (cur.moveToNext());
                }
            }
            cur.close();
            return  retValue;
        }
        catch (SQLiteException e)
        {
            return  retValue;
        }
    }

    private void copyDataBase() throws IOException {
        if(!checkDataBase())
            return;
        FileInputStream mInput = new FileInputStream(DATABASE_OLD_PATH + DATABASE_NAME);
        // getReadableDatabase opens or creates the helper's database first, so its file exists and
        // onCreate has run before the file is overwritten.
        String outFileName = this.getReadableDatabase().getPath();
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at end of stream, which ends the loop; each pass copies up to 1024
        // bytes.
        while ((mLength = mInput.read(mBuffer)) > 0)
        {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }
}

/*
 * Creates and versions the SQLite file that holds download records in one table named download,
 * whose id column is the primary key. SQLiteOpenHelper calls onCreate when the file has no schema
 * yet, and onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
package com.evveno.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "download.db";
    /**
     * Raising this number makes an existing database go through onUpgrade the next time it is
     * opened.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * Every column except id, including current, total and status, is declared TEXT, so numbers
     * are stored with text affinity.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE download (" +
                    "id TEXT PRIMARY KEY " + COMMA_SEP +
                    "url" + TEXT_TYPE + COMMA_SEP +
                    "current" + TEXT_TYPE + COMMA_SEP +
                    "total" + TEXT_TYPE + COMMA_SEP +
                    "path" + TEXT_TYPE + COMMA_SEP +
                    "title" + TEXT_TYPE + COMMA_SEP +
                    "thumbnails" + TEXT_TYPE + COMMA_SEP +
                    "time" + TEXT_TYPE + COMMA_SEP +
                    "extra1" + TEXT_TYPE + COMMA_SEP +
                    "extra2" + TEXT_TYPE + COMMA_SEP +
                    "status" + TEXT_TYPE +
                    " )";
    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS download";

    DownloadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled, and it drops and recreates the table, discarding
        // every stored download row; any other version pair leaves the schema unchanged.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL(SQL_DELETE_ENTRIES);
            onCreate(db);
        }
    }
}

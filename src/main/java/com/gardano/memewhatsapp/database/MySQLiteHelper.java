/*
 * Defines the favorites table and opens the database file through SQLiteOpenHelper, which runs
 * onCreate only when the file is first created. onUpgrade is empty, so raising DATABASE_VERSION
 * leaves the existing tables as they are.
 */
package com.gardano.memewhatsapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {
    /**
     * MemesDataSource uses these names, and the column order in DATABASE_CREATE fixes the indexes
     * that cursorToMeme reads.
     */
    public static final String TABLE_MEMES = "meme_wp";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MEME_NAME = "name";
    public static final String COLUMN_MEME_IMAGE = "image";

    private static final String DATABASE_NAME = "memewhatsapp.db";
    private static final int DATABASE_VERSION = 1;


    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_MEMES
            + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_MEME_NAME + " text  null,"
            + COLUMN_MEME_IMAGE + " text  null"
            + ");";

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Both data columns allow NULL, and name has no unique constraint, so the same name can be
        // stored more than once.
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

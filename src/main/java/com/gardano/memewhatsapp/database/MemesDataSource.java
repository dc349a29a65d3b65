/*
 * Stores favorite memes in the SQLite table defined by MySQLiteHelper and reads them back as
 * MemeBean objects. Only open assigns database, so open has to be called before any query or
 * change. Memes are matched by name when checking and deleting, and a row id is assigned on
 * insert.
 */
package com.gardano.memewhatsapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.gardano.memewhatsapp.beans.MemeBean;

import java.util.ArrayList;
import java.util.List;

public class MemesDataSource {

    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;

    public MemesDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * A null name becomes the text "null" through String.valueOf, so it matches rows holding that
     * text, not rows with a NULL name.
     */
    public boolean existMeme(MemeBean meme) {
        Cursor cursor= database.query(MySQLiteHelper.TABLE_MEMES,
                null, MySQLiteHelper.COLUMN_MEME_NAME
                        + " = ?"
                , new String[]{String.valueOf(meme.getName())}, null, null, null);
        int count = cursor.getCount();

        cursor.close();

        return    count > 0;
    }

    public boolean createMeme(MemeBean meme) {

        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_MEME_IMAGE, meme.getImageLink());
        values.put(MySQLiteHelper.COLUMN_MEME_NAME, meme.getName());

        // insert returns -1 on failure, in which case the id becomes "-1"; true is returned either
        // way.
        long insertId = database.insert(MySQLiteHelper.TABLE_MEMES, null,values);
        meme.setId(insertId+"");
        return true;
    }

    public void deleteMeme(MemeBean meme) {
        // Deletes every row with that name, so duplicates created by repeated inserts go together.
        database.delete(MySQLiteHelper.TABLE_MEMES, MySQLiteHelper.COLUMN_MEME_NAME
                        + " = ?"
                , new String[]{String.valueOf(meme.getName())});
    }


    public List<MemeBean> getAllMemes() {
        List<MemeBean> memes = new ArrayList<MemeBean>();

        Cursor cursor = database.query(MySQLiteHelper.TABLE_MEMES,
                null, null, null, null, null, null);

        // On an empty table isAfterLast is already true, so the loop is skipped and an empty list
        // is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MemeBean meme = cursorToMeme(cursor);
            memes.add(meme);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return memes;
    }

    /**
     * The column indexes 0, 1 and 2 follow the creation order _id, name, image, because the query
     * passes null to select all columns.
     */
    private    MemeBean cursorToMeme(Cursor cursor) {
        MemeBean meme = new MemeBean();
        meme.setId(cursor.getString(0));
        meme.setName(cursor.getString(1));
        meme.setImageLink(cursor.getString(2));

        return meme;
    }
}

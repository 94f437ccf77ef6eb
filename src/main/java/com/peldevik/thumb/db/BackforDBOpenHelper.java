/*
 * Opens or creates the local SQLite database with a single table, backfor, at schema version 1;
 * onCreate builds the table, and onUpgrade leaves existing data as it is.
 */
package com.peldevik.thumb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BackforDBOpenHelper extends SQLiteOpenHelper {
    public BackforDBOpenHelper(Context context) {
        super(context, "muzhi.db", null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table backfor (_id integer primary key autoincrement, backName varchar(20),backDetail integer,moneyCount integer,backCount integer,backDate integer,isexpressage integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

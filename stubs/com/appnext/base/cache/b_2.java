package com.appnext.base.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the Appnext SDK's internal database helper: one shared, empty SQLite database. */
public class b_2 extends SQLiteOpenHelper {
    private static b_2 instance;

    private b_2(Context context) {
        super(context, "appnext_base.db", null, 1);
    }

    public static synchronized b_2 e(Context context) {
        if (instance == null) {
            instance = new b_2(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

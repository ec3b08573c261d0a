/*
 * Creates the SQLite schema for the analytics store: two tables of the same shape holding queued
 * JSON payloads, and a name-keyed table of values. SQLiteOpenHelper calls onCreate for a new file
 * and onUpgrade when VERSION is above the stored version.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The analytics database: two queues (events and lazy events, each row one struct as JSON) and a
 * table of named values.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this runs onUpgrade, which wipes every table.
     */
    static final int VERSION = 1;
    static final String TABLE_EVENTS = "events";
    static final String TABLE_LAZY_EVENTS = "lazy_events";
    static final String TABLE_VALUES = "kv";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_PAYLOAD = "payload";
    static final String COLUMN_NAME = "name";

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, ids only increase and are never reused, so ordering by _id gives
        // insertion order.
        db.execSQL("CREATE TABLE " + TABLE_EVENTS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PAYLOAD + " TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_LAZY_EVENTS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PAYLOAD + " TEXT NOT NULL)");
        // The name is the primary key, so each name has at most one row.
        db.execSQL("CREATE TABLE " + TABLE_VALUES + " (" + COLUMN_NAME + " TEXT PRIMARY KEY, "
                + COLUMN_PAYLOAD + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all three tables, losing any queued events and stored values, then rebuilds the
        // current schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LAZY_EVENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VALUES);
        onCreate(db);
    }
}

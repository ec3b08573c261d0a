/*
 * Opens a SQLite file through the application context and, on first creation, makes a table whose
 * rows each pair an auto-numbered id with one package name.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDbHelper extends SQLiteOpenHelper {
    private static int dbVersion = 1;

    public NotificationDbHelper() {
        super(AppContextHolder2.getAppContext(), "flash_light.db", null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated create from failing.
        db.execSQL("Create table if not exists  notiTable " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "pkgName varchar(200));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

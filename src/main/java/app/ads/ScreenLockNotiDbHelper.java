/*
 * Creates screen_lock_noti.db at version 1 with one table, notiTable, holding an auto-increment id
 * and a package name; the upgrade hook does nothing, so raising the version keeps the old schema.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScreenLockNotiDbHelper extends SQLiteOpenHelper {
	private static int databaseVersion = 1;

	public ScreenLockNotiDbHelper() {
		super(LockSdk.getContext(), "screen_lock_noti.db", null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase) {
		sqliteDatabase
				.execSQL("Create table if not exists  notiTable (id INTEGER PRIMARY KEY AUTOINCREMENT,pkgName varchar(200));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {

	}
}

/*
 * Keeps a set of package names in the notiTable table of a SQLite database that is opened once,
 * when the class loads. add checks contains first, so adding a name that is already present does
 * nothing.
 */
package app.ads;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class NotificationStore {

	private static NotificationStore instance;
	private static ScreenLockNotiDbHelper sHelper;
	private static SQLiteDatabase sDatabase;
	static {
		if (sHelper == null) {
			sHelper = new ScreenLockNotiDbHelper();
		}
		if (sDatabase == null) {
			sDatabase = sHelper.getWritableDatabase();

		}

	}

	private NotificationStore() {

	}

	/**
	 * Creates the instance lazily without locking; all state lives in the static database, so
	 * every instance shares it.
	 */
	public static NotificationStore getInstance() {
		if (instance == null) {
			instance = new NotificationStore();
		}
		return instance;
	}

	public boolean contains(String pkgName) {
		try {
			
			Cursor cursor = sDatabase.rawQuery(
					"select * from notiTable where pkgName =?", new String[] { pkgName });
			// The cursor is closed after counting. Any error makes the method return false.
			try {
				return cursor.getCount() > 0;
			} finally {
				cursor.close();
			}
		} catch (Throwable e) {
			;
		}
		return false;
	}

	public ArrayList<String> getAll() {
		try {
			
			ArrayList<String> list = new ArrayList<String>();
			Cursor cursor = sDatabase.rawQuery("select * from notiTable",
					(String[]) null);

			try {
				while (cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex("pkgName"));
					list.add(name);
				}
			} finally {
				cursor.close();
			}

			return list;
		} catch (Throwable e) {
			;
		}
		// Null signals a failed query, while an empty table yields an empty list.
		return null;
	}

	public void add(String pkgName) {
		try {
			if (!contains(pkgName))
				sDatabase.execSQL(
						"insert into notiTable(pkgName) values(?)",
						new Object[] { pkgName });
		} catch (Throwable e) {
			;
		}
	}

	/**
	 * Deletes every row with this name; a name that is not present changes nothing.
	 */
	public void remove(String pkgName) {
		try {
			sDatabase.execSQL(
					"delete from notiTable where pkgName=?",
					new Object[] { pkgName });
		} catch (Throwable e) {
			;
		}

	}
}

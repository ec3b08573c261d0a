/*
 * Keeps a set of package names in the notiTable table of a SQLite database, reached through one
 * shared instance. Static fields hold the helper, the open writable database and the application
 * context it was opened for. The static initializer opens the database once, and getInstance
 * reopens it whenever the application context has changed. Every query method catches any
 * Throwable and falls back to false, null or no change.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class NotificationStore2 {

    private static NotificationDbHelper helper;
    private static SQLiteDatabase database;
    private static NotificationStore2 instance;
    private static Context openedFor;

    static {
        openedFor = AppContextHolder2.getAppContext();
        if (helper == null) {
            helper = new NotificationDbHelper();
        }
        if (database == null) {
            database = helper.getWritableDatabase();
        }
    }

    private NotificationStore2() {

    }

    /**
     * Contexts are compared by reference. On a change only the helper and database are replaced;
     * the existing instance is kept, which works because every method reads the static database
     * field.
     */
    public static NotificationStore2 getInstance() {
        // A new application (as in each Robolectric test) opens its own database.
        if (openedFor != AppContextHolder2.getAppContext()) {
            openedFor = AppContextHolder2.getAppContext();
            helper = new NotificationDbHelper();
            database = helper.getWritableDatabase();
        }
        if (instance == null) {
            instance = new NotificationStore2();
        }

        return instance;
    }

    public boolean hasPackage(String pkgName) {
        try {

            // The result depends only on whether any row matches; an exception falls through to
            // return false.
            Cursor query = database.rawQuery("select * from notiTable where pkgName =?", new String[]{pkgName});
            if (query.getCount() > 0) {
                query.close();
                return true;
            } else {
                query.close();
                return false;
            }

        } catch (Throwable e) {
        }

        return false;
    }

    public ArrayList<String> listPackages() {

        try {
            ArrayList<String> localNoPackages = new ArrayList<>();

            Cursor query = database.rawQuery("select * from notiTable", null);
            while (query.moveToNext()) {
                String pkg = query.getString(query.getColumnIndex("pkgName"));
                localNoPackages.add(pkg);
            }
            query.close();
            return localNoPackages;

        } catch (Throwable e) {
        }

        // Failure gives null, while an empty table gives an empty list, so callers must handle
        // both.
        return null;
    }

    public void addPackage(String pkgName) {
        try {
            // The lookup comes before the insert so that a name is not stored twice. If hasPackage
            // fails, it returns false and the insert is still attempted.
            if (!hasPackage(pkgName)) {
                database.execSQL("insert into notiTable(pkgName) values(?)", new Object[]{pkgName});
            }

        } catch (Throwable e) {
        }
    }

    public void removePackage(String pkgName) {
        try {
            // Deletes every row with this name and does nothing if there is none.
            database.execSQL("delete from notiTable where pkgName=?", new Object[]{pkgName});
        } catch (Throwable e) {
        }
    }

}

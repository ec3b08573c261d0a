package com.appnext.base.a.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.appnext.base.cache.b_2;
import com.appnext.base.b.d;

/**
 * Manages opening and closing the shared SQLite database.
 */
public class a {

    private static volatile a fD;
    private static b_2 fE;

    private SQLiteDatabase fF;
    /**
     * Number of callers currently holding the database. It is opened on the first aK and closed
     * when the count returns to zero.
     */
    private Integer fC = 0;

    /**
     * Constructs a new instance.
     *
     * @param context
     */
    private a(Context context) {
        fE = b_2.e(context);
    }

    /**
     * Returns the shared instance.
     *
     * @return the shared instance
     */
    public static a aJ() {
        if (fD == null) {
            synchronized (a.class) {
                if (fD == null)
                    fD = new a(d.getContext().getApplicationContext());
            }
        }
        return fD;
    }

    /**
     * Creates the instance from the given context if none exists yet; otherwise aJ falls back to
     * d.getContext().
     */
    public static synchronized void f(Context context) {
        if (fD == null)
            fD = new a(context.getApplicationContext());
    }

    /**
     * Kinds of database errors.
     */
    public enum a_2 {
        Global, DatabaseOrDiskFull
    }

    /**
     * Reports a database error.
     *
     * @param type      error type
     * @param throwable {@link Throwable}
     */
    public void a(a_2 type, Throwable throwable) {
        // Both kinds go to the same reporter.
        switch (type) {
            case DatabaseOrDiskFull:
            case Global:
                com.appnext.base.b_2.a(throwable);
                break;
            default:
                break;
        }
    }

    /**
     * Every call must be matched by exactly one aL.
     */
    public synchronized SQLiteDatabase aK() {
        fC += 1;
        if (fC == 1)
            fF = fE.getWritableDatabase();
        return fF;
    }

    public synchronized void aL() {
        fC -= 1;
        if (fC == 0)
            fF.close();
    }

}

package com.appnext.base.a;

import com.appnext.base.a.c.a;
import com.appnext.base.a.c.b;
import com.appnext.base.a.c.c_2;
import com.appnext.base.a.c.e_2;

/**
 * Process-wide holder that creates one each of a, b, e_2 and c_2 on first access. Every getter
 * returns those same instances.
 */
public class a_2 {

    /**
     * volatile lets the unlocked check in aD see only a fully constructed instance.
     */
    private static volatile a_2 fy;

    private a fu;
    private b fv;
    private e_2 fw;
    private c_2 fx;

    // Private constructor prevents instantiation from other classes
    private a_2() {
        aE();
    }

    /**
     * Lazy initialization with double-checked locking.
     *
     * @return the shared instance
     */
    public static a_2 aD() {
        if (fy == null) { //if there is no instance available... create new one
            synchronized (a_2.class) {
                if (fy == null) {
                    fy = new a_2();
                }
            }
        }

        return fy;
    }

    private void aE() {
        fu = new a();
        fv = new b();
        fw = new e_2();
        fx = new c_2();
    }

    public a aF() {
        return fu;
    }

    public b aG() {
        return fv;
    }

    public e_2 aH() {
        return fw;
    }

    public c_2 aI() {
        return fx;
    }
}

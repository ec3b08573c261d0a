/*
 * Wraps a platform FragmentTransaction. add forwards its arguments and returns this so calls
 * chain, and commit passes back the platform's result.
 */
package common;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * A fragment transaction of BaseFragmentActivity, over the platform's.
 */
public class FragmentTx {
    private final FragmentTransaction transaction;

    public FragmentTx(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTx add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}

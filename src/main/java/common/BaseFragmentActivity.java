package common;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * An activity that hosts platform fragments through the support-library names its subclasses use.
 */
public class BaseFragmentActivity extends Activity {

    public SupportFragmentManager getSupportFragmentManager() {
        return new SupportFragmentManager(getFragmentManager());
    }

    public static class SupportFragmentManager {
        private final FragmentManager manager;

        SupportFragmentManager(FragmentManager manager) {
            this.manager = manager;
        }

        public FragmentTx beginTransaction() {
            return new FragmentTx(manager.beginTransaction());
        }
    }
}

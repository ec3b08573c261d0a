package app.ads;

/**
 * The call-end popup's stored state, the same shape as the lock screens' store under the names the
 * popup calls.
 */
public class SdkPreferences extends PreferenceStore {
    private static SdkPreferences instance;

    private SdkPreferences() {
        super("call_end_prefs");
    }

    public static synchronized SdkPreferences getInstance() {
        if (instance == null) {
            instance = new SdkPreferences();
        }
        return instance;
    }

    public boolean isShowName() {
        return isDisplayNameEnabled();
    }

    public boolean isShowClose() {
        return isCloseButtonEnabled();
    }

    public int getShowTimes() {
        return getCounter();
    }

    public void setShowTimes(int times) {
        setCounter(times);
    }

    public void recordShowTime() {
        markUnlockTime();
    }
}

package app.ads;

/**
 * Decides whether a lock screen requests its ad: on every n-th show, n from the policy.
 */
public class PromptGate {
    public static boolean isPromptDue() {
        PolicyIndex.Config config = PolicyIndex.config;
        if (config == null || config.getAdEveryShows() <= 1) {
            return true;
        }
        return PreferenceStore.getInstance().getCounter() % config.getAdEveryShows() == 0;
    }
}

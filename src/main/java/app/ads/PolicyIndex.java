package app.ads;

/**
 * The lock screens' timing policy. The server would send it; until then these defaults apply.
 * A null config turns the timed closes off.
 */
public class PolicyIndex {
    public static Config config = new Config();

    public static class Config {
        private CleanPolicy cleanPolicy = new CleanPolicy();
        private WaitConfig waitConfig = new WaitConfig();
        /** An ad is requested on every n-th show of a lock screen. */
        private int adEveryShows = 1;

        public CleanPolicy getCleanPolicy() {
            return cleanPolicy;
        }

        public WaitConfig getWaitConfig() {
            return waitConfig;
        }

        public int getAdEveryShows() {
            return adEveryShows;
        }
    }

    public static class CleanPolicy {
        private int closeSeconds = 8;

        /** Seconds until a clean screen closes itself. */
        public int getAutoCloseSeconds() {
            return closeSeconds;
        }

        public int getCloseDelaySeconds() {
            return closeSeconds;
        }
    }

    public static class WaitConfig {
        private int delaySeconds = 8;

        /** Seconds until the Wi-Fi check closes itself. */
        public int getDelaySeconds() {
            return delaySeconds;
        }
    }
}

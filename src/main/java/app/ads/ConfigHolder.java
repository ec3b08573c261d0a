package app.ads;

/**
 * The call-end popup's policy. The server would send it; until then these defaults apply. A null
 * config keeps the popup open until the user closes it.
 */
public class ConfigHolder {
    public static Config config = new Config();

    public static class Config {
        private int autoCloseSeconds = 10;

        public int getAutoCloseSeconds() {
            return autoCloseSeconds;
        }
    }
}

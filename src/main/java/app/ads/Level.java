package app.ads;

/**
 * Where the swipe trigger works: on the desktop only, also over apps that are not full screen, or
 * over every app. The code is what SwipeSettingsStore stores.
 */
public enum Level {
    low(0),
    medium(1),
    high(2);

    private final int code;

    Level(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

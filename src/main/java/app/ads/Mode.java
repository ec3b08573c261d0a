package app.ads;

/**
 * The corners the swipe starts from: primary is bottom-left, secondary is bottom-right. Each has
 * its own bit, so the stored flags can hold both.
 */
public enum Mode {
    primary(1),
    secondary(2);

    private final int code;

    Mode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package common;

/**
 * A call-screen style in the style picker: its name and thumbnail.
 */
public class CallItem {
    private final String name;
    private final int iconRes;

    public CallItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}

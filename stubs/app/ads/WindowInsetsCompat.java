package app.ads;

/**
 * Stand-in for the support library's WindowInsetsCompat: a() is the left and c() the right
 * system-window inset.
 */
public class WindowInsetsCompat {

    private final int left;
    private final int right;

    public WindowInsetsCompat(int left, int right) {
        this.left = left;
        this.right = right;
    }

    public int a() {
        return left;
    }

    public int c() {
        return right;
    }
}

package app.ads;

/**
 * dpToPx, getScreenWidth and getStatusBarHeight, as DimenUtils has them.
 */
public class ScreenUtils extends DimenUtils {
}

package app.ads;

/**
 * getScreenWidthDp and getStatusBarHeight, as DimenUtils has them (the same class as
 * common.DeviceUtils).
 */
public class DeviceUtils extends common.DeviceUtils {
}

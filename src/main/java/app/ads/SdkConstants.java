package app.ads;

/**
 * Texts of the call-end popup.
 */
public class SdkConstants {
    /** The name shown in the popup's header. */
    public static String channel = "Flashlight";
}

/*
 * Plain-text constants for the swipe overlay: the trigger and enable-for option labels, event
 * names, item id parts and tool labels. A tool id joins a prefix and a suffix; camera, for
 * example, is "tool:camera". The add item's key is "system:add".
 */
package app.ads;

/**
 * Names and labels of the swipe overlay, in plain text. Tool ids are toolPrefix + a suffix. Items
 * whose id starts with systemPrefix (the "add" entry) can be neither deleted nor saved.
 */
public class EncodedStrings {
    /**
     * These option labels are shown to the user as fixed English text.
     */
    public static final String TRIGGER_METHOD_PRIMARY = "Swipe from a bottom corner";
    public static final String TRIGGER_METHOD_SECONDARY = "Tap the bottom-left corner";
    public static final String POSITION_BOTTOM_LEFT = "Bottom left";
    public static final String POSITION_BOTTOM_RIGHT = "Bottom right";
    public static final String ENABLE_FOR_DESKTOP_ONLY = "Desktop only";
    public static final String ENABLE_FOR_NON_FULLSCREEN_APPS = "Desktop and non-fullscreen apps";
    public static final String ENABLE_FOR_ALL_APPS = "Desktop and all apps";
    public static final String EVENT_TRIGGER_PRIMARY = "swipe_trigger_swipe";
    public static final String EVENT_TRIGGER_SECONDARY = "swipe_trigger_tap";

    /** The ad placement of the overlay's native ad. */
    public static final String swipeAdPlacement = "swipe_sdk";

    /**
     * The shared start of every tool id; each suffix below is appended to it.
     */
    public static final String toolPrefix = "tool:";
    public static final String systemPrefix = "system:";
    /**
     * Unlike the tool suffixes, these two end in a colon.
     */
    public static final String shortcutSuffix = "shortcut:";
    public static final String appSuffix = "app:";
    public static final String addItemKey = systemPrefix + "add";
    public static final String addLabel = "Add";

    /**
     * Each tool suffix has a matching label further down under the same name stem, such as
     * cameraSuffix and cameraLabel.
     */
    public static final String cameraSuffix = "camera";
    public static final String ringerModeSuffix = "ringer_mode";
    public static final String musicVolumeSuffix = "music_volume";
    public static final String flashlightSuffix = "flashlight";
    public static final String calculatorSuffix = "calculator";
    public static final String rotationSuffix = "rotation";
    public static final String screenTimeoutSuffix = "screen_timeout";
    public static final String bluetoothSuffix = "bluetooth";
    public static final String wifiSuffix = "wifi";
    public static final String brightnessSuffix = "brightness";
    public static final String alarmSuffix = "alarm";
    public static final String airplaneModeSuffix = "airplane_mode";
    public static final String mobileDataSuffix = "mobile_data";
    public static final String calendarSuffix = "calendar";
    public static final String settingSuffix = "setting";
    public static final String swipeSettingSuffix = "swipe_setting";

    /**
     * Short display labels for the tools, kept brief to fit the overlay's item captions.
     */
    public static final String cameraLabel = "Camera";
    public static final String ringerModeLabel = "Ringer";
    public static final String musicVolumeLabel = "Volume";
    public static final String flashlightLabel = "Flashlight";
    public static final String calculatorLabel = "Calculator";
    public static final String rotationLabel = "Rotation";
    public static final String screenTimeoutLabel = "Timeout";
    public static final String bluetoothLabel = "Bluetooth";
    public static final String wifiLabel = "Wi-Fi";
    public static final String brightnessLabel = "Brightness";
    public static final String alarmLabel = "Alarm";
    public static final String airplaneModeLabel = "Airplane";
    public static final String mobileDataLabel = "Data";
    public static final String calendarLabel = "Calendar";
    public static final String settingLabel = "Settings";
    public static final String swipeSettingLabel = "Swipe";
}

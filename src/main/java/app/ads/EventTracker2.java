/*
 * Sends one fixed event name per settings action through EventTracker.track. Flag choices go under
 * the key "enabled" as 1 or 0, and the level goes under "level" as a long. The other actions send
 * no key or value.
 */
package app.ads;

/**
 * The swipe settings' events, each handed to EventTracker.track under its own name; a key and
 * value carry the choice where there is one.
 */
public class EventTracker2 {
    static final String EVENT_TRIGGER_METHOD_CLICK = "swipe_setting_trigger_method_click";
    static final String EVENT_AREA_POSITION_CLICK = "swipe_setting_area_position_click";
    static final String EVENT_ENABLE_FOR_CLICK = "swipe_setting_enable_for_click";
    static final String EVENT_ENABLE_FOR_LEVEL = "swipe_setting_enable_for_level";
    static final String EVENT_ADD_EXCEPTION_CLICK = "swipe_setting_add_exception_click";
    static final String EVENT_TRUSTED_APP_CLICK = "swipe_setting_trusted_app_click";
    static final String EVENT_LEFT_CORNER = "swipe_setting_left_corner";
    static final String EVENT_RIGHT_CORNER = "swipe_setting_right_corner";
    static final String KEY_LEVEL = "level";
    static final String KEY_ENABLED = "enabled";

    public static void trackClick() {
        EventTracker.track(EVENT_TRIGGER_METHOD_CLICK, null, null, null);
    }

    public static void trackDrag() {
        EventTracker.track(EVENT_AREA_POSITION_CLICK, null, null, null);
    }

    public static void trackScroll() {
        EventTracker.track(EVENT_ENABLE_FOR_CLICK, null, null, null);
    }

    public static void trackExit() {
        EventTracker.track(EVENT_ADD_EXCEPTION_CLICK, null, null, null);
    }

    public static void trackHide() {
        EventTracker.track(EVENT_TRUSTED_APP_CLICK, null, null, null);
    }

    /**
     * Example: trackLabel(3) sends key "level" with value 3L.
     */
    public static void trackLabel(int level) {
        EventTracker.track(EVENT_ENABLE_FOR_LEVEL, KEY_LEVEL, (long) level, null);
    }

    public static void trackSwitch(boolean enabled) {
        // trackSwitch(true) sends value 1 and trackSwitch(false) sends 0; trackToggle does the
        // same for the right-corner event.
        EventTracker.track(EVENT_LEFT_CORNER, KEY_ENABLED, enabled ? 1L : 0L, null);
    }

    public static void trackToggle(boolean enabled) {
        EventTracker.track(EVENT_RIGHT_CORNER, KEY_ENABLED, enabled ? 1L : 0L, null);
    }

    /** The tag is the event name itself. */
    public static void trackTag(String tag) {
        // A null tag sends nothing, since track returns early for a null event name.
        EventTracker.track(tag, null, null, null);
    }
}

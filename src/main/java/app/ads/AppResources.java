/*
 * Maps the swipe feature's layout, view id, style, color, dimension and drawable references onto
 * the app's generated R constants, so the swipe code refers to AppResources instead of R. Every
 * field copies the R value of the same name and holds nothing of its own. SwipeLayout and SwipeId
 * add no members and only inherit static fields, so a name read through them is the same field as
 * through layout or id.
 */
package app.ads;

import com.bright.flashlight.free.R;

/**
 * The app's resources under the names the swipe code uses. SwipeLayout and SwipeId are the same
 * sets as layout and id.
 */
public class AppResources {
    /**
     * Layout ids to inflate: the setting and setup activities, the trigger-method, area-position
     * and enable-swipe-for dialogs, the item select panel, the native ad and the overlay. Renaming
     * a layout file means changing both sides of its line.
     */
    public static class layout {
        public static final int swipe_activity_advanced_setting = R.layout.swipe_activity_advanced_setting;
        public static final int swipe_dialog_title_trigger_method = R.layout.swipe_dialog_title_trigger_method;
        public static final int swipe_dialog_item_trigger_method = R.layout.swipe_dialog_item_trigger_method;
        public static final int swipe_dialog_active_area_position = R.layout.swipe_dialog_active_area_position;
        public static final int swipe_dialog_enable_swipe_for = R.layout.swipe_dialog_enable_swipe_for;
        public static final int swipe_layout_item_select_panel = R.layout.swipe_layout_item_select_panel;
        public static final int swipe_activity_setup = R.layout.swipe_activity_setup;
        public static final int swipe_activity_setting = R.layout.swipe_activity_setting;
        public static final int swipe_layout_native_ad = R.layout.swipe_layout_native_ad;
        public static final int swipe_layout_overlay = R.layout.swipe_layout_overlay;
    }

    /**
     * Empty subclass: SwipeLayout.swipe_activity_setup resolves to the field declared in layout,
     * so the two names can never hold different values.
     */
    public static class SwipeLayout extends layout {
    }

    /**
     * View ids for findViewById, grouped by prefix after the screen or dialog they belong to.
     */
    public static class id {
        public static final int swipe_title_panel = R.id.swipe_title_panel;
        /**
         * Entries of the advanced setting screen, each with _hint or _title companions.
         */
        public static final int swipe_advanced_setting_trigger_method = R.id.swipe_advanced_setting_trigger_method;
        public static final int swipe_advanced_setting_trigger_method_hint = R.id.swipe_advanced_setting_trigger_method_hint;
        public static final int swipe_advanced_setting_active_area_position = R.id.swipe_advanced_setting_active_area_position;
        public static final int swipe_advanced_setting_active_area_position_title = R.id.swipe_advanced_setting_active_area_position_title;
        public static final int swipe_advanced_setting_active_area_position_hint = R.id.swipe_advanced_setting_active_area_position_hint;
        public static final int swipe_advanced_setting_enable_swipe_for = R.id.swipe_advanced_setting_enable_swipe_for;
        public static final int swipe_advanced_setting_enable_swipe_for_hint = R.id.swipe_advanced_setting_enable_swipe_for_hint;
        /**
         * Icon and text of one trigger-method dialog item.
         */
        public static final int swipe_trigger_method_icon = R.id.swipe_trigger_method_icon;
        public static final int swipe_trigger_method_text = R.id.swipe_trigger_method_text;
        public static final int swipe_area_scale = R.id.swipe_area_scale;
        /**
         * The two position choices of the active-area dialog; only bottom corners have ids.
         */
        public static final int swipe_layout_position_bottom_left = R.id.swipe_layout_position_bottom_left;
        public static final int swipe_layout_position_bottom_right = R.id.swipe_layout_position_bottom_right;
        /**
         * The enable-swipe-for dialog's three scopes and its add-exception entry.
         */
        public static final int swipe_enable_swipe_for_desktop_only = R.id.swipe_enable_swipe_for_desktop_only;
        public static final int swipe_enable_swipe_for_swipe_for_desktop_and_non_fullscreen_apps = R.id.swipe_enable_swipe_for_swipe_for_desktop_and_non_fullscreen_apps;
        public static final int swipe_enable_swipe_for_desktop_and_all_apps = R.id.swipe_enable_swipe_for_desktop_and_all_apps;
        public static final int swipe_enable_swipe_for_add_exception = R.id.swipe_enable_swipe_for_add_exception;
        public static final int swipe_select_list = R.id.swipe_select_list;
        public static final int swipe_select_done = R.id.swipe_select_done;
        /**
         * Entries of the main swipe setting screen.
         */
        public static final int swipe_setting_add_trusted_app = R.id.swipe_setting_add_trusted_app;
        public static final int swipe_setting_switch = R.id.swipe_setting_switch;
        public static final int swipe_setting_advanced = R.id.swipe_setting_advanced;
        public static final int swipe_setting_permission = R.id.swipe_setting_permission;
        /**
         * Ids prefixed swipe_ad_, for the icon, title, body, call-to-action, image, choices and
         * privacy views of an ad.
         */
        public static final int swipe_ad_icon_view = R.id.swipe_ad_icon_view;
        public static final int swipe_ad_title_text = R.id.swipe_ad_title_text;
        public static final int swipe_ad_body_text = R.id.swipe_ad_body_text;
        public static final int swipe_ad_call_to_action_text = R.id.swipe_ad_call_to_action_text;
        public static final int swipe_ad_image_panel = R.id.swipe_ad_image_panel;
        public static final int swipe_ad_image_view = R.id.swipe_ad_image_view;
        public static final int swipe_ad_choices_panel = R.id.swipe_ad_choices_panel;
        public static final int swipe_ad_privacy_view = R.id.swipe_ad_privacy_view;
        public static final int swipe_ad_mopub_privacy_view = R.id.swipe_ad_mopub_privacy_view;
        /**
         * Plain swipe_ ids for the overlay's background, container, pager, indicator, center, ad
         * container and flashlight panel.
         */
        public static final int swipe_background = R.id.swipe_background;
        public static final int swipe_container = R.id.swipe_container;
        public static final int swipe_bg = R.id.swipe_bg;
        public static final int swipe_pager = R.id.swipe_pager;
        public static final int swipe_indicator = R.id.swipe_indicator;
        public static final int swipe_center = R.id.swipe_center;
        public static final int swipe_ad_container = R.id.swipe_ad_container;
        public static final int swipe_flashlight_panel = R.id.swipe_flashlight_panel;
    }

    /**
     * Empty subclass like SwipeLayout: SwipeId.swipe_pager and id.swipe_pager are one field.
     */
    public static class SwipeId extends id {
    }

    /**
     * Dialog theme ids, for places where a Dialog takes a theme resource.
     */
    public static class style {
        public static final int SwipeDialog = R.style.SwipeDialog;
        public static final int SwipeChooseDialog = R.style.SwipeChooseDialog;
    }

    public static class color {
        /**
         * A color resource id, not an ARGB value. It must be resolved through Resources before it
         * can be set on a Paint or view.
         */
        public static final int swipe_corner_show_color = R.color.swipe_corner_show_color;
    }

    /**
     * Dimension resource ids, not pixel sizes. Resources.getDimensionPixelSize or getDimension
     * turns each into pixels for the screen's density.
     */
    public static class Dimens {
        public static final int swipe_item_size = R.dimen.swipe_item_size;
        /**
         * Both are ids, so comparing them as numbers says nothing about which radius is larger;
         * compare the resolved dimensions instead.
         */
        public static final int swipe_inner_radius = R.dimen.swipe_inner_radius;
        public static final int swipe_outer_radius = R.dimen.swipe_outer_radius;
        public static final int swipe_bubble_size = R.dimen.swipe_bubble_size;
    }

    /**
     * Drawable ids for the tools. An AppItem given one as iconRes draws it instead of an app icon,
     * because generated resource ids are nonzero and AppItem.loadIcon treats only 0 as no built-in
     * icon.
     */
    public static class Drawables {
        public static final int swipe_item_edit_add = R.drawable.swipe_item_edit_add;
        public static final int swipe_tool_swipe_setting = R.drawable.swipe_tool_swipe_setting;
        public static final int swipe_tool_flashlight = R.drawable.swipe_tool_flashlight;
        public static final int swipe_tool_calculator = R.drawable.swipe_tool_calculator;
        public static final int swipe_tool_rotation_status = R.drawable.swipe_tool_rotation_status;
        public static final int swipe_tool_screen_off_timeout = R.drawable.swipe_tool_screen_off_timeout;
        public static final int swipe_tool_brightness = R.drawable.swipe_tool_brightness;
        public static final int swipe_tool_alarm = R.drawable.swipe_tool_alarm;
        public static final int swipe_tool_bluetooth = R.drawable.swipe_tool_bluetooth;
        public static final int swipe_tool_wifi = R.drawable.swipe_tool_wifi;
        public static final int swipe_tool_camera = R.drawable.swipe_tool_camera;
        public static final int swipe_tool_ringer_mode = R.drawable.swipe_tool_ringer_mode;
        public static final int swipe_tool_music_volume = R.drawable.swipe_tool_music_volume;
        public static final int swipe_tool_setting = R.drawable.swipe_tool_setting;
        public static final int swipe_tool_airplane_mode = R.drawable.swipe_tool_airplane_mode;
        public static final int swipe_tool_mobile_data = R.drawable.swipe_tool_mobile_data;
        public static final int swipe_tool_calendar = R.drawable.swipe_tool_calendar;
    }
}

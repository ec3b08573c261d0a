/*
 * Gives the lock screens' code its own names for the app's generated resource ids, grouped by
 * resource kind: view ids, layouts, drawables and strings. Each constant copies the matching R
 * value, so the two always agree, and renaming or deleting a resource makes this class fail to
 * compile rather than fail at run time. The numbers are assigned by the build, so a stored value
 * carries no meaning in another build.
 */
package app.ads;

import com.bright.flashlight.free.R;

/**
 * The lock screens' resources under the names their code uses.
 */
public class LockRes {
    /**
     * View ids. Each name matches its R.id entry exactly, including spellings such as whiteCicle
     * and tv_is_safe, so search for the name as written when tracing a view through layouts and
     * code.
     */
    public static final class LockId {
        public static final int ad_body_text = R.id.ad_body_text;
        public static final int ad_call_to_action_text = R.id.ad_call_to_action_text;
        public static final int ad_choices_panel = R.id.ad_choices_panel;
        public static final int ad_icon_view = R.id.ad_icon_view;
        public static final int ad_image_view = R.id.ad_image_view;
        public static final int ad_mopub_privacy_view = R.id.ad_mopub_privacy_view;
        public static final int ad_privacy_view = R.id.ad_privacy_view;
        public static final int ad_title_text = R.id.ad_title_text;
        public static final int cleanView = R.id.cleanView;
        public static final int green = R.id.green;
        public static final int ivAppIcon = R.id.ivAppIcon;
        public static final int ivClose = R.id.ivClose;
        public static final int ivIcon = R.id.ivIcon;
        public static final int ivRefreshAnimator = R.id.ivRefreshAnimator;
        public static final int ivRotate = R.id.ivRotate;
        public static final int ivScan = R.id.ivScan;
        public static final int ivStatus = R.id.ivStatus;
        public static final int ivTick = R.id.ivTick;
        public static final int llDisplayName = R.id.llDisplayName;
        public static final int rlAdContain = R.id.rlAdContain;
        public static final int rlAdContainParent = R.id.rlAdContainParent;
        public static final int rlCenter = R.id.rlCenter;
        public static final int rlCircle = R.id.rlCircle;
        public static final int rlClean = R.id.rlClean;
        public static final int rlCleanUp = R.id.rlCleanUp;
        public static final int rlContain = R.id.rlContain;
        public static final int rlDes = R.id.rlDes;
        public static final int rlImage = R.id.rlImage;
        public static final int rlImageContain = R.id.rlImageContain;
        public static final int rlRoot = R.id.rlRoot;
        public static final int rlSmallContain = R.id.rlSmallContain;
        public static final int rlTip = R.id.rlTip;
        public static final int rlTop = R.id.rlTop;
        public static final int rotateBig = R.id.rotateBig;
        public static final int rotateSmall = R.id.rotateSmall;
        public static final int tvBoost = R.id.tvBoost;
        public static final int tvConnect = R.id.tvConnect;
        public static final int tvCount = R.id.tvCount;
        public static final int tvMB = R.id.tvMB;
        public static final int tvPercent = R.id.tvPercent;
        public static final int tvPercentNumber = R.id.tvPercentNumber;
        public static final int tvRam = R.id.tvRam;
        public static final int tvRefresh = R.id.tvRefresh;
        public static final int tvReplace = R.id.tvReplace;
        public static final int tvTip = R.id.tvTip;
        public static final int tvWifi = R.id.tvWifi;
        public static final int tvWifiCount = R.id.tvWifiCount;
        public static final int tvWifiName = R.id.tvWifiName;
        public static final int tv_is_safe = R.id.tv_is_safe;
        public static final int whiteCicle = R.id.whiteCicle;
    }

    /**
     * Layout resource ids, each passed where a layout id is expected rather than inflated here.
     */
    public static final class LockLayout {
        public static final int activity_clean_third = R.layout.activity_clean_third;
        public static final int activity_wifi = R.layout.activity_wifi;
        public static final int gift_activity = R.layout.gift_activity;
        public static final int gift_ad_view = R.layout.gift_ad_view;
        public static final int lock_ad_item = R.layout.lock_ad_item;
        public static final int lock_clean_activity = R.layout.lock_clean_activity;
        public static final int lock_clean_ad_view = R.layout.lock_clean_ad_view;
        public static final int lock_clean_third_ad_view = R.layout.lock_clean_third_ad_view;
        /**
         * LockSdk.onScreenOn passes this id to CoverActivity.start each time the screen turns on
         * while the cover and service switches allow it.
         */
        public static final int lock_cover = R.layout.lock_cover;
        public static final int wifi_last_bottom = R.layout.wifi_last_bottom;
        public static final int wifi_last_top = R.layout.wifi_last_top;
    }

    /**
     * Drawable resource ids, for setters such as setBackgroundResource. LightOverlayWindow picks
     * between lock_light_on and lock_light_off every time it repaints its button, so the two are
     * used as a pair.
     */
    public static final class LockDrawable {
        public static final int lock_light_off = R.drawable.lock_light_off;
        public static final int lock_light_on = R.drawable.lock_light_on;
        public static final int speed_ico_60 = R.drawable.speed_ico_60;
        public static final int tick_bright = R.drawable.tick_bright;
        public static final int warning_ico_o_56 = R.drawable.warning_ico_o_56;
        public static final int wifi_ico_60 = R.drawable.wifi_ico_60;
        public static final int wifi_scale_circle = R.drawable.wifi_scale_circle;
    }

    /**
     * String resource ids, not text: pass them to a setter that takes a resource id, as
     * LightOverlayWindow does with lock_light for its button label, or resolve them with
     * Context.getString.
     */
    public static final class LockString {
        public static final int boosting_wifi_speed = R.string.boosting_wifi_speed;
        public static final int checking_arp_cheating = R.string.checking_arp_cheating;
        public static final int checking_deveices_connected_to_wifi = R.string.checking_deveices_connected_to_wifi;
        public static final int checking_dns_hijacking = R.string.checking_dns_hijacking;
        public static final int checking_safe_encryption = R.string.checking_safe_encryption;
        public static final int devices_are_connected_to = R.string.devices_are_connected_to;
        public static final int find_problem = R.string.find_problem;
        public static final int lock_light = R.string.lock_light;
        public static final int optimizing_network_connection = R.string.optimizing_network_connection;
        public static final int optimizing_wireless_module = R.string.optimizing_wireless_module;
        public static final int wifi = R.string.wifi;
        public static final int wifi_is_unsafe_to_use = R.string.wifi_is_unsafe_to_use;
    }
}

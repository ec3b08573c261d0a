/*
 * Gives the call-end popup code one place to look up its layouts, view ids, drawables and strings,
 * grouped into four nested classes by kind. Each constant is initialised from the field of the
 * same name in the matching group of the imported class. Renaming a resource therefore means
 * changing both sides of its line, and adding one means adding a line here.
 */
package app.ads;

import com.bright.flashlight.free.R;

/**
 * The call-end popup's resources under the names its code uses.
 */
public class ResIds {
    /**
     * Each group is a static final nested class, so callers write ResIds.ResLayout.ad_view and
     * need no instance.
     */
    public static final class ResLayout {
        public static final int activity_call_end = R.layout.activity_call_end;
        public static final int ad_view = R.layout.ad_view;
    }

    /**
     * View ids keep the exact spelling of the fields they copy, odd names included, so a search
     * for one name finds both sides.
     */
    public static final class ResId {
        public static final int ad_body_text = R.id.ad_body_text;
        public static final int ad_call_to_action_text = R.id.ad_call_to_action_text;
        public static final int ad_choices_panel = R.id.ad_choices_panel;
        public static final int ad_icon_view = R.id.ad_icon_view;
        public static final int ad_image_view = R.id.ad_image_view;
        public static final int ad_mopub_privacy_view = R.id.ad_mopub_privacy_view;
        public static final int ad_privacy_view = R.id.ad_privacy_view;
        public static final int ad_title_text = R.id.ad_title_text;
        public static final int iv1 = R.id.iv1;
        public static final int iv2 = R.id.iv2;
        public static final int ivAdd = R.id.ivAdd;
        public static final int ivMore = R.id.ivMore;
        public static final int line1 = R.id.line1;
        public static final int rlAdContain = R.id.rlAdContain;
        public static final int rlAdd = R.id.rlAdd;
        public static final int rlCall = R.id.rlCall;
        public static final int rlDisable = R.id.rlDisable;
        public static final int rlImageContain = R.id.rlImageContain;
        public static final int rlMsg = R.id.rlMsg;
        public static final int rlRoot = R.id.rlRoot;
        public static final int tv1 = R.id.tv1;
        public static final int tv2 = R.id.tv2;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvDes = R.id.tvDes;
        public static final int tvDuration1 = R.id.tvDuration1;
        public static final int tvDuration2 = R.id.tvDuration2;
        public static final int tvNumber = R.id.tvNumber;
        public static final int tvRocket = R.id.tvRocket;
    }

    /**
     * Each constant holds the same int as its source field, so it can be passed or compared
     * wherever that field could.
     */
    public static final class ResDrawable {
        public static final int add_btn_callend_1 = R.drawable.add_btn_callend_1;
        public static final int blacklist_btn_callend = R.drawable.blacklist_btn_callend;
        public static final int callin_icon_callend = R.drawable.callin_icon_callend;
        public static final int callout_icon_callend = R.drawable.callout_icon_callend;
        public static final int canceled_icon_callend = R.drawable.canceled_icon_callend;
    }

    /**
     * String resource ids only; this class holds no text itself.
     */
    public static final class ResString {
        public static final int call_end_disable = R.string.call_end_disable;
        public static final int call_end_disable_message = R.string.call_end_disable_message;
        public static final int current_call_duration = R.string.current_call_duration;
        public static final int mins = R.string.mins;
    }
}

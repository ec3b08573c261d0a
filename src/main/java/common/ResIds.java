package common;

/**
 * The cover screen's resources under the names its code uses.
 */
public class ResIds {
    public static final class layout {
        public static final int cover_layout_cover = com.bright.flashlight.free.R.layout.cover_layout_cover;
    }

    public static final class id {
        public static final int cover_container = com.bright.flashlight.free.R.id.cover_container;
    }
}

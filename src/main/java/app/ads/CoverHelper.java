package app.ads;

import android.content.Intent;

import common.AppConfig;

/**
 * Writes the cover's settings into an intent and reads them back. The config is the serialized
 * text under "config".
 */
public class CoverHelper {
    static final String EXTRA_CONFIG = "config";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_LAYOUT_ID = "layoutId";
    static final String EXTRA_TOP_APP = "topApp";

    public static void writeToIntent(Intent intent, AppConfig config, LevelEnum type, int layoutId, String topApp) {
        intent.putExtra(EXTRA_CONFIG, Serializer.serialize(config));
        intent.putExtra(EXTRA_TYPE, type == null ? null : type.name());
        intent.putExtra(EXTRA_LAYOUT_ID, layoutId);
        intent.putExtra(EXTRA_TOP_APP, topApp);
    }

    /** The config, or null when it is missing or unreadable. */
    public static AppConfig readConfig(Intent intent) {
        try {
            return Serializer.parse(intent.getStringExtra(EXTRA_CONFIG), AppConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static LevelEnum readType(Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        return type == null ? null : LevelEnum.valueOf(type);
    }

    public static int readLayoutId(Intent intent) {
        return intent.getIntExtra(EXTRA_LAYOUT_ID, 0);
    }

    public static String readTopApp(Intent intent) {
        return intent.getStringExtra(EXTRA_TOP_APP);
    }
}

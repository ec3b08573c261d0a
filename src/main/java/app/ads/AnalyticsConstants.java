package app.ads;

/**
 * Names used by AnalyticsService and its upload and report classes: the intent extra, the
 * preference file and keys, the store package that serves the install referrer, and the HTTP
 * headers of an upload.
 */
public class AnalyticsConstants {
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String PREFS_NAME = "analytics";
    public static final String PREF_SERVER_TIME = "server_time";
    public static final String PREF_LAST_PAGE_SYNC = "last_page_sync";
    public static final String PREF_CONFIG = "config";
    public static final String PREF_INSTALL_TIME = "install_time";
    public static final String PREF_INSTALL_REFERRER = "install_referrer";
    public static final String PREF_REFERRER_CLICK_TIME = "referrer_click_time";
    public static final String PREF_REFERRER_INSTALL_TIME = "referrer_install_time";
    /** The store app; its install referrer service needs version 80837300 or later. */
    public static final String STORE_PACKAGE = "com.android.vending";
    /** The ConfigLoader's name; it also names the preference file of its cache. */
    public static final String LOADER_NAME = "analytics_events";
    /** The event that carries a ConfigSnapshot2 as its params. */
    public static final String EVENT_CONFIG_SNAPSHOT = "config_snapshot";
    public static final String HEADER_TOKEN = "X-Analytics-Token";
    public static final String HEADER_KEY = "X-Analytics-Key";
}

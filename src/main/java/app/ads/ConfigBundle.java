/*
 * Builds and holds the app's ad configuration. createDefault assembles each struct as JSON through
 * the placement, group and zone helpers and parses it with the structs' fromJson. It then wraps
 * the settings, zones, named placements and panel config in a holder with final fields that
 * callers query by placement id. Several zone keys can share one ConfigRecord instance, so that
 * record is seen under each of those keys.
 */
package app.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * The ad configuration: app-wide settings, one zone per placement id the screens ask for, named
 * placements a zone can add as its last candidate, and the skip/close panel shown over ad
 * activities. The default ships with the app; it is built as JSON under the structs' own field
 * names, so a served or saved copy reads the same way.
 */
public class ConfigBundle {
    /** The placement id GiftAdActivity is started with in its "id" extra. */
    public static final String GIFT_AD_PLACEMENT = "gift_ad";
    /** A named placement the native zones fall back to: the offer server's native ad. */
    public static final String OFFER_PLACEMENT = "offer_native";

    /**
     * Written into every zone under ConfigRecord.ID_FIELD; 10000 ms is 10 seconds.
     */
    private static final long CHAIN_TIMEOUT_MS = 10000;

    private final CacheConfig settings;
    /**
     * Keyed by placement id; several keys may map to the same record, as the start-page keys do.
     */
    private final Hashtable<String, ConfigRecord> zones;
    /**
     * In the default bundle this holds only OFFER_PLACEMENT.
     */
    private final Hashtable<String, AdSettings2> placements;
    private final PollingSettings skipConfig;

    public ConfigBundle(CacheConfig settings, Hashtable<String, ConfigRecord> zones,
                        Hashtable<String, AdSettings2> placements, PollingSettings skipConfig) {
        this.settings = settings;
        this.zones = zones;
        this.placements = placements;
        this.skipConfig = skipConfig;
    }

    public CacheConfig getSettings() {
        return settings;
    }

    /**
     * A null id returns null without reaching Hashtable.get, which throws NullPointerException on
     * a null key; an unknown id also gives null.
     */
    public ConfigRecord getZone(String placementId) {
        return placementId != null ? zones.get(placementId) : null;
    }

    /**
     * Returns the live table, not a copy, so a caller that changes it changes this bundle.
     */
    public Hashtable<String, AdSettings2> getPlacements() {
        return placements;
    }

    public PollingSettings getSkipConfig() {
        return skipConfig;
    }

    /**
     * Every zone is a waterfall (candidate chain) of groups; each group yields one placement,
     * picked by weight (AdConstants.PLACEMENT_KEY); the native zones end with the offer server's
     * native. The start page's first candidate has a malformed Appnext placement id, so it fails
     * and the InMobi native after it fills.
     */
    public static ConfigBundle createDefault(Context context) {
        try {
            CacheConfig settings = new CacheConfig();
            // Only the keys put here are set on the fresh CacheConfig. The host and path values
            // come from the running app's version name and package name.
            settings.fromJson(new JSONObject()
                    .put(CacheConfig.tokenKey.getName(), "0000000000000000000000000000000a")
                    .put(CacheConfig.regionKey.getName(), "default")
                    .put(CacheConfig.zoneKey.getName(), "1")
                    .put(CacheConfig.modeKey.getName(), "flashlight")
                    .put(CacheConfig.secretKey.getName(), "5a1d6c1e-3f44-4b7a-9c2e-6d8f0a1b2c3d")
                    .put(CacheConfig.nonceKey.getName(), "interstitial,banner,native")
                    .put(CacheConfig.tagKey.getName(), "100000001")
                    .put(CacheConfig.noteKey.getName(), "200000001")
                    .put(CacheConfig.hostKey.getName(), AppHelper.getAppVersionName(context))
                    .put(CacheConfig.pathKey.getName(), context.getPackageName())
                    .put(CacheConfig.userAgentKey.getName(), "tools"));

            // The offer-server native has no unit id, so placement leaves the clickUrl key out.
            Hashtable<String, AdSettings2> placements = new Hashtable<>();
            AdSettings2 offer = new AdSettings2();
            offer.fromJson(placement(AdStrings.NETWORK_URL, AdStrings.FORMAT_NATIVE, null));
            placements.put(OFFER_PLACEMENT, offer);

            // Each of these instances is put into several groups below, so every zone that lists
            // one gets the same keys when parsed.
            JSONObject admobNative = placement(AdStrings.NETWORK_ADMOB, AdStrings.FORMAT_NATIVE, "ca-app-pub-0000000000000001/0000000003");
            JSONObject fbNative = placement(AdStrings.NETWORK_FACEBOOK, AdStrings.FORMAT_NATIVE, "100000000000001_200000000000003");
            JSONObject inmobiNative = placement(AdStrings.NETWORK_INMOBI, AdStrings.FORMAT_NATIVE, "1000000000003");
            JSONObject mopubNative = placement(AdStrings.NETWORK_MOPUB, AdStrings.FORMAT_NATIVE, "0123456789abcdef0123456789abcd03");
            JSONObject appnextNative = placement(AdStrings.NETWORK_APPNEXT, AdStrings.FORMAT_NATIVE, "00000000-0000-4000-8000-000000000003");
            JSONObject startappNative = placement(AdStrings.NETWORK_STARTAPP, AdStrings.FORMAT_NATIVE, "200000003");
            JSONObject adcelNative = placement(AdStrings.NETWORK_ADCEL, AdStrings.FORMAT_NATIVE, null);

            Hashtable<String, ConfigRecord> zones = new Hashtable<>();
            // Two single-placement groups, with OFFER_PLACEMENT passed as the zone's TITLE_FIELD
            // value.
            ConfigRecord startPage = zone(OFFER_PLACEMENT,
                    group(placement(AdStrings.NETWORK_APPNEXT, AdStrings.FORMAT_NATIVE, "appnext-malformed")),
                    group(inmobiNative));
            // The same ConfigRecord instance goes under three keys, so those placement ids resolve
            // to one chain.
            zones.put(ProtocolKeys.startAdPlacementId, startPage);
            zones.put(ProtocolKeys.AD_START_PAGE, startPage);
            zones.put(ProtocolKeys.keyName49, startPage);
            // No last placement, since null leaves TITLE_FIELD unset. The zone has an interstitial
            // group of ten placements (the last with the fullscreen format), then a rewarded group
            // of four, then a single app-install interstitial.
            zones.put(ProtocolKeys.AD_SWITCH, zone(null,
                    group(placement(AdStrings.NETWORK_ADMOB, AdStrings.FORMAT_INTERSTITIAL, "ca-app-pub-0000000000000001/0000000002"),
                            placement(AdStrings.NETWORK_FACEBOOK, AdStrings.FORMAT_INTERSTITIAL, "100000000000001_200000000000002"),
                            placement(AdStrings.NETWORK_INMOBI, AdStrings.FORMAT_INTERSTITIAL, "1000000000002"),
                            placement(AdStrings.NETWORK_MOPUB, AdStrings.FORMAT_INTERSTITIAL, "0123456789abcdef0123456789abcd02"),
                            placement(AdStrings.NETWORK_LOOPME, AdStrings.FORMAT_INTERSTITIAL, "loopmeinterstitial02"),
                            placement(AdStrings.NETWORK_APPNEXT, AdStrings.FORMAT_INTERSTITIAL, "00000000-0000-4000-8000-000000000002"),
                            placement(AdStrings.NETWORK_STARTAPP, AdStrings.FORMAT_INTERSTITIAL, "200000002"),
                            placement(AdStrings.NETWORK_ADCEL, AdStrings.FORMAT_INTERSTITIAL, null),
                            placement(AdStrings.NETWORK_DISPLAY_IO, AdStrings.FORMAT_INTERSTITIAL, "5002"),
                            placement(AdStrings.NETWORK_FAKE_FAIL, AdStrings.FORMAT_FULLSCREEN, null)),
                    group(placement(AdStrings.NETWORK_ADMOB, AdStrings.FORMAT_REWARDED, "ca-app-pub-0000000000000001/0000000004"),
                            placement(AdStrings.NETWORK_FACEBOOK, AdStrings.FORMAT_REWARDED, "100000000000001_200000000000004"),
                            placement(AdStrings.NETWORK_LOOPME, AdStrings.FORMAT_REWARDED, "loopmerewarded04"),
                            placement(AdStrings.NETWORK_APPNEXT, AdStrings.FORMAT_REWARDED, "00000000-0000-4000-8000-000000000004")),
                    group(placement(AdStrings.NETWORK_APP_INSTALL, AdStrings.FORMAT_INTERSTITIAL, "switch"))));
            // Two groups: natives from seven placements, then eight banner-style placements that
            // include one LoopMe overlay.
            zones.put(ProtocolKeys.AD_NATIVE_PANEL, zone(OFFER_PLACEMENT,
                    group(admobNative, inmobiNative, mopubNative, startappNative, adcelNative, fbNative,
                            placement(AdStrings.NETWORK_NATIVE_ONLY, AdStrings.FORMAT_NATIVE, null)),
                    group(placement(AdStrings.NETWORK_ADMOB, AdStrings.FORMAT_BANNER, "ca-app-pub-0000000000000001/0000000001"),
                            placement(AdStrings.NETWORK_FACEBOOK, AdStrings.FORMAT_BANNER, "100000000000001_200000000000001"),
                            placement(AdStrings.NETWORK_INMOBI, AdStrings.FORMAT_BANNER, "1000000000001"),
                            placement(AdStrings.NETWORK_MOPUB, AdStrings.FORMAT_BANNER, "0123456789abcdef0123456789abcd01"),
                            placement(AdStrings.NETWORK_LOOPME, AdStrings.FORMAT_BANNER, "loopmebanner01"),
                            placement(AdStrings.NETWORK_LOOPME, AdStrings.FORMAT_OVERLAY, "loopmeoverlay05"),
                            placement(AdStrings.NETWORK_BANNER_ONLY, AdStrings.FORMAT_BANNER, null),
                            placement(AdStrings.NETWORK_ADCEL, AdStrings.FORMAT_BANNER, null))));
            // These two keys get equal but separate records, each built from its own JSON, unlike
            // the start-page keys.
            zones.put(StringConstants.AD_PLACEMENT_LOCK_CLEAN, zone(OFFER_PLACEMENT, group(fbNative, admobNative, appnextNative)));
            zones.put(StringConstants.decodedValue33, zone(OFFER_PLACEMENT, group(fbNative, admobNative, appnextNative)));
            // Two groups: three natives first, then the Appnext native on its own.
            zones.put(StringConstants.LOCK_AD1, zone(OFFER_PLACEMENT, group(inmobiNative, mopubNative, startappNative), group(appnextNative)));
            zones.put(EncodedStrings.swipeAdPlacement, zone(OFFER_PLACEMENT, group(adcelNative, admobNative), group(appnextNative)));
            // A two-banner group, then the Appnext native; the key is a string literal rather than
            // a constant.
            zones.put("call_end_sdk", zone(OFFER_PLACEMENT,
                    group(placement(AdStrings.NETWORK_MOPUB, AdStrings.FORMAT_BANNER, "0123456789abcdef0123456789abcd01"),
                            placement(AdStrings.NETWORK_BANNER_ONLY, AdStrings.FORMAT_BANNER, null)),
                    group(appnextNative)));
            // The gift zone puts the offer server's app-native format ahead of the AdMob native.
            zones.put(GIFT_AD_PLACEMENT, zone(OFFER_PLACEMENT,
                    group(placement(AdStrings.NETWORK_URL, AdStrings.FORMAT_APP_NATIVE, null), admobNative),
                    group(appnextNative)));

            // Enabled, with a 5000 ms (five second) interval and the verbose flag set.
            PollingSettings skipConfig = new PollingSettings();
            skipConfig.fromJson(new JSONObject()
                    .put(PollingSettings.ENABLED.getName(), true)
                    .put(PollingSettings.INTERVAL_MS.getName(), 5000)
                    .put(PollingSettings.VERBOSE.getName(), true));
            return new ConfigBundle(settings, zones, placements, skipConfig);
        } catch (JSONException | SerializationException e) {
            // Both checked exceptions are rethrown unchecked with the cause kept, so createDefault
            // declares none and either returns a full bundle or throws.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts the network under titleField and the format under descriptionField, and the unit id
     * under clickUrlField only when it is non-null. For example, placement(NETWORK_ADCEL,
     * FORMAT_BANNER, null) yields just two keys.
     */
    static JSONObject placement(String network, String format, String unitId) throws JSONException {
        JSONObject placement = new JSONObject()
                .put(AdSettings2.titleField.getName(), network)
                .put(AdSettings2.descriptionField.getName(), format);
        return unitId != null ? placement.put(AdSettings2.clickUrlField.getName(), unitId) : placement;
    }

    /**
     * Wraps the placements as one JSON array, in argument order.
     */
    static JSONArray group(JSONObject... placements) {
        return new JSONArray(Arrays.asList(placements));
    }

    /**
     * Builds the zone JSON with the candidate-chain mode, CHAIN_TIMEOUT_MS and the groups as an
     * array of arrays. It adds lastPlacement only when non-null, then parses the JSON into a new
     * ConfigRecord. For example, zone(null, g1, g2) gives three keys and an items array of length
     * 2.
     */
    static ConfigRecord zone(String lastPlacement, JSONArray... groups) throws JSONException, SerializationException {
        JSONObject zone = new JSONObject()
                .put(ConfigRecord.LABEL_FIELD.getName(), AdStrings.MODE_CANDIDATE_CHAIN)
                .put(ConfigRecord.ID_FIELD.getName(), CHAIN_TIMEOUT_MS)
                .put(ConfigRecord.ITEMS_FIELD.getName(), new JSONArray(Arrays.asList(groups)));
        if (lastPlacement != null) {
            zone.put(ConfigRecord.TITLE_FIELD.getName(), lastPlacement);
        }
        ConfigRecord record = new ConfigRecord();
        record.fromJson(zone);
        return record;
    }
}

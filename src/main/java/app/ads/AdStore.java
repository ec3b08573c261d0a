package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The URL offers: fetched from the offer server, the last answer kept in preferences with the
 * time it was fetched, and one offer picked from it per ad.
 */
public class AdStore {
    private static final String PREFS = "ad_offer_store";
    private static final String KEY_TIME = "last_request_time";
    private static final String KEY_SNAPSHOT = "snapshot";
    private static final Random random = new Random();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getLastRequestTime(Context context) {
        return prefs(context).getLong(KEY_TIME, 0);
    }

    public static void setLastRequestTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_TIME, time).apply();
    }

    /**
     * The saved answer, or null when there is none or it cannot be read.
     */
    public static SyncSnapshot loadAd(Context context) {
        try {
            String text = prefs(context).getString(KEY_SNAPSHOT, null);
            if (text == null) {
                return null;
            }
            JSONObject json = new JSONObject(text);
            JSONArray array = json.getJSONArray("entries");
            List<UserProfile> entries = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                entries.add(Serializer.fromJson(array.getJSONObject(i), UserProfile.class));
            }
            return new SyncSnapshot(json.optString("title", null), entries);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveAd(Context context, SyncSnapshot snapshot) {
        try {
            JSONArray entries = new JSONArray();
            for (UserProfile offer : snapshot.getEntries()) {
                entries.put(Serializer.toJson(offer));
            }
            JSONObject json = new JSONObject().put("title", snapshot.getTitle()).put("entries", entries);
            prefs(context).edit().putString(KEY_SNAPSHOT, json.toString()).apply();
        } catch (Exception e) {
        }
    }

    /**
     * With AdStrings.SELECT_WEIGHTED any offer, otherwise the one shown longest ago (the caller
     * stamps the picked offer). Null when there is none.
     */
    public static UserProfile pickAd(Context context, SyncSnapshot snapshot, String pool) {
        List<UserProfile> entries = snapshot != null ? snapshot.getEntries() : null;
        if (entries == null || entries.isEmpty()) {
            return null;
        }
        if (AdStrings.SELECT_WEIGHTED.equalsIgnoreCase(pool)) {
            return entries.get(random.nextInt(entries.size()));
        }
        UserProfile oldest = entries.get(0);
        for (UserProfile offer : entries) {
            if (offer.getUpdatedAt() < oldest.getUpdatedAt()) {
                oldest = offer;
            }
        }
        return oldest;
    }

    /**
     * Asks the offer server for count offers for this app. Blocks; call it off the main thread.
     */
    public static SyncSnapshot requestAd(Context context, String versionName, String packageName, String category, int count) throws Exception {
        return OfferServer.request(context, versionName, packageName, category, count);
    }

    public static String describeAdStatus(Context context, SyncSnapshot snapshot) {
        return snapshot == null ? AdConstants.ERROR_NO_RESPONSE
                : "status " + snapshot.getTitle() + ", " + snapshot.getEntryCount() + " offers";
    }
}

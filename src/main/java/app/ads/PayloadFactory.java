/*
 * Builds the upload payload objects, filling each with this device's id and the app's package name
 * from the Context, plus whatever the caller passes in. Every create method returns a new object,
 * and the class keeps no state of its own. mergeEventBatches is the one method that changes an
 * object it is given: it appends src's pages to dst and raises dst's count.
 */
package app.ads;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Builds the analytics upload payloads from the device, the app and the stored values.
 */
public class PayloadFactory {

    /**
     * The install time given here is stored as the referrer install time, since the sync state has
     * no separate app install time. Config keys go through toKeyList, so blank entries are
     * dropped.
     */
    public static SyncState createSyncState(Context context, String appId, String appVersion, String[] keys,
                                            String referrer, long clickTime, long installTime) {
        SyncState state = new SyncState();
        state.setAppId(appId);
        state.setAppVersion(appVersion);
        state.setDeviceId(AppUtils.getDeviceId(context));
        state.setPackageName(context.getPackageName());
        state.setConfigKeys(toKeyList(keys));
        state.setReferrer(referrer);
        state.setReferrerClickTime(clickTime);
        state.setReferrerInstallTime(installTime);
        return state;
    }

    /**
     * The argument order differs from createSyncState: the app install time comes first and the
     * referrer install time last, and each goes to its own setter.
     */
    public static SyncRequest createSyncRequest(Context context, String[] keys, long installTime, String referrer,
                                                long clickTime, long referrerInstallTime) {
        SyncRequest request = new SyncRequest();
        request.setDeviceId(AppUtils.getDeviceId(context));
        request.setPackageName(context.getPackageName());
        request.setConfigKeys(toKeyList(keys));
        request.setInstallTime(installTime);
        request.setReferrer(referrer);
        request.setReferrerClickTime(clickTime);
        request.setReferrerInstallTime(referrerInstallTime);
        return request;
    }

    /**
     * An empty page batch for the window from..to; null when the window is empty or reversed.
     */
    public static EventBatch createEventBatch(Context context, long from, long to) {
        // Equal bounds count as empty, so from 100 and to 100 give null, and callers must handle a
        // null batch.
        if (to <= from)
            return null;
        EventBatch batch = new EventBatch();
        batch.setFrom(from);
        batch.setTo(to);
        return batch;
    }

    /**
     * Adds the pages recorded in src to dst, after the ones dst already has, and counts them.
     */
    public static void mergeEventBatches(EventBatch dst, EventBatch src) {
        // A null, missing or empty source is a no-op that leaves dst's count unchanged; dst itself
        // must not be null.
        if (src == null || src.getPayload() == null || src.getPayload().size() == 0)
            return;
        EventRecord record = dst.getPayload();
        // dst may arrive without a record, so one is created and attached before any page is
        // appended.
        if (record == null) {
            record = new EventRecord();
            dst.setRecord(record);
        }
        for (PageEvent page : src.getPayload().getPages())
            record.addPage(page);
        // The count grows by the source's size rather than being recomputed: a dst count of 3 plus
        // a source of 2 pages gives 5.
        dst.setCount(dst.getCount() + src.getPayload().size());
    }

    public static ConfigSnapshot2 createConfigSnapshot(Context context, String appVersion) {
        ConfigSnapshot2 snapshot = new ConfigSnapshot2();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        snapshot.setAppVersion(appVersion);
        snapshot.setSdkInt(Build.VERSION.SDK_INT);
        snapshot.setLanguage(Locale.getDefault().getLanguage());
        snapshot.setCountry(Locale.getDefault().getCountry());
        snapshot.setTimeZone(TimeZone.getDefault().getID());
        snapshot.setScreenWidth(metrics.widthPixels);
        snapshot.setScreenHeight(metrics.heightPixels);
        return snapshot;
    }

    /** The event that carries a snapshot's JSON as its params. */
    public static EventMessage createSnapshotEvent(JSONObject payload) {
        // The timestamp is taken when the event is built; a null payload gives null params rather
        // than a serialized object.
        return new EventMessage(AnalyticsConstants.EVENT_CONFIG_SNAPSHOT, null, null,
                payload == null ? null : payload.toString(), System.currentTimeMillis());
    }

    /** An event upload without events, naming this device and app. */
    public static EventUpload createEventUpload(Context context) {
        EventUpload upload = new EventUpload();
        upload.setDeviceId(AppUtils.getDeviceId(context));
        upload.setPackageName(context.getPackageName());
        return upload;
    }

    /** The keys without blanks, trimmed, in their order. */
    static Vector<String> toKeyList(String[] keys) {
        Vector<String> list = new Vector<>();
        if (keys != null) {
            for (String key : keys) {
                // Null and whitespace-only keys are dropped and the rest are trimmed, so {" a ",
                // "", null, "b"} gives [a, b]; a null array gives an empty list, never null.
                if (key != null && key.trim().length() > 0)
                    list.addElement(key.trim());
            }
        }
        return list;
    }
}

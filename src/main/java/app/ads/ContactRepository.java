/*
 * Looks up data about one phone number for the call-end popup, through the content resolver of
 * LockSdk's context. getCallRecords reads past calls with that number from the call log, and
 * getContactName asks the contacts provider for a display name. The singleton holds no state, and
 * each call opens and closes its own cursor.
 */
package app.ads;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the call log and the contacts for the call-end popup.
 */
public class ContactRepository {
    /**
     * Caps how many past calls getCallRecords returns.
     */
    private static final int MAX_RECORDS = 2;
    private static ContactRepository instance;

    public static synchronized ContactRepository getInstance() {
        if (instance == null) {
            instance = new ContactRepository();
        }
        return instance;
    }

    /**
     * The last calls with this number, newest first, at most two; null when the call log cannot be
     * read.
     */
    public ArrayList<RecordInfo> getCallRecords(String number) {
        ArrayList<RecordInfo> records = new ArrayList<>();
        if (TextUtils.isEmpty(number)) {
            return records;
        }
        // Month abbreviation, day and 24-hour time, in the device's locale.
        SimpleDateFormat format = new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault());
        Cursor cursor = null;
        try {
            // The match uses "=", so the number must equal the call log's stored text exactly.
            // Rows come newest first, and the columns are read below by index in projection order:
            // type, date, duration.
            cursor = LockSdk.getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[] {CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION},
                    CallLog.Calls.NUMBER + "=?", new String[] {number}, CallLog.Calls.DATE + " DESC");
            // Stops once two records are collected, even if the log holds more calls with the
            // number.
            while (cursor != null && cursor.moveToNext() && records.size() < MAX_RECORDS) {
                records.add(new RecordInfo(cursor.getInt(0), format.format(new Date(cursor.getLong(1))),
                        cursor.getInt(2)));
            }
        } catch (Exception e) {
            // Null here, unlike the empty list for an empty number, tells callers the log could
            // not be read at all.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /** The contact's display name for this number, or null when no contact has it. */
    public String getContactName(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Uses the same encoded filter lookup as ContactOverlay, so both show the same name
            // for a number.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = LockSdk.getContext().getContentResolver().query(uri,
                    new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            // Only the first matching contact's name is returned.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // no contacts permission or provider
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

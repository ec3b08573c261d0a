/*
 * Tests the call-end popup by broadcasting phone-state changes and checking which activity starts.
 * A ContentProvider backed by in-memory SQLite tables answers the call-log and contact queries.
 * callEnds sends ringing, off-hook and idle in that order and expects nothing started for the
 * first two. The idle broadcast opens CallerPopupActivity only while the call-end switch is on.
 * The tests then build the popup from the started intent and check its texts, icons and ad
 * container, and the intents its buttons send.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import e.hize.callend.CallerPopupActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The call-end popup, opened the way the app opens it: by the phone-state receiver that
 * CallEndSdk.init registers.
 */
@RunWith(RobolectricTestRunner.class)
public class CallEndSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's call log and contacts, each a SQLite table queried as the providers are. */
    public static class PhoneProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so each provider instance starts empty.
            db = SQLiteDatabase.create(null);
            // The column names equal the CallLog.Calls NUMBER, TYPE, DATE and DURATION constants,
            // so the ContentValues built in addCall insert directly.
            db.execSQL("CREATE TABLE calls (number TEXT, type INTEGER, date INTEGER, duration INTEGER)");
            // display_name equals PhoneLookup.DISPLAY_NAME, which the contact insert in the first
            // test uses.
            db.execSQL("CREATE TABLE contacts (number TEXT, display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The call-log authority gets the caller's projection, selection and sort order
            // unchanged; every other uri is treated as a contact lookup.
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
                return db.query("calls", projection, selection, args, null, null, sort);
            }
            // A filter uri ends with the number, so its last path segment becomes the only
            // selection argument. The caller's selection and sort are ignored, and its projection
            // is still applied.
            return db.query("contacts", projection, "number=?", new String[] {uri.getLastPathSegment()}, null, null, null);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Picks the table by authority, as query does, and returns the given uri rather than
            // one for the new row.
            db.insert(CallLog.AUTHORITY.equals(uri.getAuthority()) ? "calls" : "contacts", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void installPhoneProviders() {
        ProviderInfo info = new ProviderInfo();
        // One ProviderInfo lists both authorities separated by ';', so a single provider instance
        // and database serve the call log and the contacts.
        info.authority = CallLog.AUTHORITY + ";" + ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(PhoneProvider.class).create(info);
    }

    private void addCall(String number, int type, long date, int seconds) {
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, number);
        call.put(CallLog.Calls.TYPE, type);
        call.put(CallLog.Calls.DATE, date);
        call.put(CallLog.Calls.DURATION, seconds);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
    }

    private Intent phoneState(String state, String number) {
        // Sends the broadcast, idles the main looper so the registered receiver runs, then takes
        // the next started activity, or null when none was started.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A call that rings, is taken and ends; returns the activity its end started, or null. */
    private Intent callEnds(String number) {
        // Only ringing carries the number; off-hook and idle pass null.
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_RINGING, number));
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null));
        return phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    private static CallerPopupActivity open(Intent popup) {
        // Checks that the intent targets CallerPopupActivity before building it, so a wrong target
        // fails here with a clear message.
        assertEquals(CallerPopupActivity.class.getName(), popup.getComponent().getClassName());
        return Robolectric.buildActivity(CallerPopupActivity.class, popup).setup().get();
    }

    private static String text(CallerPopupActivity popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    private static int icon(CallerPopupActivity popup, int id) {
        // Returns the resource id the drawable was created from, so icons can be compared as ids.
        return shadowOf(((ImageView) popup.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void callEndingWithTheSwitchOnOpensThePopupWithCallerDurationLastCallsAndAd() throws Exception {
        // Turns the call-end switch on; with it off, a call's end starts nothing, as the last test
        // shows.
        CallEndSdk.getInstance().setUsingCallEnd(true);
        addCall("5550100", CallLog.Calls.OUTGOING_TYPE, 1000L, 30);
        addCall("5550100", CallLog.Calls.INCOMING_TYPE, 3000L, 185);
        // A newer call from another number must stay out of the popup, which lists only the ended
        // number's calls, newest first: the incoming call at 3000, then the missed call at 2000.
        addCall("5550199", CallLog.Calls.INCOMING_TYPE, 4000L, 600);
        addCall("5550100", CallLog.Calls.MISSED_TYPE, 2000L, 0);
        ContentValues contact = new ContentValues();
        contact.put("number", "5550100");
        contact.put(ContactsContract.PhoneLookup.DISPLAY_NAME, "Ann");
        app.getContentResolver().insert(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, contact);

        CallerPopupActivity popup = open(callEnds("5550100"));
        assertEquals("Ann", text(popup, ResIds.ResId.tvNumber));
        // The call that just ended is the newest row of the log: 185 s.
        assertEquals(popup.getString(ResIds.ResString.current_call_duration) + " 3 mins", text(popup, ResIds.ResId.tvDes));
        assertEquals(ResIds.ResDrawable.callin_icon_callend, icon(popup, ResIds.ResId.iv1));
        // 185 s shows as "3 mins" (185 / 60 = 3 whole minutes), and the missed call's 0 s as "0
        // mins".
        assertEquals("3 mins", text(popup, ResIds.ResId.tvDuration1));
        assertEquals(ResIds.ResDrawable.canceled_icon_callend, icon(popup, ResIds.ResId.iv2));
        assertEquals("0 mins", text(popup, ResIds.ResId.tvDuration2));
        assertEquals(View.VISIBLE, popup.findViewById(ResIds.ResId.line1).getVisibility());

        ViewGroup ad = popup.findViewById(ResIds.ResId.rlAdContain);
        // The ad arrives asynchronously. Up to 200 rounds of 10 ms sleep plus looper idling give
        // it about two seconds to add its view.
        for (int i = 0; i < 200 && ad.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ad.getChildCount());

        // A known caller is not offered as a new contact.
        assertEquals(ResIds.ResDrawable.blacklist_btn_callend, icon(popup, ResIds.ResId.ivAdd));
        popup.findViewById(ResIds.ResId.rlAdd).performClick();
        assertNull(shadowOf(popup).getNextStartedActivity());
        assertFalse(popup.isFinishing());
    }

    @Test
    public void callSmsAndAddContactSendTheirIntents() {
        CallEndSdk.getInstance().setUsingCallEnd(true);
        CallerPopupActivity popup = open(callEnds("5550123"));
        // With an empty call log and no contact, the popup shows the number from the ringing
        // broadcast.
        assertEquals("5550123", text(popup, ResIds.ResId.tvNumber));

        popup.findViewById(ResIds.ResId.rlCall).performClick();
        // The call button starts ACTION_CALL_BUTTON and finishes the popup.
        assertEquals(Intent.ACTION_CALL_BUTTON, shadowOf(popup).getNextStartedActivity().getAction());
        assertTrue(popup.isFinishing());
        popup.findViewById(ResIds.ResId.rlMsg).performClick();
        Intent sms = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent addresses the number with the smsto: scheme.
        assertEquals("smsto:5550123", sms.getDataString());
        popup.findViewById(ResIds.ResId.rlAdd).performClick();
        Intent add = shadowOf(popup).getNextStartedActivity();
        // For an unknown caller, the add button starts ACTION_INSERT with the number in the
        // "phone" extra.
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("5550123", add.getStringExtra("phone"));
    }

    @Test
    public void noPopupWithTheSwitchOffAfterTheDisableDialogOrWithoutACall() {
        // The switch has not been turned on yet in this test, so a full call starts nothing.
        assertNull(callEnds("5550123"));
        CallEndSdk.getInstance().setUsingCallEnd(true);
        // An idle broadcast with no ringing before it is not a call end, so nothing starts even
        // with the switch on.
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));

        CallerPopupActivity popup = open(callEnds("5550123"));
        popup.findViewById(ResIds.ResId.ivMore).performClick();
        popup.findViewById(ResIds.ResId.rlDisable).performClick();
        // The disable entry under the more button asks for confirmation; the positive button turns
        // the switch off and finishes the popup.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isFinishing());
        assertFalse(CallEndSdk.getInstance().isUsingCallEnd());
        // With the switch off again, a further call opens nothing.
        assertNull(callEnds("5550123"));
    }
}

package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import e.hize.callend.CallerPopupActivity;

/**
 * Call-end SDK: its stored switch, its report path, and the start of the call-end popup. init
 * registers a receiver that opens CallerPopupActivity when a call ends while the switch is on.
 */
public class CallEndSdk {
    static final String PREFS_NAME = "call_end_sdk";
    static final String KEY_USING = "using_call_end";

    private static CallEndSdk instance;
    private final LockSdk.ReportListener reportListener = new LockSdk.ReportListener();
    /** True from RINGING or OFFHOOK until the phone is back to IDLE. */
    private boolean inCall;
    /** The number of the current call, from the phone-state broadcasts that carry it. */
    private String number;

    public static synchronized CallEndSdk getInstance() {
        if (instance == null) {
            instance = new CallEndSdk();
        }
        return instance;
    }

    /** A new application (a restarted process) gets a new SDK with its own receiver. */
    public static synchronized void init(Context context) {
        instance = new CallEndSdk();
        instance.registerReceiver(context.getApplicationContext());
    }

    public LockSdk.ReportListener getReportListener() {
        return reportListener;
    }

    public boolean isUsingCallEnd() {
        return LockSdk.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_USING, false);
    }

    public void setUsingCallEnd(boolean using) {
        LockSdk.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_USING, using).apply();
    }

    private void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCallIntent(context, intent);
            }
        }, filter);
    }

    void onCallIntent(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String incoming = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (incoming != null) {
            number = incoming;
        }
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            inCall = true;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && inCall) {
            inCall = false;
            String phoneNumber = number;
            number = null;
            if (isUsingCallEnd()) {
                showPopup(context, phoneNumber);
            }
        }
    }

    private void showPopup(Context context, String phoneNumber) {
        String contactName = ContactRepository.getInstance().getContactName(phoneNumber);
        Intent popup = new Intent(context, CallerPopupActivity.class);
        popup.putExtra("phoneNumber", phoneNumber);
        popup.putExtra("name", contactName != null ? contactName : phoneNumber);
        popup.putExtra("isExist", contactName != null);
        popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(popup);
    }
}

/*
 * Blinks the camera flash and shows a contact overlay for incoming calls, driven by phone-state
 * broadcasts that arrive while the service exists. The receiver registered in onCreate reads the
 * settings and the telephony call state on each broadcast. Ringing starts a flashing thread and
 * schedules the overlay. Off-hook and idle set callAnswered so the thread's loop stops, and idle
 * may also schedule handleCallEnded on the shared handler. callAnswered and flashGeneration are
 * volatile because the receiver writes them on the main thread and the flashing thread reads them.
 */
package com.melrinor.flashlight.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.ads.AppSettings;
import app.ads.BatteryUtils;
import app.ads.ContactOverlay;
import app.ads.FlashlightController;
import app.ads.ProtocolKeys;

public class CallService extends Service {
    /**
     * Starts at -111, which matches none of the TelephonyManager call-state constants, so no state
     * is assumed before the first broadcast.
     */
    private int callState = -111;
    /**
     * Read by the flashing thread after each on/off cycle; once set, the loop exits at its next
     * check.
     */
    private volatile boolean callAnswered;
    /**
     * Set when ringing starts; the idle branch compares against it to tell a ring that ended
     * quickly from a call that lasted 2000 ms or more.
     */
    private long lastRingTime;
    private int flashInterval;
    private int flashDuration;
    /**
     * Each startFlashing call bumps this value; a loop whose captured value no longer matches
     * exits, so only the newest thread keeps blinking.
     */
    private volatile int flashGeneration;
    private boolean flashEnabled;
    
    /**
     * Built while the service is constructed on the main thread, so the delayed tasks run there
     * and one removeCallbacksAndMessages call cancels them all.
     */
    private Handler handler = new Handler();
    /**
     * Kept across broadcasts; the overlay task reads the field when it runs, not when it is
     * posted.
     */
    private String incomingNumber = "";
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(phoneStateReceiver, filter);
    }
    
    /**
     * The delayed end-of-call step: it hides the overlay and leaves the state at idle with
     * callAnswered set.
     */
    private void handleCallEnded() {
        if (callState == TelephonyManager.CALL_STATE_IDLE) {
        }
        ContactOverlay.getInstance().hide();
        
        callAnswered = true;
        callState = TelephonyManager.CALL_STATE_IDLE;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(phoneStateReceiver);
        } catch (Exception e) {
            // Ignore
        }
    }
    
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            
            // A broadcast without a number keeps the one already received for this call.
            if (!TextUtils.isEmpty(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER))) {
                incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
           }
         
            // Settings and the battery level are read again on every broadcast, so a change
            // applies from the next phone-state event.
            String batteryLimit = AppSettings.getInstance().getBatteryLimit();
            String flashSpeed = AppSettings.getInstance().getFlashSpeed();
            String flashDurationSetting = AppSettings.getInstance().getFlashDuration();
            int batteryLevel = BatteryUtils.getBatteryPercent();
            // No flashing while the battery is below the chosen limit
            if (batteryLimit.equals(ProtocolKeys.BATTERY_LIMIT_10) && batteryLevel < 10) {
                flashEnabled = false;
            } else if (batteryLimit.equals(ProtocolKeys.BATTERY_LIMIT_20) && batteryLevel < 20) {
                flashEnabled = false;
            } else if (batteryLimit.equals(ProtocolKeys.BATTERY_LIMIT_30) && batteryLevel < 30) {
                flashEnabled = false;
            } else {
                flashEnabled = true;
            }

            boolean isContactOverlayEnabled = AppSettings.getInstance().isContactOverlayEnabled();
            TelephonyManager tmm = (TelephonyManager)context.getSystemService(TELEPHONY_SERVICE);

           // The branch is chosen by the telephony service's current state, not by a state carried
           // in the intent.
           switch (tmm.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    callState = TelephonyManager.CALL_STATE_RINGING;
                    lastRingTime = System.currentTimeMillis();
                    callAnswered=false;

                    // The interval is both the on time and the off time, so fast 250 gives a 500
                    // ms cycle, slow 1000 a 2000 ms cycle, and any other value a 1000 ms cycle.
                    if (flashSpeed.equals(ProtocolKeys.FLASH_SPEED_FAST)) {
                        flashInterval = 250;
                    } else if (flashSpeed.equals(ProtocolKeys.FLASH_SPEED_SLOW)) {
                        flashInterval = 1000;
                    } else {
                        flashInterval = 500;
                    }

                    if (flashDurationSetting.equals(ProtocolKeys.FLASH_DURATION_SHORT)) {
                        flashDuration = 5000;
                    } else if (flashDurationSetting.equals(ProtocolKeys.FLASH_DURATION_LONG)) {
                        flashDuration = 30000;
                    } else {
                        // Zero means no time limit: the loop then stops only once callAnswered is
                        // set.
                        flashDuration = 0;
                    }

                    startFlashing(flashInterval, flashDuration);
                    
                    if (isContactOverlayEnabled) {
                        // The overlay appears one second after ringing starts; the idle branch
                        // cancels this task if the call ends first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ContactOverlay.getInstance().show(incomingNumber);
                            }
                        }, 1000);
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (callState == TelephonyManager.CALL_STATE_RINGING) {
                    }
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;
                    callAnswered = true;
                    break;
                
                case TelephonyManager.CALL_STATE_IDLE:
                    // Any ended call stops the blinking, cancels a pending overlay and clears the
                    // number so it never carries over to a later call. The rest of the end of the
                    // call is handled only when at least 2000 ms have passed since the last ring,
                    // and then after a further second; otherwise the overlay is hidden at once.
                    callAnswered = true;
                    incomingNumber = "";
                    handler.removeCallbacksAndMessages(null);
                    // Example: a ring at 10000 ms and idle at 11500 ms are 1500 ms apart, so the
                    // overlay is hidden at once; idle at 15000 ms instead runs handleCallEnded at
                    // 16000 ms.
                    if (System.currentTimeMillis() - lastRingTime >= 2000) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleCallEnded();
                            }
                        }, 1000);
                    } else {
                        ContactOverlay.getInstance().hide();
                    }
                break;
            }
        }
    };

    /**
     * Returns at once when the battery limit or the call flash setting turns flashing off. Each
     * call starts a new thread; an older loop stops after its current cycle once a newer one starts.
     */
    private void startFlashing(final int interval, final int duration) {
        if (!flashEnabled || !AppSettings.getInstance().isCallFlashEnabled()) { return; }
        final int generation = ++flashGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long startTime = System.currentTimeMillis();
                boolean running = true;

                // Blink until the call is answered, or until the duration has passed when one is set
                while (running && generation == flashGeneration) {
                    FlashlightController.getInstance().turnOnFlash();
                    try {
                        Thread.sleep(interval);
                    } catch (Exception e) {
                    }
                    FlashlightController.getInstance().turnOffFlash();
                    try {
                        Thread.sleep(interval);
                    } catch (Exception e) {
                    }

                    // This check runs after the flash is turned off, so this loop leaves the flash
                    // off when it exits. Example: duration 5000 with interval 250 gives 500 ms
                    // cycles, and because elapsed time must exceed 5000, blinking can last about
                    // 5500 ms.
                    if (duration == 0) {
                        if (callAnswered) {
                            running = false;
                        } else {
                            running = true;
                        }
                    } else if (callAnswered || System.currentTimeMillis() - startTime > duration) {
                        running = false;
                    } else {
                        running = true;
                    }
                }
            }
        }).start();
    }
}

/*
 * Toggles the flashlight when the phone is shaken, listening to the accelerometer from onCreate
 * until onDestroy. Each reading checks every axis against a threshold derived from the brightness
 * setting. A reading over the threshold broadcasts a toggle action, vibrates for 300 ms and flips
 * both the flash and the stored flash-on flag. The static cooldown flag then blocks further
 * toggles for 2000 ms.
 */
package com.melrinor.flashlight.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;

import app.ads.AppSettings;
import app.ads.FlashlightController;
import app.ads.ProtocolKeys;

public class ShakeService extends Service implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Static, so the cooldown is shared by every instance; a toggle sets it and the delayed task
     * on the handler clears it.
     */
    private static boolean shakeCooldown = false;
    private Handler handler = new Handler();
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // With no sensor manager or no accelerometer, no listener is registered and shakes are
            // never detected.
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        float vcc = event.values[0];
        float pin = event.values[1];
        float sda = event.values[2];
        // The threshold grows with the brightness setting: 100 gives 30, 50 gives
        // 18. A resting phone reads about 9.8 on one axis, so the threshold is never allowed to
        // fall below gravity rounded up.
        int scl = Math.max((int) ((AppSettings.getInstance().getBrightness() * 24 * 1.0f / 100) + 6),
                (int) Math.ceil(SensorManager.GRAVITY_EARTH));
        
        // A single axis over the threshold is enough; the cooldown stops one shake, which produces
        // many readings, from toggling more than once.
        if ((Math.abs(vcc) > scl || Math.abs(pin) > scl || Math.abs(sda) > scl) && shakeCooldown == false) {
            shakeCooldown = true;
            sendBroadcast(new Intent(ProtocolKeys.ACTION_SHAKE_TOGGLE));
            
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(300);
            
            // The stored flag is flipped together with the torch, so the next shake toggles from
            // the new state.
            if (AppSettings.getInstance().isFlashOn()) {
                FlashlightController.getInstance().turnOffFlash();
                AppSettings.getInstance().setFlashOn(false);
            } else {
                FlashlightController.getInstance().turnOnFlash();
                AppSettings.getInstance().setFlashOn(true);
            }
            
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shakeCooldown = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }
}

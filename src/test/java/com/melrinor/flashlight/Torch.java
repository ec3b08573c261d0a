package com.melrinor.flashlight;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * A back camera with a flash for the app to drive, and the torch changes it made with their times
 * (the app switches the torch from its own threads).
 */
final class Torch extends CameraManager.TorchCallback {
    /** Each change: {System.nanoTime(), 1 for on or 0 for off}. */
    final List<long[]> changes = new ArrayList<>();
    private final CameraManager manager;
    private final long created = System.nanoTime();

    Torch() {
        manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(manager).addCamera("0", characteristics);
        manager.registerTorchCallback(this, null);
    }

    boolean isOn() {
        return shadowOf(manager).getTorchMode("0");
    }

    void removeCamera() {
        shadowOf(manager).removeCamera("0");
    }

    @Override
    public synchronized void onTorchModeChanged(String cameraId, boolean enabled) {
        changes.add(new long[] {System.nanoTime(), enabled ? 1 : 0});
    }

    synchronized int count() {
        return changes.size();
    }

    synchronized void clear() {
        changes.clear();
    }

    /** How long the torch stayed on the n-th time (from 0) it was switched on, in ms. */
    synchronized long onTime(int n) {
        for (int i = 0; i + 1 < changes.size(); i++) {
            if (changes.get(i)[1] == 1 && changes.get(i + 1)[1] == 0 && n-- == 0) {
                return (changes.get(i + 1)[0] - changes.get(i)[0]) / 1000000;
            }
        }
        return -1;
    }

    /** Waits, running the main looper, until no change came for the given time. */
    void awaitQuiet(long ms) {
        await(() -> {
            synchronized (this) {
                return System.nanoTime() - (changes.isEmpty() ? created : changes.get(changes.size() - 1)[0]) > ms * 1000000;
            }
        });
    }

    /** Runs the main looper until the app's threads have made the condition true (at most 10 s). */
    static void await(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

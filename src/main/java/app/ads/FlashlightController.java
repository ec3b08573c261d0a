package app.ads;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * Drives the camera torch. Blink loops, the call service and the shake service call it from their
 * own threads, so every method is synchronized. The camera is looked up again on each call, on the
 * application context of the moment.
 */
public class FlashlightController {
    private static FlashlightController instance;
    private boolean on;
    private Context onContext;

    private FlashlightController() {
    }

    public static synchronized FlashlightController getInstance() {
        if (instance == null) {
            instance = new FlashlightController();
        }
        return instance;
    }

    public synchronized boolean turnOnFlash() {
        return setTorch(true);
    }

    public synchronized boolean turnOffFlash() {
        return setTorch(false);
    }

    /**
     * Whether this app last turned the torch on, in the current application (a new Robolectric
     * test starts with it off).
     */
    public synchronized boolean isOn() {
        return on && onContext == AppContext.getAppContext();
    }

    /**
     * Returns true when the torch ends in the requested state, also when it was already there;
     * false when there is no camera with a flash or the camera refuses.
     */
    private boolean setTorch(boolean enabled) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            CameraManager manager = (CameraManager) AppContext.getAppContext().getSystemService(Context.CAMERA_SERVICE);
            String cameraId = findFlashCamera(manager);
            if (cameraId == null) {
                return false;
            }
            manager.setTorchMode(cameraId, enabled);
            on = enabled;
            onContext = AppContext.getAppContext();
            return true;
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            return false;
        }
    }

    /**
     * The first camera with a flash, a back-facing one if there is one.
     */
    private String findFlashCamera(CameraManager manager) throws CameraAccessException {
        String found = null;
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
            if (!Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                continue;
            }
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                return id;
            }
            if (found == null) {
                found = id;
            }
        }
        return found;
    }

    /**
     * The torch state as the swipe panel observes it.
     */
    public static class State {
        public boolean isOn;
    }
}

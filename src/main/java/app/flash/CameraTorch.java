package app.flash;

import android.hardware.Camera;
import android.util.Log;

import app.config.DebugConfig;

/**
 * The one back camera shared by the tool screens: opened on the first call and handed out again
 * until it is released.
 */
public class CameraTorch {
    public static Camera camera;

    /**
     * Returns null when the camera cannot be opened (held by another app, or none).
     */
    public static synchronized Camera openCamera(String ownerTag) {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                if (DebugConfig.debugMode) {
                    Log.d("CameraTorch", "openCamera()-> " + ownerTag + ": " + e);
                }
            }
        }
        return camera;
    }

    public static synchronized void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}

/*
 * Drives the flash as a torch, including a blinking mode, entirely through static state.
 * setAppContext must run before anything that reaches hasFlash or the API 23+ path, because both
 * use appContext. setTorchOn and setTorchOff check for a flash, update torchOn, and dispatch to
 * CameraManager on API 23+ or to a lazily opened legacy Camera below it. startBlinking runs a
 * CountDownTimer whose ticks flip the torch through those same methods. releaseTorch switches off,
 * cancels the timer and frees the legacy camera.
 */
package app.flashlight;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.RequiresApi;

import com.agile.frame.utils.ToastUtils;

import static android.content.pm.PackageManager.FEATURE_CAMERA_FLASH;
import static android.hardware.Camera.Parameters.FLASH_MODE_OFF;

public class TorchHelper {
    public static Context appContext;
    public static Camera camera;
    public static boolean torchOn = false;
    public static CameraManager cameraManager;
    public static CountDownTimer blinkTimer;

    public static boolean isTorchOn() {
        return torchOn;
    }

    public static void turnOnTorch(boolean blink) {
        setTorchOn(blink);
    }

    public static boolean isTorchEnabled() {
        return torchOn;
    }

    public static void stopTorch() {
        releaseTorch();
    }

    /**
     * Opens the camera on first use and keeps it open until releaseTorch. A failing open throws to
     * the caller.
     */
    public static void setTorchOffLegacy() {
        if (camera == null) {
            camera = Camera.open();
        }
        Parameters params = camera.getParameters();
        params.setFlashMode(FLASH_MODE_OFF);
        camera.setParameters(params);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setTorchOffV23() {
        try {
            if (cameraManager == null) {
                cameraManager = (CameraManager) appContext.getSystemService(Context.CAMERA_SERVICE);
            }
            // Passes camera id "0" to the camera2 torch call. setTorchOff has already cleared
            // torchOn, and any failure here is only printed.
            cameraManager.setTorchMode("0", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startTorch() {
        setTorchOn(false);
    }

    public static void setTorchOnLegacy() {
        // Unlike the API 23+ variant, failures here, including from Camera.open, propagate to the
        // caller.
        if (camera == null) {
            camera = Camera.open();
        }
        Parameters params = camera.getParameters();
        params.setFlashMode(Parameters.FLASH_MODE_TORCH);
        camera.setParameters(params);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setTorchOnV23() {
        try {
            if (cameraManager == null) {
                cameraManager = (CameraManager) appContext.getSystemService(Context.CAMERA_SERVICE);
            }
            cameraManager.setTorchMode("0", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseTorch() {
        setTorchOff(false);
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public static void turnOffTorch(boolean blink) {
        setTorchOff(blink);
    }

    public static void startBlinking(@IntRange(from = 1, to = 6) int speedX) {
        // Each blink run starts from off. With blink false this also cancels any earlier timer
        // before a new one replaces it.
        setTorchOff(false);
        if (blinkTimer != null) {
            blinkTimer.cancel();
        }
        blinkTimer = createBlinkTimer(speedX);
        blinkTimer.start();
    }

    public static void setTorchOff(boolean blink) {
        // Timer ticks pass true so they don't cancel their own timer. A call with false ends any
        // blinking.
        if (!blink) {
            if (blinkTimer != null) {
                blinkTimer.cancel();
            }
        }
        Boolean hasFlash = hasFlash();
        if (hasFlash) {
            torchOn = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setTorchOffLegacy();
            } else {
                setTorchOffV23();
            }
        } else {
            // With no flash, torchOn is left unchanged and a short toast is shown, and blink ticks
            // repeat this on every tick.
            ToastUtils.show(Toast.makeText(appContext, "该设备没有闪光灯", Toast.LENGTH_SHORT));
        }
    }


    public static void setTorchOn(boolean blink) {
        if (!blink) {
            if (blinkTimer != null) {
                blinkTimer.cancel();
            }
        }
        Boolean hasFlash = hasFlash();
        if (hasFlash) {
            torchOn = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setTorchOnLegacy();
            } else {
                setTorchOnV23();
            }
        } else {
            ToastUtils.show(Toast.makeText(appContext, "该设备没有闪光灯", Toast.LENGTH_SHORT));
        }

    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static CountDownTimer createBlinkTimer(int speedX) {
        // Integer division with speedX in 1 to 6, which keeps the divisor nonzero: 1 gives a 1500
        // ms tick, 4 gives 375 ms and 6 gives 250 ms. Each tick flips the torch, so a full on-off
        // cycle takes two ticks.
        long tickMills = 1500 / speedX;
        // A total of Long.MAX_VALUE keeps the timer running indefinitely, and onFinish restarts it
        // if it is ever reached.
        return new CountDownTimer(Long.MAX_VALUE, tickMills) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The state is read from torchOn, not from the hardware, so the flip follows
                // whatever setTorchOn and setTorchOff last recorded.
                if (isTorchOn()) {
                    turnOffTorch(true);
                } else {
                    turnOnTorch(true);
                }
            }

            @Override
            public void onFinish() {
                start();
            }
        };
    }

    /**
     * Requires appContext to be set. Returns whether the package manager reports a camera flash,
     * boxed as a Boolean.
     */
    public static Boolean hasFlash() {
        return appContext.getPackageManager().hasSystemFeature(FEATURE_CAMERA_FLASH);
    }
}

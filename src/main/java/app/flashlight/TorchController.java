/*
 * Switches the camera flash between torch and off through two separate paths. The synchronized
 * path uses one static legacy Camera. startTorch calls openCamera when needed, which records the
 * original flash mode, then sets torch mode and starts the preview. stopTorch turns it off, and
 * releaseCamera restores the saved mode and frees the camera. toggleTorch chooses between them
 * from the static torchOn flag. The unsynchronized turnOnTorch/turnOffTorch pair instead uses
 * CameraManager on API 23 and above, or a separate per-instance legacy Camera below that.
 */
package app.flashlight;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.pelvivel.luck.calendar.app.R;

import com.agile.frame.utils.ToastUtils;

import static android.hardware.Camera.Parameters.FLASH_MODE_OFF;
import static android.hardware.Camera.Parameters.FLASH_MODE_TORCH;

public class TorchController {
    /**
     * Static, so it is shared by every instance. startTorch, stopTorch, releaseCamera and
     * setTorchState write it, and toggleTorch reads it to pick a direction.
     */
    public static boolean torchOn;
    public Camera legacyCamera;
    public Parameters legacyParams;
    public CameraManager cameraManager;
    /**
     * The flash mode read from the camera at open time, or FLASH_MODE_OFF when that read gives
     * null. releaseCamera writes it back before releasing.
     */
    public static String savedFlashMode;
    public static Camera camera;
    public static Parameters cameraParams;
    public static TorchController instance;

    /**
     * Puts back the flash mode recorded by openCamera, once it has read the parameters, and
     * releases even when that fails. Once camera is null, the next startTorch has to reopen it.
     */
    public synchronized void releaseCamera() {
        if (camera != null) {
            try {
                if (cameraParams != null) {
                    cameraParams.setFlashMode(savedFlashMode);
                    camera.setParameters(cameraParams);
                }
            } finally {
                camera.release();
                camera = null;
                torchOn = false;
            }
        }
    }

    public void turnOffTorch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (cameraManager != null) {
                    cameraManager.setTorchMode("0", false);
                }
            } catch (Exception ex) {
                Log.i("", "Close the abnormal!   " + ex);
            }
        } else if (legacyCamera != null) {
            try {
                legacyParams = legacyCamera.getParameters();
                if (legacyParams != null) {
                    legacyParams.setFlashMode(FLASH_MODE_OFF);
                    legacyCamera.setParameters(legacyParams);
                }
                // Stops the preview that turnOnTorch started. legacyCamera stays open and is
                // reused by the next turnOnTorch.
                legacyCamera.stopPreview();
            } catch (Exception ex) {
                Log.i("", "Close the abnormal!   " + ex);
            }
        }
    }

    public synchronized void openCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                // The throwaway SurfaceTexture gives startTorch's startPreview a preview target
                // without any view.
                camera = Camera.open();
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (Exception e) {
                // If opening or attaching the texture throws, the half-open camera is released and
                // nulled. startTorch's null check then skips the torch steps.
                releaseCamera();
                String string = context.getApplicationContext().getResources().getString(R.string.device_unable);
                ToastUtils.show(Toast.makeText(context.getApplicationContext(), string, Toast.LENGTH_LONG));
            }
            if (camera != null) {
                cameraParams = camera.getParameters();
                savedFlashMode = cameraParams.getFlashMode();
            }
            // Also reached when no camera opened, so the value to restore is non-null after this
            // branch.
            if (null == savedFlashMode) {
                savedFlashMode = FLASH_MODE_OFF;
            }
        } else {
            ToastUtils.show(Toast.makeText(context, context.getString(R.string.device_cannot_find), Toast.LENGTH_LONG));
        }
    }

    public synchronized void stopTorch() {
        try {
            if (camera != null) {
                camera.stopPreview();
                cameraParams.setFlashMode(FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
                torchOn = false;
            }
        } finally {
            // Runs even when turning off throws, so the camera is freed and torchOn cleared on
            // every path. It then writes the saved mode back over the OFF just set.
            releaseCamera();
        }
    }

    public void turnOnTorch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (cameraManager != null) {
                    cameraManager.setTorchMode("0", true);
                }
            } catch (Exception ex) {
                Log.i("", "Open the abnormal!   " + ex);
            }
        } else {
            try {
                if (legacyCamera == null) {
                    try {
                        // An open failure is swallowed. legacyCamera stays null, the block below
                        // is skipped, and nothing turns on.
                        legacyCamera = Camera.open();
                    } catch (Exception ex) {
                    }
                }
                if (legacyCamera != null) {
                    legacyParams = legacyCamera.getParameters();
                    if (legacyParams != null) {
                        legacyParams.setFlashMode(Parameters.FLASH_MODE_TORCH);
                        legacyCamera.setParameters(legacyParams);
                        legacyCamera.startPreview();
                    }
                }
            } catch (Exception ex) {
                Log.i("", "Open the abnormal!   " + ex);
            }
        }
    }

    public synchronized void startTorch(Context context) {
        if (camera == null) {
            openCamera(context);
        }
        if (camera != null) {
            cameraParams.setFlashMode(FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);
            camera.startPreview();
            torchOn = true;
        }
    }

    public synchronized void toggleTorch(Context appCtx) {
        try {
            if (torchOn) {
                stopTorch();
            } else if (!torchOn) {
                startTorch(appCtx);
            }
        } catch (RuntimeException e) {
            ToastUtils.show(Toast.makeText(appCtx, R.string.device_unavailable, Toast.LENGTH_SHORT));
        }
    }

    public void setTorchState(boolean isOn) {
        torchOn = isOn;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static TorchController getInstance() {
        if (null == instance) {
            instance = new TorchController();
        }
        return instance;
    }
}

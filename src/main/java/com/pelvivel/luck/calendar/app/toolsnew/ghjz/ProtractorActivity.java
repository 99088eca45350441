/*
 * Hosts the protractor screen. bindViews connects ProtractorView to an AngleListener that fills
 * the two angle labels, and connects the take-photo button to a TakePhotoClickListener. That
 * listener drives the camera through requestCameraPermission, startPreview and autoFocusAndEnable,
 * each of which obtains the camera through CameraTorch; onDestroy releases it.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.toolsnew.distancemeasure.CameraPreView;

import java.text.DecimalFormat;

import app.flash.CameraTorch;
import app.permission.PermissionRequester;

public class ProtractorActivity extends AppCompatActivity {

    /**
     * Shared with AngleUpdateTask. The pattern "0.00" always prints two decimals, so 5 becomes
     * "5.00".
     */
    public DecimalFormat degreeFormat = new DecimalFormat("0.00");
    public PermissionRequester permissionRequest;
    public CameraPreView cameraPreView;

    private void bindViews() {
        final ViewGroup viewGroup = findViewById(R.id.root);
        final AngleTextView degView = findViewById(R.id.deg_view);
        final AngleTextView radView = findViewById(R.id.rad_view);

        ProtractorView protractorView = findViewById(R.id.protractor_view);
        protractorView.setAngleChangedListener(new AngleListener(this, degView, radView));

        final String takePhotoText = getString(R.string.take_photo);
        final String lockPhotoText = getString(R.string.lock_photo);
        findViewById(R.id.take_photo).setOnClickListener(new TakePhotoClickListener(this, takePhotoText, lockPhotoText, viewGroup));
    }

    private void requestPermission(String permission, Runnable runnable, Runnable exceptionRunnable) {
        boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        // When the permission is already granted, the runnable runs at once. Otherwise a
        // PermissionRequester with request code 0x1a0a is kept so that onRequestPermissionsResult
        // can hand it the answer.
        if (!granted) {
            permissionRequest = new PermissionRequester.Builder(this)
                    .setRequestCode(0x1a0a)
                    .addPermission(permission, runnable, exceptionRunnable)
                    .build();
        } else if (runnable != null) {
            runnable.run();
        }
    }

    public void autoFocusAndEnable(final View view) {
        final Camera camera = CameraTorch.openCamera(ProtractorActivity.class.getName());
        if (null != camera) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // The preview stops once focusing completes, whether or not it succeeded, and
                    // only then is the button re-enabled.
                    camera.stopPreview();
                    view.setClickable(true);
                }
            });
        } else {
            // Without a camera there is nothing to focus, so the button is re-enabled immediately.
            view.setClickable(true);
        }
    }

    public void startPreview(ViewGroup viewGroup, View view) {
        final Camera camera = CameraTorch.openCamera(ProtractorActivity.class.getName());
        if (null != camera) {
            // The preview view is created and inserted only on the first call. Index 0 places it
            // beneath the root's other children, so the protractor and labels draw over it.
            if (null == cameraPreView) {
                camera.setDisplayOrientation(90);
                cameraPreView = new CameraPreView(this, camera);
                cameraPreView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.addView(cameraPreView, 0);
            }
            camera.startPreview();
        }
        // Re-enabled even when no camera was returned, so the button does not stay disabled on
        // this path.
        view.setClickable(true);
    }

    public void requestCameraPermission(Runnable runnable, Runnable exceptionRunnable) {
        requestPermission(Manifest.permission.CAMERA, runnable, exceptionRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protractor);
        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CameraTorch.releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the pending request with the matching code receives the result. It is cleared after
        // use, so a later result cannot reach it a second time.
        if (permissionRequest != null && requestCode == 0x1a0a) {
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
            permissionRequest = null;
        }
    }
}

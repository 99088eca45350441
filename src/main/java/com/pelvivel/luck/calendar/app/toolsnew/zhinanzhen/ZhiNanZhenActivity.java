/*
 * Shows the compass screen once the fine location permission is settled. When the permission is
 * already granted, the location is requested and CompassFragment is shown at once. Otherwise a
 * PermissionRequester is built for code 6666 and given onGranted and onDenied, and
 * onRequestPermissionsResult hands the answer to it. Either way the compass appears; the location
 * request is made only on the granted path.
 */
package com.pelvivel.luck.calendar.app.toolsnew.zhinanzhen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pelvivel.luck.calendar.app.R;

import app.location.LocationHelper;
import app.permission.PermissionRequester;

/**
 * 指南针: asks for the location, fetches it once granted (LocationHelper), then shows
 * CompassFragment, which reads the fix when its views are built.
 */
public class ZhiNanZhenActivity extends AppCompatActivity {
    public PermissionRequester permissionRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);
        // On recreation the fragment manager restores the fragment that was already shown, so
        // nothing is added or asked again.
        if (savedInstanceState != null) {
            return;
        }
        Runnable onGranted = new Runnable() {
            @Override
            public void run() {
                // Asked before the fragment is added, so a fix may be ready when its views are
                // built.
                LocationHelper.requestLocation();
                showCompass();
            }
        };
        Runnable onDenied = new Runnable() {
            @Override
            public void run() {
                // Without the permission the compass still opens, but no location is requested.
                showCompass();
            }
        };
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
        } else {
            permissionRequest = new PermissionRequester.Builder(this)
                    .setRequestCode(6666)
                    .addPermission(Manifest.permission.ACCESS_FINE_LOCATION, onGranted, onDenied)
                    .build();
        }
    }

    public void showCompass() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_cont, new CompassFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequest != null && requestCode == 6666) {
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Cleared so that the requester handles only one answer.
            permissionRequest = null;
        }
    }
}

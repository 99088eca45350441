package com.pelvivel.luck.calendar.app.toolsnew.zhinanzhen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelvivel.luck.calendar.app.R;

import app.config.DebugConfig;
import app.permission.PermissionRequester;

/**
 * 指南针: asks for the location, fetches it once granted (LocationHelper), then shows
 * CompassFragment, which reads the fix when its views are built.
 * <p>
 * CompassFragment and LocationHelper reach the app context through MainApp and come into the
 * build with it, so they are named here rather than linked; the tools tab, which starts this
 * activity, builds without them.
 */
public class ZhiNanZhenActivity extends AppCompatActivity {
    public static final String COMPASS_FRAGMENT = "com.pelvivel.luck.calendar.app.toolsnew.zhinanzhen.CompassFragment";
    public static final String LOCATION_HELPER = "app.location.LocationHelper";

    public PermissionRequester permissionRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);
        if (savedInstanceState != null) {
            return;
        }
        Runnable onGranted = new Runnable() {
            @Override
            public void run() {
                requestLocation();
                showCompass();
            }
        };
        Runnable onDenied = new Runnable() {
            @Override
            public void run() {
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

    /**
     * LocationHelper.requestLocation(): the last known fix and its address, or network updates.
     */
    public void requestLocation() {
        try {
            Class.forName(LOCATION_HELPER).getMethod("requestLocation").invoke(null);
        } catch (ReflectiveOperationException e) {
            if (DebugConfig.debugMode) {
                e.printStackTrace();
            }
        }
    }

    public void showCompass() {
        Fragment compass = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), COMPASS_FRAGMENT);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_cont, compass).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequest != null && requestCode == 6666) {
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
            permissionRequest = null;
        }
    }
}

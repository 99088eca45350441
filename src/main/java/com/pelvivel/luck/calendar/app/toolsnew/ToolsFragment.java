/*
 * Builds the tools screen by inflating a set of tappable tiles and wiring each one to an action.
 * The flashlight tile toggles the torch in place. The other tiles start an activity, and the three
 * that need the microphone or camera go through runWithPermission first. If the permission is
 * already held, the launch runs at once. Otherwise a PermissionRequester is built and kept in
 * permissionHelper, and onRequestPermissionsResult later hands it the system's answer under
 * request code 6666 and then drops it.
 */
package com.pelvivel.luck.calendar.app.toolsnew;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.toolsnew.distancemeasure.DistanceMeasureActivity;
import com.pelvivel.luck.calendar.app.toolsnew.ghjz.GhjzActivity;
import com.pelvivel.luck.calendar.app.toolsnew.ghjz.ProtractorActivity;
import com.pelvivel.luck.calendar.app.toolsnew.ruler.RulerActivity;
import com.pelvivel.luck.calendar.app.toolsnew.shuipingyi.ShuiPingYiActivity;
import com.pelvivel.luck.calendar.app.toolsnew.volume.VolumeActivity;
import com.pelvivel.luck.calendar.app.toolsnew.zhinanzhen.ZhiNanZhenActivity;

import app.permission.PermissionRequester;
import app.flashlight.TorchHelper;
import app.config.ConfigHelper;

/**
 * 小工具
 */
public class ToolsFragment extends Fragment {
    /**
     * Root of the inflated layout; the denial callbacks also reach it to set it clickable.
     */
    public View view;

    /**
     * Holds the requester for the one request in flight. A new request overwrites it, and it is
     * cleared once its result has been forwarded.
     */
    public PermissionRequester permissionHelper;
    public FrameLayout flash_light, sounds, ruler, protractor, spirit_level, compass, hanging_picture_calibration, measure_distance;

    /**
     * Runs onGranted synchronously when the permission is already held, and skips a null
     * onGranted. Otherwise neither callback runs here: both are handed to the requester and depend
     * on the result that later arrives in onRequestPermissionsResult.
     */
    private void checkAndRequestPermission(String permission, Runnable onGranted, Runnable onDenied) {
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            // This request code must equal the one tested in onRequestPermissionsResult, or the
            // result is never forwarded to the requester.
            permissionHelper = new PermissionRequester.Builder(this)
                    .setRequestCode(6666)
                    .addPermission(permission, onGranted, onDenied)
                    .build();
            return;
        }

        if (onGranted != null) {
            onGranted.run();
        }
    }

    public void runWithPermission(String permission, Runnable onGranted, Runnable onDenied) {
        checkAndRequestPermission(permission, onGranted, onDenied);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, layout parameters declared on the layout's root element are not
        // applied.
        view = inflater.inflate(R.layout.fragment_tools, null);
        ConfigHelper.init(getContext());
        TorchHelper.setAppContext(getContext());
        flash_light = view.findViewById(R.id.flash_light);
        sounds = view.findViewById(R.id.sounds);
        ruler = view.findViewById(R.id.ruler);
        protractor = view.findViewById(R.id.protractor);
        spirit_level = view.findViewById(R.id.spirit_level);
        compass = view.findViewById(R.id.compass);
        hanging_picture_calibration = view.findViewById(R.id.hanging_picture_calibration);
        measure_distance = view.findViewById(R.id.measure_distance);
        // Toggles by the parity of the tap count: taps 1, 3 and 5 start the torch, and taps 2 and
        // 4 stop it. No permission check is made first.
        flash_light.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flashClickCount++;
                if (flashClickCount % 2 == 1) {
                    TorchHelper.startTorch();
                } else {
                    TorchHelper.stopTorch();
                }
            }
        });
        sounds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The volume screen opens only after RECORD_AUDIO is granted; on denial the root
                // view is made clickable instead.
                runWithPermission(Manifest.permission.RECORD_AUDIO, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(),VolumeActivity.class);
                        startActivity(intent);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                });


            }
        });
        // The ruler, protractor, spirit level and compass tiles open their screens directly,
        // without a permission check.
        ruler.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),RulerActivity.class);
                startActivity(intent);
            }
        });
        protractor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ProtractorActivity.class);
                startActivity(intent);
            }
        });
        spirit_level.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ShuiPingYiActivity.class);
                startActivity(intent);
            }
        });
        compass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ZhiNanZhenActivity.class);
                startActivity(intent);
            }
        });
        // This tile and the distance tile below start their screens only once CAMERA is granted; a
        // denial makes the root view clickable.
        hanging_picture_calibration.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                runWithPermission(Manifest.permission.CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(),GhjzActivity.class);
                        startActivity(intent);
                    }
                }, new Runnable() {
                    @Override
                    public void run(){
                        view.setClickable(true);
                    }
                });


            }
        });
        measure_distance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                runWithPermission(Manifest.permission.CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), DistanceMeasureActivity.class);
                        startActivity(intent);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                });

            }
        });
        return view;
    }

    public int pendingIndex = 0;
    /**
     * Counts flashlight taps over the life of the fragment instance, so the count survives a
     * recreated view. Its parity decides whether the next tap starts or stops the torch.
     */
    public int flashClickCount = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the code used in checkAndRequestPermission are forwarded. The requester
        // is then nulled, so a repeated delivery for the same code does nothing.
        if (requestCode == 6666) {
            if (permissionHelper != null) {
                permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
                permissionHelper = null;
            }
        }
    }

}

package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions under one request code and runs, for each permission, its granted
 * or its denied task when the answer is passed to onRequestPermissionsResult.
 */
public class PermissionRequester {
    public final List<String> permissions = new ArrayList<>();
    public final List<Runnable> grantedTasks = new ArrayList<>();
    public final List<Runnable> deniedTasks = new ArrayList<>();

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            int index = this.permissions.indexOf(permissions[i]);
            if (index < 0) {
                continue;
            }
            Runnable task = grantResults[i] == PackageManager.PERMISSION_GRANTED
                    ? grantedTasks.get(index) : deniedTasks.get(index);
            if (task != null) {
                task.run();
            }
        }
    }

    public static class Builder {
        public final Activity activity;
        // Set when a fragment asks, so that the answer comes back to that fragment.
        public Fragment fragment;
        public int requestCode;
        public final PermissionRequester requester = new PermissionRequester();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder(Fragment fragment) {
            this(fragment.requireActivity());
            this.fragment = fragment;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder addPermission(String permission, Runnable onGranted, Runnable onDenied) {
            requester.permissions.add(permission);
            requester.grantedTasks.add(onGranted);
            requester.deniedTasks.add(onDenied);
            return this;
        }

        /**
         * Sends the request; the answer arrives in the asker's onRequestPermissionsResult.
         */
        public PermissionRequester build() {
            String[] names = requester.permissions.toArray(new String[0]);
            if (fragment != null) {
                fragment.requestPermissions(names, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, names, requestCode);
            }
            return requester;
        }
    }
}

// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions 0.10.x), which no registry serves.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Asks for runtime permissions through a headless fragment added to the activity (or to the
 * fragment's child fragments) and emits the answers as {@link Permission}s.
 */
public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentActivity mActivity;
    private final Fragment mFragment;
    private RxPermissionsFragment mPermissionsFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    private RxPermissionsFragment getPermissionsFragment() {
        if (mPermissionsFragment == null) {
            FragmentManager fm = mActivity != null ? mActivity.getSupportFragmentManager()
                    : mFragment.getChildFragmentManager();
            RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RxPermissionsFragment();
                fm.beginTransaction().add(fragment, TAG).commitNow();
            }
            mPermissionsFragment = fragment;
        }
        return mPermissionsFragment;
    }

    private Context context() {
        return mActivity != null ? mActivity : mFragment.requireContext();
    }

    /** Whether the permission is granted now. */
    public boolean isGranted(String permission) {
        return context().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the permission is refused by device policy (then asking never grants it). */
    public boolean isRevoked(String permission) {
        Context context = context();
        return context.getPackageManager().isPermissionRevokedByPolicy(permission, context.getPackageName());
    }

    /** Asks for the permissions; emits true once when all are granted, else false. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return !list.isEmpty();
        }).toObservable();
    }

    /** Asks for the permissions not granted yet; emits one {@link Permission} per name, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            RxPermissionsFragment fragment = getPermissionsFragment();
            List<Observable<Permission>> answers = new ArrayList<>(permissions.length);
            List<String> toAsk = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    answers.add(Observable.just(new Permission(permission, true, false)));
                } else if (isRevoked(permission)) {
                    answers.add(Observable.just(new Permission(permission, false, false)));
                } else {
                    AsyncSubject<Permission> subject = fragment.getSubjectByPermission(permission);
                    if (subject == null) {
                        toAsk.add(permission);
                        subject = AsyncSubject.create();
                        fragment.setSubjectForPermission(permission, subject);
                    }
                    answers.add(subject);
                }
            }
            if (!toAsk.isEmpty()) {
                fragment.requestPermissions(toAsk.toArray(new String[0]));
            }
            return Observable.concat(answers);
        });
    }
}

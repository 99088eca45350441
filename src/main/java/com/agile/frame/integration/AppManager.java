/*
 * Tracks the app's live activities through one process-wide instance that registers itself for
 * lifecycle callbacks in init. Creation adds an activity, resume marks it current, stop clears it
 * if it is still current, and destroy removes it. The list is guarded by this instance's lock,
 * while mCurrentActivity is written by the callbacks without the lock.
 */
package com.agile.frame.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities, fed by the application's activity lifecycle callbacks.
 */
public final class AppManager implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile so that the double-checked creation in getAppManager publishes a fully built
     * instance.
     */
    private static volatile AppManager sAppManager;

    private final List<Activity> mActivityList = new ArrayList<>();
    /**
     * The last resumed activity, until that same activity stops or is destroyed.
     */
    private Activity mCurrentActivity;
    private Application mApplication;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }

    /** Starts tracking the activities of this application; a second call for it does nothing. */
    public synchronized AppManager init(Application application) {
        // Passing a different application unregisters from the old one and clears its activities;
        // passing the same one leaves everything unchanged.
        if (mApplication != application) {
            if (mApplication != null) {
                mApplication.unregisterActivityLifecycleCallbacks(this);
            }
            mActivityList.clear();
            mCurrentActivity = null;
            mApplication = application;
            application.registerActivityLifecycleCallbacks(this);
        }
        return this;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Compares exact classes, so subclasses don't match; with several live instances it returns
     * the one added first.
     */
    public synchronized Activity findActivity(Class<?> activityClass) {
        for (Activity activity : mActivityList) {
            if (activity.getClass().equals(activityClass)) {
                return activity;
            }
        }
        return null;
    }

    public boolean activityClassIsLive(Class<?> activityClass) {
        return findActivity(activityClass) != null;
    }

    public synchronized void addActivity(Activity activity) {
        // The contains check keeps an activity listed once even if it is added both by hand and by
        // onActivityCreated.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivityList.remove(activity);
        // Clears the current activity too, so it never points at a destroyed one.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clears only if the stopped activity is still current: when B resumes before A stops, A's
        // stop leaves B in place.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }
}

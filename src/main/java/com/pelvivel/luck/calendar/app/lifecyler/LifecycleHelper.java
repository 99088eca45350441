package com.pelvivel.luck.calendar.app.lifecyler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities: the first start tells the listener the app came to the
 * foreground, the last stop that it went to the background.
 */
public class LifecycleHelper {

    public static void registerActivityLifecycle(Application application, LifecycleListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int startedCount;

            @Override
            public void onActivityStarted(Activity activity) {
                // A configuration change stops and starts again without leaving the app.
                if (startedCount++ == 0 && !activity.isChangingConfigurations()) {
                    listener.onBecameForeground(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedCount == 0 && !activity.isChangingConfigurations()) {
                    listener.onBecameBackground(activity.getClass().getName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

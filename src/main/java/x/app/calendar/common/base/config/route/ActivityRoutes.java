/*
 * Keeps the fully qualified class names of three launcher screens as string constants; the
 * compiler does not catch a rename of those classes here.
 */
package x.app.calendar.common.base.config.route;

/**
 * Screens started by class name.
 */
public final class ActivityRoutes {

    public static final class Targets {
        public static final String LAUNCHER_OP = "com.pelvivel.luck.calendar.app.module.launcherop.LauncherOpActivity";
        public static final String LAUNCHER_PUSH_AD = "com.pelvivel.luck.calendar.app.module.launcherpush.LauncherPushAdActivity";
        public static final String LAUNCHER_PUSH_OP = "com.pelvivel.luck.calendar.app.module.launcherpush.LauncherPushOpActivity";
    }
}

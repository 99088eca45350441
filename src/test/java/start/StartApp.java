/*
 * Drives the real launch path step by step, because Robolectric only records started activities:
 * each next screen is built by hand from the intent the previous one started. The server is
 * started once for the class and stopped after it. idle advances the main looper in small steps
 * with real sleeps between them, so work finishing on other threads can post back. show then
 * prints a screen's texts and renders its decor view to a PNG, laying it out first if needed.
 */
package start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.welcome.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import server.LuckServer;

import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the app as a phone would (MainApp, then the manifest's
 * launcher activity) with the server stand-in running, accepts the protocol dialog, goes through the
 * splash to MainActivity, prints each screen's visible text and writes a PNG of it under
 * target/start/. Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Relative to the working directory the run starts in.
     */
    static final File OUT = new File("target/start");
    static LuckServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = LuckServer.start().pointApp();
        System.out.println("Server stand-in at " + server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // Created before any PNG is written; mkdirs does nothing if the folder exists.
        OUT.mkdirs();
        // The user grants location and camera when the splash asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // Resolved from the manifest's launcher entry, so the first screen is whatever the
        // manifest names, printed on the Launcher line.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        // setup runs the splash through to resumed, after which the protocol dialog is the latest
        // dialog.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        WelcomeActivity splash = welcome.get();

        Dialog protocol = ShadowDialog.getLatestDialog();
        show("1-protocol", protocol.getWindow().getDecorView());
        ((CheckBox) protocol.findViewById(R.id.check_box)).setChecked(true);
        // The box is ticked before yes is clicked, in a user's order.
        protocol.findViewById(R.id.yes).performClick();

        // && binds tighter than ||, so this waits until the ad container has a child or the splash
        // has already started MainActivity.
        waitFor(() -> splash.mAdContainer != null && splash.mAdContainer.getChildCount() > 0 || mainIntent(splash) != null);
        show("2-splash", splash.getWindow().getDecorView());

        // If an ad was shown, the splash moves on later, so the test waits for its MainActivity
        // intent.
        waitFor(() -> mainIntent(splash) != null);
        // Built from the splash's own intent, so any extras it added reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent(splash)).setup().get();
        idle();
        show("3-main", main.getWindow().getDecorView());

        // Switches to the mine tab, then lets its content load before the capture.
        main.selectTab(MainActivity.TAB_MINE);
        idle();
        show("4-main-mine", main.getWindow().getDecorView());
    }

    static Intent mainIntent(Activity splash) {
        // peek leaves the intent queued, so repeated polls all see it; any other next activity
        // gives null.
        Intent next = shadowOf(splash).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    static void idle() throws InterruptedException {
        // 50 rounds of 10 ms: half a second of looper time and about half a second of real time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    static void show(String name, View root) throws IOException {
        System.out.println("==== " + name + " ====");
        printText(root);
        // A window not yet laid out has zero size; it is measured within 1080 by 1920 and laid out
        // at its measured size, since a zero-size bitmap cannot be made.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(OUT, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(" + png.getPath() + ")");
    }

    static void printText(View view) {
        // Only what is on the screen: not the pager's other pages.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            // Returning here skips the whole subtree as well.
            return;
        }
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}

package com.pelvivel.luck.calendar.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.agile.frame.utils.ClickUtils;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;

import org.junit.rules.ExternalResource;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import server.LuckServer;

/** What the tests share: a wait that runs the main looper, and a fresh process for each test. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Runs the main looper, letting its clock pass 10 ms a round as a phone's would, until the
     * condition holds; at least 30 s of real time for a loaded machine.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The server stand-in of a test class, the app pointed at it:
     * {@code @ClassRule public static final ServerRule server = new ServerRule();}
     */
    public static final class ServerRule extends ExternalResource {
        private LuckServer server;

        @Override
        protected void before() throws IOException {
            start();
        }

        @Override
        protected void after() {
            stop();
        }

        /** Starts the stand-in (again, after a stop) and points the app at it. */
        public void start() throws IOException {
            server = LuckServer.start().pointApp();
        }

        public void stop() {
            server.stop();
        }

        public String url() {
            return server.url();
        }
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Robolectric gives each test a new application with empty preferences, files and databases,
     * and drops what the main looper still had queued, but the app's static state lives on in
     * the shared class loader. Before each test's application is created this puts back what a
     * new process starts with: no open database (else it stays the first test's, and imports
     * repeat into it), no event bus subscribers, ButterKnife's taps enabled (its re-enable post
     * is dropped when a test ends right after a tap) and no last tap time.
     * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
     */
    public static final class FreshProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            // Before the first test of a class loader nothing is left over (nor a main looper).
            if (Looper.getMainLooper() == null) {
                return;
            }
            set(GreenDaoManager.class, "instance", null);
            set(EventBus.class, "sDefault", null);
            set(DebouncingOnClickListener.class, "enabled", true);
            set(ClickUtils.class, "sLastClickTime", 0L);
        }

        private static void set(Class<?> owner, String name, Object value) {
            try {
                Field field = owner.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

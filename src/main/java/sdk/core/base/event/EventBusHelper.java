/*
 * Keeps a process-wide list of EventRegistrable listeners and delivers each post to all of them in
 * registration order. Delivery runs at once when post is called on the main thread, and otherwise
 * is queued on a Handler bound to the main looper.
 */
package sdk.core.base.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The weather module's string-message bus: post(what, obj) reaches every registered
 * EventRegistrable on the main thread.
 */
public class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();
    /**
     * Copy-on-write lets a listener register or unregister during delivery; the loop in progress
     * keeps seeing the list as it was when it began.
     */
    private final List<EventRegistrable> registrables = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void register(EventRegistrable registrable) {
        // Null and duplicate listeners are ignored, so each listener gets every message once.
        if (registrable != null && !registrables.contains(registrable)) {
            registrables.add(registrable);
        }
    }

    public void unregister(EventRegistrable registrable) {
        registrables.remove(registrable);
    }

    public void post(String what, Object obj) {
        Runnable deliver = () -> {
            for (EventRegistrable registrable : registrables) {
                registrable.onMessage(what, obj);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            // Off the main thread post returns before any listener runs, and the list is read only
            // when the queued runnable runs, so listeners registered in between also get the
            // message.
            handler.post(deliver);
        }
    }
}

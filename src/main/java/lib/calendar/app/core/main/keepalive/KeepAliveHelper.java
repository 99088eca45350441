/*
 * Sends LocalService a start intent whose extras carry the keep-alive action and the caller's
 * mode. Calling it again while the service runs delivers a new start command to the same service.
 */
package lib.calendar.app.core.main.keepalive;

import android.content.Context;
import android.content.Intent;

import com.pelvivel.luck.calendar.app.keeplive.service.LocalService;

/**
 * Keeps the process alive through the app's foreground service.
 */
public class KeepAliveHelper {
    public static final String ACTION_KEEP_ALIVE = "keep_alive";

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, LocalService.class);
        intent.putExtra("action", ACTION_KEEP_ALIVE);
        intent.putExtra("mode", mode);
        context.startService(intent);
    }
}

package app.support;

import android.os.HandlerThread;

/**
 * HandlerThread whose name carries the tag of the class that made it.
 */
public class NamedHandlerThread extends HandlerThread {

    public NamedHandlerThread(String name, String tag) {
        super(TaskThread.makeThreadName(name, tag));
    }
}

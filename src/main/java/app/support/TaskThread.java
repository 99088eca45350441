package app.support;

/**
 * Names threads after the class that starts them, so a thread dump tells where each came from.
 */
public class TaskThread {

    public static String makeThreadName(String name, String tag) {
        if (name == null) {
            return tag;
        }
        return name.startsWith("\u200b") ? name : tag + "#" + name;
    }

    public static Thread setThreadName(Thread thread, String tag) {
        thread.setName(makeThreadName(thread.getName(), tag));
        return thread;
    }
}

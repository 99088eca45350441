package app.support;

/**
 * Names threads after the class that starts them, so a thread dump tells where each came from.
 */
public class TaskThread extends Thread {

    public TaskThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    /** The thread, named after its starter. */
    public static Thread newThread(Thread thread, String tag) {
        return setThreadName(thread, tag);
    }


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

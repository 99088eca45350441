/*
 * Holds one lazily created, shared pair of Handlers: one on a dedicated, started HandlerThread and
 * one on the main looper. It also offers a pass-through to the shared AsyncTask thread pool. Every
 * static post helper goes through getInstance, so the first call builds and starts the worker
 * thread.
 */
package app.config;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.support.NamedHandlerThread;
import app.support.TaskThread;

public final class BackgroundThreads {
    public HandlerThread workerThread = new NamedHandlerThread("SingletonHandlerThread", "\u200bcom.geek.luck.calendar.app.toolsnew.volume.C0887c");

    public Handler workerHandler;
    public Handler mainHandler;

    public volatile static BackgroundThreads instance;

    public static final Executor threadPool = AsyncTask.THREAD_POOL_EXECUTOR;

    public BackgroundThreads() {
        // The thread is started before getLooper because getLooper returns null for a thread that
        // was never started, and a Handler needs a real looper. On a started thread it blocks
        // until the looper is ready.
        TaskThread.setThreadName(workerThread, "\u200bcom.geek.luck.calendar.app.toolsnew.volume.C0887c").start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static BackgroundThreads getInstance() {
        // Double-checked locking. Once the instance exists, the volatile read lets callers skip
        // the lock. The second check inside the lock stops two racing first callers from each
        // starting a worker thread.
        if (instance == null) {
            synchronized (BackgroundThreads.class) {
                if (instance == null) {
                    instance = new BackgroundThreads();
                }
            }
        }
        return instance;
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void postToWorker(Runnable worker) {
        getInstance().workerHandler.post(worker);
    }

    public static void postToWorkerDelayed(Runnable worker, long delay) {
        getInstance().workerHandler.postDelayed(worker, delay);
    }

    public static void postToMain(Runnable main) {
        getInstance().mainHandler.post(main);
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns. From any other thread it
        // is only queued and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            getInstance().mainHandler.post(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        threadPool.execute(runnable);
    }
}

/*
 * Wraps an Android CountDownTimer so that it repeats: each time the countdown finishes it starts
 * again, so ticks and finish events keep arriving until stop is called. Both kinds of event go to
 * one optional listener. The isTicking flag is raised by a tick and cleared by stop, and resume
 * checks it so it does not restart a countdown that is already running.
 */
package app.helper;

import android.os.CountDownTimer;

/**
 * 描述: 可控时间任务
 */
public class CountDownController {

    public static final int DEFAULT_DURATION_SECONDS = 30;
    public static final int MAX_DURATION_SECONDS = 300;
    public static final int DEFAULT_INTERVAL_SECONDS = 1;

    public boolean isTicking = false;
    public CountDownTimer timer = null;
    public TimerListener listener = null;

    public CountDownController() {
        this(DEFAULT_DURATION_SECONDS, DEFAULT_INTERVAL_SECONDS);
    }

    public CountDownController(int durationSeconds) {
        this(durationSeconds, DEFAULT_INTERVAL_SECONDS);
    }

    public CountDownController(int durationSeconds, int intervalSeconds) {
        // A zero or negative duration falls back to 30 seconds, so new CountDownController(0)
        // counts 30000 ms in 1000 ms steps. The interval is used as given.
        durationSeconds = durationSeconds <= 0 ? DEFAULT_DURATION_SECONDS : durationSeconds;
        this.timer = new CountDownTimer(1000 * durationSeconds, 1000 * intervalSeconds) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flag is raised only here, by a tick, not by start; resume depends on it.
                isTicking = true;
                if (listener != null) {
                    listener.onTimeTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cancelling and then starting again from inside onFinish begins a fresh full
                // countdown before the listener is told about the finish.
                cancel();
                //结束后重新开始计时
                start();
                if (listener != null) {
                    listener.onTimeFinish();
                }
            }
        };
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }


    /**
     * 计时回调
     */
    public interface TimerListener {
        void onTimeTick(long millisUntilFinished);

        void onTimeFinish();
    }

    /**
     * 重启
     */
    public synchronized void restart() {
        if (this.timer != null) {
            // Cancelling first drops the current countdown, so start begins again from the full
            // duration.
            timer.cancel();
            timer.start();
        }
    }

    /**
     * 停止
     */
    public synchronized void stop() {
        this.isTicking = false;
        if (this.timer != null) {
            timer.cancel();
        }
    }

    /**
     * 继续
     */
    public synchronized void resume() {
        // Once a tick has set the flag and stop has not cleared it, resume returns without calling
        // start, so a running countdown is not reset.
        if (this.isTicking) {
            return;
        }
        if (this.timer != null) {
            timer.start();
        }
    }
}

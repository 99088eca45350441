/*
 * Returns a transformer that ends a stream with takeUntil when the view's Lifecycle reaches
 * ON_DESTROY, or an identity transformer for views that are not LifecycleOwners. Each stream
 * composed with it gets its own subject and its own lifecycle observer.
 */
package com.agile.frame.utils;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.agile.frame.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Ends a stream when the view's screen (an activity or fragment) is destroyed, so no result is
 * delivered to a dead screen. A view that has no lifecycle leaves the stream as it is.
 */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        if (!(view instanceof LifecycleOwner)) {
            return upstream -> upstream;
        }
        final Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        return upstream -> upstream.takeUntil(destroyed(lifecycle));
    }

    private static Observable<Lifecycle.Event> destroyed(Lifecycle lifecycle) {
        final BehaviorSubject<Lifecycle.Event> subject = BehaviorSubject.create();
        // A BehaviorSubject replays its last event, so on a lifecycle that is already destroyed
        // the stream ends as soon as it is subscribed.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            subject.onNext(Lifecycle.Event.ON_DESTROY);
            return subject;
        }
        Runnable attach = () -> lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The observer removes itself on destroy, so the lifecycle no longer holds it
                    // afterwards.
                    source.getLifecycle().removeObserver(this);
                    subject.onNext(event);
                }
            }
        });
        // The observer is added on the main thread; a call from another thread posts the attach
        // there, and the destroy signal is hooked up only once that post runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            attach.run();
        } else {
            new android.os.Handler(Looper.getMainLooper()).post(attach);
        }
        return subject;
    }
}

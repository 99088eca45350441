/*
 * Vertical card list that tells an AppBarStateListener whether its content sits at the top
 * (EXPANDED) or has scrolled away from it (COLLAPSED). It can also stop handling touches itself
 * and leave them to its child views. initLayoutManager must run before isVisibleItem can return
 * anything but false, because that check needs a LinearLayoutManager. The state field holds the
 * last state reported, so the listener hears only changes.
 */
package com.pelvivel.jk.weather.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.app.weather.module.main.listener.AppBarStateListener;

/**
 * A weather page's card list: tells whether a card is in view and whether its top is expanded (at
 * the top) or collapsed; a page not shown does not scroll.
 */
public class ParentRecyclerView extends RecyclerView {
    private EnableListener enableListener;
    private AppBarStateListener changeListener;
    /**
     * Starts as IDLE, a value onScrolled never produces, so the first scroll always reports a
     * state.
     */
    private AppBarStateListener.AppBarState state = AppBarStateListener.AppBarState.IDLE;

    public interface EnableListener {
        /** True when the list must not scroll. */
        boolean enableScroll();
    }

    public ParentRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void initLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setEnableListener(EnableListener enableListener) {
        this.enableListener = enableListener;
    }

    public void setChangeListener(AppBarStateListener changeListener) {
        this.changeListener = changeListener;
    }

    /** Whether the card at the position is (partly) in view. */
    public boolean isVisibleItem(int position) {
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return false;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // When nothing is laid out (NO_POSITION), only position 0 counts as visible. Otherwise a
        // position counts when it lies between first and last inclusive: with first 2 and last 5,
        // position 3 is visible and 6 is not.
        return first == NO_POSITION ? position == 0 : position >= first && position <= last;
    }

    /** Back to the top. */
    public void reset() {
        scrollToPosition(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning false leaves the gesture to the child views, so the list does not start a
        // scroll of its own while the listener says so.
        if (enableListener != null && enableListener.enableScroll()) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // canScrollVertically(-1) is true while content lies above the view, which means the list
        // is not at its top.
        AppBarStateListener.AppBarState now = canScrollVertically(-1)
                ? AppBarStateListener.AppBarState.COLLAPSED : AppBarStateListener.AppBarState.EXPANDED;
        if (now != state) {
            state = now;
            if (changeListener != null) {
                changeListener.onStateChanged(now);
            }
        }
    }
}

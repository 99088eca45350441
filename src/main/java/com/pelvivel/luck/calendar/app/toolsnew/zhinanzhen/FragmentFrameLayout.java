/*
 * A FrameLayout that falls back to a white background when none was given, and installs an empty
 * click listener. That listener makes the view clickable, so touches on it are consumed here and
 * do not reach views underneath.
 */
package com.pelvivel.luck.calendar.app.toolsnew.zhinanzhen;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentFrameLayout extends FrameLayout {

    public FragmentFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public FragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBackground();
    }

    private void setupBackground() {
        // Checked after the super constructor has applied any background attribute from XML, so a
        // background set in the layout is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //to intercept
            }
        });
    }
}

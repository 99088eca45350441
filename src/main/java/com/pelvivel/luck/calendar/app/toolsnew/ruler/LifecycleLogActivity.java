/*
 * Base activity that, when the debug flag is on, writes a debug log line on each pause and resume,
 * naming this class under a fixed tag.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ruler;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.config.DebugConfig;

public class LifecycleLogActivity extends AppCompatActivity {
    @Override
    public void onPause() {
        super.onPause();
        if (DebugConfig.debugMode) Log.d("umeng", "onPause()-> " + LifecycleLogActivity.class.getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DebugConfig.debugMode) Log.d("umeng", "onResume()-> " + LifecycleLogActivity.class.getCanonicalName());
    }
}

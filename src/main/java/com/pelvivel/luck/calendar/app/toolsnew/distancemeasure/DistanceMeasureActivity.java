/*
 * Shows DistanceMeasureFragment in the frame_cont of the activity_volume layout.
 */
package com.pelvivel.luck.calendar.app.toolsnew.distancemeasure;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.luck.calendar.app.R;

/**
 * Hosts the distance measuring screen.
 */
public class DistanceMeasureActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);
        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // replacing it would throw away that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_cont, new DistanceMeasureFragment()).commitAllowingStateLoss();
        }
    }
}

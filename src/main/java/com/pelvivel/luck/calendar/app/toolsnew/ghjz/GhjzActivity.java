/*
 * Inflates activity_volume and puts a fresh HangingPicCalibrationFragment into its frame_cont
 * container.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.luck.calendar.app.R;

public class GhjzActivity extends AppCompatActivity  {

    public int i = 0;


    public FrameLayout frame_cont;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);

        frame_cont = findViewById(R.id.frame_cont);
        // commitAllowingStateLoss commits even after the state has been saved, at the cost that
        // the swap may be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_cont,new HangingPicCalibrationFragment()).commitAllowingStateLoss();
    }


}

/*
 * Plain activity that only shows the activity_ruler layout; onDestroy adds nothing beyond the base
 * class.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ruler;

import android.app.Activity;
import android.os.Bundle;

import com.pelvivel.luck.calendar.app.R;

public class RulerActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

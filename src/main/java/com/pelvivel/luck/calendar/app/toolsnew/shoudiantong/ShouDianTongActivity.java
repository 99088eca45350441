/*
 * Flashlight screen in which one button toggles the torch through TorchHelper, after handing it
 * this activity as context. Odd-numbered clicks call startTorch and even-numbered ones call
 * stopTorch.
 */
package com.pelvivel.luck.calendar.app.toolsnew.shoudiantong;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.luck.calendar.app.R;

import app.flashlight.TorchHelper;

public class ShouDianTongActivity extends AppCompatActivity {
    //开关
    public Button bt_sdt;
    //记录按钮的次数
    public int clickCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoudiantong);
        bt_sdt=findViewById(R.id.bt_sdt);

        TorchHelper.setAppContext(this);

        bt_sdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click makes the count 1 and turns the torch on; the second makes it 2
                // and turns it off.
                clickCount++;
                if (clickCount % 2 == 0) {
                    TorchHelper.stopTorch();
                } else {
                    TorchHelper.startTorch();
                }

            }
        });

    }
}

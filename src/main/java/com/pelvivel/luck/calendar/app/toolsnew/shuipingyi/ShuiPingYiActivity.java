/*
 * Turns accelerometer readings into two tilt angles, shows them to one decimal and moves the
 * bubble across the plate in proportion. The listener is registered in onResume only when the
 * device has an accelerometer and removed in onPause, so readings arrive only while the screen is
 * in front.
 */
package com.pelvivel.luck.calendar.app.toolsnew.shuipingyi;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.luck.calendar.app.R;

import java.text.DecimalFormat;

/**
 * 水平仪: the accelerometer's gravity gives the tilt about both screen axes; the bubble moves to
 * the raised side.
 */
public class ShuiPingYiActivity extends AppCompatActivity implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public View plate;
    public View bubble;
    public TextView angleView;
    public final DecimalFormat angleFormat = new DecimalFormat("0.0");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuipingyi);
        plate = findViewById(R.id.level_plate);
        bubble = findViewById(R.id.level_bubble);
        angleView = findViewById(R.id.level_angle);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Null on a device without an accelerometer; onResume then skips registration and the
        // bubble stays still.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (accelerometer != null) {
            // SENSOR_DELAY_UI is the rate suited to UI updates.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Angles of the screen's x and y axes above the horizontal plane.
        double angleX = Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
        // Lying flat gives about (0, 0, 9.8), so both angles are 0; standing on its bottom edge
        // gives y about 9.8 and angleY about 90.
        double angleY = Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
        angleView.setText(getString(R.string.level_format, angleFormat.format(angleX), angleFormat.format(angleY)));

        // 90° of tilt takes the bubble to the plate's rim; screen y runs opposite to sensor y.
        float range = (plate.getWidth() - bubble.getWidth()) / 2f;
        bubble.setTranslationX((float) (angleX / 90 * range));
        bubble.setTranslationY((float) (-angleY / 90 * range));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}

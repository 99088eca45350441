/*
 * Adds gyroscope input to LottieBgHelper: registerSensor subscribes this object to the default
 * gyroscope at UI rate, each reading passes its first two values to GyroscopeLottie.onRotation,
 * and unregisterSensor stops the readings. release also cancels the animation and passes a zero
 * rotation.
 */
package sdk.weather.app.main.home.anim;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.pelvivel.jk.weather.main.view.gyroscope.GyroscopeLottie;

/**
 * The weather tab's background animation, which the gyroscope tilts while it is registered.
 */
public class GyroscopeLottieHelper extends LottieBgHelper implements SensorEventListener {
    private final GyroscopeLottie lottie;
    /**
     * Non-null only while the listener is registered, so it also serves as the registered flag.
     */
    private SensorManager sensorManager;

    public GyroscopeLottieHelper(GyroscopeLottie lottie) {
        super(lottie);
        this.lottie = lottie;
    }

    public void registerSensor(Activity activity) {
        // A second call while registered returns early, so the listener is never added twice.
        if (activity == null || sensorManager != null) {
            return;
        }
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Without a gyroscope sensorManager stays null and the view gets no rotation.
        if (gyroscope != null) {
            sensorManager = manager;
            manager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * The activity argument is not used; calling this again after unregistering does nothing.
     */
    public void unregisterSensor(Activity activity) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    public boolean isSensorRegistered() {
        return sensorManager != null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lottie != null) {
            // For a gyroscope these values are the rates of rotation around the x and y axes in
            // rad/s, not angles.
            lottie.onRotation(event.values[0], event.values[1]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void release() {
        // release does not unregister the sensor, so unregisterSensor still has to be called to
        // stop readings.
        super.release();
        if (lottie != null) {
            lottie.onRotation(0, 0);
        }
    }
}

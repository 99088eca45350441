/*
 * Shows a rotating compass dial with a heading label, plus longitude, latitude, place name, air
 * pressure and altitude. initViews fills the location fields once, from LocationHelper's last fix
 * and last address. onResume registers this fragment as listener for the pressure and orientation
 * sensors looked up in onCreate, and onStop unregisters it. onSensorChanged routes each event by
 * sensor type: orientation readings go straight to updateDegree, and accelerometer and magnetic
 * readings are cached and combined by calcOrientation once both exist. Pressure readings update
 * the pressure text and, when the fix had no positive altitude, an altitude estimated from
 * pressure. Both heading paths share lastDegree, so the label and the dial change only when the
 * whole-degree heading changes.
 */
package com.pelvivel.luck.calendar.app.toolsnew.zhinanzhen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.toolsnew.volume.MainActivityFragment;

import java.text.DecimalFormat;

import app.config.DebugConfig;
import app.location.LocationHelper;

public class CompassFragment extends MainActivityFragment implements SensorEventListener {

    /**
     * Set in initViews from the last location fix; while true, pressure events leave the altitude
     * text as the fix wrote it.
     */
    public boolean hasAltitude;
    /**
     * Last whole-degree heading shown; it starts at 0, so a first reading of exactly 0 degrees
     * does not refresh the label or the dial.
     */
    public int lastDegree;

    public SensorManager sensorManager;

    public Sensor pressureSensor;
    public Sensor orientationSensor;

    public ImageView compassTable;
    public TextView altitudeView;
    public TextView paView;
    public TextView degreeView;

    /**
     * Three decimals for the fix altitude and for pressure; two decimals for the altitude derived
     * from pressure.
     */
    public DecimalFormat preciseFormat = new DecimalFormat("0.000");
    public DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    /**
     * Latest accelerometer and magnetic readings; calcOrientation needs both to be non-null.
     */
    public float[] gravityValues;
    public float[] geomagneticValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the service is missing, both sensors stay null; getDefaultSensor also returns null
        // when the device lacks that sensor type.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compass;
    }

    @Override
    public void initViews(View rootView) {
        compassTable = rootView.findViewById(R.id.compass_table);

        TextView locationView = rootView.findViewById(R.id.location);
        TextView eastView = rootView.findViewById(R.id.east);
        TextView northView = rootView.findViewById(R.id.north);
        this.altitudeView = rootView.findViewById(R.id.altitude);
        this.paView = rootView.findViewById(R.id.pa);
        this.degreeView = rootView.findViewById(R.id.degree);

        // With no last fix, the coordinate and altitude views keep their layout text; the doubles
        // are joined with "" because the format resources take strings.
        Location location = LocationHelper.getLastLocation();
        if (location != null) {
            eastView.setText(getString(R.string.longitude_format, location.getLongitude() + ""));
            northView.setText(getString(R.string.latitude_format, location.getLatitude() + ""));

            double altitude = location.getAltitude();
            // A reported altitude of 0 (for example, a fix without altitude) counts as none, so
            // hasAltitude stays false and pressure events supply the altitude later.
            hasAltitude = altitude > 0;
            if (hasAltitude) {
                altitudeView.setText(getString(R.string.altitude_format, preciseFormat.format(altitude)));
            }
        }

        Address address = LocationHelper.getLastAddress();
        if (address != null) {
            String city = address.getLocality();
            String district = address.getSubAdminArea();
            // The name shown is the sub-admin area first, then the locality, then the admin area;
            // if all are empty the view is left unchanged.
            if (!TextUtils.isEmpty(district)) {
                locationView.setText(district);
            } else if (!TextUtils.isEmpty(city)) {
                locationView.setText(city);
            } else {
                String province = address.getAdminArea();
                if (!TextUtils.isEmpty(province)) {
                    locationView.setText(province);
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);//气压
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);//方向
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int sensorType = sensorEvent.sensor.getType();
        // A magnetic event triggers calculation only once an accelerometer reading is cached;
        // accelerometer events only update the cache.
        if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagneticValues = sensorEvent.values;
            if (geomagneticValues != null && gravityValues != null) {
                calcOrientation();
            }
        } else if (sensorType == Sensor.TYPE_ORIENTATION) {
            float[] values = sensorEvent.values;
            updateDegree(values);
        } else if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            gravityValues = sensorEvent.values;
        } else if (sensorType == Sensor.TYPE_PRESSURE) {
            float pa = sensorEvent.values[0];
            // Pressure sensors report hPa, so dividing by 10 shows kPa: 1013.25 hPa becomes
            // "101.325".
            paView.setText(getString(R.string.pa_format, preciseFormat.format(pa / 10.0)));

            if (!hasAltitude) {
                // Estimated against the standard sea-level pressure of 1013.25 hPa, so a reading
                // of exactly 1013.25 gives 0.00.
                float altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pa);
                altitudeView.setText(getString(R.string.altitude_format, twoDecimalFormat.format(altitude)));
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onStop() {
        super.onStop();

        sensorManager.unregisterListener(this);
    }

    /**
     * Runs getOrientation even when getRotationMatrix fails; that result only reaches the debug
     * log. Azimuth arrives in radians from -π to π and is mapped to 0–360: -1.5708 rad becomes
     * -90°, then 270, which is west.
     */
    private void calcOrientation() {
        float[] values = new float[3];
        float[] rotationMatrix = new float[9];
        boolean result = SensorManager.getRotationMatrix(rotationMatrix, null, gravityValues, geomagneticValues);//计算旋转矩阵
        if (DebugConfig.debugMode) {
            Log.d(CompassFragment.class.getSimpleName(), "calcOrientation()-> rotationMatrix: " + result);
        }

        SensorManager.getOrientation(rotationMatrix, values);//获取方位感应器的数值

        values[0] = (float) Math.toDegrees(values[0]);//转换成角度

        if (values[0] < 0) {//正北风向角
            values[0] += 360;
        }

        // The cast truncates, so 359.7 shows as 359 and 0.4 as 0.
        int degree = (int) values[0];

        if (DebugConfig.debugMode) {
            Log.d(CompassFragment.class.getSimpleName(), "onSensorChanged()-> degree: " + degree);
        }

        if (degree != lastDegree) {
            int direction;
            // Exact multiples of 90 get a cardinal name, and degrees strictly between them get the
            // quadrant name; everything from 271 to 359 falls to west_east.
            if (degree == 0) {
                direction = R.string.north;
            } else if (degree == 90) {
                direction = R.string.east;
            } else if (degree == 180) {
                direction = R.string.south;
            } else if (degree == 270) {
                direction = R.string.west;
            } else {
                if (degree > 0 && degree < 90) {
                    direction = R.string.north_east;
                } else if (degree > 90 && degree < 180) {
                    direction = R.string.south_east;
                } else if (degree > 180 && degree < 270) {
                    direction = R.string.south_west;
                } else {
                    direction = R.string.west_east;
                }
            }

            degreeView.setText(getString(R.string.compass_formats, getString(direction), degree));

            // The dial turns opposite to the heading, using the unrounded value: a heading of 90.6
            // rotates it by -90.6.
            compassTable.setRotation(-values[0]);

            // Updated only after the views change, so the next event with the same whole degree is
            // skipped.
            lastDegree = degree;
        }
    }

    /**
     * Orientation sensor azimuth is already in degrees from 0 to 360, so no conversion or wrap is
     * needed. The mapping must stay in step with calcOrientation.
     */
    private void updateDegree(float[] values) {
        // The cast truncates: 45.9 becomes 45, which maps to north_east.
        int degree = (int) values[0];

        if (DebugConfig.debugMode) {
            Log.d(CompassFragment.class.getSimpleName(), "onSensorChanged()-> degree: " + degree);
        }

        if (degree != lastDegree) {
            int direction;
            if (degree == 0) {
                direction = R.string.north;
            } else if (degree == 90) {
                direction = R.string.east;
            } else if (degree == 180) {
                direction = R.string.south;
            } else if (degree == 270) {
                direction = R.string.west;
            } else {
                if (degree > 0 && degree < 90) {
                    direction = R.string.north_east;
                } else if (degree > 90 && degree < 180) {
                    direction = R.string.south_east;
                } else if (degree > 180 && degree < 270) {
                    direction = R.string.south_west;
                } else {
                    direction = R.string.west_east;
                }
            }

            degreeView.setText(getString(R.string.compass_formats, getString(direction), degree));

            // Rotation uses the raw float, but it is applied only when the whole-degree value
            // changes.
            compassTable.setRotation(-values[0]);

            lastDegree = degree;
        }
    }
}

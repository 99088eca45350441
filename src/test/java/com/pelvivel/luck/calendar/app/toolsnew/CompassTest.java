/*
 * Checks the compass screen opened from the tools tile under Robolectric, with location, geocoding
 * and sensors supplied by shadows. The test grants location, stores a network fix and adds
 * orientation and pressure sensors to the shadow SensorManager. It then taps the compass tile on a
 * ToolsFragment, builds ZhiNanZhenActivity from the started intent and sends sensor events. After
 * each event it reads the place, coordinates, pressure, altitude and heading views, and the
 * rotation of the compass dial.
 */
package com.pelvivel.luck.calendar.app.toolsnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.toolsnew.zhinanzhen.ZhiNanZhenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Collections;
import java.util.Locale;

/**
 * Registers PlaceGeocoder as the Geocoder shadow for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = CompassTest.PlaceGeocoder.class)
public class CompassTest {
    /** Robolectric keeps geocoder results per instance; LocationHelper makes its own, so this answers all. */
    @org.robolectric.annotation.Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @org.robolectric.annotation.Implementation
        protected java.util.List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Every lookup yields one address with the city as its locality.
            Address address = new Address(Locale.CHINA);
            address.setLocality("上海市");
            // The district is set only for a latitude of exactly 31.2, the fix used below; any
            // other point gets no district.
            address.setSubAdminArea(latitude == 31.2 ? "浦东新区" : null);
            return Collections.singletonList(address);
        }
    }

    @Test
    public void compassTileShowsHeadingPressureAndPlace() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Only fine location is granted, which is enough for the last known fix below to be read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setAccuracy(30);
        // The provider must be enabled and hold a last known fix, so the place can be shown
        // without waiting for an update.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The orientation sensor's first value is the heading in degrees, which is what the
        // heading events below send.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        sensors.addSensor(orientation);
        sensors.addSensor(pressure);

        // The ToolsFragment is hosted in a bare FragmentActivity so the tile can be tapped without
        // the main screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ToolsFragment tools = new ToolsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        tools.view.findViewById(R.id.compass).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        ZhiNanZhenActivity compass = Robolectric.buildActivity(ZhiNanZhenActivity.class, intent).setup().get();
        // Idling runs the location and geocoder work posted during setup, so the texts below are
        // already filled in.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The district is expected, not the city, so the screen prefers the district when the
        // geocoder gives one.
        assertEquals("浦东新区", text(compass, R.id.location));
        assertEquals("经度 121.5", text(compass, R.id.east));
        assertEquals("纬度 31.2", text(compass, R.id.north));
        // Standard sea-level pressure, 1013.25 hPa.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(pressure).setValues(new float[]{1013.25f}).build());
        // Shown in kPa, so divided by ten: 1013.25 becomes 101.325.
        assertEquals("气压 101.325 kPa", text(compass, R.id.pa));
        // At standard sea-level pressure the computed altitude is zero, shown with two decimals.
        assertEquals("海拔 0.00 米", text(compass, R.id.altitude));
        String[] names = {"东北", "东", "东南", "南", "西南", "西", "西北", "北"};
        // 200 and 300 lie between the exact points, so the expected names show how headings off
        // those points are grouped, for example 200 as south-west.
        int[] degrees = {45, 90, 135, 180, 200, 270, 300, 0};
        for (int i = 0; i < names.length; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                    .setValues(new float[]{degrees[i], 0, 0}).build());
            // The label joins the direction name and the whole degree, as in 东北 45°.
            assertEquals(names[i] + " " + degrees[i] + "°", text(compass, R.id.degree));
            // The dial turns opposite to the heading: 90 degrees gives a rotation of -90.
            assertEquals(-degrees[i], compass.findViewById(R.id.compass_table).getRotation(), 0.01f);
        }
    }

    /**
     * Reads the text of the TextView with the given id in the activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

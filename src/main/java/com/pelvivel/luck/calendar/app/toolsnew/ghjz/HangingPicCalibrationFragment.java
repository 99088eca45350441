/*
 * Shows the camera preview under a PicCalibrationView overlay that turns with the device's tilt in
 * the screen plane. onCreate reads the display rotation once and looks up the accelerometer.
 * onViewCreated binds the overlay and attaches the camera to the preview view. onResume starts the
 * preview and registers the sensor listener, onStop stops the preview and unregisters it, and
 * onDestroy releases the camera. Each accelerometer reading is turned into an angle in degrees and
 * passed to setDegrees, which redraws the overlay.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.toolsnew.distancemeasure.CameraPreView;
import com.pelvivel.luck.calendar.app.toolsnew.volume.MainActivityFragment;

import app.flash.CameraTorch;

public class HangingPicCalibrationFragment extends MainActivityFragment {

    public SensorManager sensorManager;
    public Sensor sensor;
    public PicCalibrationView picCalibrationView;
    /**
     * Display rotation as a Surface.ROTATION_* value of 0 to 3 quarter turns. It is read once in
     * onCreate and subtracted from every sensor angle.
     */
    public int rotation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hanging_pic_calibration;
    }

    @Override
    public void setupListeners() {

    }

    private void initCamera(View view) {
        // The preview is wired only when CameraTorch returns a camera. The overlay angle comes
        // from the sensor alone, so it does not depend on this step.
        final Camera camera = CameraTorch.openCamera(HangingPicCalibrationFragment.class.getName());
        if (camera != null) {
            CameraPreView cameraPreView = view.findViewById(R.id.camera_pre_view);
            //预览旋转90度
            camera.setDisplayOrientation(90);
            cameraPreView.setCamera(camera);
        }
    }

    @Override
    public void onViewCreated(View view) {
        picCalibrationView = view.findViewById(R.id.pic_calibration_view);
        initCamera(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        WindowManager wm = activity.getWindowManager();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                rotation = display.getRotation();
            }
        }

        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {

            // Stays null when the device has no accelerometer, and onResume then skips registering
            // the listener.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放相机
        CameraTorch.releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Camera camera = CameraTorch.openCamera(HangingPicCalibrationFragment.class.getName());
        if (camera != null) {

            //打开相机预览
            camera.startPreview();
        }
        if (sensor != null) {

            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Camera camera = CameraTorch.openCamera(HangingPicCalibrationFragment.class.getName());
        if (camera != null) {
            //关闭相机预览
            camera.stopPreview();
        }
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Created once per fragment, so the object registered in onResume is the same one that onStop
     * unregisters.
     */
    public final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
                float gX = event.values[0];
                float gY = event.values[1];

                // Only the in-plane components are used: this is the cosine of the angle between
                // gravity and the device's y axis.
                double cosine = gY / Math.sqrt(gX * gX + gY * gY);
                double orientation;

                // Clamps rounding overshoot into the domain of acos. Lying flat gives gX = gY = 0
                // and a NaN ratio; NaN fails cosine <= 1, so it becomes 1 and the angle 0.
                cosine = cosine <= 1 ? (cosine < -1 ? -1 : cosine) : 1;
                orientation = Math.acos(cosine); // 返回0~π

                // Worked values with rotation 0: gX 0 and gY 9.8 give 0 degrees, and gX 9.8 with
                // gY 0 gives 90. gX -9.8 with gY 0 gives π/2, mirrored here to 3π/2, so 270. With
                // rotation 1, 90 is subtracted from each result.
                if (gX < 0) {
                    // 旋转角在1、2象限，表明屏幕的左端上抬
                    orientation = 2 * Math.PI - orientation; // 转为0~2π
                }
                // 旋转的角度 = orientation - rotation*π/2，转为角度
                double degrees = (orientation - rotation * (Math.PI / 2)) * 180d / Math.PI;

                // 绘制图片
                picCalibrationView.setDegrees((float)degrees);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
}

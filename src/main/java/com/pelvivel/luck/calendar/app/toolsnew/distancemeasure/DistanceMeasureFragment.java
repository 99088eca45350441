/*
 * Estimates the distance to an object from the camera preview, a height the user types and the
 * pixel gap between the two ruler handles. Both inputs feed calculateDistance: the ruler's
 * listener updates distance on each of the ruler's draws, and the text watcher updates height on
 * each edit. Each update recomputes and rewrites the result text. The camera is opened through
 * CameraTorch for the preview; its preview is started in onStart, stopped in onStop and released
 * in onDestroy.
 */
package com.pelvivel.luck.calendar.app.toolsnew.distancemeasure;

import android.hardware.Camera;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.toolsnew.volume.MainActivityFragment;

import java.text.DecimalFormat;

import app.flash.CameraTorch;
import app.config.DebugConfig;

/**
 * description: 测距页面，根据输入的高度和尺子两端的像素距离估算距离
 */
 public class DistanceMeasureFragment extends MainActivityFragment {
    public static final boolean DEBUG = DebugConfig.debugMode;
    public static final String TAG = DistanceMeasureFragment.class.getSimpleName();

    public CameraPreView cameraPreView;
    public TextView calcDistanceText;

    public double height, distance;//height为输入的身高；distance为尺子两端的像素距离

    public DecimalFormat decimalFormat = new DecimalFormat("#.###");

    @Override
    public void initViews(View view) {
        cameraPreView = view.findViewById(R.id.camera_pre_view);
        Camera camera = CameraTorch.openCamera(DistanceMeasureFragment.class.getName());
        // When a camera is returned, its preview image is rotated 90 degrees clockwise and handed
        // to the preview view. Otherwise the preview view stays without a camera.
        if (camera != null) {
            camera.setDisplayOrientation(90);
            cameraPreView.setCamera(camera);
        }
        RulerStandard2 ruler_standard2 = view.findViewById(R.id.ruler_standard2);
        ruler_standard2.setDistanceChangedListener(new RulerStandard2.DistanceChangedListener() {
            @Override
            public void onDistanceChanged(float pixDistance, float mDistance, float inchDistance) {
                if (DEBUG) {
                    Log.d(TAG, "changed()-> pixDistance: " + pixDistance);
                    Log.d(TAG, "changed()-> m distance: " + mDistance);
                    Log.d(TAG, "changed()-> inchDistance distance: " + inchDistance);
                }

                // Only the pixel gap is used in the estimate; the metre and inch values are only
                // logged in debug mode.
                distance = pixDistance;//获取尺子的距离，传给測距方法
                calculateDistance();//计算距离结果
            }
        });

        calcDistanceText = view.findViewById(R.id.calc_distance);
        EditText heightValue = view.findViewById(R.id.height_value);
        heightValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Non-numeric text keeps the previous height, and clearing the field does not
                // reset it, so the last parsed value stays in use. The result is recomputed either
                // way, and twice when the text is non-empty.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        height = Double.valueOf(content);//获取输入的身高
                    } catch (NumberFormatException e) {

                    }
                    calculateDistance();//计算距离结果
                }

                calculateDistance();//计算距离结果
            }
        });
    }

    /**
     * 测距方法，根据高度和尺子两端的像素距离计算并显示结果
     */
    public void calculateDistance() {
        // 0 is shown until a height is entered (height starts at 0), and while the handles are 40 px
        // or less apart, where the divisor below would be zero or negative.
        if (height == 0d || distance <= 40) {//身高为0则直接显示0
            String format = getString(R.string.distance_format, decimalFormat.format(0));
            calcDistanceText.setText(format);
            return;
        }
        //按输入高度、预览高度和尺子像素距离估算距离
        double estimate = (height * 1000 * 0.82 * cameraPreView.getHeight()) / ((distance - 40) * 36) + 1;
        // Continuing the example, 146.78 × 29 / 1000 ≈ 4.2566, which the #.### pattern shows as
        // 4.257.
        estimate = 29 * estimate / 1000;
        String format = getString(R.string.distance_format, decimalFormat.format(estimate));
        calcDistanceText.setText(format);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the camera through CameraTorch once the fragment is destroyed.
        CameraTorch.releaseCamera();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks CameraTorch for the camera under this class's name each time and starts the preview
        // only if one is returned. onStop does the same to stop the preview.
        Camera camera = CameraTorch.openCamera(DistanceMeasureFragment.class.getName());
        if (camera != null)
            camera.startPreview();
    }

    @Override
    public void onStop() {
        super.onStop();
        Camera camera = CameraTorch.openCamera(DistanceMeasureFragment.class.getName());
        if (camera != null)
            camera.stopPreview();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_distance_measure;
    }

    @Override
    public void setupData() {

    }
}

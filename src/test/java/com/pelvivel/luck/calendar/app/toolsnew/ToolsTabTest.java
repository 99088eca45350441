/*
 * Opens each tile of the tools tab as a user would: a ToolsFragment is added to a bare
 * FragmentActivity, a tile is clicked, and Robolectric builds the started activity from the
 * recorded intent. Device input comes from shadows: a camera manager with one flash camera, the
 * legacy Camera, a registered accelerometer fed with chosen gravity vectors, and an audio source
 * with a fixed amplitude. setUp clears static device handles and makes a fresh host before every
 * test. draw forces a draw pass, in which a view computes what it shows, and waitFor covers
 * results that arrive from a worker thread.
 */
package com.pelvivel.luck.calendar.app.toolsnew;

import static com.pelvivel.luck.calendar.app.TestSupport.texts;
import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.toolsnew.distancemeasure.DistanceMeasureActivity;
import com.pelvivel.luck.calendar.app.toolsnew.ghjz.GhjzActivity;
import com.pelvivel.luck.calendar.app.toolsnew.ghjz.HangingPicCalibrationFragment;
import com.pelvivel.luck.calendar.app.toolsnew.ghjz.ProtractorActivity;
import com.pelvivel.luck.calendar.app.toolsnew.ruler.RulerActivity;
import com.pelvivel.luck.calendar.app.toolsnew.ruler.RulerStandard;
import com.pelvivel.luck.calendar.app.toolsnew.shoudiantong.ShouDianTongActivity;
import com.pelvivel.luck.calendar.app.toolsnew.shuipingyi.ShuiPingYiActivity;
import com.pelvivel.luck.calendar.app.toolsnew.volume.VolumeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Arrays;
import java.util.List;

import app.config.BackgroundThreads;
import app.flash.CameraTorch;
import app.flashlight.TorchController;
import app.flashlight.TorchHelper;

/** Each tile of the tools tab, opened from ToolsFragment the way a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {
    /**
     * The test's application; permissions are granted and system services are fetched on it.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity host;
    private ToolsFragment tools;

    @Before
    public void setUp() {
        // Static device handles from earlier tests belong to other application objects.
        TorchHelper.cameraManager = null;
        CameraTorch.camera = null;
        // Cleared so that BackgroundThreads.getInstance builds a new worker thread for this test's
        // application, which the sound test then idles.
        BackgroundThreads.instance = null;
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tools = new ToolsFragment();
        // commitNow adds the fragment synchronously, so tools.view can be used as soon as setUp
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
    }

    private void grant(String permission) {
        shadowOf(app).grantPermissions(permission);
    }

    /** Taps a tile and starts the activity it asked for, whose title bar shows the tile's name. */
    private <T extends Activity> T open(int tile, Class<T> tool) {
        // getNextStartedActivity takes the intent off the host's queue, so each open sees only the
        // activity its own click started.
        tools.view.findViewById(tile).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(tool.getName(), intent.getComponent().getClassName());
        // Building with the recorded intent passes on any extras the tile put in it.
        T activity = Robolectric.buildActivity(tool, intent).setup().get();
        // The tile must hold exactly one non-empty text, and it must equal the started activity's
        // title.
        assertEquals(texts(tools.view.findViewById(tile)), List.of(activity.getTitle().toString()));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void draw(View view) {
        // The bitmap takes the view's size, so the view must already be laid out; createBitmap
        // refuses a zero width or height.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void torchTileButtonAndControllerSwitchTheFlash() {
        // The flash feature and camera "0" give the torch code a camera with a torch to switch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());

        View tile = tools.view.findViewById(R.id.flash_light);
        // The tile switches the torch itself through the camera manager, without starting an
        // activity; a second click turns it off.
        tile.performClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        tile.performClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));

        ShouDianTongActivity torch = Robolectric.buildActivity(ShouDianTongActivity.class).setup().get();
        // The torch screen's button drives the same camera-manager torch.
        torch.findViewById(R.id.bt_sdt).performClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        torch.findViewById(R.id.bt_sdt).performClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));

        TorchController controller = TorchController.getInstance();
        // TorchController goes through the legacy Camera API instead. Switching on opens a camera,
        // sets torch flash mode and starts the preview; switching off releases that camera, which
        // is why the instance is kept in lit before the second toggle.
        controller.toggleTorch(app);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, TorchController.camera.getParameters().getFlashMode());
        assertTrue(shadowOf(TorchController.camera).isPreviewing());
        Camera lit = TorchController.camera;
        controller.toggleTorch(app);
        assertFalse(controller.isTorchOn());
        assertTrue(shadowOf(lit).isReleased());
    }

    @Test
    public void rulerTileShowsThePointersGapInCmAndInch() {
        RulerActivity ruler = open(R.id.ruler, RulerActivity.class);
        View content = ruler.findViewById(android.R.id.content);
        // Same child order as in ToolRulesTest: the layout root's second child is the pointer
        // view.
        RulerStandard standard = (RulerStandard) ((android.view.ViewGroup) ((android.view.ViewGroup) content).getChildAt(0)).getChildAt(1);
        // Lower pointer one inch (the screen's pixels per inch) below the upper one.
        int inch = Math.round(standard.pixelsPerInch);
        // The pointer gap is rounded to whole pixels because the offset is an int; the two-decimal
        // labels hide the fraction lost.
        standard.lowerPointer.offsetTopAndBottom(standard.upperPointer.getTop() + inch - standard.lowerPointer.getTop());
        draw(standard);
        assertEquals("2.54  cm", standard.cmLabel.getText().toString());
        assertEquals("1.00  inch", standard.inchLabel.getText().toString());
    }

    @Test
    public void protractorTileShowsAngleAndSupplementAndFreezesThePhoto() throws Exception {
        // Granted before the tile is clicked, so the protractor can open its camera.
        grant(Manifest.permission.CAMERA);
        ProtractorActivity protractor = open(R.id.protractor, ProtractorActivity.class);
        View dial = protractor.findViewById(R.id.protractor_view);
        // A first draw gives the dial a needle to report.
        draw(dial);
        // The needle starts level; angles come back through a worker thread.
        waitFor(() -> text(protractor, R.id.deg_view).equals("角度 90.00°"));
        // Tap 60° below the horizontal through the circle's centre (left edge, mid height).
        float y = dial.getHeight() / 2f + 100f * (float) Math.tan(Math.toRadians(60));
        long t = SystemClock.uptimeMillis();
        // The tap is 100 px right of the centre at x = 0 and 100·tan 60° ≈ 173.2 px below it, so
        // the line to it falls 60° below horizontal. The label then reads 90 − 60 = 30° and the
        // supplement 180 − 30 = 150°. Down and up share one timestamp: a tap with no movement.
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100f, y, 0));
        draw(dial);
        waitFor(() -> text(protractor, R.id.deg_view).equals("角度 30.00°"));
        assertEquals("补角 150.00°", text(protractor, R.id.rad_view));

        View photo = protractor.findViewById(R.id.take_photo);
        // The first click starts the camera preview and switches the button's text.
        photo.performClick();
        assertEquals("锁定", text(protractor, R.id.take_photo));
        Camera camera = CameraTorch.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        photo.performClick();
        // The shadow camera does not run autofocus on its own, so the test reports a successful
        // focus. That is what stops the preview and freezes the frame, and the button's text goes
        // back.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertFalse(shadowOf(camera).isPreviewing());
        assertEquals("拍照", text(protractor, R.id.take_photo));
    }

    @Test
    public void pictureLevelTileAsksForTheCameraThenTurnsTheMarkerWithTheTilt() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before the tool opens, so its listener registers on it.
        sensors.addSensor(accelerometer);

        tools.view.findViewById(R.id.hanging_picture_calibration).performClick();
        // With no camera permission yet, the tile starts nothing and asks for the camera first.
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        grant(Manifest.permission.CAMERA);
        // Passing the recorded request code back to the host lets the result reach the tile's
        // handler, which then starts GhjzActivity.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GhjzActivity.class.getName(), intent.getComponent().getClassName());

        GhjzActivity level = Robolectric.buildActivity(GhjzActivity.class, intent).setup().get();
        HangingPicCalibrationFragment fragment = (HangingPicCalibrationFragment)
                level.getSupportFragmentManager().findFragmentById(R.id.frame_cont);
        // Opening the level starts a preview on the shared CameraTorch camera.
        assertTrue(shadowOf(CameraTorch.camera).isPreviewing());
        // Gravity 30° off the screen's y axis towards x.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{4.905f, 8.496f, 0f}).build());
        // 4.905 and 8.496 are 9.81·sin 30° and 9.81·cos 30°, so atan2(4.905, 8.496) gives the
        // marker 30°.
        assertEquals(30f, fragment.picCalibrationView.degrees, 0.01f);
    }

    @Test
    public void distanceTileComputesFromHeightAndHandles() {
        grant(Manifest.permission.CAMERA);
        DistanceMeasureActivity distance = open(R.id.measure_distance, DistanceMeasureActivity.class);
        // With a height of 1.7, half of ToolRulesTest's 3.4, the main term is 1394000 / 7200 =
        // 193.611, and 29 * 194.611 / 1000 = 5.644: the same as doubling the gap there.
        ToolRulesTest.setPreviewAndGap(distance, 1000, 240);
        TextView height = distance.findViewById(R.id.height_value);
        height.setText("1.7");
        assertEquals("距离 5.644 米", text(distance, R.id.calc_distance));
    }

    @Test
    public void spiritLevelTileShowsTiltAndMovesTheBubble() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registered before the activity opens, for the same reason as in the picture-level test.
        sensors.addSensor(accelerometer);
        ShuiPingYiActivity level = open(R.id.spirit_level, ShuiPingYiActivity.class);

        // Right edge raised by 30°: sensor x = g·sin30, z = g·cos30.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{4.905f, 0f, 8.496f}).build());
        // atan(4.905 / 8.496) = 30° on X; y is 0, so Y reads 0.
        assertEquals("X 30.0° / Y 0.0°", text(level, R.id.level_angle));
        // Only the sign of the bubble's shift is checked.
        assertTrue(level.findViewById(R.id.level_bubble).getTranslationX() > 0);
    }

    @Test
    public void soundTileShowsTheMicrophoneLevel() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        // A steady amplitude of 1000 is 60 dB.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Fills just the slice the recorder asked for and reports all of it read, so every
                // read sees a steady 1000.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 1000);
                return sizeInShorts;
            }
        });
        VolumeActivity volume = open(R.id.sounds, VolumeActivity.class);
        // Runs whatever the activity queued on the worker looper; 20·log10(1000) = 60 then reaches
        // the label on the main thread, which waitFor polls for.
        shadowOf(BackgroundThreads.getInstance().workerThread.getLooper()).idle();
        waitFor(() -> volume.volumeView.getText().toString().equals("60.0 dB"));
    }
}

/*
 * Checks the numbers two tools derive from layout: the distance label, worked from the height
 * field, the preview height and the gap between the ruler's handles, and the step sizes of the
 * ruler screen's scales. setPreviewAndGap sets up that geometry and draws the handle ruler. Each
 * assertion reads the label after a height edit or a redraw, so each one depends on the state the
 * steps before it leave. ToolsTabTest calls the same helper.
 */
package com.pelvivel.luck.calendar.app.toolsnew;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.toolsnew.distancemeasure.DistanceMeasureActivity;
import com.pelvivel.luck.calendar.app.toolsnew.distancemeasure.DistanceMeasureFragment;
import com.pelvivel.luck.calendar.app.toolsnew.distancemeasure.RulerStandard2;
import com.pelvivel.luck.calendar.app.toolsnew.ruler.Ruler;
import com.pelvivel.luck.calendar.app.toolsnew.ruler.RulerActivity;
import com.pelvivel.luck.calendar.app.toolsnew.ruler.RulerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.flash.CameraTorch;

/** The figures the tools compute: the distance estimate and the ruler's units. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

    /** Lays the camera preview out at previewHeight px and puts the handles gap px apart, then redraws. */
    static void setPreviewAndGap(DistanceMeasureActivity activity, int previewHeight, int gap) {
        DistanceMeasureFragment fragment = (DistanceMeasureFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.frame_cont);
        // Keeps the preview's current width and gives it exactly previewHeight, the 1000 px that
        // the worked figures in the tests assume.
        fragment.cameraPreView.layout(0, 0, fragment.cameraPreView.getWidth(), previewHeight);
        RulerStandard2 ruler = activity.findViewById(R.id.ruler_standard2);
        // offsetTopAndBottom moves a view by a delta, so the delta is the wanted top minus the
        // current top. Afterwards the bottom handle's top sits exactly gap px below the top
        // handle's.
        ruler.bottomHandle.offsetTopAndBottom(ruler.topHandle.getTop() + gap - ruler.bottomHandle.getTop());
        // The tests read the distance label only after this draw, which is where the new gap shows
        // up in it.
        ToolsTabTest.draw(ruler);
    }

    @Test
    public void distanceGrowsWithHeightAndShrinksWithTheHandleGap() {
        // Clears a static camera handle that an earlier test may have left, as ToolsTabTest's
        // setUp does.
        CameraTorch.camera = null;
        DistanceMeasureActivity activity = Robolectric.buildActivity(DistanceMeasureActivity.class).setup().get();
        TextView height = activity.findViewById(R.id.height_value);
        TextView result = activity.findViewById(R.id.calc_distance);

        setPreviewAndGap(activity, 1000, 240);
        // Before any height is typed, the label reads zero.
        assertEquals("距离 0 米", result.getText().toString());
        // 29 * ((3.4 * 1000 * 0.82 * 1000) / ((240 - 40) * 36) + 1) / 1000
        height.setText("3.4");
        // 3.4 * 1000 * 0.82 * 1000 = 2788000, and over 7200 that is 387.222; plus 1, times 29,
        // gives 11258.4, and over 1000 that is 11.258.
        assertEquals("距离 11.258 米", result.getText().toString());
        // An emptied field keeps the last height.
        height.setText("");
        assertEquals("距离 11.258 米", result.getText().toString());
        // Twice the gap beyond the 40 px margin halves the main term: 29 * (193.611 + 1) / 1000.
        setPreviewAndGap(activity, 1000, 440);
        // 2788000 / (400 * 36) = 193.611, and 194.611 * 29 / 1000 = 5.644.
        assertEquals("距离 5.644 米", result.getText().toString());
        // Handles 40 px or less apart give no distance.
        setPreviewAndGap(activity, 1000, 30);
        assertEquals("距离 0 米", result.getText().toString());
        // With the gap still at 30 px, a height of 0 keeps the label at zero too.
        height.setText("0");
        assertEquals("距离 0 米", result.getText().toString());
    }

    @Test
    public void rulerScalesAndPointersShareTheScreensInch() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        // The activity's layout root holds the scales first and the pointer view second; the casts
        // below depend on that order.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Ruler scales = (Ruler) root.getChildAt(0);
        RulerStandard pointers = (RulerStandard) root.getChildAt(1);
        // ydpi is the vertical density, the axis the ruler runs along.
        float inch = activity.getResources().getDisplayMetrics().ydpi;
        assertEquals(inch, pointers.pixelsPerInch, 0.01f);
        // There are 25.4 mm to the inch, so mmStep is pixels per millimetre; eighthInchStep is
        // likewise an eighth of the inch.
        assertEquals(inch / 25.4f, scales.mmStep, 0.01f);
        assertEquals(inch / 8, scales.eighthInchStep, 0.01f);
    }
}

package x.app.calendar.common.base.widget.floating;

import com.pelvivel.niuburied.BuriedPointClick;

/**
 * Reports that an out-of-app float of a position went away.
 */
public class AdTracker {

    public static void track(String position) {
        BuriedPointClick.click("float_hide", position);
    }
}

package x.app.calendar.common.base.widget.floating;

/**
 * A tap on a floating ad: the ad opens its own page, so the float only goes away.
 */
public class FloatClickHelper {

    public static void handleClick(FloatHideListener listener) {
        listener.onHide();
    }
}

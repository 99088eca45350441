package x.app.calendar.common.base.widget.floating;

/**
 * Hears a floating view leave the screen by itself or being tapped.
 */
public interface FloatHideListener {
    void onHide();

    void onClick();
}

package core.app.home.events.slide;

/**
 * The home screen slid: offset 0 when at rest.
 */
public class HomeSlideEvent {
    public int offset;

    public HomeSlideEvent(int offset) {
        this.offset = offset;
    }
}

package sdk.core.base.event;

/**
 * Receives the string messages of EventBusHelper.
 */
public interface EventRegistrable {
    void onMessage(String what, Object obj);
}

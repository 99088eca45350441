package com.agile.frame.integration;

import java.lang.reflect.Method;

/**
 * One entry to the app's event bus, AndroidEventBus (org.simple.eventbus), so that events posted
 * here reach the subscribers registered through EventBus.getDefault() and the other way round.
 * The bus is looked up by name, as the framework does not depend on it at compile time.
 */
public final class EventBusManager {
    private static final String BUS_CLASS = "org.simple.eventbus.EventBus";
    private static volatile EventBusManager sInstance;

    private EventBusManager() {
    }

    public static EventBusManager getInstance() {
        if (sInstance == null) {
            synchronized (EventBusManager.class) {
                if (sInstance == null) {
                    sInstance = new EventBusManager();
                }
            }
        }
        return sInstance;
    }

    public void register(Object subscriber) {
        call("register", subscriber);
    }

    public void unregister(Object subscriber) {
        call("unregister", subscriber);
    }

    public void post(Object event) {
        call("post", event);
    }

    private void call(String name, Object argument) {
        try {
            Class<?> bus = Class.forName(BUS_CLASS);
            Object defaultBus = bus.getMethod("getDefault").invoke(null);
            Method method = bus.getMethod(name, Object.class);
            method.invoke(defaultBus, argument);
        } catch (ClassNotFoundException e) {
            // No event bus in this build: nothing subscribes, so nothing is delivered.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
    }
}

package com.pelvivel.luck.calendar.app.app;

import com.agile.frame.app.BaseApplication;

/**
 * The app's base application: the framework's application, which keeps the context for the static
 * helpers and builds the AppComponent in onCreate.
 */
public class BaseMainApp extends BaseApplication {
}

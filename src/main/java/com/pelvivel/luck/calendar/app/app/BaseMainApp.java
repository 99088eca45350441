package com.pelvivel.luck.calendar.app.app;

import com.agile.frame.app.BaseApplication;

/**
 * The app's base application over the framework's.
 */
public class BaseMainApp extends BaseApplication {
}

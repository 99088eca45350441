package com.pelvivel.luck.calendar.app.module.huanglis.di.module;

import dagger.Module;

/**
 * Named by BlessComponent; the hand-written DaggerBlessComponent makes the model and presenter
 * through their factories, so the module binds nothing of its own.
 */
@Module
public abstract class BlessModule {
}

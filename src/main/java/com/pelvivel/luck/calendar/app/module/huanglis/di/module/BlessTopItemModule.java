package com.pelvivel.luck.calendar.app.module.huanglis.di.module;

import dagger.Module;

/**
 * Named by BlessTopItemComponent; the hand-written DaggerBlessTopItemComponent makes the model and presenter
 * through their factories, so the module binds nothing of its own.
 */
@Module
public abstract class BlessTopItemModule {
}

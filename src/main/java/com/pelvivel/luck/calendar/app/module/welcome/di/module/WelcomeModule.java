/*
 * Binds WelcomeModel as WelcomeContract.Model, so each request for the contract's model gets the
 * concrete model.
 */
package com.pelvivel.luck.calendar.app.module.welcome.di.module;

import com.pelvivel.luck.calendar.app.module.welcome.mvp.contract.WelcomeContract;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.WelcomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class WelcomeModule {
    @Binds
    abstract WelcomeContract.Model bindWelcomeModel(WelcomeModel model);
}

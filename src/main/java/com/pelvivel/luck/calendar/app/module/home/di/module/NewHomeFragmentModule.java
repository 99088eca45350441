/*
 * Dagger module that binds NewHomeFragmentContract.Model to NewHomeFragmentModel, so a request for
 * the model interface in this graph gets that injected class.
 */
package com.pelvivel.luck.calendar.app.module.home.di.module;

import com.pelvivel.luck.calendar.app.module.home.contract.NewHomeFragmentContract;
import com.pelvivel.luck.calendar.app.module.home.model.NewHomeFragmentModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class NewHomeFragmentModule {
    @Binds
    abstract NewHomeFragmentContract.Model bindNewHomeFragmentModel(NewHomeFragmentModel model);
}

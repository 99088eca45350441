/*
 * Dagger meets each request for the Model interface by building ZGOneiromancyModel through its
 * @Inject constructor, with no provider method.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.di.module;

import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.contract.ZGOneiromancyContract;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.ZGOneiromancyModel;

import dagger.Binds;
import dagger.Module;

/**
 * Gives the dream screens ZGOneiromancyModel as their model.
 */
@Module
public abstract class ZGOneiromancyModule {
    @Binds
    abstract ZGOneiromancyContract.Model bindZGOneiromancyModel(ZGOneiromancyModel model);
}

/*
 * Binds the Model contract to PopLayerActivityModel, so requests for PopLayerContract.Model
 * receive that class.
 */
package com.pelvivel.luck.calendar.app.module.launchercp.di.module;

import com.pelvivel.luck.calendar.app.module.launchercp.mvp.model.PopLayerActivityModel;

import dagger.Binds;
import dagger.Module;

import x.app.calendar.common.base.module.poplayer.mvp.contract.PopLayerContract;

@Module
public abstract class PopLayerModule {
    @Binds
    abstract PopLayerContract.Model bindPopLayerModel(PopLayerActivityModel model);
}

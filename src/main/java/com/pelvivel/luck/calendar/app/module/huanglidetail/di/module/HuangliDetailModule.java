/*
 * Binds HuangliDetailModel as the implementation wherever HuangliDetailContract.Model is requested
 * in the component's graph.
 */
package com.pelvivel.luck.calendar.app.module.huanglidetail.di.module;

import com.pelvivel.luck.calendar.app.module.huanglidetail.mvp.model.HuangliDetailModel;

import calendar.shared.app.core.base.module.huanglidetail.mvp.contract.HuangliDetailContract;
import dagger.Binds;
import dagger.Module;

@Module
public abstract class HuangliDetailModule {
    @Binds
    abstract HuangliDetailContract.Model bindModel(HuangliDetailModel model);
}

/*
 * Binds LockContract.Model to LockModel, so requests for the contract receive the activity-scoped
 * LockModel.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen.di.module;

import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.contract.LockContract;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model.LockModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LockModule {
    @Binds
    abstract LockContract.Model bindLockModel(LockModel model);
}

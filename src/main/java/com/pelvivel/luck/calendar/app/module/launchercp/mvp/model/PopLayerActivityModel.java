/*
 * Activity-scoped model for the pop-layer contract: it passes the repository manager to its base
 * class and holds an injected Gson and Application until teardown.
 */
package com.pelvivel.luck.calendar.app.module.launchercp.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.google.gson.Gson;

import javax.inject.Inject;

import x.app.calendar.common.base.module.poplayer.mvp.contract.PopLayerContract;

@ActivityScope
public class PopLayerActivityModel extends BaseModel implements PopLayerContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public PopLayerActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only after the base teardown has run, so the model keeps no Application or Gson
        // once the activity scope ends.
        this.mGson = null;
        this.mApplication = null;
    }
}

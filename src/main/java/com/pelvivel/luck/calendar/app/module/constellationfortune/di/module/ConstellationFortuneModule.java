/*
 * Supplies the database singleton and binds each screen's model implementation to its contract
 * interface. The nested Fortune and Record modules each include the outer module, so their graphs
 * also get the database provider. The nested RichText module binds only its model.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.di.module;

import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.contract.FortuneFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.model.FortuneFragmentModel;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RecordFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RichTextContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.model.RecordFragmentModel;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.model.RichTextModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * The database singleton for the constellation models, and each screen's model binding.
 */
@Module
public abstract class ConstellationFortuneModule {
    @Provides
    static GreenDaoManager provideGreenDaoManager() {
        // Unscoped: each request calls getInstance again, so sharing one instance depends on that
        // method returning the same object.
        return GreenDaoManager.getInstance();
    }

    /**
     * Including the outer module brings in provideGreenDaoManager along with the model binding.
     */
    @Module(includes = ConstellationFortuneModule.class)
    public abstract static class Fortune {
        @Binds
        abstract FortuneFragmentContract.Model bindModel(FortuneFragmentModel model);
    }

    @Module(includes = ConstellationFortuneModule.class)
    public abstract static class Record {
        @Binds
        abstract RecordFragmentContract.Model bindModel(RecordFragmentModel model);
    }

    /**
     * Includes nothing else, so this graph has no provider for the database manager.
     */
    @Module
    public abstract static class RichText {
        @Binds
        abstract RichTextContract.Model bindModel(RichTextModel model);
    }
}

/*
 * Tells dagger to supply NewsModel, built through its @Inject constructor, wherever the model type
 * is requested.
 */
package com.pelvivel.luck.calendar.app.module.news.di.module;

import com.pelvivel.luck.calendar.app.module.news.model.NewsModel;

import dagger.Binds;
import dagger.Module;
import x.s.c.a.a.i.v.b.NewsContract;

@Module
public abstract class NewsModule {
    @Binds
    abstract NewsContract.Model bindModel(NewsModel model);
}

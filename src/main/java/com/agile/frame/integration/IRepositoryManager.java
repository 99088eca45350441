package com.agile.frame.integration;

import android.content.Context;

/**
 * Hands out the app's Retrofit services, one instance per service interface.
 */
public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);

    Context getContext();
}

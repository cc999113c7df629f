package com.elladex.android.di.modules;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the application object, and it as the Context, to the application component.
 */
@dagger.Module
public class ApplicationModule {
    private final Application mApplication;

    public ApplicationModule(Application application) {
        // This single object backs both bindings.
        this.mApplication = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        // Application is a Context, so both bindings return the same object.
        return mApplication;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return mApplication;
    }
}

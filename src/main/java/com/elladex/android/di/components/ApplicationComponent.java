package com.elladex.android.di.components;

import android.app.Application;
import android.content.Context;

import com.elladex.android.di.modules.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope: the Context and Application are one instance for the component's life.
 */
@Singleton
@Component(
        modules = {
                ApplicationModule.class
        }
)

/**
 * This component provides objects that are used application-wide:
 * the Application and its Context.
 */
public interface ApplicationComponent {
    /**
     * Provides current application context
     * to other dependencies to consume
     */
    Context getContext();

    // The same application object the Context comes from, exposed under its own type.
    Application application();
}

/*
 * Declares the activity-scoped injector that fills MainActivity's injected members from the
 * bindings in MainActivityModule.
 */
package com.elladex.android.di.components;

import com.elladex.android.di.modules.MainActivityModule;
import com.elladex.android.di.scopes.PerActivity;
import com.elladex.android.main.home.MainActivity;

import dagger.Component;

@PerActivity
@Component(modules = MainActivityModule.class)
public interface MainActivityComponent {
    void inject(MainActivity activity);
}

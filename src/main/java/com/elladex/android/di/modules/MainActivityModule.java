/*
 * Binds MainActivity's view to the instance given to the constructor. On each request it builds a
 * new MainActivityInteractor and a new MainActivityPresenter wired to that view and interactor.
 */
package com.elladex.android.di.modules;

import com.elladex.android.main.home.MainActivityInteractor;
import com.elladex.android.main.home.MainActivityMvp;
import com.elladex.android.main.home.MainActivityPresenter;

import dagger.Provides;

@dagger.Module
public class MainActivityModule {
    private MainActivityMvp.View view;

    public MainActivityModule(MainActivityMvp.View view) {
        this.view = view;
    }

    @Provides
    public MainActivityMvp.View provideView(){
        return this.view;
    }

    @Provides
    public MainActivityMvp.Interactor provideInteractor(){
        return new MainActivityInteractor();
    }

    @Provides
    public MainActivityPresenter providePresenter(final MainActivityMvp.View cityView, MainActivityMvp.Interactor interactor){
        return new MainActivityPresenter(cityView, interactor);
    }
}

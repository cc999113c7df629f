/*
 * Declares the fragment-scoped injector for the filter overlay dialog. Its bindings come from
 * FilterOverlayModule, and DaggerFilterOverlayComponent implements it.
 */
package com.elladex.android.di.components;

import com.elladex.android.di.modules.FilterOverlayModule;
import com.elladex.android.di.scopes.PerFragment;
import com.elladex.android.main.home.filteroverlay.FilterOverlayDialogFragment;

import dagger.Component;

@PerFragment
@Component(modules = FilterOverlayModule.class)
public interface FilterOverlayComponent {
    /**
     * Inject dependencies to the filter overlay dialog fragment
     */
    void inject(FilterOverlayDialogFragment dialogFragment);
}

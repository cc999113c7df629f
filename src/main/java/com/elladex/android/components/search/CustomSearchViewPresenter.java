/*
 * Decides the search view's styling and reaches the view only through CustomSearchViewInterface.
 * buildViews applies the default skin, focus toggles the plate between the active and inactive
 * backgrounds, and each new query hint is paired with the search hint icon.
 */
package com.elladex.android.components.search;

import com.elladex.android.R;

public class CustomSearchViewPresenter {
    private CustomSearchViewInterface view;

    public CustomSearchViewPresenter(CustomSearchViewInterface view) {
        this.view = view;
    }

    public void buildViews() {
        this.view.defaultLobsterSkin();
    }

    public void onSearchTextFocusChange(boolean hasFocus) {
        if (hasFocus) {
            view.setPlateBackground(R.drawable.search_bar_active_background);
        } else {
            view.setPlateBackground(R.drawable.search_bar_inactive_background);
        }
    }

    public void onSetQueryHint(CharSequence charSequence) {
        this.view.skinQueryHint(charSequence, R.drawable.ic_search_hint_icon);
    }
}

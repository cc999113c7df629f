/*
 * Calls the presenter uses to style a search view: choose a skin, set an icon hint, the plate
 * background and the text color. getPresenter returns the presenter bound to that view.
 */
package com.elladex.android.components.search;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public interface CustomSearchViewInterface {
  void skinEmirates();

  void defaultLobsterSkin();

  void skinQueryHint(CharSequence charSequence, @DrawableRes int image);

  void setPlateBackground(@DrawableRes int drawable);

  void setTextColor(@ColorRes int textColor);

  CustomSearchViewPresenter getPresenter();
}

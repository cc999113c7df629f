/*
 * Callback that reports whether the soft keyboard became visible or hidden.
 */
package com.elladex.android.main.account.login.interfaces;

public interface OnKeyboardVisibilityListener {

    void onKeyboardVisibilityChanged(boolean keyboardVisible);

}

/*
 * Callbacks for a fragment moving into and out of visibility.
 */
package com.elladex.android.main.interfaces;

public interface IFragmentVisiblity {
    void onFragmentBecameVisible();
    void onFragmentBecameInvisible();
}

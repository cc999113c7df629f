package com.elladex.android.main.adverts;

/**
 * @description: Base abstract class for views which can present advertisements to user.
 */
public abstract class AdViewHolder {
    /**
     * Hide the ad view
     */
    public abstract void hideView();
}

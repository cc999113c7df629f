package com.elladex.android.main.euro2016bracket.model;

import android.util.Log;

import rx.Subscriber;

/**
 * Base of the app's Rx subscribers: an error that a subclass passes up is logged and dropped.
 */
public abstract class SubscriberBase<T> extends Subscriber<T> {

    public static final String TAG = SubscriberBase.class.getCanonicalName();

    @Override
    public void onError(Throwable e) {
        // Only logged; a subclass that must react overrides this.
        Log.e(TAG, "Request failed", e);
    }
}

/*
 * Immutable message pairing a target Fragment with an animation-direction flag, both fixed at
 * construction and read through getters.
 */
package com.elladex.android.model.events;

import android.support.v4.app.Fragment;

public class LeaderBoardNavigationEvent {

    private final Fragment fragment;
    /**
     * Being a boolean, it can express only two directions.
     */
    private final boolean animationDirection;

    public LeaderBoardNavigationEvent(Fragment fragment, boolean animationDirection) {
        this.fragment = fragment;
        this.animationDirection = animationDirection;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean isAnimationDirection() {
        return animationDirection;
    }
}

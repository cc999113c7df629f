/*
 * Screen actions that LauncherActivityPresenter calls and LauncherActivity implements, which keeps
 * routing choices out of the activity.
 */
package com.elladex.android.main.launcher;

public interface LauncherInterface {

    LauncherActivityPresenter getPresenter();

    void launchMainActivity();

    void launchLoginSignupActivity();

    void setActivityContentView();

    void startNextActivityDelayed();

    void startFanzoneChooser();

    void startFollowingChooser();
}

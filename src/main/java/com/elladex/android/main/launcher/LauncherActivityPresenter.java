/*
 * Chooses the launcher's next screen from flags the view supplies, acting only through
 * LauncherInterface. onCreate gives the fanzone chooser priority, then the follow chooser, then
 * either the splash or an immediate move to home or sign-up. After the splash, the view calls
 * startNextActivity itself.
 */
package com.elladex.android.main.launcher;

public class LauncherActivityPresenter {

    private LauncherInterface launcherInterface;

    public LauncherActivityPresenter(LauncherInterface launcherInterface) {
        this.launcherInterface = launcherInterface;
    }

    /**
     * Example: (true, false, false, true) starts the follow chooser. With both chooser flags false
     * and hasSplashScreen true, the view shows its layout and schedules the next screen.
     */
    public void onCreate(boolean hasSplashScreen, boolean isLoggedIn, boolean isFanzoneChooserActive, boolean isFollowChooserActive) {
        if (isFanzoneChooserActive){
            launcherInterface.startFanzoneChooser();
        }
        else if (isFollowChooserActive){
            launcherInterface.startFollowingChooser();
        }
        else {
            // Show splash screen.
            if (hasSplashScreen) {
                launcherInterface.setActivityContentView();
                launcherInterface.startNextActivityDelayed();
            }

            // Continue with next activity.
            else {
                startNextActivity(isLoggedIn);
            }
        }
    }

    public void startNextActivity(boolean isLoggedIn) {

        // Login
        if (isLoggedIn) {
            launcherInterface.launchMainActivity();
        }

        // SignUp
        else {
            launcherInterface.launchLoginSignupActivity();
        }
    }
}

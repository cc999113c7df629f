/*
 * Lets the edit-profile presenter hand a finished phone verification back to the screen, with a
 * forceChange flag and the OAuth data from that verification.
 */
package com.elladex.android.main.account.signup.interfaces;

import com.elladex.android.main.account.digittwitter.DigitsTwitterUtils;

public interface EditProfileActivityInterface {
    void updateProfile(boolean forceChange, DigitsTwitterUtils.DigitsTwitterOauth digitsTwitterOauth);
}

/*
 * Connects the edit-profile screen to phone verification. authenticateDigits starts it through
 * EditProfileInteractor with this presenter as the callback. A success is turned into OAuth data
 * and passed to the view's updateProfile with forceChange set to true. A failure goes only to
 * DigitsTwitterUtils, without notifying the view.
 */
package com.elladex.android.main.account.signup.presenter;

import android.support.annotation.NonNull;

import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;
import com.elladex.android.main.account.digittwitter.DigitsAuthCallbackInteractor;
import com.elladex.android.main.account.digittwitter.DigitsTwitterUtils;
import com.elladex.android.main.account.signup.EditProfileInteractor;
import com.elladex.android.main.account.signup.interfaces.EditProfileActivityInterface;

public class EditProfileActivityPresenter implements DigitsAuthCallbackInteractor {
    private EditProfileInteractor interactor;
    private EditProfileActivityInterface viewInterface;

    public EditProfileActivityPresenter(@NonNull EditProfileActivityInterface viewInterface, @NonNull EditProfileInteractor interactor) {
        this.viewInterface = viewInterface;
        this.interactor = interactor;
    }

    /**
     * Results come back asynchronously in digitsAuthSucceded or digitsAuthFailure below.
     */
    public void authenticateDigits(String mobileNumber) {
        interactor.authenticateDigits(this, mobileNumber);
    }

    @Override
    public void digitsAuthSucceded(DigitsSession digitsSession, DigitsTwitterUtils.DigitsTwitterOauth digitsTwitterOauth) {
        DigitsTwitterUtils.DigitsTwitterOauth twitterOauth = new DigitsTwitterUtils.DigitsTwitterOauth();
        DigitsTwitterUtils.digitsAuthSucceded(digitsSession, twitterOauth);
        if (twitterOauth != null) {
            viewInterface.updateProfile(true, twitterOauth);
        }
    }

    @Override
    public void digitsAuthFailure(DigitsException e) {
        DigitsTwitterUtils.digitsAuthFailure(e);
    }
}

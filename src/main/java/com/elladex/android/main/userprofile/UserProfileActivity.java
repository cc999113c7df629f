package com.elladex.android.main.userprofile;

import android.content.Context;
import android.content.Intent;

import com.elladex.backend.models.singletons.UserProfileModel;

/**
 * The profile screen under its content path name ("profile"): it opens the signed-in user's own
 * profile.
 */
public class UserProfileActivity extends UserProfilePreNavolutionActivity {

    public static Intent getClassIntent(Context context) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        // NEW_TASK lets it be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is read when the intent is built, so it is whoever is signed in at that moment.
        intent.putExtra(UserProfileFragment.ID, UserProfileModel.getInstance().id);
        return intent;
    }
}

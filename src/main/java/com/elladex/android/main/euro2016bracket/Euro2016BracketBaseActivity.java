package com.elladex.android.main.euro2016bracket;

import android.os.Bundle;

import com.elladex.android.main.AppCompatBaseActivity;

/**
 * Base of the bracket screens with a toolbar: reads whether the flow started from the follow
 * friends step, as BaseActivity does for the screens without one.
 */
public class Euro2016BracketBaseActivity extends AppCompatBaseActivity {

    /**
     * Boolean extra read in onCreate.
     */
    public static final String FROM_FOLLOW_FRIENDS = "from_follow_friends";

    protected boolean mFromFollowFriends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The intent may have no extras at all; the flag then stays false.
        if (extras != null) {
            // False when the extra is absent.
            mFromFollowFriends = extras.getBoolean(FROM_FOLLOW_FRIENDS);
        }
    }
}

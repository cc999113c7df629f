/*
 * Hosts one PostViewFragment that shows a single post. getFragment creates the fragment and keeps
 * it, so onBackPressed and getNavigationId can query it later. On back, the activity returns the
 * fragment's result intent, which carries the post and an optional deleted flag. Results from the
 * comment-reply screen are forwarded over the event bus so the fragment can receive them.
 */
package com.elladex.android.components.lists.postsList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elladex.android.components.SimpleFragmentActivity;
import com.elladex.android.components.YoutubeFragment;
import com.elladex.android.model.events.ActivityResultEvent;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.IReturnableNavigation;
import com.elladex.backend.utils.EventBusProvider;

public class PostViewActivity extends SimpleFragmentActivity implements IReturnableNavigation {

    private PostViewFragment fragment;

    @Override
    public void onBackPressed() {
        // The result is set before the video player gets a chance to consume the back press. That
        // way it is already in place whenever the activity does finish; if the player consumes it,
        // the activity stays open.
        setResult(RESULT_OK, fragment.getIntent());
        if (!YoutubeFragment.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getFragment() {
        // The reference is kept because the other methods read the post and result intent through
        // it.
        fragment = new PostViewFragment();
        return fragment;
    }


    @Override
    public int getItemId() {
        return 0;
    }

    @Override
    public int getNavigationId() {
        // Returns 0 before the fragment exists, and also while its post is still loading, because
        // getPostId returns 0 when there is no post.
        int postId = 0;
        if (fragment != null) {
            Log.i("getPostId:" + fragment.getPostId());
            postId = fragment.getPostId();
        }
        return postId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code is left to the superclass handling above.
        switch (requestCode) {
            // The comment reply result is forwarded over the event bus so the fragment's
            // onActivityResultFromEventBus can update comment reply counts.
            case LaunchActivityUtils.LAUNCH_REPLY_REQUEST:
                EventBusProvider.getInstance().post(new ActivityResultEvent(requestCode, resultCode, data));
                break;
        }
    }
}

/*
 * Shows a post's video full screen by hosting a LobsFullscreenVideoFragment built from the
 * launching intent, and routes the fragment's comment and share requests to the post detail
 * screen. The post and a mapped flag come from the intent extras: a mapped post is opened by its
 * id, and otherwise the whole post object is passed. A post returned from the detail screen
 * replaces the stored one and is pushed back into the fragment.
 */
package com.elladex.android.components.video.viewers.lobs;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.responses.PostResponse;

/**
 * Wrapper for {@link LobsFullscreenVideoFragment}
 */
public class LobsFullscreenVideoActivity extends AppCompatBaseActivity implements LobsFullscreenVideoFragment.OnFragmentInteractionListener {

    private LobsFullscreenVideoFragment fullscreenVideoFragment;
    private PostResponse postResponse;
    private boolean postResponseIsMapped = false;
    private static final String TAG_VIDEO_FRAGMENT = "video_fragment";
    public static final String VIDEO_URL= "video_url";
    public static final String POST_RESPONSE= "post_response";
    public static final String POST_RESPONSE_IS_MAPPED="real_post_response_tag";
    public static final String VIDEO_MILISECS = "video_milisecs";
    private static final int COMMENT_OR_SHARE_VIDEO_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video_main);
        baseSnackBarLength = Snackbar.LENGTH_LONG;

        FragmentManager fm = getFragmentManager();
        // After recreation the FragmentManager restores the fragment under its tag, so it is
        // looked up instead of added again as a second copy.
        if (fm.findFragmentByTag(TAG_VIDEO_FRAGMENT) == null) {
            fullscreenVideoFragment = LobsFullscreenVideoFragment.newInstance(getIntent());
            fm.beginTransaction()
                    .add(R.id.frameLayout, fullscreenVideoFragment, TAG_VIDEO_FRAGMENT)
                    .commit();
        }else {
            fullscreenVideoFragment = (LobsFullscreenVideoFragment)fm.findFragmentByTag(TAG_VIDEO_FRAGMENT);
        }

        // Without this extra, postResponse stays null, yet both detail actions read it.
        if(getIntent().getParcelableExtra(POST_RESPONSE)!=null) {
            postResponse= getIntent().getParcelableExtra(POST_RESPONSE);
        }
        if(getIntent().getBooleanExtra(POST_RESPONSE_IS_MAPPED, false)){
            postResponseIsMapped=true;
        }
    }

    @Override
    public void goToDetailViewToComment() {
        Intent intent;
        if(postResponseIsMapped){
            // goToDetailViewToShare differs only in the flipped boolean pair; both actions use one
            // request code, so onActivityResult handles them alike.
            intent = LaunchActivityUtils.getPostViewIntentFromFullscreenVideo(this, postResponse.getId(),true,false);
        }else{
            intent = LaunchActivityUtils.getPostViewIntentFromFullscreenVideo(this, postResponse,true,false);
        }
        startActivityForResult(intent, COMMENT_OR_SHARE_VIDEO_CODE);
    }

    @Override
    public void goToDetailViewToShare() {
        Intent intent;
        if(postResponseIsMapped){
            intent = LaunchActivityUtils.getPostViewIntentFromFullscreenVideo(this, postResponse.getId(),false,true);
        }else{
            intent = LaunchActivityUtils.getPostViewIntentFromFullscreenVideo(this, postResponse,false,true);
        }
        startActivityForResult(intent, COMMENT_OR_SHARE_VIDEO_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==COMMENT_OR_SHARE_VIDEO_CODE && data!=null){
            // Any result code that carries data lands here; a cancel without data is
            // skipped.
            postResponse = data.getParcelableExtra("POST");
            if(fullscreenVideoFragment!=null){
                fullscreenVideoFragment.updatePost(postResponse);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller before finishing, instead of the default
        // cancelled result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String errorMessage) {
        // The snackbar is anchored on the window's content view, not on a view from this layout.
        View rootView = this.findViewById(android.R.id.content);
        Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG).show();
    }

}

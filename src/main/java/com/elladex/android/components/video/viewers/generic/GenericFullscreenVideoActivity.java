/*
 * Shows a video full screen by hosting the playback fragment in a frame layout. On first create it
 * builds that fragment from the launching intent's extras and adds it under a tag. After
 * recreation it reuses the tagged instance instead. The static starter builds an intent that
 * carries only the URL.
 */
package com.elladex.android.components.video.viewers.generic;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elladex.android.R;
import com.elladex.android.main.AppCompatBaseActivity;

public class GenericFullscreenVideoActivity extends AppCompatBaseActivity {

    private static final String TAG_VIDEO_FRAGMENT = "video_fragment";
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_TYPE = "video_type";
    public static final String VIDEO_INFO = "video_info";
    public static final String VIDEO_MILISECS = "video_milisecs";

    private GenericFullscreenVideoFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video_main);
        baseSnackBarLength = 0;

        FragmentManager fm = getFragmentManager();

        // Without a URL extra there is nothing to play, so the activity closes at once and adds no
        // fragment.
        if (getIntent().hasExtra(VIDEO_URL)) {
            String url = getIntent().getStringExtra(VIDEO_URL);

            // After recreation the fragment manager already holds the tagged fragment, so only the
            // first create adds one. Adding it again would put a second player into the frame
            // layout.
            if (fm.findFragmentByTag(TAG_VIDEO_FRAGMENT) == null) {
                mFragment = GenericFullscreenVideoFragment.newInstance(getIntent());
                fm.beginTransaction().add(R.id.frameLayout, mFragment, TAG_VIDEO_FRAGMENT).commit();
            } else {
                mFragment = (GenericFullscreenVideoFragment) fm.findFragmentByTag(TAG_VIDEO_FRAGMENT);
            }
        } else {
            finish();
        }
    }

    // ---- STARTERS ----
    public static Intent getGenericFullscreenVideoIntent(Context context, String url) {
        // Only the URL is set here, so the fragment falls back to position 0 and type 0. CLEAR_TOP
        // brings an existing instance forward and drops any activities stacked above it.
        Intent intent = new Intent(context, GenericFullscreenVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(VIDEO_URL, url);

        return intent;
    }
}

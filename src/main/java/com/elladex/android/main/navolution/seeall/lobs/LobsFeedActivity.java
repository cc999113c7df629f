/*
 * Screen listing lobs for one taxonomy in popular and recent tabs, with a lob box pinned to the
 * bottom of the root layout. Clicks on the box, scrolls and the live-event lookup go through
 * LobsFeedPresenter. The presenter calls back through LobsFeedActivityInterface to slide the box,
 * open the share screen or the taxonomy picker, show the avatar or swap in a live-event banner.
 * Both launch flows use the same request code. A successful result, or the go_to_recent_tab extra
 * at creation, switches to the recent tab.
 */
package com.elladex.android.main.navolution.seeall.lobs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.elladex.android.R;
import com.elladex.android.components.widget.events.EventsInteractor;
import com.elladex.android.main.navolution.seeall.FeedBaseActivity;
import com.elladex.android.main.navolution.seeall.lobs.base.LobsBaseFeedFragment;
import com.elladex.android.main.navolution.seeall.lobs.popular.LobsPopularFeedFragment;
import com.elladex.android.main.navolution.seeall.lobs.recent.LobsRecentFeedFragment;
import com.elladex.android.utils.DataUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.models.singletons.UserProfileModel;

public class LobsFeedActivity extends FeedBaseActivity implements LobsBaseFeedFragment.OnFragmentInteractionListener, LobsFeedActivityInterface {


    /**
     * Request code for both the taxonomy picker and the share screen; onActivityResult reacts to
     * either with the same tab switch.
     */
    public static final int LOB_SOMETHING_ACTION_RESULT = 555;
    /**
     * Boolean intent extra; when it is true at creation, the recent tab is selected at once.
     */
    public static final String GO_RECENT_TAB_TAG = "go_to_recent_tab";
    private LobsFeedPresenter mPresenter;
    private FrameLayout mLobBox;
    private LobsRecentFeedFragment mLobsRecentFeedFragment;
    private LobsPopularFeedFragment mLobsPopularFeedFragment;
    private ImageView mAvatarImageView;
    /**
     * Set by liveEventAvailable and may be null; the banner click does nothing while it is null.
     */
    private String mLiveEventId;
    private ImageView mLobBoxAnimLiveEvent;
    private LinearLayout mLobBoxLiveEventLayout;
    private FrameLayout mLobsBoxLayout;

    @Override
    protected void init() {
        super.init();

        // The presenter must exist before loadLobBox, whose avatar call and click listener use it.
        mPresenter = new LobsFeedPresenter(this, new EventsInteractor(), mTaxonomy);
        // Live events are looked up only for a single team or player, never for the all-fanzones
        // taxonomy. The lookup starts before the box views exist, which is why liveEventAvailable
        // checks them for null.
        if (!mTaxonomy.isAllFanzones() && mTaxonomy.isTeamOrPlayer()) {
            mPresenter.getLiveEvent();
        }
        loadLobBox();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //check if needs immediately show the recent tab
        if(getIntent().getBooleanExtra(GO_RECENT_TAB_TAG, false)) {
            showCreatedLob();
        }
    }

    @Override
    protected String getPageTitleString() {
        return mTaxonomy.name;
    }

    @Override
    protected String getPageTypeString() {
        return getString(R.string.see_all_lobs_title);
    }

    private void loadLobBox() {
        LayoutInflater layoutInflater = (LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the root as parent but not attached, so root-type FrameLayout params are
        // produced and can be given bottom gravity before addView.
        mLobBox = (FrameLayout) layoutInflater.inflate(R.layout
                        .all_lobs_lob_box, mRootLayout, false);

        ViewGroup.LayoutParams layoutParams = mLobBox.getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM;
        mLobBox.setLayoutParams(layoutParams);

        mRootLayout.addView(mLobBox);

        mLobBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides between the taxonomy picker and the share screen.
                mPresenter.onLobBoxClicked(mTaxonomy);
            }
        });

        mLobsBoxLayout = (FrameLayout) mLobBox.findViewById(R.id.lobsBoxLayout);
        mLobBoxLiveEventLayout = (LinearLayout) mLobBox.findViewById(R.id.lobBoxLiveEventLayout);
        mLobBoxLiveEventLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is parsed as a decimal integer for the event screen.
                if(mLiveEventId != null) {
                    LaunchActivityUtils.launchEvent(LobsFeedActivity.this, Integer.valueOf(mLiveEventId),
                            true);
                }
            }
        });

        mAvatarImageView = (ImageView) mLobBox.findViewById(R.id.avatarImageView);
        mPresenter.showUserAvatar();

        mLobBoxAnimLiveEvent = (ImageView) mLobBox.findViewById(R.id.lobBoxAnimLiveEvent);
    }

    @Override
    public void showUserAvatar() {
        // Dimension resources resolve to pixels, and the cast drops any fraction.
        int avatarHeightPx = (int) getResources().getDimension(R.dimen.lob_box_avatar_height);
        int avatarWidthPx = (int) getResources().getDimension(R.dimen.lob_box_avatar_width);

        String imageUrl =
                UserProfileModel.getInstance().getProfileImageUrl(avatarHeightPx, avatarWidthPx);

        // The image is cropped and then rounded, with the placeholder shown while loading and on
        // failure.
        Glide.with(this)
                .load(imageUrl)
                .centerCrop()
                .transform(new BitmapTransformation[]{new ImageUtils.RoundImageTransform(this)})
                .placeholder(R.drawable.profile_placeholder)
                .error(R.drawable.profile_placeholder)
                .crossFade()
                .into(mAvatarImageView);
    }

    @Override
    public void showLobBox() {
        // Animates back to the laid-out position over 400 ms.
        mLobBox.animate().translationY(0).setDuration(400);
    }

    @Override
    public void hideLobBox() {
        // Slides the box 200 dp downward from its bottom-aligned position; showLobBox undoes this.
        mLobBox.animate().translationY(ViewUtils.pxFromDp(this, 200))
                .setDuration(400);
    }

    @Override
    protected Fragment getPopularFeedFragment() {
        // Keeps a reference so onPulledToRefresh can refresh this tab when the other one is
        // pulled.
        mLobsPopularFeedFragment = LobsPopularFeedFragment.newInstance(mTaxonomy);

        return mLobsPopularFeedFragment;
    }

    @Override
    protected Fragment getRecentFeedFragment() {
        mLobsRecentFeedFragment = LobsRecentFeedFragment.newInstance(mTaxonomy);

        return mLobsRecentFeedFragment;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        mPresenter.onScrolled(dx, dy);
    }

    @Override
    public void onPulledToRefresh(LobsBaseFeedFragment tabPulled) {
        // A pull on one tab refreshes the opposite tab, so both show current data; the pulled
        // tab's own refresh is not started here.
        if (tabPulled instanceof LobsRecentFeedFragment) {
            mLobsPopularFeedFragment.onPulledToRefresh();
        } else if (tabPulled instanceof LobsPopularFeedFragment) {
            mLobsRecentFeedFragment.onPulledToRefresh();
        }
    }

    @Override
    public void selectTaxonomyToLob() {
        Intent intent = LaunchActivityUtils.getTaxonomy(this, false, false, null,
                null, null);
        intent.putExtra("TAKE_USER_TO_CREATED_LOB", true);
        startActivityForResult(intent, LOB_SOMETHING_ACTION_RESULT);
    }

    @Override
    public void openShare(Integer taxonomyId, String taxonomyName, boolean fromMediaEvent) {
        Intent intent = LaunchActivityUtils.getShareOnElladexIntent(this, false, taxonomyId,
                taxonomyName, DataUtils.getTaxonomyAvatarImageResizeURL(mTaxonomy), null, false);
        if (fromMediaEvent) {
            // The flag is added only when true, so receivers find it absent otherwise.
            intent.putExtra("FROM_MEDIA_EVENT", fromMediaEvent);
        }

        intent.putExtra("TAKE_USER_TO_CREATED_LOB", true);
        startActivityForResult(intent, LOB_SOMETHING_ACTION_RESULT);
    }

    @Override
    public void liveEventAvailable(boolean available, String liveEventId) {
        mLiveEventId = liveEventId;
        // These views are null until loadLobBox runs, so a result that arrives earlier only stores
        // the id.
        if(mLobsBoxLayout != null && mLobBoxLiveEventLayout != null &&
                mLobBoxAnimLiveEvent != null) {
            if (available) {
                // INVISIBLE, unlike GONE, keeps the hidden layout taking space.
                mLobsBoxLayout.setVisibility(View.INVISIBLE);
                mLobBoxLiveEventLayout.setVisibility(View.VISIBLE);
                // The banner image's background must be an AnimationDrawable; its frames run only
                // while an event is live.
                AnimationDrawable animationDrawable =
                        (AnimationDrawable) mLobBoxAnimLiveEvent.getBackground();
                animationDrawable.start();
            } else {
                AnimationDrawable animationDrawable =
                        (AnimationDrawable) mLobBoxAnimLiveEvent.getBackground();
                animationDrawable.stop();
                mLobsBoxLayout.setVisibility(View.VISIBLE);
                mLobBoxLiveEventLayout.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results leave the current tab in place.
        if (requestCode == LOB_SOMETHING_ACTION_RESULT && resultCode == RESULT_OK) {
            showCreatedLob();
        }
    }

    private void showCreatedLob() {
        // The recent tab is the one the created lob is sent to.
        switchToTab(RECENT_TAB);
    }

}

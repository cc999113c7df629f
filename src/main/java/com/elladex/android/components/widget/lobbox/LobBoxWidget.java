/*
 * A RecyclerView view holder for the lob box: a normal layout with text and camera entries plus
 * the user's avatar, or a live-event layout with a frame animation. The constructor binds views
 * with ButterKnife, then builds the presenter and calls its init, which calls back showUserAvatar,
 * so injection has to come first. Text and camera clicks log an analytics event and hand the held
 * taxonomy to the presenter, which calls back selectTaxonomy or openShare; both start an activity
 * from an intent carrying flag extras. updateLiveEventsLobBox swaps which layout is visible and
 * stores the event id that the live-event click later opens.
 */
package com.elladex.android.components.widget.lobbox;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.utils.DataUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

public class LobBoxWidget extends RecyclerView.ViewHolder implements LobBoxWidgetView {

    @InjectView(R.id.lobBoxLayout) protected LinearLayout mLobBoxLayout;
    @InjectView(R.id.lobBoxLiveEventLayout) protected LinearLayout mLobBoxLiveEventLayout;
    @InjectView(R.id.lobBoxAnimLiveEvent) protected ImageView mLobBoxAnimLiveEvent;
    @InjectView(R.id.avatarImageView) protected ImageView mAvatarImageView;

    private LobBoxWidgetPresenter mPresenter;
    private TaxonomyBaseResponse mTaxonomy;
    private Context mContext;
    /**
     * Null until updateLiveEventsLobBox sets it; while null, a live-event click does nothing.
     */
    private String mLiveEventId;

    public LobBoxWidget(TaxonomyBaseResponse taxonomy, View rootView) {
        super(rootView);
        this.mTaxonomy = taxonomy;
        this.mContext = rootView.getContext();

        init(rootView);
    }

    private void init(View rootView) {
        // Must precede presenter init, because init reaches showUserAvatar, which loads into
        // mAvatarImageView and would find it null otherwise.
        ButterKnife.inject(this, rootView);
        mPresenter = new LobBoxWidgetPresenter(this);
        mPresenter.init();
    }

    @OnClick(R.id.lobBoxText)
    public void onTextClicked() {
        MixpanelAnalyticsProvider.usedLobBox("Tap", "Fanzone - Lob Box");

        mPresenter.onTextClicked(mTaxonomy);
    }

    @OnClick(R.id.lobBoxCamera)
    public void onCameraClicked() {
        MixpanelAnalyticsProvider.usedCameraButton("Tap", "Fanzone - Lob Box - Camera Button");

        mPresenter.onCameraClicked(mTaxonomy);
    }

    /**
     * Unlike the other two clicks, this one skips the presenter and analytics and launches the
     * event directly.
     */
    @OnClick(R.id.lobBoxLiveEventLayout)
    public void onLobBoxLiveEventLayoutClicked() {
        if(mLiveEventId != null) {
            // Integer.valueOf throws on non-numeric text, so the stored id must be digits, e.g.
            // "42" opens event 42.
            LaunchActivityUtils.launchEvent(mContext, Integer.valueOf(mLiveEventId), true);
        }
    }

    @Override
    public void selectTaxonomy(boolean fromMediaEvent) {
        // FROM_MEDIA_EVENT is added only when true, so a receiver sees it missing rather than
        // false for text taps; TAKE_USER_TO_CREATED_LOB is always set.
        Intent intent = LaunchActivityUtils.getTaxonomy(mContext, false, fromMediaEvent, null, null, null);
        if(fromMediaEvent) {
            intent.putExtra("FROM_MEDIA_EVENT", fromMediaEvent);
        }
        intent.putExtra("TAKE_USER_TO_CREATED_LOB", true);
        mContext.startActivity(intent);
    }

    @Override
    public void openShare(Integer taxonomyId, String taxonomyName, boolean fromMediaEvent) {
        Intent intent = LaunchActivityUtils.getShareOnElladexIntent(mContext, false, taxonomyId, taxonomyName,
                DataUtils.getTaxonomyAvatarImageResizeURL(mTaxonomy), null, false);
        if(fromMediaEvent) {
            intent.putExtra("FROM_MEDIA_EVENT", fromMediaEvent);
        }
        intent.putExtra("TAKE_USER_TO_CREATED_LOB", true);
        mContext.startActivity(intent);
    }

    /**
     * The hidden layout is set INVISIBLE rather than GONE, so it keeps its space and the two
     * layouts do not shift the row's size when swapped.
     */
    public void updateLiveEventsLobBox(boolean isBoxLive, String liveEventId) {
        this.mLiveEventId = liveEventId;
        if(isBoxLive) {
            mLobBoxLayout.setVisibility(View.INVISIBLE);
            mLobBoxLiveEventLayout.setVisibility(View.VISIBLE);
            // The view's background must be an AnimationDrawable, otherwise the cast throws; stop
            // is called on the same drawable when the box is not live.
            AnimationDrawable frameAnimation = (AnimationDrawable) mLobBoxAnimLiveEvent.getBackground();
            frameAnimation.start();
        }
        else {
            mLobBoxLayout.setVisibility(View.VISIBLE);
            mLobBoxLiveEventLayout.setVisibility(View.INVISIBLE);
            AnimationDrawable frameAnimation = (AnimationDrawable) mLobBoxAnimLiveEvent.getBackground();
            frameAnimation.stop();
        }
    }

    @Override
    public void showUserAvatar() {
        // getDimension returns pixels as a float; the int cast truncates, e.g. 40.5 becomes 40.
        int avatarHeight = (int) mContext.getResources().getDimension(R.dimen.lob_box_avatar_height);
        int avatarWidth = (int) mContext.getResources().getDimension(R.dimen.lob_box_avatar_width);
        String avatarImageUrl = UserProfileModel.getInstance().getProfileImageUrl(avatarHeight, avatarWidth);

        // The placeholder is also used as the error image, so a failed or null URL still shows the
        // default profile picture, cropped round by the transform.
        Glide.with(mContext).load(avatarImageUrl)
            .centerCrop()
            .transform(new ImageUtils.RoundImageTransform(mContext))
            .placeholder(R.drawable.profile_placeholder)
            .error(R.drawable.profile_placeholder)
            .crossFade()
            .into(mAvatarImageView);

    }
}

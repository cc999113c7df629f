/*
 * Binds the views of one feed row into the matching LobsFeedViewHolder fields and wires click
 * listeners that forward taps to the holder's handler methods. inject looks up each id in the
 * source view, casts it to the field's type and stores it on the target. Where a view has a
 * handler, it attaches a DebouncingOnClickListener. Required ids fail the lookup when missing,
 * while optional ids may leave their field null. reset undoes the field side by nulling every
 * stored reference.
 */
package com.elladex.android.main.navolution.seeall.lobs.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

/**
 * T is bounded by LobsFeedViewHolder, so the same binder writes the fields and calls the handlers
 * of that holder or any subclass of it.
 */
public class LobsFeedViewHolder$$ViewInjector<T extends com.elladex.android.main.navolution.seeall.lobs.base.LobsFeedViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Runs in a fixed order, field by field, reusing one local view variable; for a view that has
   * both a field and a handler, the field is assigned before the listener is attached to the same
   * view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the layout has no such id, and the description
    // string names the field and method so the error points at what was expected.
    view = finder.findRequiredView(source, R.id.userNameTextView, "field 'mLobUserNameTextView' and method 'onUsernameTextViewOnClick'");
    // castView converts the found view to the field's declared type; if the layout uses an
    // incompatible widget class, the failure message uses the field description.
    target.mLobUserNameTextView = finder.castView(view, R.id.userNameTextView, "field 'mLobUserNameTextView'");
    // The anonymous listener captures the final target, so later taps always call back into the
    // holder this row was bound to. Debouncing collapses rapid repeated taps into one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onUsernameTextViewOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.timeTextView, "field 'mLobTimeTextView' and method 'onTimeTextViewOnClick'");
    target.mLobTimeTextView = finder.castView(view, R.id.timeTextView, "field 'mLobTimeTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onTimeTextViewOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'mLobContentTextView' and method 'onContentTextViewOnClick'");
    target.mLobContentTextView = finder.castView(view, R.id.contentTextView, "field 'mLobContentTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onContentTextViewOnClick();
        }
      });
    // The like layout, icon, progress and counter get only field bindings here;
    // LobsFeedViewHolder.setLikes attaches the like click behaviour at bind time instead.
    view = finder.findRequiredView(source, R.id.likeActionLayout, "field 'mLikeActionLayout'");
    target.mLikeActionLayout = finder.castView(view, R.id.likeActionLayout, "field 'mLikeActionLayout'");
    view = finder.findRequiredView(source, R.id.likeActionIcon, "field 'mLikeActionIcon'");
    target.mLikeActionIcon = finder.castView(view, R.id.likeActionIcon, "field 'mLikeActionIcon'");
    view = finder.findRequiredView(source, R.id.likeActionProgress, "field 'mLikeActionProgress'");
    target.mLikeActionProgress = finder.castView(view, R.id.likeActionProgress, "field 'mLikeActionProgress'");
    view = finder.findRequiredView(source, R.id.likeActionCounter, "field 'mLikeActionCounter'");
    target.mLikeActionCounter = finder.castView(view, R.id.likeActionCounter, "field 'mLikeActionCounter'");
    view = finder.findRequiredView(source, R.id.commentActionCounter, "field 'mCommentActionCounter'");
    target.mCommentActionCounter = finder.castView(view, R.id.commentActionCounter, "field 'mCommentActionCounter'");
    view = finder.findRequiredView(source, R.id.shareActionLayout, "field 'mShareActionLayout'");
    target.mShareActionLayout = finder.castView(view, R.id.shareActionLayout, "field 'mShareActionLayout'");
    view = finder.findRequiredView(source, R.id.shareActionProgress, "field 'mShareActionProgress'");
    target.mShareActionProgress = finder.castView(view, R.id.shareActionProgress, "field 'mShareActionProgress'");
    view = finder.findRequiredView(source, R.id.shareActionCounter, "field 'mShareActionCounter'");
    target.mShareActionCounter = finder.castView(view, R.id.shareActionCounter, "field 'mShareActionCounter'");
    // The share icon is both stored and wired; a tap reaches onShareActionIcon, which forwards to
    // the holder's presenter.
    view = finder.findRequiredView(source, R.id.shareActionIcon, "field 'mShareActionIcon' and method 'onShareActionIcon'");
    target.mShareActionIcon = finder.castView(view, R.id.shareActionIcon, "field 'mShareActionIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onShareActionIcon();
        }
      });
    view = finder.findRequiredView(source, R.id.viewsActionIcon, "field 'mViewActionIcon'");
    target.mViewActionIcon = finder.castView(view, R.id.viewsActionIcon, "field 'mViewActionIcon'");
    view = finder.findRequiredView(source, R.id.viewsActionCounter, "field 'mViewActionCounter'");
    target.mViewActionCounter = finder.castView(view, R.id.viewsActionCounter, "field 'mViewActionCounter'");
    // The fanzone avatar view is stored under mFanzoneAvatarImageView, while its id ends in
    // ActionIcon; both names must stay in sync with the layout and the holder field.
    view = finder.findRequiredView(source, R.id.fanzoneAvatarActionIcon, "field 'mFanzoneAvatarImageView' and method 'onFanzoneAvatarClick'");
    target.mFanzoneAvatarImageView = finder.castView(view, R.id.fanzoneAvatarActionIcon, "field 'mFanzoneAvatarImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onFanzoneAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pinLinearLayout, "field 'mPinLayout'");
    target.mPinLayout = finder.castView(view, R.id.pinLinearLayout, "field 'mPinLayout'");
    view = finder.findRequiredView(source, R.id.avatarImageView, "field 'mAvatarImageView' and method 'onUserAvatarClick'");
    target.mAvatarImageView = finder.castView(view, R.id.avatarImageView, "field 'mAvatarImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onUserAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.verifiedBadgeImageView, "field 'mVerifiedBadgeImageView'");
    target.mVerifiedBadgeImageView = finder.castView(view, R.id.verifiedBadgeImageView, "field 'mVerifiedBadgeImageView'");
    // The handler name onPeopleWhoCommentedTextCick must match the holder method exactly as
    // spelled, or this call no longer compiles.
    view = finder.findRequiredView(source, R.id.peopleWhoCommentedTextView, "field 'mPeopleWhoCommentedTextView' and method 'onPeopleWhoCommentedTextCick'");
    target.mPeopleWhoCommentedTextView = finder.castView(view, R.id.peopleWhoCommentedTextView, "field 'mPeopleWhoCommentedTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onPeopleWhoCommentedTextCick();
        }
      });
    view = finder.findRequiredView(source, R.id.previewCommentLayout, "field 'mPreviewCommentLayout' and method 'onPreviewCommentLayoutClick'");
    target.mPreviewCommentLayout = finder.castView(view, R.id.previewCommentLayout, "field 'mPreviewCommentLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onPreviewCommentLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lobMessageAvatar, "field 'mLobMessageAvatar'");
    target.mLobMessageAvatar = finder.castView(view, R.id.lobMessageAvatar, "field 'mLobMessageAvatar'");
    view = finder.findRequiredView(source, R.id.lobUsernameText, "field 'mLobUsernameText'");
    target.mLobUsernameText = finder.castView(view, R.id.lobUsernameText, "field 'mLobUsernameText'");
    view = finder.findRequiredView(source, R.id.lobMessageText, "field 'mLobMessageText'");
    target.mLobMessageText = finder.castView(view, R.id.lobMessageText, "field 'mLobMessageText'");
    view = finder.findRequiredView(source, R.id.lobMessageTimeStampText, "field 'mLobMessageTimeStampText'");
    target.mLobMessageTimeStampText = finder.castView(view, R.id.lobMessageTimeStampText, "field 'mLobMessageTimeStampText'");
    // Optional lookups pass null as the description and return null instead of failing when the
    // row layout lacks the id, so one binder serves layouts with or without media sections.
    view = finder.findOptionalView(source, R.id.imageThumbnailImageView, null);
    target.mImageThumbnailImageView = finder.castView(view, R.id.imageThumbnailImageView, "field 'mImageThumbnailImageView'");
    // The null check is needed only for optional views; attaching a listener to a missing
    // thumbnail would throw a NullPointerException.
    if (view != null) {
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onThumbnailImageViewOnClick();
        }
      });
    }
    // The video, YouTube and link views are all optional. The holder methods that use them
    // dereference the fields directly, so they assume the layout includes these ids.
    view = finder.findOptionalView(source, R.id.videoContainer, null);
    target.mVideoContainer = finder.castView(view, R.id.videoContainer, "field 'mVideoContainer'");
    view = finder.findOptionalView(source, R.id.videoThumbnailImageView, null);
    target.mVideoThumbnailImageView = finder.castView(view, R.id.videoThumbnailImageView, "field 'mVideoThumbnailImageView'");
    view = finder.findOptionalView(source, R.id.playButtonImageView, null);
    target.mVideoPlayButtonImageView = finder.castView(view, R.id.playButtonImageView, "field 'mVideoPlayButtonImageView'");
    view = finder.findOptionalView(source, R.id.videoFrameLayout, null);
    target.mVideoFrameLayout = finder.castView(view, R.id.videoFrameLayout, "field 'mVideoFrameLayout'");
    view = finder.findOptionalView(source, R.id.videoShadow, null);
    // mVideoShadow is declared as a plain View, so the found view is stored without a cast.
    target.mVideoShadow = view;
    view = finder.findOptionalView(source, R.id.youtubeVideoContainer, null);
    target.mYoutubeVideoContainer = finder.castView(view, R.id.youtubeVideoContainer, "field 'mYoutubeVideoContainer'");
    view = finder.findOptionalView(source, R.id.youtubeVideoThumbnailImageView, null);
    target.mYoutubeVideoThumbnailImageView = finder.castView(view, R.id.youtubeVideoThumbnailImageView, "field 'mYoutubeVideoThumbnailImageView'");
    view = finder.findOptionalView(source, R.id.youtubePlayButtonImageView, null);
    target.mYoutubeVideoPlayButtonImageView = finder.castView(view, R.id.youtubePlayButtonImageView, "field 'mYoutubeVideoPlayButtonImageView'");
    view = finder.findOptionalView(source, R.id.youtubeVideoFrameLayout, null);
    target.mYoutubeVideoFrameLayout = finder.castView(view, R.id.youtubeVideoFrameLayout, "field 'mYoutubeVideoFrameLayout'");
    view = finder.findOptionalView(source, R.id.linkContainer, null);
    target.mLinkContainer = finder.castView(view, R.id.linkContainer, "field 'mLinkContainer'");
    view = finder.findOptionalView(source, R.id.linkThumbnailImageView, null);
    target.mLinkThumbnailImageView = finder.castView(view, R.id.linkThumbnailImageView, "field 'mLinkThumbnailImageView'");
    view = finder.findOptionalView(source, R.id.linkTitleTextView, null);
    target.mLinkTitleTextView = finder.castView(view, R.id.linkTitleTextView, "field 'mLinkTitleTextView'");
    view = finder.findOptionalView(source, R.id.linkDomainTextView, null);
    target.mLinkDomainTextView = finder.castView(view, R.id.linkDomainTextView, "field 'mLinkDomainTextView'");
    // lobContainer is bound only for its click handler and gets no field, which is why reset does
    // not touch it.
    view = finder.findRequiredView(source, R.id.lobContainer, "method 'onLobContainerClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onLobContainerClick();
        }
      });
    // commentActionIcon is likewise wired only for clicks and keeps no field on the holder.
    view = finder.findRequiredView(source, R.id.commentActionIcon, "method 'onCommentActionIconClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onCommentActionIconClick();
        }
      });
  }

  /**
   * Nulls each field set in inject, including the optional ones. The click listeners already
   * attached to the views are not removed, and the views without fields are left alone.
   */
  @Override public void reset(T target) {
    target.mLobUserNameTextView = null;
    target.mLobTimeTextView = null;
    target.mLobContentTextView = null;
    target.mLikeActionLayout = null;
    target.mLikeActionIcon = null;
    target.mLikeActionProgress = null;
    target.mLikeActionCounter = null;
    target.mCommentActionCounter = null;
    target.mShareActionLayout = null;
    target.mShareActionProgress = null;
    target.mShareActionCounter = null;
    target.mShareActionIcon = null;
    target.mViewActionIcon = null;
    target.mViewActionCounter = null;
    target.mFanzoneAvatarImageView = null;
    target.mPinLayout = null;
    target.mAvatarImageView = null;
    target.mVerifiedBadgeImageView = null;
    target.mPeopleWhoCommentedTextView = null;
    target.mPreviewCommentLayout = null;
    target.mLobMessageAvatar = null;
    target.mLobUsernameText = null;
    target.mLobMessageText = null;
    target.mLobMessageTimeStampText = null;
    target.mImageThumbnailImageView = null;
    target.mVideoContainer = null;
    target.mVideoThumbnailImageView = null;
    target.mVideoPlayButtonImageView = null;
    target.mVideoFrameLayout = null;
    target.mVideoShadow = null;
    target.mYoutubeVideoContainer = null;
    target.mYoutubeVideoThumbnailImageView = null;
    target.mYoutubeVideoPlayButtonImageView = null;
    target.mYoutubeVideoFrameLayout = null;
    target.mLinkContainer = null;
    target.mLinkThumbnailImageView = null;
    target.mLinkTitleTextView = null;
    target.mLinkDomainTextView = null;
  }
}

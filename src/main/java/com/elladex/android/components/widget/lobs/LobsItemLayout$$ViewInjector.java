/*
 * Binds the child views of a LobsItemLayout's inflated hierarchy to its package-visible fields,
 * and sends clicks on several of them to the layout's handler methods. inject looks up each child
 * by resource id in source and casts it to the field's declared type. Where a handler exists, it
 * attaches a listener that calls back into the same target. reset later clears each field that
 * inject assigned. inject must run after the layout has been inflated, because every required
 * lookup fails when its id is absent.
 */
package com.elladex.android.components.widget.lobs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

/**
 * T is bounded by LobsItemLayout, so the field assignments and handler calls below compile against
 * that class's members without casts.
 */
public class LobsItemLayout$$ViewInjector<T extends LobsItemLayout> implements ButterKnife.Injector<T> {
  /**
   * Runs the lookups in a fixed order, one id at a time. A required lookup that misses throws
   * before any later field is set, which leaves the fields after it unassigned.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target rather than view, so
    // reassigning view later does not affect listeners already attached.
    View view;
    // The description string is used only in the error raised when the id is missing. It names
    // both the field and the handler that depend on that view.
    view = finder.findRequiredView(source, R.id.userNameTextView, "field 'mLobUserNameTextView' and method 'onUsernameTextViewOnClick'");
    // castView converts the view to the field's type. A view of another class under this id makes
    // injection fail here rather than at first use.
    target.mLobUserNameTextView = finder.castView(view, R.id.userNameTextView, "field 'mLobUserNameTextView'");
    // Debouncing listeners share one enabled flag. A click switches it off, and a message posted
    // to the main thread switches it back on. A second tap on any of these views before that
    // message runs is ignored.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUsernameTextViewOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.timeTextView, "field 'mLobTimeTextView' and method 'onTimeTextViewOnClick'");
    target.mLobTimeTextView = finder.castView(view, R.id.timeTextView, "field 'mLobTimeTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTimeTextViewOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.contentTextView, "field 'mLobContentTextView' and method 'onContentTextViewOnClick'");
    target.mLobContentTextView = finder.castView(view, R.id.contentTextView, "field 'mLobContentTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContentTextViewOnClick();
        }
      });
    // From here to the share icon, views get fields but no listener. The like checkbox and its row
    // are wired by the layout itself when it sets likes.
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
    // The share icon is a CheckBox, so a tap also toggles its checked state through the normal
    // CompoundButton click handling, besides calling the handler.
    view = finder.findRequiredView(source, R.id.shareActionIcon, "field 'mShareActionIcon' and method 'onShareActionIcon'");
    target.mShareActionIcon = finder.castView(view, R.id.shareActionIcon, "field 'mShareActionIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareActionIcon();
        }
      });
    view = finder.findRequiredView(source, R.id.viewsActionIcon, "field 'mViewActionIcon'");
    target.mViewActionIcon = finder.castView(view, R.id.viewsActionIcon, "field 'mViewActionIcon'");
    view = finder.findRequiredView(source, R.id.viewsActionCounter, "field 'mViewActionCounter'");
    target.mViewActionCounter = finder.castView(view, R.id.viewsActionCounter, "field 'mViewActionCounter'");
    view = finder.findRequiredView(source, R.id.fanzoneAvatarActionIcon, "field 'mFanzoneAvatarImageView' and method 'onFanzoneAvatarClick'");
    target.mFanzoneAvatarImageView = finder.castView(view, R.id.fanzoneAvatarActionIcon, "field 'mFanzoneAvatarImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFanzoneAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pinLinearLayout, "field 'mPinLayout'");
    target.mPinLayout = finder.castView(view, R.id.pinLinearLayout, "field 'mPinLayout'");
    view = finder.findRequiredView(source, R.id.avatarImageView, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatarImageView, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.verifiedBadgeImageView, "field 'mVerifiedBadgeImageView'");
    target.mVerifiedBadgeImageView = finder.castView(view, R.id.verifiedBadgeImageView, "field 'mVerifiedBadgeImageView'");
    // The handler name is used exactly as the layout declares it. Renaming it there without
    // changing this call breaks the build.
    view = finder.findRequiredView(source, R.id.peopleWhoCommentedTextView, "field 'mPeopleWhoCommentedTextView' and method 'onPeopleWhoCommentedTextCick'");
    target.mPeopleWhoCommentedTextView = finder.castView(view, R.id.peopleWhoCommentedTextView, "field 'mPeopleWhoCommentedTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPeopleWhoCommentedTextCick();
        }
      });
    view = finder.findRequiredView(source, R.id.previewCommentLayout, "field 'mPreviewCommentLayout' and method 'onPreviewCommentLayoutClick'");
    target.mPreviewCommentLayout = finder.castView(view, R.id.previewCommentLayout, "field 'mPreviewCommentLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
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
    // Looked up as required, so the inflated layout has to contain this id. The description names
    // only the click handler.
    view = finder.findRequiredView(source, R.id.imageThumbnailImageView, "method 'onThumbnailImageViewOnClick'");
    target.mImageThumbnailImageView = finder.castView(view, R.id.imageThumbnailImageView, "field 'mImageThumbnailImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onThumbnailImageViewOnClick();
        }
      });
    // Optional lookups pass no description and yield null when the id is absent. The layout's
    // methods that touch these eight fields therefore depend on the inflated layout providing
    // them.
    view = finder.findOptionalView(source, R.id.videoContainer, null);
    target.mVideoContainer = finder.castView(view, R.id.videoContainer, "field 'mVideoContainer'");
    view = finder.findOptionalView(source, R.id.videoThumbnailImageView, null);
    target.mVideoThumbnailImageView = finder.castView(view, R.id.videoThumbnailImageView, "field 'mVideoThumbnailImageView'");
    view = finder.findOptionalView(source, R.id.linkContainer, null);
    target.mLinkContainer = finder.castView(view, R.id.linkContainer, "field 'mLinkContainer'");
    view = finder.findOptionalView(source, R.id.linkThumbnailImageView, null);
    target.mLinkThumbnailImageView = finder.castView(view, R.id.linkThumbnailImageView, "field 'mLinkThumbnailImageView'");
    view = finder.findOptionalView(source, R.id.linkTitleTextView, null);
    target.mLinkTitleTextView = finder.castView(view, R.id.linkTitleTextView, "field 'mLinkTitleTextView'");
    view = finder.findOptionalView(source, R.id.linkDomainTextView, null);
    target.mLinkDomainTextView = finder.castView(view, R.id.linkDomainTextView, "field 'mLinkDomainTextView'");
    view = finder.findOptionalView(source, R.id.youtubeVideoContainer, null);
    target.mYoutubeVideoContainer = finder.castView(view, R.id.youtubeVideoContainer, "field 'mYoutubeVideoContainer'");
    view = finder.findOptionalView(source, R.id.youtubeVideoThumbnailImageView, null);
    target.mYoutubeVideoThumbnailImageView = finder.castView(view, R.id.youtubeVideoThumbnailImageView, "field 'mYoutubeVideoThumbnailImageView'");
    // The container and the comment icon are bound for clicks only. No field keeps a reference to
    // them, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.lobContainer, "method 'onLobContainerClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLobContainerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.commentActionIcon, "method 'onCommentActionIconClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCommentActionIconClick();
        }
      });
  }

  /**
   * Nulls the fields in the same order inject set them, so the layout no longer holds its child
   * views. Listeners attached by inject stay on those views.
   */
  @Override
  public void reset(T target) {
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
    target.mLinkContainer = null;
    target.mLinkThumbnailImageView = null;
    target.mLinkTitleTextView = null;
    target.mLinkDomainTextView = null;
    target.mYoutubeVideoContainer = null;
    target.mYoutubeVideoThumbnailImageView = null;
  }
}

/*
 * Binds the news row's child views into a target NewsItemLayout and attaches click handlers to
 * them. inject looks up each id under source, casts the view into the matching target field, and
 * for tappable views installs a debouncing listener that calls the target's handler method. The
 * layout's own root view gets a listener too, which calls updateView. The layout must already be
 * inflated under source before inject runs. reset clears the same twenty fields afterwards.
 */
package com.elladex.android.components.widget.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class NewsItemLayout$$ViewInjector<T extends com.elladex.android.components.widget.news.NewsItemLayout> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error quoting the description string when an id is missing, so
   * the inflated row must contain every id below. NewsItemLayout passes itself as both target and
   * source, so the lookups search its own children.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup feeds both the field and its listener, which is why the description names
    // the field and the method together; a missing id reports every binding that relies on it.
    view = finder.findRequiredView(source, R.id.newsTitleText, "field 'mNewsTitleText' and method 'onNewsTitleTextClick'");
    target.mNewsTitleText = finder.castView(view, R.id.newsTitleText, "field 'mNewsTitleText'");
    // The debouncing listener ignores extra taps until it re-enables itself, so a fast double tap
    // on the title opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewsTitleTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.newsBodyText, "field 'mNewsBodyText' and method 'onNewsBodyTextClick'");
    target.mNewsBodyText = finder.castView(view, R.id.newsBodyText, "field 'mNewsBodyText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewsBodyTextClick();
      }
    });
    // The source text is wired to onNewsInfoTextClick, not to a method named after its field.
    view = finder.findRequiredView(source, R.id.newsSourceText, "field 'mNewsSourceText' and method 'onNewsInfoTextClick'");
    target.mNewsSourceText = finder.castView(view, R.id.newsSourceText, "field 'mNewsSourceText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewsInfoTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.newsTimeInfoText, "field 'mNewsTimeInfoText' and method 'onNewsTimeInfoTextClick'");
    target.mNewsTimeInfoText = finder.castView(view, R.id.newsTimeInfoText, "field 'mNewsTimeInfoText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewsTimeInfoTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.newsImage, "field 'mNewsImage' and method 'onNewsImageClick'");
    target.mNewsImage = finder.castView(view, R.id.newsImage, "field 'mNewsImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewsImageClick();
      }
    });
    // The like layout, icon, progress bar and counter get only field bindings here.
    // NewsItemLayout.setLikes later adds the like layout's click listener and the checkbox's
    // change listener, so likes do not go through this class.
    view = finder.findRequiredView(source, R.id.likeActionLayout, "field 'mLikeActionLayout'");
    target.mLikeActionLayout = finder.castView(view, R.id.likeActionLayout, "field 'mLikeActionLayout'");
    view = finder.findRequiredView(source, R.id.likeActionIcon, "field 'mLikeActionIcon'");
    target.mLikeActionIcon = finder.castView(view, R.id.likeActionIcon, "field 'mLikeActionIcon'");
    view = finder.findRequiredView(source, R.id.likeActionProgress, "field 'mLikeActionProgress'");
    target.mLikeActionProgress = finder.castView(view, R.id.likeActionProgress, "field 'mLikeActionProgress'");
    view = finder.findRequiredView(source, R.id.likeActionCounter, "field 'mLikeActionCounter'");
    target.mLikeActionCounter = finder.castView(view, R.id.likeActionCounter, "field 'mLikeActionCounter'");
    view = finder.findRequiredView(source, R.id.commentActionIcon, "field 'mCommentActionIcon' and method 'onCommentActionIconClick'");
    target.mCommentActionIcon = finder.castView(view, R.id.commentActionIcon, "field 'mCommentActionIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommentActionIconClick();
      }
    });
    // The comment counter, views group and share progress/counter are display-only; only the
    // comment icon, share icon, avatar and text/image views receive taps from this method.
    view = finder.findRequiredView(source, R.id.commentActionCounter, "field 'mCommentActionCounter'");
    target.mCommentActionCounter = finder.castView(view, R.id.commentActionCounter, "field 'mCommentActionCounter'");
    view = finder.findRequiredView(source, R.id.shareActionLayout, "field 'mShareActionLayout'");
    target.mShareActionLayout = finder.castView(view, R.id.shareActionLayout, "field 'mShareActionLayout'");
    view = finder.findRequiredView(source, R.id.shareActionProgress, "field 'mShareActionProgress'");
    target.mShareActionProgress = finder.castView(view, R.id.shareActionProgress, "field 'mShareActionProgress'");
    view = finder.findRequiredView(source, R.id.shareActionCounter, "field 'mShareActionCounter'");
    target.mShareActionCounter = finder.castView(view, R.id.shareActionCounter, "field 'mShareActionCounter'");
    // The share icon is a CheckBox, so a tap passes through CompoundButton's own click handling as
    // well as reaching onShareActionIcon.
    view = finder.findRequiredView(source, R.id.shareActionIcon, "field 'mShareActionIcon' and method 'onShareActionIcon'");
    target.mShareActionIcon = finder.castView(view, R.id.shareActionIcon, "field 'mShareActionIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareActionIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.viewsActionLayout, "field 'mViewsActionLayout'");
    target.mViewsActionLayout = finder.castView(view, R.id.viewsActionLayout, "field 'mViewsActionLayout'");
    view = finder.findRequiredView(source, R.id.viewsActionIcon, "field 'mViewsActionIcon'");
    target.mViewsActionIcon = finder.castView(view, R.id.viewsActionIcon, "field 'mViewsActionIcon'");
    view = finder.findRequiredView(source, R.id.viewsActionCounter, "field 'mViewsActionCounter'");
    target.mViewsActionCounter = finder.castView(view, R.id.viewsActionCounter, "field 'mViewsActionCounter'");
    view = finder.findRequiredView(source, R.id.fanzoneAvatarActionIcon, "field 'mFanzoneAvatarActionIcon' and method 'onFanzoneAvatarActionClick'");
    target.mFanzoneAvatarActionIcon = finder.castView(view, R.id.fanzoneAvatarActionIcon, "field 'mFanzoneAvatarActionIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFanzoneAvatarActionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pinnedTextView, "field 'mPinnedTextView'");
    target.mPinnedTextView = finder.castView(view, R.id.pinnedTextView, "field 'mPinnedTextView'");
    // With no id given, the click binding goes to the target itself, so taps on the row background
    // call updateView. Setting the listener also makes the whole row clickable.
    view = target;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateView();
      }
    });
  }

  /**
   * reset only nulls fields. Listeners installed by inject stay on their views and still hold the
   * target, so a tap after reset still calls its handlers.
   */
  @Override public void reset(T target) {
    target.mNewsTitleText = null;
    target.mNewsBodyText = null;
    target.mNewsSourceText = null;
    target.mNewsTimeInfoText = null;
    target.mNewsImage = null;
    target.mLikeActionLayout = null;
    target.mLikeActionIcon = null;
    target.mLikeActionProgress = null;
    target.mLikeActionCounter = null;
    target.mCommentActionIcon = null;
    target.mCommentActionCounter = null;
    target.mShareActionLayout = null;
    target.mShareActionProgress = null;
    target.mShareActionCounter = null;
    target.mShareActionIcon = null;
    target.mViewsActionLayout = null;
    target.mViewsActionIcon = null;
    target.mViewsActionCounter = null;
    target.mFanzoneAvatarActionIcon = null;
    target.mPinnedTextView = null;
  }
}

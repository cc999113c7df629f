/*
 * Looks up twenty views of an article row by resource id, stores each in the matching
 * package-visible field of an ArticleBaseViewHolder, and wires click listeners that call the
 * holder's handler methods. ButterKnife runs inject when the holder's constructor calls
 * ButterKnife.inject, so every field is filled before the holder is bound to any article. reset
 * undoes only the field assignments; listeners already set on the views stay in place.
 */
package com.elladex.android.main.navolution.seeall.news.base;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

/**
 * The type parameter lets one injector serve ArticleBaseViewHolder and any subclass, since only
 * fields and methods declared on the base class are touched.
 */
public class ArticleBaseViewHolder$$ViewInjector<T extends com.elladex.android.main.navolution.seeall.news.base.ArticleBaseViewHolder> implements Injector<T> {
  /**
   * source is the root view passed to ButterKnife.inject, and finder resolves every id inside it.
   * Every lookup is required, so a layout lacking any one of these ids fails here with an
   * exception whose message names the field and method from the description string, instead of
   * leaving a null field.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // The same found view both fills the field and receives the listener, so the tap handler and
    // the field always refer to one view.
    view = finder.findRequiredView(source, R.id.newsTitleText, "field 'mNewsTitleText' and method 'onNewsTitleTextClick'");
    target.mNewsTitleText = finder.castView(view, R.id.newsTitleText, "field 'mNewsTitleText'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled, so a double tap does not open the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNewsTitleTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.newsBodyText, "field 'mNewsBodyText' and method 'onNewsBodyTextClick'");
    target.mNewsBodyText = finder.castView(view, R.id.newsBodyText, "field 'mNewsBodyText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNewsBodyTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.newsSourceText, "field 'mNewsSourceText' and method 'onNewsInfoTextClick'");
    target.mNewsSourceText = finder.castView(view, R.id.newsSourceText, "field 'mNewsSourceText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNewsInfoTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.newsTimeInfoText, "field 'mNewsTimeInfoText' and method 'onNewsTimeInfoTextClick'");
    target.mNewsTimeInfoText = finder.castView(view, R.id.newsTimeInfoText, "field 'mNewsTimeInfoText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNewsTimeInfoTextClick();
      }
    });
    // Image taps are debounced the same way and reach a handler that opens the article just as the
    // title, body, source and time taps do.
    view = finder.findRequiredView(source, R.id.newsImage, "field 'mNewsImage' and method 'onNewsImageClick'");
    target.mNewsImage = finder.castView(view, R.id.newsImage, "field 'mNewsImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNewsImageClick();
      }
    });
    // The like views get no listener here; the holder attaches its own click and checked-change
    // listeners in setLikes on each bind.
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
      @Override public void doClick(View view) {
        target.onCommentActionIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.commentActionCounter, "field 'mCommentActionCounter'");
    target.mCommentActionCounter = finder.castView(view, R.id.commentActionCounter, "field 'mCommentActionCounter'");
    view = finder.findRequiredView(source, R.id.shareActionLayout, "field 'mShareActionLayout'");
    target.mShareActionLayout = finder.castView(view, R.id.shareActionLayout, "field 'mShareActionLayout'");
    view = finder.findRequiredView(source, R.id.shareActionProgress, "field 'mShareActionProgress'");
    target.mShareActionProgress = finder.castView(view, R.id.shareActionProgress, "field 'mShareActionProgress'");
    view = finder.findRequiredView(source, R.id.shareActionCounter, "field 'mShareActionCounter'");
    target.mShareActionCounter = finder.castView(view, R.id.shareActionCounter, "field 'mShareActionCounter'");
    // shareActionIcon is a CheckBox, so a click first toggles its checked state and only then
    // reaches this listener and onShareActionIcon.
    view = finder.findRequiredView(source, R.id.shareActionIcon, "field 'mShareActionIcon' and method 'onShareActionIcon'");
    target.mShareActionIcon = finder.castView(view, R.id.shareActionIcon, "field 'mShareActionIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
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
      @Override public void doClick(View view) {
        target.onFanzoneAvatarActionClick();
      }
    });
    // The pinned label has no handler; its visibility decides how many lines showNewsTitle leaves
    // for the title and body.
    view = finder.findRequiredView(source, R.id.pinnedTextView, "field 'mPinnedTextView'");
    target.mPinnedTextView = finder.castView(view, R.id.pinnedTextView, "field 'mPinnedTextView'");
  }

  /**
   * Clears all twenty view fields so the holder no longer references those views; it does not
   * remove the click listeners, and inject must run again before the fields are used.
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

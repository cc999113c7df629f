/*
 * Binds the event screen's layout views to the activity's public fields, attaches tap handlers,
 * and later clears those fields. inject looks up each view id through the ButterKnife Finder
 * against source, casts it to the field's type and assigns it to target. Four views also get a
 * DebouncingOnClickListener that forwards taps to a method on target. The back button is the one
 * view that only gets a listener and no field. reset nulls the fourteen fields that inject
 * assigned. The activity calls ButterKnife.inject(this) before it reads any of these fields.
 */
package com.elladex.android.main.event;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class EventNavolutionActivity$$ViewInjector<T extends com.elladex.android.main.event.EventNavolutionActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call acts on the view
        // found just before it, not on the cast field.
        View view;
        // findRequiredView fails with an error when the id is absent from source, and the quoted
        // text names the field in that error message.
        view = finder.findRequiredView(source, R.id.backgroundImages, "field 'mBackgroundImages'");
        // castView converts the found view to the field's declared type, and the same description
        // is used if that cast does not fit.
        target.mBackgroundImages = finder.castView(view, R.id.backgroundImages, "field 'mBackgroundImages'");
        view = finder.findRequiredView(source, R.id.backgroundImageTop, "field 'mBackgroundImageTop'");
        target.mBackgroundImageTop = finder.castView(view, R.id.backgroundImageTop, "field 'mBackgroundImageTop'");
        view = finder.findRequiredView(source, R.id.backgroundImageBottom, "field 'mBackgroundImageBottom'");
        target.mBackgroundImageBottom = finder.castView(view, R.id.backgroundImageBottom, "field 'mBackgroundImageBottom'");
        view = finder.findRequiredView(source, R.id.backgroundImageMiddle, "field 'mBackgroundImageMiddle'");
        target.mBackgroundImageMiddle = finder.castView(view, R.id.backgroundImageMiddle, "field 'mBackgroundImageMiddle'");
        view = finder.findRequiredView(source, R.id.event_header_background_image_view, "field 'mBackgroundHeaderImageView'");
        target.mBackgroundHeaderImageView = finder.castView(view, R.id.event_header_background_image_view, "field 'mBackgroundHeaderImageView'");
        // The description names both the field and the click method because this one view serves
        // as both.
        view = finder.findRequiredView(source, R.id.header_layout, "field 'mHeaderLayout' and method 'onHeaderLayoutClicked'");
        target.mHeaderLayout = finder.castView(view, R.id.header_layout, "field 'mHeaderLayout'");
        // The debouncing listener ignores a second tap that arrives before the first has finished
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it, and the listener keeps
                // a reference to the activity for as long as it stays attached.
                target.onHeaderLayoutClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.header_invisible_magic_view, "field 'mHeaderInvisibleMagicView'");
        target.mHeaderInvisibleMagicView = finder.castView(view, R.id.header_invisible_magic_view, "field 'mHeaderInvisibleMagicView'");
        view = finder.findRequiredView(source, R.id.event_chat_tab_layout, "field 'mEventChatTabLayout'");
        target.mEventChatTabLayout = finder.castView(view, R.id.event_chat_tab_layout, "field 'mEventChatTabLayout'");
        view = finder.findRequiredView(source, R.id.event_chat_pager, "field 'mEventNavolutionPager'");
        target.mEventNavolutionPager = finder.castView(view, R.id.event_chat_pager, "field 'mEventNavolutionPager'");
        view = finder.findRequiredView(source, R.id.event_chat_expand_button, "field 'mExpandbutton' and method 'expand'");
        target.mExpandbutton = finder.castView(view, R.id.event_chat_expand_button, "field 'mExpandbutton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.expand();
            }
        });
        view = finder.findRequiredView(source, R.id.progressBarLinearLayout, "field 'mProgressBarLayout'");
        target.mProgressBarLayout = finder.castView(view, R.id.progressBarLinearLayout, "field 'mProgressBarLayout'");
        view = finder.findRequiredView(source, R.id.alertButtonProgressBarLinearLayout, "field 'mAlertButtonProgressBarLayout'");
        target.mAlertButtonProgressBarLayout = finder.castView(view, R.id.alertButtonProgressBarLinearLayout, "field 'mAlertButtonProgressBarLayout'");
        view = finder.findRequiredView(source, R.id.alertButtonProgressBar, "field 'mAlertButtonProgressBar'");
        target.mAlertButtonProgressBar = finder.castView(view, R.id.alertButtonProgressBar, "field 'mAlertButtonProgressBar'");
        view = finder.findRequiredView(source, R.id.alertsButton, "field 'mAlertsButton' and method 'didTapAlertButton'");
        target.mAlertsButton = finder.castView(view, R.id.alertsButton, "field 'mAlertsButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didTapAlertButton();
            }
        });
        // The back button has only a method binding, which is why it has no field here and no line
        // in reset.
        view = finder.findRequiredView(source, R.id.backButton, "method 'onBackClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only field references are cleared here; any listeners set by inject stay attached to
        // their views.
        target.mBackgroundImages = null;
        target.mBackgroundImageTop = null;
        target.mBackgroundImageBottom = null;
        target.mBackgroundImageMiddle = null;
        target.mBackgroundHeaderImageView = null;
        target.mHeaderLayout = null;
        target.mHeaderInvisibleMagicView = null;
        target.mEventChatTabLayout = null;
        target.mEventNavolutionPager = null;
        target.mExpandbutton = null;
        target.mProgressBarLayout = null;
        target.mAlertButtonProgressBarLayout = null;
        target.mAlertButtonProgressBar = null;
        target.mAlertsButton = null;
    }
}

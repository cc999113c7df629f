/*
 * Binds BaseWidget's view fields and click handlers from a view root. Each id is fetched as a
 * required view, cast to the field's type and stored on the target. Three views also get debounced
 * click listeners that call target methods. reset nulls the same twelve fields but leaves the
 * listeners attached. Field names and ids must match BaseWidget's @InjectView and @OnClick
 * declarations.
 */
package com.elladex.android.components.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.elladex.android.R;

public class BaseWidget$$ViewInjector<T extends BaseWidget>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.widgetContainer, "field 'widgetContainer'");
        target.widgetContainer = (LinearLayout) finder.castView(view, R.id.widgetContainer, "field 'widgetContainer'");

        view = (View) finder.findRequiredView(source, R.id.cardTitleAvatar, "field 'mCardTitleAvatar'");
        target.mCardTitleAvatar = (ImageView) finder.castView(view, R.id.cardTitleAvatar, "field 'mCardTitleAvatar'");

        view = (View) finder.findRequiredView(source, R.id.cardTitleText, "field 'mCardTitleText'");
        target.mCardTitleText = (TextView) finder.castView(view, R.id.cardTitleText, "field 'mCardTitleText'");

        view = (View) finder.findRequiredView(source, R.id.cardTitleTextsub, "field 'mCardTitleTextSub'");
        target.mCardTitleTextSub = (TextView) finder.castView(view, R.id.cardTitleTextsub, "field 'mCardTitleTextSub'");

        view = (View) finder.findRequiredView(source, R.id.cardItemsLayout, "field 'mCardItemsLayout'");
        target.mCardItemsLayout = (LinearLayout) finder.castView(view, R.id.cardItemsLayout, "field 'mCardItemsLayout'");


        view = (View) finder.findRequiredView(source, R.id.errorLayout, "field 'mErrorLayout'");
        target.mErrorLayout = (LinearLayout) finder.castView(view, R.id.errorLayout, "field 'mErrorLayout'");

        view = (View) finder.findRequiredView(source, R.id.cardFooterText, "field 'mCardFooterText'");
        target.mCardFooterText = (TextView) finder.castView(view, R.id.cardFooterText, "field 'mCardFooterText'");

        // The retry view is both a field and a click target, so the listener goes on the same view
        // object that was just cast.
        view = (View) finder.findRequiredView(source, R.id.retryButton, "field 'mRetryText' and method 'retryTextClick'");
        target.mRetryText = (TextView) finder.castView(view, R.id.retryButton, "field 'mRetryText'");
        // The debouncing listener lets a quick double tap trigger the retry only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.retryTextClick();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.titleShimmerViewContainer, "field 'mTitleShimmerViewContainer'");
        target.mTitleShimmerViewContainer = (ShimmerFrameLayout) finder.castView(view, R.id.titleShimmerViewContainer, "field 'mTitleShimmerViewContainer'");
        // footerLayout serves as both the footer shimmer container and the footer click target;
        // the click still does nothing unless headerFooterClickable is set.
        view = (View) finder.findRequiredView(source, R.id.footerLayout, "field 'mFooterShimmerViewContainer' and method 'cardFooterTextClick'");
        target.mFooterShimmerViewContainer = (ShimmerFrameLayout) finder.castView(view, R.id.footerLayout, "field 'mFooterShimmerViewContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.cardFooterTextClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.widgetArrowImageView, "field 'mWidgetArrowImageView'");
        target.mWidgetArrowImageView = (ImageView) finder.castView(view, R.id.widgetArrowImageView, "field 'mWidgetArrowImageView'");

        view = (View) finder.findRequiredView(source, R.id.widgetDivider, "field 'mWidgetDivider'");
        // The divider is stored as a plain View, so no cast is needed.
        target.mWidgetDivider = view;
        // headerLayout is only a click target and has no field, so reset has nothing to clear for
        // it.
        view = (View) finder.findRequiredView(source, R.id.headerLayout, "method 'cardTitleTextClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.cardTitleTextClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.widgetContainer = null;
        target.mCardTitleAvatar = null;
        target.mCardTitleText = null;
        target.mCardTitleTextSub = null;
        target.mCardItemsLayout = null;
        target.mErrorLayout = null;
        target.mCardFooterText = null;
        target.mRetryText = null;
        target.mTitleShimmerViewContainer = null;
        target.mFooterShimmerViewContainer = null;
        target.mWidgetArrowImageView = null;
        target.mWidgetDivider = null;
    }
}

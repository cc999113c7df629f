/*
 * Row holder for an ad slot in a RecyclerView that exposes the ad container and can collapse the
 * row to zero height or restore it. The expanded flag makes a repeated onHide or onShow call a
 * no-op.
 */
package com.elladex.android.main.navolution.seeall.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;

public class BasicAdListRowHolder extends RecyclerView.ViewHolder {

    private int mOriginalHeight = 0;
    private boolean mIsViewExpanded = true;

    @InjectView(R.id.native_ad_container)
    FrameLayout mAdContainer;

    private View mView;

    public BasicAdListRowHolder(View view) {
        super(view);

        mView = view;

        ButterKnife.inject(this, view);
    }

    public FrameLayout getAdContainer() {
        return mAdContainer;
    }

    public void onHide() {
        if (mIsViewExpanded) {
            mIsViewExpanded = false;
            // The measured height is saved before collapsing. A second onHide would read zero, and
            // the flag prevents that.
            mOriginalHeight = mView.getHeight();
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) mView.getLayoutParams();
            lp.height = 0;
            mView.setLayoutParams(lp);
        }
    }

    public void onShow() {
        if (! mIsViewExpanded) {
            mIsViewExpanded = true;
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) mView.getLayoutParams();
            // Restores the pixel height saved by onHide, not the earlier layout param such as
            // WRAP_CONTENT.
            lp.height = mOriginalHeight;
            mView.setLayoutParams(lp);
        }
    }
}

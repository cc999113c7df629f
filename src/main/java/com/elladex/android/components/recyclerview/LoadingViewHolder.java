/*
 * Holds one recycler row that shows a progress bar. The constructor has ButterKnife fill
 * mProgressBar from the item view, so getProgressBar returns that bar once construction ends.
 */
package com.elladex.android.components.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;

    public LoadingViewHolder(View itemView) {
        super(itemView);

        //so butterknife can see the progress bar
        ButterKnife.inject(this, itemView);
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }


}

/*
 * Base for recycler adapters that keep the activity they were built with in mActivity.
 * getFooterView inflates the progress layout with parent's layout params but without attaching it
 * to parent, so the caller decides where it goes.
 */
package com.elladex.android.components.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elladex.android.R;

public abstract class RecyclerFeedBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Activity mActivity;

    public RecyclerFeedBaseAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public long getItemId(int position) {
        //TODO, must implement
        return 0;
    }

    public View getFooterView(ViewGroup parent) {
        return mActivity.getLayoutInflater().inflate(R.layout.progress, parent, false);
    }


}

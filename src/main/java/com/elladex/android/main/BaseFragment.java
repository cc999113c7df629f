/*
 * Base fragment that is registered on the Otto bus from onCreate to onDestroy. On every pause it
 * unsubscribes the Rx subscribers listed in mSubscribersToUnsubscribeOnPause. It shows or hides
 * one lazily built, blocking progress spinner, and it holds shared bundle-key constants and two
 * ButterKnife setters that apply an enabled or visible flag to views.
 */
package com.elladex.android.main;

import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.elladex.android.R;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.backend.utils.EventBusProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BaseFragment extends Fragment {
    public static final String ITEM = "BASIC";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String LOCATION = "LOCATION";
    public static final String POSITION = "POSITION";
    public static final String MANUAL_DATE = "manual_date";
    public static final String NO_API_END_DATE = "noApiEndDate";

    public static final ButterKnife.Setter<View, Boolean> ENABLED = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean value, int index) {
            view.setEnabled(value);
        }
    };

    public static final ButterKnife.Setter<View, Boolean> VISIBLE = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean value, int index) {
            // A false value hides the view with GONE, so it also gives up its layout space.
            view.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    };

    private ProgressDialog mProgressDialog;
    /**
     * Subclasses add subscribers here. onPause unsubscribes each non-null entry but does not
     * remove it from the list.
     */
    protected List<SubscriberBase> mSubscribersToUnsubscribeOnPause = new ArrayList<>();

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        EventBusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        for (Subscriber subscriber : mSubscribersToUnsubscribeOnPause) {
            if (subscriber != null) {
                subscriber.unsubscribe();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    public void hideProgressDialog() {
        showProgressDialog(false);
    }

    /**
     * Builds the dialog on first use, even when called with false, so getActivity must be non-null
     * at that point. The dialog is not cancelable, so only a false call closes it.
     */
    public void showProgressDialog(boolean show) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            // Gives the dialog a transparent window background, so only the custom layout's
            // spinner is visible.
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }
        if (show) {
            // The isShowing check keeps repeat calls from re-inflating the layout and re-tinting
            // the spinner.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
                // Set after show(), because the dialog builds its own content when first shown and
                // that would replace a layout set earlier.
                mProgressDialog.setContentView(R.layout.custom_progress_dialog);
                ProgressBar progressBar = (ProgressBar) mProgressDialog.findViewById(R.id.customDialogFragment);
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.elladex_default_grey), PorterDuff.Mode.MULTIPLY);
            }
        } else {
            mProgressDialog.dismiss();
        }
    }
}

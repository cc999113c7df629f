/*
 * Runs the filter overlay dialog on the home screen. onCreate builds the row list (all fanzones
 * first, then the profile's taxonomies) and the current taxonomy, then injects the presenter and
 * adapter through Dagger with that same list instance. onCreateView sets up the dialog, binds the
 * views, sends adapter clicks to the presenter and registers a ContentObserver. When the user
 * profile changes, the observer rebuilds the list in place, applies a DiffUtil result and asks the
 * presenter whether the selection vanished. The presenter acts back through the
 * FilterOverlayMvp.View methods, and onDestroy removes the observer and any pending delayed
 * dismiss.
 */
package com.elladex.android.main.home.filteroverlay;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.di.components.DaggerFilterOverlayComponent;
import com.elladex.android.di.modules.FilterOverlayModule;
import com.elladex.android.main.fanzone.FanzoneChooserActivity;
import com.elladex.android.services.userprofile.UserProfileContentProvider;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Overlay listing the "all fanzones" entry followed by the user's taxonomies:
 * - clicking on one of the items applies that taxonomy as the home page filter
 * - clicking the edit favourites item takes the user to FanzoneChooserActivity
 */

public class FilterOverlayDialogFragment extends DialogFragment implements FilterOverlayMvp.View {

    private static final String CURRENT_TAXONOMY_TAG = "current_taxonomy_tag";
    @InjectView(R.id.taxonomies_recycler_view)
    RecyclerView mTaxonomiesRecyclerView;
    @Inject
    FilterOverlayPresenter mPresenter;
    @Inject
    FilterOverlayAdapter mFilterOverlayAdapter;
    private OnFragmentInteraction mListener;
    private LinearLayoutManager mLinearLayoutManager;
    private Context mContext;
    private Handler mDismissHandler;
    private List<TaxonomyBaseResponse> mTaxonomyList;
    private UserProfileObserver mUserProfileObserver;
    private TaxonomyBaseResponse mCurrentTaxonomy;

    public FilterOverlayDialogFragment() {
    }

    public static FilterOverlayDialogFragment newInstance(TaxonomyBaseResponse currentTaxonomy) {
        Bundle args = new Bundle();
        args.putParcelable(CURRENT_TAXONOMY_TAG, currentTaxonomy);
        FilterOverlayDialogFragment fragment = new FilterOverlayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only when the argument that newInstance always places is present.
        if (getArguments().containsKey(CURRENT_TAXONOMY_TAG)) {
            mTaxonomyList = new ArrayList<>();
            mDismissHandler = new Handler();
            mUserProfileObserver = new UserProfileObserver(new Handler());
            // The list must be loaded before injection. FilterOverlayModule receives mTaxonomyList
            // and mCurrentTaxonomy, and the latter is assigned only inside loadTaxonomyList.
            loadTaxonomyList();
            DaggerFilterOverlayComponent
                    .builder()
                    .filterOverlayModule(new FilterOverlayModule(this, mCurrentTaxonomy, mTaxonomyList))
                    .build()
                    .inject(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MixpanelAnalyticsProvider.trackSeenFavouritesOverlay();
    }

    /**
     * The list is rebuilt in place rather than replaced, so the instance passed to
     * FilterOverlayModule keeps seeing current contents.
     */
    private void loadTaxonomyList() {
        // Each reload resets mCurrentTaxonomy to the taxonomy the dialog was opened with, not to a
        // row clicked since.
        mCurrentTaxonomy = getArguments().getParcelable(CURRENT_TAXONOMY_TAG);
        mTaxonomyList.clear();
        // A new all-fanzones entry (id 0, flag true) is made on every call and always sits at
        // index 0, ahead of the profile's taxonomies.
        TaxonomyBaseResponse allFanzonesTaxonomy = new TaxonomyBaseResponse(0, getResources().getString(R.string.my_fanzones), true);
        mTaxonomyList.add(0, allFanzonesTaxonomy);
        List<TaxonomyBaseResponse> taxonomies = UserProfileModel.getInstance().taxonomies;
        mTaxonomyList.addAll(taxonomies);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getDialog().getContext();
        // The observer watches the profile URI and its descendant URIs (the true argument) until
        // onDestroy unregisters it.
        mContext.getContentResolver().registerContentObserver(UserProfileContentProvider.getContentURI(), true, mUserProfileObserver);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // The dialog uses the DialogAnimation style for its window transitions.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        View view = inflater.inflate(R.layout.filter_overlay_dialog_fragment, container);
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mTaxonomiesRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Change animations are turned off right after the adapter is attached. The
        // notifyItemChanged calls from updateAdapterItem then redraw the check mark without a
        // cross-fade.
        mTaxonomiesRecyclerView.setAdapter(mFilterOverlayAdapter);
        ((SimpleItemAnimator) mTaxonomiesRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false
        );
        mFilterOverlayAdapter.setAdapterListener(new FilterOverlayAdapter.OnAdapterInteraction() {
            @Override
            public void onTaxonomyClicked(TaxonomyBaseResponse taxonomy, int selectedPosition, int oldSelectedPosition) {
                mPresenter.onTaxonomyClicked(taxonomy, selectedPosition, oldSelectedPosition);
            }
        });
        // The index is -1 when the current taxonomy is not among the rows.
        mPresenter.setCurrentTaxonomyVisible(mTaxonomyList.indexOf(mCurrentTaxonomy));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteraction. Otherwise attaching fails
            // with a message naming the activity.
            mListener = (OnFragmentInteraction) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteraction");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(FilterOverlayDialogFragment.this);
        // The observer is unregistered through the same context used to register it, which
        // onCreateView stored.
        mContext.getContentResolver().unregisterContentObserver(mUserProfileObserver);
        // Pending dismiss runnables are dropped so dismiss() cannot run on a fragment already
        // destroyed.
        mDismissHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void updateAdapterItem(int position) {
        mFilterOverlayAdapter.notifyItemChanged(position);
    }

    @Override
    public void dismissOverlay(int delay) {
        // The delay is in milliseconds, as Handler.postDelayed uses. A delay of 0 still dismisses
        // on a later loop pass, not at once.
        mDismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    @Override
    public void updateHomePage(TaxonomyBaseResponse taxonomy) {
        if (mListener != null) {
            mListener.onTaxonomyFilterChanged(taxonomy);
        }
    }

    @Override
    public void scrollToTaxonomy(int position) {
        // Half a row height is kept between the list top and the target row. For example, a 96 px
        // row gives an offset of 48 px.
        int offset = ((int) (getResources().getDimension(R.dimen.overlay_row_height))) / 2;
        mLinearLayoutManager.scrollToPositionWithOffset(position, offset);
    }

    @Override
    public void goToEditFavouritesScreen() {
        // The true flag is passed to FanzoneChooserActivity.getIntent.
        Intent i = FanzoneChooserActivity.getIntent(mContext, true);
        startActivity(i);
    }

    @Override
    public void setAllFavouritesToCurrentTaxonomy(TaxonomyBaseResponse taxonomy) {
        mFilterOverlayAdapter.setCurrentTaxonomy(taxonomy);
    }

    @OnClick(R.id.edit_favourites_layout)
    public void onEditFavouritesClicked() {
        mPresenter.onEditFavouritesClicked();
    }

    public interface OnFragmentInteraction {
        void onTaxonomyFilterChanged(TaxonomyBaseResponse taxonomy);
    }

    public class UserProfileObserver extends ContentObserver {

        public UserProfileObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Changes arriving after the fragment is detached are ignored.
            if (isAdded()) {
                // A snapshot is taken first, because loadTaxonomyList empties and refills the same
                // list the diff compares against.
                final List<TaxonomyBaseResponse> oldList = new ArrayList<>(mTaxonomyList);

                loadTaxonomyList();

                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldList.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return mTaxonomyList.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        // Identity comparison means rows match only when they are the same object.
                        // The all-fanzones entry is new on every reload, so the diff always treats
                        // it as removed and inserted.
                        return oldList.get(oldItemPosition) == mTaxonomyList.get(newItemPosition);
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        return oldList.get(oldItemPosition).equals(mTaxonomyList.get(newItemPosition));
                    }
                });

                // Dispatching after the reload keeps the adapter's positions in step with the list
                // it shares.
                diffResult.dispatchUpdatesTo(mFilterOverlayAdapter);
                // This check runs on the reloaded list, and the presenter decides what happens to
                // a selection that disappeared.
                mPresenter.checkIfCurrentTaxonomyWasRemoved(mCurrentTaxonomy, mTaxonomyList);
            }
        }
    }
}

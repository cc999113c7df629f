/*
 * Shows the cards as a draggable grid under a full-width header, and passes ordering and closing
 * to a presenter. newInstance puts the card list in the arguments bundle, and onCreate reads it
 * and gives it to the presenter. onCreateView gives the same list to the adapter, which also backs
 * the touch helper that moves items. The host context must implement Callback. showProgressBar and
 * close are this fragment's side of the interface the presenter receives as this, and close picks
 * one of the two Callback exits.
 */
package com.elladex.android.main.fanzone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.fanzone.adapter.FanzonesReorderAdapter;
import com.elladex.android.main.fanzone.interactor.FanzoneReorderFragmentInteractor;
import com.elladex.android.main.fanzone.interfaces.FanzoneReorderFragmentInterface;
import com.elladex.android.main.fanzone.interfaces.OnStartDragListener;
import com.elladex.android.main.fanzone.presenter.FanzoneReorderFragmentPresenter;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;

public class FanzoneReorderFragment extends Fragment implements FanzoneReorderFragmentInterface, OnStartDragListener {
    /**
     * Bundle key for the card list, written by newInstance and read back in onCreate.
     */
    private static final String LOAD_IDS_KEY = "com.elladex.android.main.fanzone.FanzoneReorderFragment.LOAD_IDS_KEY";
    private Callback callback;
    /**
     * Grid column count, used by the layout manager, by the spacing decoration and as the width a
     * header takes.
     */
    public static final int SPAN_COUNT = 4;
    private ArrayList<TaxonomyBaseResponse> cards;
    private FanzoneReorderFragmentPresenter presenter;
    @InjectView(R.id.reorder_fanzones) RecyclerView reorderFanzoneRecyclerView;
    @InjectView(R.id.fanzone_reorder_progress_bar) ProgressBar progressBar;
    private FanzonesReorderAdapter reorderFanzonesAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Created in onCreateView, so onStartDrag depends on the view having been built first.
     */
    private ItemTouchHelper mItemTouchHelper;


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Asks the touch helper to start dragging this holder now, instead of waiting for it to
        // detect a drag gesture itself.
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void submitNewOrder() {
        // Forwards to the presenter, which was given the card list in onCreate.
        presenter.submitNewOrder();
    }

    /**
     * The cards go into the arguments rather than a field, so they are still there when the system
     * recreates the fragment.
     */
    public static FanzoneReorderFragment newInstance(ArrayList<TaxonomyBaseResponse> cards) {
        FanzoneReorderFragment instance = new FanzoneReorderFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(LOAD_IDS_KEY, cards);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Callback fails this cast, and the exception is
            // rethrown with a clearer message.
            callback = (Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance, because without them getArguments returns null
        // and this line throws.
        cards = this.getArguments().getParcelableArrayList(LOAD_IDS_KEY);
        presenter = new FanzoneReorderFragmentPresenter(this, new FanzoneReorderFragmentInteractor(), cards);
        presenter.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fanzone_reorder, container, false);
        // The injected fields are null until this binds them, so it must come before any use of
        // the RecyclerView.
        ButterKnife.inject(this, v);
        reorderFanzoneRecyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        reorderFanzoneRecyclerView.setLayoutManager(layoutManager);

        // The RecyclerView is passed as parent so the header's layout params resolve, but the view
        // is not attached, because the adapter places it.
        View headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fanzone_reorder_item_header,
                reorderFanzoneRecyclerView,
                false
        );

        reorderFanzonesAdapter = new FanzonesReorderAdapter(headerView, getActivity(), cards, this);


        // The header spans the full row; every other item takes a single cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With SPAN_COUNT 4, a header position takes all 4 cells and fills its own row,
                // and the cards below sit 4 to a row.
                return reorderFanzonesAdapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.reorder_fanzone_grid_spacing);
        reorderFanzoneRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels, SPAN_COUNT));
        reorderFanzoneRecyclerView.setAdapter(reorderFanzonesAdapter);

        // This local shadows the callback field; it is the touch callback wrapped around the
        // adapter, so drag moves reach the adapter's data.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(reorderFanzonesAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(reorderFanzoneRecyclerView);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so dropping the bound views here keeps it from
        // holding stale ones.
        ButterKnife.reset(this);
    }

    @Override
    public FanzoneReorderFragmentPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void showCards(ArrayList<TaxonomyBaseResponse> cards) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen counts as another page load.
        trackPageLoaded();
    }

    public void trackPageLoaded() {
        MixpanelAnalyticsProvider.trackReorderFavouritesPageLoaded();
    }

    @Override
    public void showProgressBar(boolean show) {
        // The two views swap visibility: show true shows the progress bar and hides the grid, and
        // false does the reverse.
        if (progressBar != null) progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (reorderFanzoneRecyclerView != null) reorderFanzoneRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public interface Callback {
        void closeFromFanzoneReorder();
        void closeReorderFragment();
    }

    @Override
    public void close(boolean redirectToChooser) {
        // true goes to closeReorderFragment, and false goes to closeFromFanzoneReorder.
        if (redirectToChooser) {
            callback.closeReorderFragment();
        } else {
            callback.closeFromFanzoneReorder();
        }
    }
}

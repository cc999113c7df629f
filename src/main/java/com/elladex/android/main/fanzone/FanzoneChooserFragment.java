/*
 * Shows a grid of selectable cards with a progress bar, an empty-results view and a continue
 * button, forwarding user actions to a presenter and relaying outcomes to a host Callback.
 * onCreate reads the load-favourites flag from the arguments and builds the presenter from an
 * interactor and a Cards model; the host must call setCallback before that point or creation
 * fails. The presenter then drives the screen back through the interface methods: setupAdapter and
 * setupSearchAdapter fill the grid, the show and hide methods toggle progress, footer and button,
 * and the result methods pass events to the callback. reset swaps in a fresh presenter for a new
 * flag without recreating the fragment.
 */
package com.elladex.android.main.fanzone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.components.lists.HeaderGridView;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.main.fanzone.adapter.FanzoneChooserGridAdapter;
import com.elladex.android.main.fanzone.interactor.FanzoneChooserFragmentInteractor;
import com.elladex.android.main.fanzone.interfaces.FanzoneChooserFragmentInterface;
import com.elladex.android.main.fanzone.model.Card;
import com.elladex.android.main.fanzone.model.Cards;
import com.elladex.android.main.fanzone.presenter.FanzoneChooserFragmentPresenter;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.ArrayList;

public class FanzoneChooserFragment extends BaseFragment implements FanzoneChooserFragmentInterface, HeaderGridView.Callback, FanzoneChooserGridAdapter.Callback {
    private static final String TAG = FanzoneChooserFragment.class.getSimpleName();
    /**
     * Argument key written by newInstance and read in onCreate; the fully qualified prefix keeps
     * it from clashing with other keys in the same Bundle.
     */
    private static final String LOAD_FAVOURITES_KEY ="com.elladex.android.main.fanzone.FanzoneChooserFragment.LOAD_FAVOURITES_KEY";
    private static final int MINIMUM_FANZONES_TO_SELECT = 1;
    private FanzoneChooserGridAdapter adapter;
    private Callback callback;
    @InjectView(R.id.fanzone_grid_view)
    HeaderGridView gridView;
    @InjectView(R.id.fanzone_grid_progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.continue_button_fanzone_chooser)
    Button selectFanzones;
    @InjectView(R.id.empty_results_container)
    LinearLayout emptyResultsContainer;
    /**
     * Spinner added as a non-selectable grid footer in onCreateView; hideFooter uses INVISIBLE, so
     * the footer keeps its space in the grid.
     */
    private ProgressBar footerAdapter;

    private FanzoneChooserFragmentPresenter presenter;



    /**
     * Search open and close events come from the host and go straight to the presenter, which
     * decides what the grid shows.
     */
    public void onSearchClicked() {
        presenter.onSearchClicked();
    }

    public void onSearchClosed() {
        presenter.onSearchClosed();
    }

    private boolean loadFavourites;

    /**
     * Host-side listener; each method is called from the fragment, and onCreate refuses to
     * continue while none is set.
     */
    public interface Callback{
        void clickedCard(Card card, boolean selected);
        void trackUpdatedCards(String searchQuery, boolean succeeded, int resultsNumber, String errorMessage);
        void closeFromFanzoneChooser();
        void closeSearch(long millis);
        void fanzoneRequestSuccess(boolean loadFavourites);
        void emptyResult(boolean emptyResult);
    }

    /**
     * Stores the flag in the arguments Bundle so onCreate can read it again after the framework
     * recreates the fragment.
     */
    public static FanzoneChooserFragment newInstance(final boolean loadFavourites){
        FanzoneChooserFragment fragment = new FanzoneChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(LOAD_FAVOURITES_KEY,loadFavourites);
        fragment.setArguments(bundle);
        return fragment;
    }

    public FanzoneChooserFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onCreate");
        // getArguments is only non-null when the fragment was built through newInstance or given
        // arguments some other way; a missing key reads as false.
        loadFavourites = getArguments().getBoolean(LOAD_FAVOURITES_KEY,false);
        presenter = new FanzoneChooserFragmentPresenter(this,new FanzoneChooserFragmentInteractor(),new Cards(loadFavourites));
        presenter.onCreate();
        // Runs after presenter.onCreate, so the callback must already be set before the fragment
        // reaches onCreate, not after it is attached.
        if(callback == null){
            throw new ClassCastException("activity must implement Callback");
        }
    }



    public void setCallback(Callback callback){
        this.callback=callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_fanzone_chooser, container, false);
        // Must run before the footer inflation, because gridView is null until injection fills it.
        ButterKnife.inject(this, view);

        // Inflating with gridView as parent but attachToRoot false gives the footer the grid's
        // layout params without adding it twice; addFooterView with isSelectable false keeps taps
        // on it from counting as item clicks.
        footerAdapter=(ProgressBar)inflater.inflate(R.layout.fanzone_chooser_adapter_footer,gridView,false);
        gridView.addFooterView(footerAdapter,null,false);

         return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("onViewCreated");
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onDestroyView() {
        Log.d("onDestroyView");
        super.onDestroyView();
        // Clears the injected view fields; footerAdapter is not part of the injection, so it is
        // not cleared here.
        ButterKnife.reset(this);
    }

    @Override
    public FanzoneChooserFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setupSearchAdapter(Cards cards) {
        // The first call creates the adapter and registers this fragment as the grid's callback;
        // later calls only hand new cards to the same adapter.
        if(adapter==null) {
            adapter = new FanzoneChooserGridAdapter(getActivity(), cards, this);
            gridView.setAdapter(adapter, this);
        }else {
            adapter.setCards(cards);
        }
    }

    @Override
    public void setScrollToTheTop() {
        gridView.setSelection(0);
    }

    @Override
    public void closeSearchafterMs(long ms) {
        // The delay is passed unchanged to the host, which does the actual closing.
        callback.closeSearch(ms);
    }

    /**
     * The host is told first, then the local empty view is toggled.
     */
    @Override
    public void showEmptyResults(boolean b) {
        callback.emptyResult(b);
        showEmptyResultView(b);
    }

    @Override
    public void setupAdapter(Cards cards) {
        // Unlike setupSearchAdapter, this skips all work while the fragment is detached, since the
        // adapter needs an activity context.
        if(getActivity()!=null){
            if(null==adapter){
                adapter = new FanzoneChooserGridAdapter(getActivity(), cards, this);
                gridView.setAdapter(adapter, this);
            }else {
                adapter.setCards(cards);
            }
        }
    }

    @Override
    public void hideFooter() {
        footerAdapter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFooter() {
        footerAdapter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyResultView(boolean show) {
        // Can be null once onDestroyView has run, so late presenter calls become no-ops.
        if(emptyResultsContainer==null) {
            return;
        }
        if(show) {
            emptyResultsContainer.setVisibility(View.VISIBLE);
        }else {
            emptyResultsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void fanzonesAdded() {
        callback.fanzoneRequestSuccess(loadFavourites);
    }

    @Override
    public void fanzoneAddRequestError() {
        // Undoes what submit did, showing the grid again and hiding the spinner so the user can
        // retry; fanzoneSetRequestError does the same.
        showProgressBar(false);
        showGridView(true);
    }

    @Override
    public void showProgressBar(boolean b) {
        Log.d("showProgressBar " + b);
        if(progressBar!=null) {
            if (b) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showGridView(boolean b) {
        if(gridView!=null) {
            if (b) {
                gridView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the grid's space, so the spinner shown in its
                // place does not shift the layout.
                gridView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void close() {
        callback.closeFromFanzoneChooser();
    }

    @Override
    public void fanzoneSetRequestError() {
        showProgressBar(false);
        showGridView(true);
    }

    public void reset(final boolean loadFavourites) {
        this.loadFavourites=loadFavourites;
        // Only the presenter and model are replaced; the existing adapter is kept, so the next
        // setupAdapter call reuses it with the new cards.
        presenter = new FanzoneChooserFragmentPresenter(this,new FanzoneChooserFragmentInteractor(),new Cards(loadFavourites));
        presenter.onCreate();
    }

    @Override
    public ArrayList<TaxonomyBaseResponse> getCardList() {
        return presenter.getSelectedCards();
    }

    @Override
    public void trackUpdatedCards(final String searchQuery, final boolean succeeded, final int resultsNumber, final String errorMessage) {
        callback.trackUpdatedCards(searchQuery,succeeded,resultsNumber,errorMessage);
    }

    @Override
    public void hideButtonToContinue() {
        // The fade is started, but visibility becomes GONE at once; showButtonToContinue sets
        // alpha back to 0 itself before fading in.
        selectFanzones.animate().alpha(0f);
        selectFanzones.setVisibility(View.GONE);
    }

    @Override
    public void showButtonToContinue() {
        // Order matters: the button is made visible at alpha 0 first so the animation to 1 is seen
        // as a fade-in instead of a flash.
        selectFanzones.setVisibility(View.VISIBLE);
        selectFanzones.setAlpha(0f);
        selectFanzones.animate().alpha(1f);
    }

    @Override
    public boolean isButtonToContinueVisible() {
        // Counts only VISIBLE, so a button that is INVISIBLE or GONE reports false.
        return selectFanzones.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onGetFooters() {
        presenter.onGetFooter();
    }

    @Override
    public boolean clickedCard(int position) {
        // The presenter toggles the selection and returns the new state; the card is read from the
        // adapter at the same position and passed to the host with that state, and the state is
        // also returned to the grid.
        boolean wasSelected = presenter.setSelection(position);
        Card card = (Card) adapter.getItem(position);
        callback.clickedCard(card,wasSelected);
        return wasSelected;
    }

    /**
     * The view parameter is marked Nullable and is not used; the fragment reacts only by asking
     * the presenter to submit and swapping the grid for the spinner, which the error methods
     * reverse.
     */
    @OnClick(R.id.continue_button_fanzone_chooser)
    public void submit(@Nullable Button view) {
        presenter.submit();
        gridView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Query text from the host's search field is forwarded as-is; the presenter decides when to
     * search.
     */
    public void onQueryTextSubmit(final String query) {
        presenter.onQueryTextSubmit(query);
    }

    public void onQueryTextChange(final String newText) {
        presenter.onQueryTextChange(newText);
    }

}

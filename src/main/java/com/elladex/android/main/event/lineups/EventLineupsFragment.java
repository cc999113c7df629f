/*
 * Hosts the lineups screen and acts as the presenter's view interface. The event arrives as a
 * parcelable argument, is read in onCreate, and once onCreateView has inflated the layout and
 * injected the views, init picks a presenter by sport. Football events go to
 * EventFootballLineupsPresenter with the whole event; other events go to EventLineupsPresenter
 * with only the event id and an interactor that loads data from the web API. The presenter then
 * calls back to install the adapter and switch between list, empty state and spinner.
 */
package com.elladex.android.main.event.lineups;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.recyclerview.DividerDecoration;
import com.elladex.backend.models.responses.EventBaseResponse;

public class EventLineupsFragment extends Fragment implements EventFootballLineupsInterface {

    // Data
    private EventBaseResponse mEvent;

    // UI
    @InjectView(R.id.event_football_lineups_recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.event_football_lineups_empty_state_view)
    View mEmptyStateView;
    @InjectView(R.id.event_football_lineups_progress_bar)
    ProgressBar mProgressBar;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The event is stored under the same "EVENT" key that onCreate reads back; both must match.
     */
    public static EventLineupsFragment newInstance(EventBaseResponse event) {
        EventLineupsFragment fragment = new EventLineupsFragment();
        Bundle args = new Bundle();
        args.putParcelable("EVENT", event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init reads mEvent without a null check, so the fragment needs arguments carrying the
        // event.
        if (getArguments() != null) {
            mEvent = getArguments().getParcelable("EVENT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event_lineups, container, false);

        // Inject views
        ButterKnife.inject(this, view);

        // Stuff that must be done on-load after this
        init();

        return view;
    }

    /**
     * Must run after injection: it configures the injected recycler, and the football presenter
     * calls the interface methods inside its own init.
     */
    private void init() {
        // Recyclerview layout manager
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        // Animates the per-row change, insert and remove notifications sent when the football
        // header switches between home and away.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Is this a football event?
        if (mEvent.isFootball()) {

            // Start the presenter for football lineups
            EventFootballLineupsPresenter presenter = new EventFootballLineupsPresenter(this, mEvent);
            presenter.init();
        }

        // The event is not football
        else {

            // Start the lineups presenter
            EventLineupsPresenter presenter = new EventLineupsPresenter(this, new EventLineupsInteractor(), mEvent.getId());
            // This presenter gets only the id; its interactor fetches on the io scheduler and
            // delivers results on the main thread.
            presenter.init();
        }
    }

    @Override
    public void displayEmptyState() {
        // The list and the empty state always get opposite visibility, so only one shows at a
        // time.
        mRecyclerView.setVisibility(View.GONE);
        mEmptyStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayRecyclerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyStateView.setVisibility(View.GONE);
    }

    @Override
    public void setRecyclerAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSpinner() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSpinner() {
        // The football presenter calls this at the end of init in both the list and the
        // empty-state branches.
        mProgressBar.setVisibility(View.GONE);
    }
}

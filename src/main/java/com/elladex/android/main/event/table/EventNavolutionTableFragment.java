/*
 * Shows a competition table for the current event in a RecyclerView. On view creation it reads the
 * event from the host activity, builds a presenter and asks it for the event's competitions. The
 * presenter answers through upTablesWidgets, and updateData fills the shared participant list with
 * the group rows for the first team ID and, if that team plays in another group, for the second. A
 * retry button re-issues the request after showError reveals the error layout. The instance is
 * retained, so its fields outlive the views, which are re-bound each time onViewCreated runs.
 */
package com.elladex.android.main.event.table;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.components.widget.tables.TablesView;
import com.elladex.android.components.widget.tables.TablesWidgetInteractor;
import com.elladex.android.components.widget.tables.TablesWidgetInterface;
import com.elladex.android.main.NavolutionBaseFragment;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.event.EventNavolutionActivity;
import com.elladex.android.main.event.EventNavolutionInteractor;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.Participant;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.utils.EventUtils;

import java.util.ArrayList;
import java.util.List;

public class EventNavolutionTableFragment extends NavolutionBaseFragment implements EventNavolutionTableViewInterface, TablesView.OnTablesViewDataReturned, TablesWidgetInterface {

    public static final String TAG = EventNavolutionTableFragment.class.getSimpleName();
    public static final String COMPETITION = "competition";

    @InjectView(R.id.progress_table_event_navolution)
    public ProgressBar mProgress;

    @InjectView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @InjectView(R.id.errorLayout)
    protected LinearLayout mErrorLayout;
    private EventNavolutionTablePresenter mEventNavolutionTablePresenter;
    private EventNavolutionTableAdapter mEventNavolutionTableAdapter;
    private SubscriberBase mCompetitionListSubscriber;
    private EventNavolutionInteractor mEventNavolutionInteractor;
    private LinearLayoutManager mLayoutManager;
    private TablesWidgetInteractor mInteractor;
    /**
     * Backing list handed to the adapter; updateData changes it in place and then notifies the
     * adapter, so it must not be replaced once the adapter exists.
     */
    private List<Participant> mParticipants;
    private Competition mCompetition;
    private Event mEvent;
    private View mViewRoot;

    /**
     * Group reports from the tables view are ignored.
     */
    @Override
    public void dataReturned(String groupName) {
    }

    @OnClick(R.id.retryButton)
    public void retryTextClick() {
        getCompetitions();
    }

    public static EventNavolutionTableFragment newInstance() {
        return new EventNavolutionTableFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the adapter, participant list and
        // event survive while the views are re-created and re-injected in onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the stored subscription, if one has been set, when the fragment pauses.
        if (mCompetitionListSubscriber != null)
            mCompetitionListSubscriber.unsubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_event_table, container, false);
        return mViewRoot;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be injected before init, because init may call updateData, which touches
        // mErrorLayout and mRecyclerView.
        initViews(mViewRoot);
        init();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    private void initViews(View view) {
        ButterKnife.inject(this, view);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void init() {

        // The event is read only from a host that is not finishing, and the cast requires the host
        // to be EventNavolutionActivity; if skipped, mEvent keeps its old value and
        // getCompetitions may do nothing.
        if (getActivity() != null && !getActivity().isFinishing())
            mEvent = (((EventNavolutionActivity) getActivity()).getEvent());
        mEventNavolutionInteractor = new EventNavolutionInteractor();
        // A new presenter, bound to this fragment as its view, is built on every view creation.
        mEventNavolutionTablePresenter = new EventNavolutionTablePresenter(mEventNavolutionInteractor, this);
        if (mCompetition == null)
            getCompetitions();
        else
            updateData(mCompetition);
    }

    @Override
    public void upTablesWidgets(Competition competition) {
        // Called by the presenter only with a non-null competition.
        updateData(competition);
    }

    @Override
    public void showError() {
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectionError(Throwable e) {
    }


    @Override
    public void showProgress(boolean show) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the views around it
        // do not shift when loading ends.
        if (show)
            mProgress.setVisibility(View.VISIBLE);
        else
            mProgress.setVisibility(View.INVISIBLE);
    }

    public void getCompetitions() {
        // Does nothing until init has set both the event and the presenter.
        if (mEvent != null && mEventNavolutionTablePresenter != null)
            mEventNavolutionTablePresenter.getEventCompetitions(mEvent.getId());
    }

    @Override
    public void updateData(Competition competition) {
        // Any earlier error panel is hidden before the rows are rebuilt.
        mErrorLayout.setVisibility(View.GONE);
        // Index 0 holds the team ID EventUtils returns for true and index 1 the one for false;
        // both go to the adapter, and index 0 picks the group listed first.
        int[] fanzonesHomeAwayIds = new int[]{EventUtils.getTeamId(mEvent, true), EventUtils.getTeamId(mEvent, false)};
        if (competition != null) {
            // The adapter is built once, with the template of the first competition seen; later
            // calls reuse it and that template.
            if (mEventNavolutionTableAdapter == null) {
                if (mParticipants == null)
                    mParticipants = new ArrayList<>();
                mEventNavolutionTableAdapter = new EventNavolutionTableAdapter(getContext(), competition.template, mParticipants);
                mEventNavolutionTableAdapter.setFanzoneIds(fanzonesHomeAwayIds);
            }
            // Clearing and notifying before re-adding drops all old rows, so repeated calls do not
            // pile up entries.
            mParticipants.clear();
            mEventNavolutionTableAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(mEventNavolutionTableAdapter);
            List<Participant> participantsForSelectedTeam = mEventNavolutionTablePresenter.getGroupParticipants(competition, fanzonesHomeAwayIds[0]);
            // Rows are added only when the presenter returned some for this team.
            if (participantsForSelectedTeam != null && participantsForSelectedTeam.size() > 0) {
                mParticipants.addAll(participantsForSelectedTeam);
                // the new items start where the list ended before addAll
                mEventNavolutionTableAdapter.notifyItemRangeInserted((mParticipants.size() - participantsForSelectedTeam.size()), participantsForSelectedTeam.size());
            }
            // Skipped if mParticipants is still empty at this point. The second team's rows are
            // added only when it plays in a different group, so a shared group is not listed
            // twice.
            if (!mParticipants.isEmpty() && mParticipants.get(0).groupName != null) {
                // Example: if the first lookup gave 6 rows and this one gives 5, the list grows
                // from 6 to 11 and the range inserted below starts at 6 with count 5.
                participantsForSelectedTeam = mEventNavolutionTablePresenter.getGroupParticipants(competition, fanzonesHomeAwayIds[1]);
                if (participantsForSelectedTeam != null && !participantsForSelectedTeam.isEmpty()
                        && !mParticipants.get(0).groupName.equals(participantsForSelectedTeam.get(0).groupName)) {
                    mParticipants.addAll(participantsForSelectedTeam);
                    if (participantsForSelectedTeam != null && participantsForSelectedTeam.size() > 0) {
                        mEventNavolutionTableAdapter.notifyItemRangeInserted((mParticipants.size() - participantsForSelectedTeam.size()), participantsForSelectedTeam.size());
                    }
                }
            }
        }
    }
}

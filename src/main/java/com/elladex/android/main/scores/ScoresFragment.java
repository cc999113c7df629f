/*
 * Switches between two child fragments inside the scores screen: a sports list that stays in one
 * container, and a leagues view that is put in a second container when a sport is picked and
 * removed when the user goes back. Picks arrive as EventsFragmentChangeSportEvent on the bus,
 * which this fragment only receives between onResume and onPause. Each switch updates the activity
 * title through the listener set in onAttach and triggers page-load tracking on the child now
 * showing.
 */
package com.elladex.android.main.scores;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;

public class ScoresFragment extends Fragment implements IFragmentVisiblity {

    /**
     * Non-null only while a leagues view is showing; onBackPressed and onResume use this to decide
     * which child is current.
     */
    public ScoresLeaguesFragment mFragmentLeaguesEvents;
    public ScoresSportsFragment mFragmentSports;
    @InjectView(R.id.mainEventsFrameLayoutSports)
    FrameLayout mFrameLayoutSports;
    @InjectView(R.id.mainEventsFrameLayoutEvents)
    FrameLayout mFrameLayoutEvents;
    /**
     * The host activity, cast in onAttach; every title change and the final back navigation go
     * through it.
     */
    public OnFragmentInteractionListener mListener;

    public ScoresFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_events, container, false);
        ButterKnife.inject(this, view);

        // A new instance keeps the leagues fragment that the child manager restored, if any.
        if (mFragmentSports == null) {
            mFragmentLeaguesEvents = (ScoresLeaguesFragment) getChildFragmentManager()
                    .findFragmentById(mFrameLayoutEvents.getId());
        }
        // False skips tracking here because onResume tracks whichever child is current once the
        // fragment is resumed.
        showSportsFragment(false);
        // Rebuilds the sport-and-date title from the arguments that showLeagueFragment stored, so
        // the title survives recreation.
        if (mFragmentLeaguesEvents != null) {
            Bundle args = mFragmentLeaguesEvents.getArguments();
            setLeagueTitle(args.getString("ArgsSportName"), args.getString("ArgsDate"));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means sport changes are only handled while
        // this fragment is resumed.
        EventBusProvider.getInstance().register(this);

        // The leagues view is tracked in preference to the sports list because it covers the list
        // when present.
        if (mFragmentLeaguesEvents != null) {
            mFragmentLeaguesEvents.trackPageLoaded();
        } else if (mFragmentSports != null) {
            mFragmentSports.trackPageLoaded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at once with a readable message if the host does not implement the listener,
            // since titles and back handling depend on it.
            mListener = (OnFragmentInteractionListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onFragmentBecameVisible() {

        // Takes the fragment actually held in the events container from the child manager; before
        // views are injected the container is null and the current field is kept.
        if (mFrameLayoutEvents != null) {
            mFragmentLeaguesEvents = (ScoresLeaguesFragment) getChildFragmentManager()
                    .findFragmentById(mFrameLayoutEvents.getId());
        }
        if (mFragmentLeaguesEvents != null) {
            mFragmentLeaguesEvents.setBarNavigation();
            mFragmentLeaguesEvents.reloadOpenedLeagues();
        }
    }

    @Override
    public void onFragmentBecameInvisible() {

    }

    private void showSportsFragment(boolean trackPageLoaded) {
        // The first call adds the sports list; later calls only remove the leagues view on top of
        // it, so one sports fragment is created per instance of this fragment.
        if (mFragmentSports == null) {
            mFragmentSports = new ScoresSportsFragment();
            // replace rather than add swaps out any sports fragment the child manager restored
            // into the same container.
            getChildFragmentManager().beginTransaction()
                    .replace(mFrameLayoutSports.getId(), mFragmentSports).commit();
        } else {
            if (mFragmentLeaguesEvents != null) {
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .remove(mFragmentLeaguesEvents).commit();
                mFragmentLeaguesEvents = null;
            }
        }

        mListener.setTitle(getResources().getString(R.string.title_activity_scores));

        if (trackPageLoaded) {
            mFragmentSports.trackPageLoaded();
        }
    }

    @Subscribe
    public void onChangeSportEvent(EventsFragmentChangeSportEvent event) {
        // A null leagues list returns to the sports list; otherwise the chosen sport's leagues are
        // shown.
        if (event.leaguesAndEvents == null) {
            showSportsFragment(true);
        } else {
            showLeagueFragment(event.sport, event.sportName, event.formattedDate, event.leaguesAndEvents);
        }
    }

    private void showLeagueFragment(TaxonomyResponse sport, String sportName, String formattedDate,
            ArrayList<TaxonomyResponse> leagueAndEventsArrayList) {
        mFragmentLeaguesEvents = new ScoresLeaguesFragment();

        // These arguments carry everything the leagues view needs, and onCreateView reads the name
        // and date back to rebuild the title after recreation.
        Bundle bundle = new Bundle();
        bundle.putString("ArgsSportName", sportName);
        bundle.putString("ArgsDate", formattedDate);
        bundle.putParcelableArrayList("ArgsLeagues", leagueAndEventsArrayList);
        bundle.putParcelable("ArgsSport", sport);
        mFragmentLeaguesEvents.setArguments(bundle);

        FragmentManager fm = getChildFragmentManager();
        int containerId = mFrameLayoutEvents.getId();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(containerId, mFragmentLeaguesEvents).commit();

        setLeagueTitle(sportName, formattedDate);

        mFragmentLeaguesEvents.trackPageLoaded(sport);
    }

    private void setLeagueTitle(String sportName, String formattedDate) {
        // Parses the API date string as UTC, then puts the sport name, a comma and the
        // day-and-month form of that date into the title.
        Date date = FormattingUtils.parseAPIDateAssumingZeroUTC(formattedDate);
        String title = sportName + ", " + FormattingUtils.getDayLocalMonthFormattedDate(date);
        mListener.setTitle(title);
    }

    public void onBackPressed() {
        // With no leagues view showing there is nothing to go back to inside this fragment, so
        // back leaves the screen through the activity.
        if (mFragmentLeaguesEvents == null) {
            mListener.goToHomeScreen();
        } else {
            showSportsFragment(true);
        }
    }

    /**
     * Implemented by the host activity; ScoresActivity is one such host.
     */
    public interface OnFragmentInteractionListener {
        void setTitle(String title);

        void goToHomeScreen();
    }

}

/*
 * Shows suggested users that load page by page as the list scrolls, plus two buttons that route
 * through the presenter to the host activity. onCreateView creates the interactor and presenter,
 * binds the views, sets an adapter over usersList and requests the first page. The presenter calls
 * back into loadList, showListEmptyState and the navigation methods. The host must implement
 * OnFragmentInteractionListener, which onAttach checks. onDestroy cancels pending requests.
 */
package com.elladex.android.main.findInviteFriends;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.lists.peopleList.PeopleListAdapter;
import com.elladex.backend.models.responses.FindFriendsContainerResponse;

import java.util.ArrayList;
import java.util.List;

public class FindInviteFriendsFragment extends Fragment implements FindInviteFriendsViewInterface {

    /**
     * Set in onAttach and cleared in onDetach; the navigation methods check it for null, so a
     * callback arriving after detach does nothing.
     */
    private OnFragmentInteractionListener mListener;
    @InjectView(R.id.listView)
    ListView listView;
    private PeopleListAdapter adapter;
    @InjectView(R.id.progressBarLinearLayout)
    LinearLayout progressBarLayout;

    private FindInviteFriendsPresenter findInviteFriendsPresenter;
    private FindInviteFriendsInteractor findInviteFriendsInteractor;
    /**
     * Backing list shared with the adapter; loadList appends to this same instance, so it must not
     * be replaced once the adapter holds it.
     */
    private List<FindFriendsContainerResponse> usersList;


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FindInviteFriendsFragment.
     */
    public static FindInviteFriendsFragment newInstance() {
        return new FindInviteFriendsFragment();
    }

    public FindInviteFriendsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_find_and_invite_friends, container, false);

        // Initialize variables
        init();

        // initialize Views
        initViews(view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Must run before initViews, which needs the presenter for the scroll listener and first
     * request and the list for the adapter.
     */
    private void init(){
        usersList = new ArrayList<>();
        findInviteFriendsInteractor = new FindInviteFriendsInteractor();
        // init presenter
        findInviteFriendsPresenter = new FindInviteFriendsPresenter(findInviteFriendsInteractor, this);
    }

    private void initViews(View view){
        // init Views
        ButterKnife.inject(this, view);
        // setup listView
        listView.addFooterView(new ProgressBar(getActivity().getApplicationContext()));
        // The footer progress bar counts in totalItemCount, so with 10 users loaded the list
        // reports 11 items; scrolling so that first plus visible reaches 11 makes the presenter
        // request the next page.
        listView.setOnScrollListener(onScrollListener);
        // The adapter reads usersList by reference, so later appends show after
        // notifyDataSetChanged.
        adapter = new PeopleListAdapter(getActivity().getApplicationContext(), usersList, true);
        listView.setAdapter(adapter);
        // call API
        findInviteFriendsPresenter.getSuggestedUserList();
    }

    @OnClick(R.id.inviteFriendsButton)
    public void onInviteButtonClicked(){
        findInviteFriendsPresenter.onInviteButtonClicked();
    }

    @OnClick(R.id.findFriendsButton)
    public void onFindButtonClicked(){
        findInviteFriendsPresenter.onFindButtonClicked();
    }

    /**
     * A host that does not implement the listener fails here with a message naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * stopWork cancels every queued request carrying the suggested-users tag, so responses do not
     * reach this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop network calls
        findInviteFriendsPresenter.stopWork();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public FindInviteFriendsPresenter getFindInviteFriendsPresenter() {
        return findInviteFriendsPresenter;
    }

    /**
     * Pages accumulate because each response is appended; an empty page adds nothing but still
     * hides the progress layout.
     */
    @Override
    public void loadList(List<FindFriendsContainerResponse> responseList) {
        // upload list to listView adapter
        usersList.addAll(responseList);
        adapter.notifyDataSetChanged();
        // hide progress
        hideListProgress();
    }

    @Override
    public void goToInviteFriendsScreen() {
        if (mListener != null){
            mListener.onInviteFriendsButtonClicked();
        }
    }

    @Override
    public void goToFindFriendsScreen() {
        if (mListener != null){
            mListener.onFindFriendsButtonClicked();
        }
    }

    @Override
    public void showListProgress() {
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the presenter when a request fails; hides the whole list, including pages already
     * loaded.
     */
    @Override
    public void showListEmptyState() {
        // hide progress
        progressBarLayout.setVisibility(View.GONE);
        // hide listView
        listView.setVisibility(View.GONE);
    }

    @Override
    public void hideListProgress() {
        progressBarLayout.setVisibility(View.GONE);
    }

    /**
     * The presenter calls this only for the first response it receives.
     */
    @Override
    public void trackViewedSuggestedUsers() {
        MixpanelAnalyticsProvider.pageLoaded("Suggested Users");
    }

    // define listView scroll listener
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Runs on every scroll callback; the presenter compares the last visible position with the
        // total and skips a position it has already requested for.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            findInviteFriendsPresenter.updateList(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        public void onInviteFriendsButtonClicked();
        public void onFindFriendsButtonClicked();
    }

}

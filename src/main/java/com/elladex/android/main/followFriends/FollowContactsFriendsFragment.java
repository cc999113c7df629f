/*
 * Shows contacts who are on Elladex in a four-per-row grid and loads them page by page.
 * onCreateView builds the interactor and presenter, binds the views, puts an adapter over
 * usersList and asks the presenter to load contacts. The adapter, this fragment and the presenter,
 * through getContactsUsersList, all share usersList. Scroll positions go to presenter.updateList,
 * and adapter selection events reach the presenter through adapterListener. The host must call
 * registerCallback before the presenter asks to navigate or report an error.
 */
package com.elladex.android.main.followFriends;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.backend.models.responses.UserResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows contacts who are on Elladex in a grid and forwards every user action to the
 * presenter; the presenter drives the view back through FollowContactsFriendsFragmentInterface.
 */
public class FollowContactsFriendsFragment extends Fragment implements FollowContactsFriendsFragmentInterface
{
    /**
     * Replaced on each onCreateView by init, so it pairs with the current view.
     */
    private FollowContactsFriendsFragmentPresenter presenter;

    private FollowFriendsAdapter adapter;

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.emptyStateLinearLayout)
    LinearLayout emptyStateLinearLayout;
    @InjectView(R.id.workingStateRelativeLayout)
    RelativeLayout workingStateRelativeLayout;
    @InjectView(R.id.goOntoElladexLinearLayout)
    LinearLayout goOntoElladexLinearLayout;
    @InjectView(R.id.progressBarLinearLayout)
    LinearLayout progressBarLinearLayout;

    /**
     * Typed as LinearLayoutManager but holds the GridLayoutManager from initView; the position
     * queries used for paging come from that base class.
     */
    LinearLayoutManager gridLayoutManager;

    /**
     * Created in initView, so the dialog methods work only after the view has been created.
     */
    ProgressDialog progressDialog;

    /**
     * The single list behind the grid; showContactsFriends appends to it and the presenter reads
     * it through getContactsUsersList.
     */
    private List<UserResponse> usersList;

    /**
     * Passed to GridLayoutManager as the span count, which gives four items per row in its default
     * vertical orientation.
     */
    private static final int ROWS_NUMBER = 4;
    /**
     * Decides whether trackPageLoaded reports at once or only stores the state.
     */
    private boolean contactsTabWasClicked = false;

    /**
     * Stays null until registerCallback is called; goOntoElladex and showError would throw
     * before then.
     */
    private Callback callback;

    public interface Callback
    {
        void goNext(Fragment fragment);

        void showError(String errorMessage);
    }

    /**
     * Last state passed to trackPageLoaded; trackPageLoadedIfReady reports it later if it is
     * non-empty.
     */
    String state;

    /**
     * The arguments bundle is empty; nothing is read back from it.
     */
    public static FollowContactsFriendsFragment newInstance()
    {
        FollowContactsFriendsFragment fragment = new FollowContactsFriendsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_follow_contacts_friends, container, false);
        // init must run before initView, because initView ends by calling
        // presenter.getContactsFriends.
        init();
        initView(view);
        return view;
    }

    @Override
    public void registerCallback(Callback callback)
    {
        this.callback = callback;
    }

    private void init()
    {
        FollowContactsFriendsFragmentInteractor interactor = new FollowContactsFriendsFragmentInteractor();
        presenter = new FollowContactsFriendsFragmentPresenter(this, interactor);
    }


    private void initView(View view)
    {
        // Binding comes first so recyclerView and the layouts are non-null before they are set up
        // below.
        ButterKnife.inject(this, view);
        progressDialog = new ProgressDialog(getContext());
        usersList = new ArrayList<>();

        gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), ROWS_NUMBER);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter holds this same list, so later appends plus notifyDataSetChanged show new
        // users without a new adapter.
        adapter = new FollowFriendsAdapter(usersList, adapterListener);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Runs on every scroll callback in any direction; for example, with 40 users
                // loaded and rows 33 to 40 on screen, the presenter gets (32, 8, 40) and decides
                // whether to load more.
                int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();

                presenter.updateList(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        // Called last, so the adapter and scroll listener are in place before any results arrive.
        presenter.getContactsFriends();
    }


    @OnClick(R.id.goToElladexButton)
    public void onGoOntoElladexButtonClicked()
    {
        presenter.goOntoElladexClicked();
    }

    @Override
    public void showContactsFriends(List<UserResponse> friendsList)
    {
        // Appends rather than replaces, so successive pages pile up; passing the same page twice
        // would show its users twice.
        usersList.addAll(friendsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyState()
    {
        emptyStateLinearLayout.setVisibility(View.VISIBLE);
        workingStateRelativeLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyState()
    {
        emptyStateLinearLayout.setVisibility(View.GONE);
        workingStateRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isEmptyStateVisible()
    {
        return false;
    }

    @Override
    public void showGoToElladexLinearLayout()
    {
        goOntoElladexLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGoToElladexLinearLayout()
    {
        goOntoElladexLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isGoToElladexLinearLayoutVisible()
    {
        return goOntoElladexLinearLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showScreenLoadingProgressBar()
    {
        progressBarLinearLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideScreenLoadingProgressBar()
    {
        progressBarLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDialogProgressBar()
    {
        // The message is set before each show, so the dialog always carries this text.
        progressDialog.setMessage(getString(R.string.loading_remaining_friends));
        progressDialog.show();

    }

    @Override
    public void dismissDialogProgressBar()
    {
        progressDialog.dismiss();
    }

    @Override
    public boolean isDialogProgressBarVisible()
    {
        return progressDialog.isShowing();
    }

    /**
     * Built when the fragment is constructed, before init assigns presenter; it is safe because
     * presenter is read only when a method runs.
     */
    FollowFriendsAdapterInterface adapterListener = new FollowFriendsAdapterInterface()
    {
        @Override
        public int getCount()
        {
            return presenter.getCount();
        }

        @Override
        public void friendWasSelected(int userId, boolean throughSelectAllButton)
        {
            presenter.friendWasSelected(userId, throughSelectAllButton);
        }

        @Override
        public void friendWasRemoved(int userId, boolean throughSelectAllButton)
        {
            presenter.friendWasRemoved(userId, throughSelectAllButton);
        }

        @Override
        public void unSelectAllButtonClicked()
        {
            presenter.unSelectAllButtonClicked();
        }

        @Override
        public void selectAllButtonClicked()
        {
            presenter.selectAllButtonClicked();
        }
    };

    @Override
    public void goOntoElladex()
    {
        // Passes this fragment so the host decides what comes after it.
        callback.goNext(this);
    }

    @Override
    public void updateAdapter()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<UserResponse> getContactsUsersList()
    {
        return this.usersList;
    }

    @Override
    public void showError(String errorMsg)
    {
        callback.showError(errorMsg);
    }

    public void setContactsTabWasClicked(boolean contactsTabWasClicked)
    {
        this.contactsTabWasClicked = contactsTabWasClicked;
    }

    @Override
    public void trackPageLoadedIfReady()
    {
        // Lets a page-load event that trackPageLoaded held back, because the contacts tab had not
        // been clicked, be reported once a state is known.
        if (state != null && !state.isEmpty())
        {
            MixpanelAnalyticsProvider.pageLoaded("Registration", "Contacts Following", state);
        }
    }

    @Override
    public void trackPageLoaded(String state)
    {
        // The state is stored whether or not it is reported, so trackPageLoadedIfReady can report
        // it later.
        this.state = state;

        if (contactsTabWasClicked)
        {
            MixpanelAnalyticsProvider.pageLoaded("Registration", "Contacts Following", state);

        }
    }

    @Override
    public void trackUserFollowed(String displayName, String id, String username)
    {
        MixpanelAnalyticsProvider.followedSomeone("Registration", displayName, id, username);
    }

    @Override
    public void trackSelectAllButtonClicked()
    {
        MixpanelAnalyticsProvider.selectAllButtonClicked("Registration", "Contacts Following");
    }

    @Override
    public void trackUnselectAllButtonClicked()
    {
        MixpanelAnalyticsProvider.unselectAllButtonClicked("Registration", "Contacts Following");
    }

    @Override
    public void trackSelectAllFinished(int selectedUsersCount)
    {
        MixpanelAnalyticsProvider.selectAllFinished("Registration", "Contacts Following", selectedUsersCount);
    }

    @Override
    public void trackUserSelectedFollower(String displayName, String id, String username)
    {
        MixpanelAnalyticsProvider.userSelectedFollower("Registration", "Contacts Following", displayName, id, username);
    }

    @Override
    public void trackUserUnselectedFollower(String displayName, String id, String username)
    {
        MixpanelAnalyticsProvider.userUnselectedFollower("Registration", "Contacts Following", displayName, id, username);
    }

    @Override
    public void isRecyclerViewAtBottom()
    {
        // A Handler made here posts to the Looper of the calling thread, normally the main thread.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Check if the last view is visible
                if (gridLayoutManager.findLastCompletelyVisibleItemPosition() == (usersList.size() - 1))
                {
                    presenter.keepPaginating();

                }
            }
        }, 500);
    }

    @Override
    public void checkAndFollowIfNecessary()
    {
        // Only forwards to the presenter; which users get followed is decided there.
        presenter.checkAndFollowIfNecessary();
    }
}

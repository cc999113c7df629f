/*
 * Lists the user's Twitter friends for inviting and drives a TwitterWebView that handles login,
 * friend paging, search and direct messages, reporting back through the callbacks here. On
 * creation it verifies a stored Twitter link or shows a connect button, and verified or success
 * then asks for friends, with each page appended to an InviteFriendsAdapter. While more pages
 * remain, a footer and scroll listener stay attached; reaching the last row asks for the next
 * friends page or, during a search, the next search page. loadingMore allows one request at a
 * time, the quick-scroll bar is set up once every friend is loaded, and inviting sends direct
 * messages to the checked ids.
 */
package com.elladex.android.main.invitefriends;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.social.TwitterWebView;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.backend.models.requests.InviteFriendsRequest;
import com.elladex.backend.models.responses.SocialNetworkResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;

import twitter4j.TwitterException;

public class InviteTwitterFragment extends Fragment implements
		TwitterWebView.TwitterListener, TwitterWebView.TwitterGetFriendsListener,
		TwitterWebView.TwitterSearchListener, InviteFriendsActivity.InviteFriendsListener,
		TwitterWebView.TwitterDirectMessageListener {

	private View view;
	private View connectContainer;
	private ListView listView;
	private ProgressBar progress;
	private TextView empty;
	private TextView connectTextView;
	private Button connectBtn;
	private TwitterWebView twitterWebView;
	private InviteFriendsAdapter adapter;
	private View footer;
	private CustomQuickScroll quickscroll;
	/**
	 * Set by each friends page; when true, paging stops and clearing a search shows the
	 * quick-scroll bar instead of the footer.
	 */
	private boolean loadedAllFriends;
	private String searchQuery;
	/**
	 * The last page requested for the current search. It starts at 1 in searchSubmit and advances
	 * on every load-more request.
	 */
	private int searchPage;
	/**
	 * True while a page request is out; the scroll listener sends nothing until a success, a
	 * failure or onPause clears it.
	 */
	private boolean loadingMore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		view = inflater.inflate(R.layout.account_invite_friends_from_social, container, false);
		
		findViews();
		initViews();
		initTwitter();
		
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		if(twitterWebView!=null) {
			// loadingMore is reset along with the cancel, so a later scroll can request again.
			twitterWebView.cancelPending();
			loadingMore = false;
		}
	}

	private void findViews() {
		listView = (ListView) view.findViewById(R.id.inviteFriendsList);
		progress = (ProgressBar) view.findViewById(R.id.inviteFriendsProgress);
		empty = (TextView) view.findViewById(R.id.inviteFriendsNotFound);
		empty.setText(R.string.no_twitter_friends);
		connectContainer = view.findViewById(R.id.inviteFriendsConnectContainer);
		connectTextView = (TextView) view.findViewById(R.id.inviteFriendsConnectMessage);
		connectBtn = (Button) view.findViewById(R.id.inviteFriendsConnectButton);
		footer = getActivity().getLayoutInflater().inflate(R.layout.comp_ptr_list_footer_preloader, null, false);
		twitterWebView = (TwitterWebView) view.findViewById(R.id.inviteFriendsTwitterWebView);
		quickscroll = (CustomQuickScroll) view.findViewById(R.id.inviteFriendsQuickScroll);
		// Hidden here; only clearSearch and searchWhileTyping show it again, and then only once
		// every friend is loaded.
		view.findViewById(R.id.inviteFriendsQuickScroll).setVisibility(View.GONE);

	}

	private void initViews() {
		// The footer is added and removed again before setAdapter; it is attached for real only
		// when a page reports that more friends remain.
		listView.addFooterView(footer);
		listView.removeFooterView(footer);
		footer.setVisibility(View.GONE);
		adapter = new InviteFriendsAdapter(getActivity(), new ArrayList<InviteFriendsRequest>());
		// Every checkbox change sends the checked count to the host activity, which must be an
		// InviteFriendsActivity.
		adapter.setOnCheckedChangedListener(new InviteFriendsAdapter.OnCheckedChangedListener() {
			
			@Override
			public void checkedChanged(int checkedCount) {
				((InviteFriendsActivity)getActivity()).setInviteCount(checkedCount);
			}
		});
		listView.setAdapter(adapter);

	}

	private void initTwitter() {
		connectTextView.setText(R.string.connect_twitter_text);
		connectBtn.setBackgroundResource(R.drawable.twitter_blue_rounded_border);
		connectBtn.setTextColor(getResources().getColor(android.R.color.white));

		connectBtn.setText(R.string.connect_button_twitter_text);
		connectBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				twitterWebView.startLoginProcess();
				inProgress();
			}
		});
		twitterWebView.setTwitterListener(this);
		// A stored Twitter link is verified with its saved token, secret and uid; without one, the
		// connect prompt is shown and nothing loads until the button is pressed.
		SocialNetworkResponse social = UserProfileModel.getInstance().isLinkedToSocial("twitter");
		if (social != null) {
			twitterWebView.verifyTwitter(social.token, social.secret, Long.valueOf(social.uid));
		} else {
			progress.setVisibility(View.GONE);
			connectContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void failed() {
		// Login or verification failed, so the connect prompt comes back.
		empty.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		connectContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void inProgress() {
		empty.setVisibility(View.GONE);
		connectContainer.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void success(UserResponse user) {
		connectContainer.setVisibility(View.GONE);
		// After a fresh login the first friends page is requested, as verified does for a stored
		// link.
		twitterWebView.getFriendsList(this);
	}

	@Override
	public void verified() {
		connectContainer.setVisibility(View.GONE);
		 twitterWebView.getFriendsList(this);
	}

	@Override
	public void cancelProgress(Boolean isCancelled) {
		if (isCancelled) {
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void getFriendsFailed(Exception e) {
		// A TwitterException gets a Twitter-specific message and any other error a generic one; it
		// replaces the empty-list text but shows only when nothing is listed.
		if (e != null) {
			String errorMsg;
			if (e instanceof TwitterException) {
				errorMsg = ErrorUtils.getTwitterErrorMessage((TwitterException) e);
			} else {
				errorMsg = ErrorUtils.getErrorMessage(e);
			}
			empty.setText(errorMsg);
		}
		if (adapter.getCount() == 0) {
			empty.setVisibility(View.VISIBLE);
		}
		progress.setVisibility(View.GONE);
		loadingMore = false;
		footer.setVisibility(View.GONE);
		// The adapter is detached and attached again around removing the footer; with the footer
		// hidden, the scroll listener sends nothing until a later success or a new search adds it
		// back.
		listView.setAdapter(null);
		listView.removeFooterView(footer);
		listView.setAdapter(adapter);
	}

	@Override
	public void getFriendsSucess(ArrayList<InviteFriendsRequest> afr, boolean loadedAllFriends) {
		loadingMore = false;
		adapter.addAll(afr);
		adapter.notifyDataSetChanged();
		progress.setVisibility(View.GONE);
		this.loadedAllFriends = loadedAllFriends;
		// Last page: the footer and scroll listener are removed and the quick-scroll bar is bound
		// to the full list.
		if(loadedAllFriends) {
			listView.removeFooterView(footer);
			listView.setOnScrollListener(null);
			setQuickScroll();
		} else {
			// The footer is added only once, and later pages just keep it visible.
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footer);
				listView.setOnScrollListener(scrollListener);
			}
			footer.setVisibility(View.VISIBLE);
		}
	}
	
	private void setQuickScroll() {
		quickscroll.init(1, listView,
				adapter, 0);
		quickscroll.setupFastSearch(adapter);
		quickscroll.setFixedSize(1);
			int color = getResources().getColor(
					R.color.elladex_default_semi_alpha);
			quickscroll.setIndicatorColor(color, color, Color.WHITE);
		// Lets the adapter lay the bar out again when its sections change or the first visible
		// letter moves.
		adapter.setQuickScrollAdapter(quickscroll);
	}
	
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// totalItemCount includes the footer, so more than one means at least one friend row;
			// a request goes out only when the last row, the footer, is on screen.
			if (footer.getVisibility() == View.VISIBLE && totalItemCount > 1 && twitterWebView!=null && !loadingMore) {
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					loadingMore = true;
					if(searchQuery!=null && !searchQuery.isEmpty()) {
						// Moves searchPage on to the next page and sends it.
						twitterWebView.searchForFriends(searchQuery, InviteTwitterFragment.this, ++searchPage);
					} else {
						// With no search running, the web view is asked for friends again, and
						// each success appends to the adapter.
						twitterWebView.getFriendsList(InviteTwitterFragment.this);
					}
				}
			}
		}
	};
	
	@Override
	public void searchFailed(Exception e) {
		// The error is dispatched, and the shown results and footer are left as they are.
		loadingMore = false;
		if (e != null) {
			ErrorUtils.dispatchError(e);
		}
	}
	
	@Override
	public void searchFriendsSuccess(ArrayList<InviteFriendsRequest> afr) {
		loadingMore = false;
		// Results are appended to the shown items only, so each page adds to the earlier ones and
		// the full list is kept for clearSearch.
		adapter.showSearchResults(afr);
		progress.setVisibility(View.GONE);
	}
	
	@Override
	public void searchSubmit(String search) {
		// search must be non-null; an empty one clears the search.
		if(!search.isEmpty()) {
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footer);
				listView.setOnScrollListener(scrollListener);
			}
			footer.setVisibility(View.VISIBLE);
			searchQuery = search;
			searchPage = 1;
			// Only the shown items are cleared, so the full friends list survives the search.
			adapter.superClear();
			quickscroll.setVisibility(View.GONE);
			twitterWebView.searchForFriends(search, this, searchPage);
		} else {
			clearSearch();
		}
	}
	
	@Override
	public void searchWhileTyping(String search) {
		// Acts only when the box is emptied, doing what clearSearch does; typed text waits for
		// searchSubmit.
		if(search.isEmpty()) {
			searchQuery = null;
			adapter.clearSearchResults();
			if(loadedAllFriends) {
				listView.removeFooterView(footer);
				footer.setVisibility(View.GONE);
				listView.setOnScrollListener(null);
				quickscroll.setVisibility(View.VISIBLE);
			}
		}
    }
	
	@Override
	public void clearSearch() {
		searchQuery = null;
		// The shown items go back to the full list plus any checked search results. If more
		// friends remain, the footer and scroll listener stay, so scrolling resumes friend paging.
		adapter.clearSearchResults();
		if(loadedAllFriends) {
			listView.removeFooterView(footer);
			footer.setVisibility(View.GONE);
			listView.setOnScrollListener(null);
			quickscroll.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void inviteFriends() {
		// Only checked items that are shown are sent, so checked friends hidden by a search are
		// left out.
		ArrayList<Long> ids = adapter.getCheckedIds();
		if(ids.size()>0) {
			twitterWebView.sendDirectMessage(ids, this);
		} else {
			CroutonUtils.info(getActivity(), getResources().getString(R.string.invite_friends_none_checked));
		}
	}

	@Override
	public int getSelectedCount() {
		return adapter.getCheckedCount();
	}

	@Override
	public void directMessageFailed(Exception e) {
		// Errors go to the shared error dispatcher, and nothing here changes.
		ErrorUtils.dispatchError(e);
	}

	@Override
	public void directMessageSucess() {
		// On success a confirmation is shown and the invite is recorded for analytics under
		// "twitter".
		CroutonUtils.success(getActivity(), R.string.invite_friends_success);
		MixpanelAnalyticsProvider.clickedToInviteFriends("twitter");
	}
}

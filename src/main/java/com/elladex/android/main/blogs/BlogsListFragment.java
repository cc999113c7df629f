/*
 * Shows a paged list of blog entries in one of several modes: search, taxonomy, user, everyone,
 * trending, or the synced personal feed. It renders them through NewsListAdapter. setFromArguments
 * sets the everyone, trending and personal flags from the arguments, while the other mode flags
 * are inherited. getData and getMoreData send remote modes through searchBlogs, which issues a
 * tagged Volley request; the shared listener caches the results in BlogsModel or FanzonesModel and
 * passes them to setList. The personal feed instead requests a sync and redraws through a
 * ContentObserver. Event bus and observer registrations are made in onResume and undone in
 * onPause, and the tagged requests are cancelled in onDestroy.
 */
package com.elladex.android.main.blogs;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.elladex.android.R;
import com.elladex.android.components.lists.ListViewFragment;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.singletons.BlogsModel;
import com.elladex.android.model.singletons.FanzonesModel;
import com.elladex.android.services.blogs.BlogsContentProvider;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.backend.builders.get.GetBlogsEntriesRequestBuilder;
import com.elladex.backend.builders.get.GetSearchNewsBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.ICancelAsyncOnPauseView;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.EventBusProvider;
import com.elladex.backend.utils.ServicesUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class BlogsListFragment extends ListViewFragment implements ICancelAsyncOnPauseView {

	/**
	 * Intent extra key under which an edited or deleted entry comes back in onActivityResult.
	 */
	public static final String INTENT_EXTRA_NEWS = "news";
	public static final String INTENT_EXTRA_FROM_NEWS_CONTENT = "fromContent";
	public static final String INTENT_EXTRA_NEWS_ID = "newsID";

	/**
	 * Each remote mode tags its requests with its own tag, so cancelAllRequests can drop all of
	 * them.
	 */
	public static final String VOLLEY_TAG_SEARCH = "BlogListFragmentSearch";
	public static final String VOLLEY_TAG_ALL = "BlogListFragmentAll";
	public static final String VOLLEY_TAG_TAXONOMY = "BlogListFragmentTaxonomy";
	public static final String VOLLEY_TAG_TRENDING = "BlogListFragmentTrending";
	public static final String VOLLEY_TAG_USER = "BlogListFragmentUser";
	private static final String VOLLEY_TAG="BlogListFragment";

	private NewsListAdapter listAdapter;
	private BlogsObserver observer;

	private Account elladexAccount;

	/**
	 * Handles successful responses for every remote mode. A null array is ignored, so the loading
	 * state is not cleared in that case.
	 */
	private Response.Listener<NewsResponse[]> listener = new Response.Listener<NewsResponse[]>() {
		@Override
		public void onResponse(NewsResponse[] response) {
			if (response!=null){
				ArrayList<NewsResponse> result = new ArrayList<NewsResponse>(Arrays.asList(response));

				// Everyone and trending results are stored in the singleton cache; page 1 replaces it
				// and later pages add to what getInitialData() later shows without a request.
				if(isEveryoneFeed) {
					if (pageToLoad == 1) {
						BlogsModel.getInstance().allFanzonesFeed.clear();
					}
					BlogsModel.getInstance().allFanzonesFeed.addAll(result);
					BlogsModel.getInstance().allFanzonesFeedLastDataCall = new Date().getTime();
				} else if (isTrendingFeed) {
					if (pageToLoad == 1) {
						BlogsModel.getInstance().trendingFeed.clear();
					}
					BlogsModel.getInstance().trendingFeed.addAll(result);
					BlogsModel.getInstance().trendingFeedLastDataCall = new Date().getTime();
				} else if (isTaxonomy && pageToLoad == 1) {
					FanzonesModel.getInstance().addBlogFeed(Integer.valueOf(searchQuery), result);
				} else {
					BlogsContentProvider.lastDataCall = new Date().getTime();
				}

				errorLoadingData = result!=null?false:true;

				// setList appends to the adapter's backing list, clearing it first when pageToLoad
				// is 1.
				setList(result);
			}
		}
	};

	/**
	 * Backing list shared by reference with listAdapter. setList mutates it in place and then
	 * notifies the adapter, so it must not be reassigned.
	 */
	private ArrayList<NewsResponse> provider = new ArrayList<NewsResponse>();

	private String taxonomyName, taxonomyIconUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		setHasOptionsMenu(true);

		elladexAccount = ServicesUtils.getElladexAccount();

		// Must run before getInitialData, because it sets the feed flags that getInitialData
		// checks; other modes get no initial load here.
		setFromArguments();
		if(isMyFeed || isEveryoneFeed || isTrendingFeed) {
			getInitialData();
		}

		return view;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Registered here and unregistered in onPause, so API error events reach this fragment
		// only while it is resumed.
		EventBusProvider.getInstance().register(this);

		if(isUser) {
			if (isOtherUser)
				getActivity().setTitle(R.string.provider_name_blogs);
			else
				getActivity().setTitle(R.string.profile_my_blogs);
		} else if (isSearch) {
			getActivity().setTitle(R.string.blogs_search_results);
		}

		if (isTaxonomy) {
			if (getArguments() != null && getArguments().containsKey("TAXONOMY_NAME")){
				taxonomyName = getArguments().getString("TAXONOMY_NAME");
				taxonomyIconUrl = getArguments().getString("TAXONOMY_ICON_URL");
			}
			// onResume can run many times; the header count check keeps the write-post header from
			// being added on every resume.
			if (list.getHeaderViewsCount() == 0){
				setTaxonomyButton();
			}
			// In taxonomy mode searchQuery holds the taxonomy id, which the adapter passes to each
			// row's BlogUniqueTag; a null query gives 0.
			listAdapter.setTaxonomyId(isTaxonomy && searchQuery != null ? Integer.parseInt(searchQuery) : 0);
		}

		if (isMyFeed) {
			// A new observer is created on each resume and unregistered in onPause, so
			// registrations stay paired.
			observer = new BlogsObserver(new Handler());
			getActivity().getContentResolver().registerContentObserver(BlogsContentProvider.getContentURI(), true, observer);
		}
	}


	@Override
	public void resetListAndShowPreloader() {
		super.resetListAndShowPreloader();
		setIsLoading(true);
		// Resets paging so that the next response replaces the list instead of appending to it.
		pageToLoad = 1;
	}

	@Override
	public void getData() {
		// Remote modes page through pageToLoad. The personal feed requests a sync for the account
		// instead, and its rows are redrawn when BlogsObserver sees the content provider change.
		if (isSearch || isTaxonomy || isUser || isEveryoneFeed || isTrendingFeed){
			searchBlogs();
		} else {
			SyncUtils.syncBlogs(elladexAccount);
		}
	}

	@Override
	public void setIsEmpty(Boolean isEmpty, String emptySetString) {
		listAdapter.clear();
		getListView().setDividerHeight(0);
		getListView().setVisibility(View.VISIBLE);
		noItemsTextView.setVisibility(View.VISIBLE);
		noItemsTextView.setText(getEmptyString());
	}

	@Override
	public void onRefreshStarted(View view) {
		super.onRefreshStarted(view);
		if (isSearch || isTaxonomy || isUser || isEveryoneFeed || isTrendingFeed) {
			pageToLoad = 1;
			if(isTaxonomy) {
				// Expiring the cached taxonomy feed makes searchBlogs fetch page 1 from the
				// network instead of the cache.
				FanzonesModel.getInstance().expire(Integer.valueOf(searchQuery), 3);
			}
		} else {
			// The personal feed keeps its page counter on BlogsContentProvider, so that counter
			// and the model list are both reset.
			BlogsModel.getInstance().clearList();
			BlogsContentProvider.pageToLoad = 1;
		}
		getData();
	}

	@Override
	@Subscribe
	public void onElladexAPIError(ElladexAPIErrorEvent event) {
		// Any API error ends the loading indicator and leaves the shown list as it is.
		setIsLoading(false);
	}

	@Override
	public void initListAndScrollDownToLoadMore() {
		super.initListAndScrollDownToLoadMore();
		//adapter
		listAdapter = new NewsListAdapter(getActivity(),provider,this);

		//list
		list.setDividerHeight(5);
        list.setAdapter(listAdapter);
	}

	@Override
	public void getMoreData() {
		if (isSearch || isTaxonomy || isUser || isEveryoneFeed || isTrendingFeed){
			// Example: after the first page, pageToLoad is 1; scrolling to the end makes it 2, and
			// the listener then appends instead of replacing.
			pageToLoad++;
		} else {
			BlogsContentProvider.pageToLoad++;
		}
		getData();
	}

	private void setTaxonomyButton(){
		View writePost = View.inflate(getContext(), R.layout.fanzone_write_post_header, null);
		writePost.findViewById(R.id.writePostBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent writeBlogIntent = LaunchActivityUtils.getShareOnElladexIntent(getActivity(), true,
						(isTaxonomy ? Integer.valueOf(searchQuery) : null), taxonomyName, taxonomyIconUrl, null, false);
				// BLOG_RESULT is the request code for the write-post screen; onActivityResult here
				// checks only LAUNCH_NEWS_REQUEST and SHARE_RESULT.
				getActivity().startActivityForResult(writeBlogIntent, LaunchActivityUtils.BLOG_RESULT);
			}
		});
		// Older ListView versions accept header views only before an adapter is set, so the
		// adapter is detached and then set again.
		list.setAdapter(null);
		list.addHeaderView(writePost);
		list.setAdapter(listAdapter);
	}

	private void searchBlogs(){
		if (isSearch) {
			GetSearchNewsBuilder.newBuilder(searchQuery, pageToLoad)
					.setTag(VOLLEY_TAG_SEARCH)
					.setResponseListener(listener, NewsResponse[].class)
					.setErrorListener(errorListener)
					.build().execute();

		} else if (isTaxonomy) {
			// Page 1 of a taxonomy is served from FanzonesModel when it is present, with no
			// request. Later pages always go to the network.
			if(pageToLoad == 1 && FanzonesModel.getInstance().contains(Integer.valueOf(searchQuery), 3)) {
				setList(FanzonesModel.getInstance().getBlogFeed(Integer.valueOf(searchQuery)));
			} else {
				// Taxonomy requests pass the id as the second argument with type "blog", while
				// user, everyone and trending requests pass searchQuery first. All of them ask for
				// 10 entries per page.
				GetBlogsEntriesRequestBuilder.newBuilder(
						null,
						searchQuery,
						pageToLoad,
						"blog",
						10)
						.setResponseListener(listener, NewsResponse[].class)
						.setErrorListener(errorListener)
						.setTag(VOLLEY_TAG_TAXONOMY)
						.build().execute();
			}
		} else if (isUser) {
			GetBlogsEntriesRequestBuilder.newBuilder(searchQuery, null, pageToLoad, null, 10)
					.setResponseListener(listener, NewsResponse[].class)
					.setErrorListener(errorListener)
					.setTag(VOLLEY_TAG_USER).build().execute();
		} else if (isEveryoneFeed) {
			GetBlogsEntriesRequestBuilder.newBuilder(searchQuery, null, pageToLoad,
					"latest_blogs_overall", 10)
					.setResponseListener(listener, NewsResponse[].class)
					.setErrorListener(errorListener)
					.setTag(VOLLEY_TAG_ALL).build().execute();
		} else if (isTrendingFeed) {
			GetBlogsEntriesRequestBuilder.newBuilder(searchQuery, null, pageToLoad,
					"topblog", 10)
					.setResponseListener(listener, NewsResponse[].class)
					.setErrorListener(errorListener)
					.setTag(VOLLEY_TAG_TRENDING).build().execute();
		}
	}

	private void setList(ArrayList<NewsResponse> newProvider) {
		// Called from the listener, the cache paths and the observer. It ends the loading state
		// before merging newProvider into provider.
		super.onData();

		getListView().setDividerHeight(0);
		setIsLoading(false);

		// The personal feed is replaced on every call, whatever pageToLoad is.
		if (isMyFeed) {
			provider.clear();
		}

		//clear provider when load first page for fanzones and search results
		if (!isMyFeed && pageToLoad == 1) {
			provider.clear();
		}

		// A null or empty page leaves earlier pages visible, and the empty message appears only
		// when nothing is listed. Example: page 3 returning no items keeps the 20 entries from
		// pages 1 and 2.
		if (newProvider != null && newProvider.size() > 0) {
			provider.addAll(newProvider);
			listAdapter.notifyDataSetChanged();

			list.setVisibility(View.VISIBLE);
			noItemsTextView.setVisibility(View.GONE);
		} else {
			if (provider.size() == 0) {
				setIsEmpty(true, null);
			}
		}
	}

	private String getEmptyString(){
		String empty;
		// The fanzone-specific message is used only when a non-empty taxonomy name arrived in the
		// arguments.
		if (isTaxonomy && taxonomyName != null && !taxonomyName.isEmpty()){
			empty = getString(R.string.no_blog_feed_fanzone, taxonomyName);
		} else {
			empty = getString(R.string.no_blogs);
		}
		return  empty;
	}

	private void setFromArguments(){

		Log.d("setFromArguments(): "+ getArguments());
		if(getArguments() != null) {
			// Only the first matching filter value sets a flag; an unknown value or a missing key
			// leaves all three flags false.
			if (getArguments().getString("argumentFeedFilter") != null &&  getArguments().getString("argumentFeedFilter").equals("argumentMyFanzones")) {
				isMyFeed = true;
			} else if (getArguments().getString("argumentFeedFilter") != null && getArguments().getString("argumentFeedFilter").equals("argumentAllFanzones")) {
				isEveryoneFeed = true;
			} else if (getArguments().getString("argumentFeedFilter") != null && getArguments().getString("argumentFeedFilter").equals("argumentTrending")) {
				isTrendingFeed = true;
			}
		}
	}

	private void getInitialData(){
		if (isMyFeed) {
			// The timestamp recorded by the listener is passed to ServicesUtils.reloadData. When
			// it returns true the data is fetched again; otherwise the cached list in BlogsModel
			// is shown without a request.
			if (ServicesUtils.reloadData(BlogsContentProvider.lastDataCall, getActivity())) {
				getData();
			} else {
				setList(BlogsModel.getInstance().data);
			}
		} else if (isEveryoneFeed) {
			if (ServicesUtils.reloadData(BlogsModel.getInstance().allFanzonesFeedLastDataCall, getActivity())) {
				getData();
			} else {
				setList(BlogsModel.getInstance().allFanzonesFeed);
			}
		} else if (isTrendingFeed) {
			if (ServicesUtils.reloadData(BlogsModel.getInstance().trendingFeedLastDataCall, getActivity())) {
				getData();
			} else {
				setList(BlogsModel.getInstance().trendingFeed);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// LAUNCH_NEWS_REQUEST returns an edited or deleted item, identified by the "DELETED" extra;
		// SHARE_RESULT signals a newly published blog, which triggers a full refresh.
		if (requestCode == LaunchActivityUtils.LAUNCH_NEWS_REQUEST &&
                resultCode == Activity.RESULT_OK && data != null && data.hasExtra(INTENT_EXTRA_NEWS)) {
			if (data.hasExtra("DELETED")) {
				// The entry comes back as a new object from the parcel, so remove and update find
				// it in the list only through NewsResponse.equals.
				listAdapter.remove((NewsResponse)data.getParcelableExtra(INTENT_EXTRA_NEWS));
			} else {
				listAdapter.update((NewsResponse)data.getParcelableExtra(INTENT_EXTRA_NEWS));
			}
		} else if (requestCode == LaunchActivityUtils.SHARE_RESULT &&
                resultCode == Activity.RESULT_OK) {
			CroutonUtils.success(getActivity(), R.string.blog_publish_success);
			refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause(){
		if (isMyFeed){
			// Pairs with the registration in onResume.
			getActivity().getContentResolver().unregisterContentObserver(observer);
		}
		EventBusProvider.getInstance().unregister(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Requests are cancelled on destroy rather than on pause, so a request still in flight
		// while paused can still reach setList.
		cancelAllRequests();
		super.onDestroy();
	}

	@Override
	public void cancelAsyncTasks() {
	}

	private void cancelAllRequests(){
		// Every remote mode's tag is cancelled; cancelling a tag with no pending requests does
		// nothing.
		VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG_SEARCH);
		VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG_ALL);
		VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG_TAXONOMY);
		VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG_TRENDING);
		VolleySingleton.getInstance().getRequestQueue().cancelAll(VOLLEY_TAG_USER);
	}

	public void refresh() {
		// Shows the pull-to-refresh spinner and runs the same reset-and-fetch path as a user pull.
		mPullToRefreshLayout.setRefreshing(true);
		onRefreshStarted(getListView());
	}

	//ContentObserver
	private class BlogsObserver extends ContentObserver {
		public BlogsObserver(Handler handler) {
			super(handler);
		}

		/**
		 * Runs on the main thread, through the Handler created in onResume, whenever the blogs
		 * content URI or a descendant changes. It redraws the personal feed from BlogsModel.data.
		 */
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			//update list
			setList(BlogsModel.getInstance().data);
		}
	}


}

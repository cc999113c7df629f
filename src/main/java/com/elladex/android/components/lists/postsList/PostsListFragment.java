/*
 * Loads posts page by page and shows them in a list, either as search or taxonomy results or as
 * one user's posts, picked by the isSearch, isTaxonomy and isUser flags. Creating the view,
 * refreshing and scrolling down all set pageToLoad and call getData, which goes to searchPosts
 * only when one of the flags is set. searchPosts cancels tagged requests before sending one, and
 * the request reports back through listener or errorListener. setList then fills provider, the
 * list that backs the adapter, by appending or replacing rows. A post handed back from a launched
 * activity updates its row in the adapter.
 */
package com.elladex.android.components.lists.postsList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.lists.ListViewFragment;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.SearchPostRequestBuilder;
import com.elladex.backend.builders.get.UserPostsRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.ICancelAsyncOnPauseView;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.network.VolleySingleton;

import java.util.ArrayList;
import java.util.Arrays;

public class PostsListFragment extends ListViewFragment
                               implements ICancelAsyncOnPauseView {

  /**
   * Created in initListAndScrollDownToLoadMore; setList and onActivityResult both use it to
   * refresh rows.
   */
  private PostsListAdapter listAdapter;
  /**
   * Given to the adapter when it is created and never reassigned; setList clears or extends it in
   * place and then notifies the adapter.
   */
  private ArrayList<PostResponse> provider = new ArrayList<PostResponse>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    resetListAndShowPreloader();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    if(isSearch) getActivity().setTitle(R.string.post_search_results);
  }

  @Override
  public void resetListAndShowPreloader() {
    super.resetListAndShowPreloader();
    list.setVisibility(View.GONE);
    setIsLoading(true);
    // Page 1 makes the next setList clear provider before adding rows.
    pageToLoad = 1;
  }

  @Override
  public void getData(){
    // If none of the three flags is set, no request is sent and the preloader state stays as it
    // was.
    if(isSearch || isTaxonomy || isUser) {
      searchPosts();
    }
  }

  @Override
  public void onRefreshStarted(View view) {
    super.onRefreshStarted(view);
    // Going back to page 1 makes setList replace the rows instead of adding the refreshed page
    // below the old ones.
    if(isSearch || isTaxonomy || isUser)
      pageToLoad = 1;
    getData();
  }

  @Override
  public void initListAndScrollDownToLoadMore() {
    super.initListAndScrollDownToLoadMore();
    VideoInfo info = new VideoInfo("Fan Feed", null, null, null, false, false, "disabled");
    listAdapter = new PostsListAdapter(getActivity(), provider, info);
    list.setAdapter(listAdapter);
  }

  @Override
  public void getMoreData(){
    // For example, after page 1 this asks for page 2, and in search or taxonomy mode setList adds
    // its posts below page 1.
    if(isSearch || isTaxonomy || isUser)
      pageToLoad++;
    getData();
  }

  @Override
  public void onListItemClick(int position){
    if(!isLoading) {
      PostResponse post = provider.get(position);
    }
  }

  private void searchPosts(){
    // Cancels any request still in flight under this tag, so a late reply for an older page cannot
    // land after the new one.
    cancelAsyncTasks();
    // Search and taxonomy share the search endpoint; the user endpoint is tried only when neither
    // of those flags is set, and both use searchQuery with the current page.
    if (isSearch || isTaxonomy) {
      SearchPostRequestBuilder.newBuilder(searchQuery, pageToLoad)
                              .setResponseListener(listener, PostResponse[].class)
                              .setErrorListener(errorListener)
                              .allowCache(true)
                              .setTag(PostsListFragment.class.getSimpleName())
                              .build()
                              .execute();
    } else
      if (isUser) {
        UserPostsRequestBuilder.newBuilder(searchQuery, pageToLoad)
                               .setResponseListener(listener, PostResponse[].class)
                               .setErrorListener(errorListener)
                               .allowCache(true)
                               .setTag(PostsListFragment.class.getSimpleName())
                               .build()
                               .execute();
      }
    // The request runs asynchronously, so this runs first and errorListener can still set the flag
    // back to true later.
    errorLoadingData = false;
  }

  @Override
  public void cancelAsyncTasks() {
    // Matches the tag set in searchPosts, so only this fragment's requests are dropped.
    VolleySingleton.getInstance().getRequestQueue().cancelAll(PostsListFragment.class.getSimpleName());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data){
    Log.i("PostsListFragment result");
    // Only LAUNCH_POST_REQUEST with RESULT_OK updates a row; any other result is left to the
    // superclass.
    if(requestCode == LaunchActivityUtils.LAUNCH_POST_REQUEST && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        PostResponse post;
        // The "POST" extra wins when present; otherwise the post is read from "EDIT_RESULT".
        if (data.hasExtra("POST")){
          post = data.getParcelableExtra("POST");
        } else
          post = data.getParcelableExtra("EDIT_RESULT");
        listAdapter.update(post);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroyView() {
    // Runs before the superclass teardown so no response is delivered to a view that is gone.
    cancelAsyncTasks();
    super.onDestroyView();
  }

  private Response.Listener<PostResponse[]> listener = new Response.Listener<PostResponse[]>() {
    @Override
    public void onResponse(PostResponse[] response) {
      // Copies the response array into a new ArrayList before handing it to setList.
      ArrayList<PostResponse> list = new ArrayList<PostResponse>(Arrays.asList(response));
      setList(list);
    }
  };

  private Response.ErrorListener errorListener = new Response.ErrorListener() {
    @Override
    public void onErrorResponse(VolleyError error) {
      errorLoadingData = true;
      ErrorUtils.dispatchVolleyError(error);
    }
  };

  private void setList(ArrayList<PostResponse> _provider){
    super.onData();
    setIsLoading(false);
    // Search and taxonomy results append page after page, starting over at page 1; user mode
    // replaces the list with each response.
    if ((!isSearch && !isTaxonomy) || pageToLoad == 1)
      provider.clear();
    // An empty page leaves the current rows alone. For example, an empty page 3 after pages 1 and
    // 2 keeps their posts, and the empty message shows only when provider ends up with no rows.
    if(_provider.size() > 0){
      provider.addAll(_provider);
      listAdapter.notifyDataSetChanged();
      list.setVisibility(View.VISIBLE);
      noItemsTextView.setVisibility(View.GONE);
    } else if(provider.size() == 0){
      setIsEmpty(true, getResources().getString(R.string.no_posts));
    }
  }
}

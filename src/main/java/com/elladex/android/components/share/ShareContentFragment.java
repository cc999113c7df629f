/*
 * Shows one share with its comments. A ShareResponse passed in the arguments is rendered at once.
 * Otherwise the fragment requests the share by SHARE_ID and shows a preloader until the response
 * arrives. A HomeArrayAdapter builds the share row, which becomes the header of a CommentList, and
 * that list is the visible content. onPause posts the current share back as the activity result,
 * and getIntent adds a DELETED flag once the share is undone from the options bar.
 */
package com.elladex.android.components.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.ContentOptions;
import com.elladex.android.components.comments.CommentList;
import com.elladex.android.main.oldhome.HomeArrayAdapter;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.builders.get.ShareRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.ShareResponse;

public class ShareContentFragment extends Fragment
    implements Response.Listener<ShareResponse>, Response.ErrorListener,
    ContentOptions.EventOptionsListener {

  public static final String SHARE = "SHARE";
  public static final String SHARE_ID = "SHARE_ID";

  private boolean            deleted;
  private boolean            openComments;

  private CommentList        commentList;

  private RelativeLayout     preloaderView;
  private View               contentView;
  private ShareResponse      share;
  private int                shareId;

  /**
   * Reads the arguments before onCreateView needs them. SHARE takes precedence over SHARE_ID. A
   * failed unparcel is only logged and leaves share null, so onCreateView fetches with shareId,
   * still 0 here. OPEN_COMMENTS counts by its presence, whatever its value.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    if(getArguments() != null) {
      if(getArguments().containsKey(SHARE)) {
        try {
          share = getArguments().getParcelable(SHARE);
        } catch(Exception e) {
          Log.e("parcel error?");
        }
      } else if(getArguments().containsKey(SHARE_ID)) {
        shareId = getArguments().getInt(SHARE_ID);
      }

      openComments = getArguments().containsKey("OPEN_COMMENTS");
    }
  }

  /**
   * With a share already present, the comment list is returned directly. Otherwise the preloader
   * is returned and the request, tagged with the class name, is sent. onResponse and
   * onErrorResponse later fill that same preloader, which is why it is kept in preloaderView.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view;
    if(share != null) {
      getActivity().setTitle(getTitle());
      view = createContentView();

    } else {
      preloaderView = (RelativeLayout)inflater.inflate(R.layout.generic_preloader_view, container,
                                                  false);
      ShareRequestBuilder.newBuilder(shareId).setErrorListener(this)
                         .setResponseListener(this, ShareResponse.class)
                         .setTag(ShareContentFragment.class.getSimpleName()).build().execute();
      view = preloaderView;
    }

    return view;
  }

  /**
   * Sets the result on every pause, so the activity ends with the latest share. share is still
   * null here if loading never finished.
   */
  @Override
  public void onPause() {
    super.onPause();
    Intent i = new Intent();
    i.putExtra(SHARE, share);
    getActivity().setResult(Activity.RESULT_OK, i);
  }

  /**
   * News responses pick the news or blog title by _type_news. A post without an attachment gets
   * the post title. Image or photo, video and link attachments each get their own title. Any other
   * attachment type, and any other shared object, falls through to the generic share dialog title.
   * Needs share to be set.
   */
  private int getTitle() {
    int title;
    if(share.sharedObject instanceof NewsResponse) {
      title = ((NewsResponse)share.sharedObject)._type_news ? R.string.share_title_news
          : R.string.share_title_blog;

    } else {
      if(share.sharedObject instanceof PostResponse) {
        PostResponse post = (PostResponse)share.sharedObject;
        if(post.attachment == null) {
          return R.string.share_title_post;
        }

        String type = PostResponse.getAttachmentType(post);
        switch(type) {
          case "image":
          case "photo":
            return R.string.share_title_photo;
          case "video":
            return R.string.share_title_video;
          case "link":
            return R.string.share_title_link;
        }
      }
      title = R.string.share_dialog_title;
    }
    return title;
  }

  /**
   * Renders the share through the home feed adapter at position 0 with no convertView or parent.
   * It then removes the inner container's click listener and clears the row margins. The comment
   * button in the options bar scrolls the list to the bottom and opens the keyboard, and this
   * fragment receives the other option events. Errors while building the comment list are only
   * printed. Returns the comment list, not the row, since the row is the list's header.
   */
  public View createContentView() {
    VideoInfo trackingVideoInfo = new VideoInfo("Fan Feed", null, null, null,
                                                false, false, "disabled");
    HomeArrayAdapter adapter = new HomeArrayAdapter(getActivity(), this, trackingVideoInfo);

    adapter.add(share);
    contentView = adapter.getView(0, null, null);
    contentView.findViewById(R.id.mainPostContainer).setOnClickListener(null);

    removeViewBorderAndClickListener();

    ContentOptions contentOptions = (ContentOptions)contentView
        .findViewById(R.id.mainPostRowAttachmentOptionsBar);
    contentOptions.setContentOptions(share, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        commentList.smoothScrollToBottomOpenKeyboard();
      }
    }, ShareContentFragment.this);

    contentOptions.showLikedBy(true);

    try {

      commentList = new CommentList(getActivity());
      commentList.addHeader(contentView);

      commentList.init(share, null, openComments);

    } catch(Exception e) {
      e.printStackTrace();
    }

    // Tapping the row opens the news item only when the share wraps a NewsResponse. Taps on other
    // shared types do nothing.
    contentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(share.sharedObject instanceof NewsResponse) {
          LaunchActivityUtils.launchNews(getActivity(), (NewsResponse)share.sharedObject);
        }
      }
    });

    return commentList;
  }

  /**
   * Only the margins of the share row container change. If the container or its LinearLayout
   * params are missing, the row is left as it is.
   */
  private void removeViewBorderAndClickListener() {
    LinearLayout headerContainer = (LinearLayout)contentView
        .findViewById(R.id.mainHomeShareRowContainer);
    if(headerContainer != null) {
      LinearLayout.LayoutParams l = (LinearLayout.LayoutParams)headerContainer.getLayoutParams();
      if(l != null) {
        l.setMargins(0, 0, 0, 0);
        headerContainer.setLayoutParams(l);
      }
    }
  }

  /**
   * Shows the Volley error text in the preloader, hides its spinner and reports the failure
   * through ErrorUtils. Reached only on the fetch path, where preloaderView was set.
   */
  @Override
  public void onErrorResponse(VolleyError error) {
    ((TextView)preloaderView.findViewById(R.id.empty)).setText(ErrorUtils.getVolleyErrorMsg(error));
    preloaderView.findViewById(R.id.progress).setVisibility(View.GONE);
    ErrorUtils.dispatchError(new Exception("Couldn't retrieve this post. Error: "
                                               + error.getMessage()));
  }

  /**
   * Stores the fetched share before createContentView and getTitle read it. The comment list is
   * then added into the preloader, which stays the fragment's root view. A null response shows the
   * not-found message instead. In both cases the spinner is hidden.
   */
  @Override
  public void onResponse(ShareResponse share) {
    if(share != null) {
      this.share = share;
      createContentView();
      getActivity().setTitle(getTitle());
      preloaderView.addView(commentList);
    } else {
      ((TextView)preloaderView.findViewById(R.id.empty)).setText(R.string.error_cant_find_share);
    }
    preloaderView.findViewById(R.id.progress).setVisibility(View.GONE);
  }

  @Override
  public void eventOptionsPredictionMade(int eventId, int choiceId) {

  }

  @Override
  public void eventOptionsLiked(int id, boolean liked, int likeCount) {

  }

  /**
   * Unsharing marks the fragment deleted for getIntent and leaves the screen through a back press.
   * The other option callbacks are ignored here.
   */
  @Override
  public void eventOptionsShared(int id, boolean shared) {
    if(!shared) {
      deleted = true;
      getActivity().onBackPressed();
    }
  }

  @Override
  public void userFollow(int id, int userId, boolean follow) {

  }

  @Override
  public void userFollowable(int id, int userId, boolean followable) {

  }

  /**
   * Wraps the share under POST. DELETED is added only after an unshare and is absent otherwise.
   */
  public Intent getIntent() {
    Intent i = new Intent();
    i.putExtra("POST", share);
    if(deleted) {
      i.putExtra("DELETED", true);
    }
    return i;
  }

}

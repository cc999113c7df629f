/*
 * Shows an event's chat as a scrolling list, lets the user post text, photos, GIFs, videos and
 * audio, and mixes native adverts into the list. It is the view for ChatPresenter. The presenter
 * drives loading, sending, filtering and uploads and calls back into the methods here to change
 * the screen. This class forwards clicks, text changes, scroll position, activity results and
 * EventBus events to the presenter. Order matters: init builds the presenter before initViews
 * binds the views and gives the presenter the shared message list, and only then is the chat
 * loaded. Subclasses supply the layout, the keyboard height threshold and the analytics for
 * comments and leaving the chat.
 */
package com.elladex.android.main.event.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.facebook.ads.NativeAd;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.PostArrowDownOptions;
import com.elladex.android.components.TypefaceSpan;
import com.elladex.android.components.audio.AudioRecordLayout;
import com.elladex.android.components.buttons.CustomFontTextView;
import com.elladex.android.enums.MediaType;
import com.elladex.android.main.NavolutionBaseFragment;
import com.elladex.android.main.advertisements.ElladexAdsManager;
import com.elladex.android.main.advertisements.ElladexNativeAd;
import com.elladex.android.main.adverts.FacebookAdFetcher;
import com.elladex.android.main.adverts.NativeAdvert;
import com.elladex.android.main.adverts.ElladexAdFetcher;
import com.elladex.android.main.event.chat.conversationoverlay.ClickedToReportUserInOverlay;
import com.elladex.android.main.event.chat.conversationoverlay.ClickedToSendVideoFromOverlay;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.events.ClickedToMuteUserInOverlay;
import com.elladex.android.model.events.ClickedToReplyUserInOverlay;
import com.elladex.android.model.events.FollowingUserEvent;
import com.elladex.android.model.events.MutedUserEvent;
import com.elladex.android.model.events.TrackChatMadeCommentEvent;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.utils.AdsUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.FileUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.MediaUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.android.utils.SnackBarUtils;
import com.elladex.android.utils.VideoUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides the presenter's view contract, the class also receives ad-loading outcomes from
 * ElladexAdsManager and the dismiss callback of the audio recording layout.
 */
public abstract class NavolutionChatFragment extends NavolutionBaseFragment implements ChatMvp.View, ElladexAdsManager.Listener, AudioRecordLayout.AudioRecordCallback {
  public static final String TAG = NavolutionChatFragment.class.getSimpleName();
  private static final int SEND_MESSAGE_MAX_LINES = 5;
  private static final int SEND_MESSAGE_AVATAR_DIMENSIONS = 50;
  private static final int CHAT_MESSAGES_POST_MAX_CHARACTERS = 500;
  public static final String CHAT_ID = "event_id";
  /**
   * Milliseconds, used as both the first delay and the period of the seconds-in-chat counter in
   * startTimer.
   */
  private static final int REFRESH_TIME = 1000;
  /**
   * Threshold used in two ways. An initial history page must add more than this many rows before
   * auto-fetching stops. While scrolling up, older messages are fetched when the first visible row
   * reaches this index.
   */
  private static final int PRELOAD_INDEX = 10;
  @InjectView(R.id.chatRootLayout)
  protected RelativeLayout mRootView;
  @InjectView(R.id.emptyText)
  protected CustomFontTextView mEmptyText;
  @InjectView(R.id.chatMessageRecyclerViewLayout)
  protected RelativeLayout mChatMessageRecyclerViewLayout;
  @InjectView(R.id.sendChatMessageLayout)
  protected RelativeLayout mSendChatMessageLayout;
  @InjectView(R.id.errorLayout)
  protected LinearLayout mErrorLayout;
  @InjectView(R.id.progress_chat_messages)
  protected ProgressBar mProgress;
  @InjectView(R.id.progress_chat_messages_post)
  protected ProgressBar mProgressChatMessagesPost;
  @InjectView(R.id.sendAndShareLayout)
  protected LinearLayout mSendAndShareLayout;
  @InjectView(R.id.recyclerView)
  protected ChatRecyclerView mRecyclerView;
  @InjectView(R.id.chatMessageEditText)
  protected MultiAutoCompleteTextView mChatMessageEditText;
  @InjectView(R.id.shareImageButton)
  @Optional
  protected ImageButton mShareImageButton;
  @InjectView(R.id.audioImageButton)
  @Optional
  protected ImageButton mAudioImageButton;
  @InjectView(R.id.audioRecordingLayout)
  protected AudioRecordLayout mAudioRecordingLayout;
  @InjectView(R.id.sendChatMessage)
  protected ImageButton mSendChatMessage;
  @InjectView(R.id.chat_filter_button)
  protected FloatingActionButton mChatFilterButton;
  @InjectView(R.id.filter_chat_empty_state_layout)
  protected View mFilterChatEmptyState;
  @InjectView(R.id.in_reply_to_text_view)
  protected TextView mInReplyTextView;
  @InjectView(R.id.in_reply_to_layout)
  protected LinearLayout mInReplyTextLayout;
  @InjectView(R.id.video_upload_layout)
  protected LinearLayout mVideoUploadProgressLayout;
  @InjectView(R.id.video_upload_state_text_view)
  protected TextView mVideoUploadStateTextView;
  @InjectView(R.id.video_upload_retry_button)
  protected TextView mVideoUploadRetryButton;
  @InjectView(R.id.video_upload_cancel_button)
  protected ImageView mVideoUploadCancelButton;
  @InjectView(R.id.video_upload_tick_image_view)
  protected ImageView mVideoUploadTickImageView;
  @InjectView(R.id.video_upload_thumbnail_image_view)
  protected ImageView mVideoUploadThumbnailImageView;
  @InjectView(R.id.video_upload_progress_bar)
  protected ProgressBar mVideoUploadProgressBar;
  @InjectView(R.id.uploadMediaImageButton)
  protected ImageButton mUploadMediaImageButton;
  /**
   * True when the chat shows only followed users. It is read from the presenter in init, flipped
   * by the filter button, sent with every message request, and decides which empty-state view is
   * shown.
   */
  protected boolean mFollowingFilter;
  protected static final int SEND_PHOTO_REQUEST_CODE = 105;
  protected static final int SEND_VIDEO_REQUEST_CODE = 106;
  protected static final int SEND_GIF_REQUEST_CODE = 107;
  /**
   * Pixels. Negative, so scrollToBottomOfChat pulls the list back up slightly after jumping to the
   * last row.
   */
  private static final int SCROLL_TO_BOTTOM_OFFSET = -50;
  private static final int TIME_TO_DISMISS_VIDEO_LAYOUT = 2000;
  protected Handler mHandler;
  protected ChatPresenter mChatPresenter;
  protected BaseChatInteractor mChatInteractor;
  private ChatAdapter mAdapter;
  /**
   * The same list instance is held by the adapter and, after initViews, by the presenter. Every
   * change made here must be followed by a matching adapter notify call.
   */
  protected List<ListItem> mChatActivityModelList;
  protected LinearLayoutManager mLinearLayoutManager;
  protected int mEndpointId;
  protected String mEventName;
  protected String mEventSportType;
  private int mSecsInChat;
  protected OnFragmentInteractionListener mListener;
  private String mProfilePicURL;
  /**
   * When true, a newly arriving message scrolls the list to the end. The scroll listener keeps it
   * equal to whether the last row is visible.
   */
  protected boolean mScrollToBottomOfListNextChatMessages = true;
  private boolean mLastScrollingDirectionUpwards;
  private CustomScrollListener mCustomScrollListener;
  /**
   * True while the first history pages are still being loaded. While it stays true,
   * updateChatActivitiesPrevious keeps asking for more pages until one page adds more than
   * PRELOAD_INDEX rows.
   */
  private boolean mScrollToBottomOfListPreviousChatMessages = true;
  /**
   * Set by refreshChat around its detach and reattach so that session tracking does not record a
   * leave and re-entry. init clears it when the view is rebuilt.
   */
  protected boolean mIsRefreshingPage;
  private boolean mScrolledtoRecyclerViewLastVisibleView;
  private boolean mKeyboardVisible;
  protected ElladexAdsManager mListNativeAdsManager;
  protected boolean mFacebookAds;
  private boolean mAdsLoaded;
  private PostArrowDownOptions mArrowOptions;
  private int mPreviousSendMessageLineCount = 1;
  private Uri mSelectedMediaUri;
  private String mSelectedCroppedImagePath;
  /**
   * Together these two flags make sure each chat visit produces one entered event and one left
   * event, whether visibility or resume arrives first.
   */
  private boolean mChatSessionLenghtTrackStarted = false;
  private boolean mChatSessionLenghtTrackStopped = false;
  private boolean mResumedFromCallback;
  private boolean mVisibleFromCallback;
  private View mViewRoot;
  private Timer mClockTimer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A retained instance keeps its onCreate and onDestroy from running on activity recreation.
    // This keeps the EventBus registration here paired one-to-one with the unregister in
    // onDestroy.
    setRetainInstance(true);
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mViewRoot = inflater.inflate(getLayout(), container, false);
    return mViewRoot;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // init must come first because it creates mChatPresenter and reads mFollowingFilter, and
    // initViews uses both. Views are not bound until initViews runs, so init must not touch them.
    init();
    initViews();
    mChatPresenter.loadChat();
  }

  @Override
  public void loadAds() {
    mListNativeAdsManager.loadAds(ElladexAdsManager.Location.CHAT);
  }

  @Override
  public void loadMessages() {
    // Clearing the flag first means the presenter places no ad units until one of the ad callbacks
    // sets it and reloads.
    mAdsLoaded = false;
    showProgress(true);
    mChatPresenter.getChatMessages(mEndpointId, mFollowingFilter, mFacebookAds);
  }

  @Override
  public void onPause() {
    super.onPause();
    stopTrackingSessionLenght();
    mResumedFromCallback = false;
    if (mArrowOptions != null && mArrowOptions.getChatMessageReportSubscriber() != null) {
      // Stops a pending report request started from the message options menu so it cannot call
      // back into a paused fragment.
      mArrowOptions.getChatMessageReportSubscriber().unsubscribe();
    }
    // This pairs with registerConnectivityReceiver in onResume. Each pause removes the receiver
    // that the preceding resume added.
    getActivity().unregisterReceiver(mConnectivityBR);
    // Reset so that, on return, incoming messages scroll to the end until the user scrolls away
    // again.
    mScrollToBottomOfListNextChatMessages = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    mChatPresenter.setTimer();
    mResumedFromCallback = true;
    // Tracking starts here either when the fragment is already visible and no session is running,
    // or when a session was ended by an earlier pause or hide.
    if (((!mChatSessionLenghtTrackStarted && mResumedFromCallback && mVisibleFromCallback)) || mChatSessionLenghtTrackStopped) {
      startTrackingSessionLenght();
    }

    registerConnectivityReceiver();
    if (mChatPresenter != null) {
      // Re-subscribes the live channel on every resume. The connectivity receiver then adjusts the
      // subscription as the network comes and goes.
      mChatPresenter.subscribeToPubNub(getChannelName());
    }
    mChatPresenter.chatNeedsRefreshing();
  }

  @Override
  public void swipeOn() {
    if (mListener != null) {
      mListener.swipeOn();
    }
  }

  @Override
  public void swipeOff() {
    if (mListener != null) {
      mListener.swipeOff();
    }
  }

  @Override
  public void stopAudioPlayback() {
    if (mListener != null) {
      mListener.stopAudioPlayback();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host activity must implement OnFragmentInteractionListener. Otherwise attaching fails
    // with a ClassCastException that names the activity.
    try {
      mListener = (OnFragmentInteractionListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // stopTimer saves the seconds counted so far before the listener is dropped.
    stopTimer();
    mListener = null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mChatPresenter.onDestroy();
    // Drops every runnable still queued on this handler, including pending increments posted by
    // the seconds timer.
    mHandler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
  }

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    return super.onCreateAnimation(transit, enter, nextAnim);
  }

  protected void initViews() {
    // Binds the fields by id against the root inflated in onCreateView. Before this line every
    // view field is null.
    ButterKnife.inject(this, mViewRoot);
    setupKeyboardListener();
    setFilterButton();
    mSendChatMessageLayout.setVisibility(View.GONE);
    mErrorLayout.setVisibility(View.INVISIBLE);
    // A fresh list is made each time the view is built, for example after refreshChat reattaches
    // the fragment. The adapter and presenter both receive this new instance.
    mChatActivityModelList = new ArrayList<ListItem>();
    mScrollToBottomOfListPreviousChatMessages = true;
    mAdapter = new ChatAdapter(mChatActivityModelList);
    mAdapter.setOnAdapterInteractionListener(new ChatAdapter.OnAdapterInteractionListener() {
      @Override
      public void launchConversationOverlay(int messageId) {
        mListener.launchConversationOverlay(messageId, mEndpointId);
      }
    });
    mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLinearLayoutManager);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setAdapter(mAdapter);
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    setMessagesInteraction();
    mCustomScrollListener = new CustomScrollListener();
    mRecyclerView.addOnScrollListener(mCustomScrollListener);
    setRecyclerViewTouchListener();
    setMessageEditText();
    mRecyclerView.requestFocus();
    setAudioConfiguration();
    // Hands the presenter the same list the adapter shows, so rows the presenter adds appear once
    // the adapter is notified.
    mChatPresenter.init(mChatActivityModelList);
  }

  private void setAudioConfiguration() {
    mAudioRecordingLayout.setAudioRecordCallback(this);
    mAudioRecordingLayout.setEndpointId(mEndpointId);
    mAudioRecordingLayout.setChatFilter(mFollowingFilter);
  }

  private void setFilterButton() {
    mChatFilterButton.setImageResource(mFollowingFilter ? R.drawable.chat_filter_on_static : R.drawable.chat_filter_off_static);
    mChatFilterButton.setBackgroundTintList(mFollowingFilter ? ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.brand_color)) :
        ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.plain_white)));
  }

  private void setRecyclerViewTouchListener() {
    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (isKeyboardVisible()) {
          hideKeyboard();
        }
        // Returning false lets the RecyclerView still handle the touch for scrolling; the touch
        // only closes the keyboard.
        return false;
      }
    });
  }

  private void setMessageEditText() {
    mChatMessageEditText.setSingleLine(false);
    mChatMessageEditText.setMaxLines(SEND_MESSAGE_MAX_LINES);
    mChatMessageEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        mChatPresenter.onTextChangedInEditText(s);
        // When the input box grows or shrinks by a line, for example from 1 line to 2, the list
        // jumps to its last row so the newest message stays above the taller input.
        if (mChatMessageEditText.getLineCount() != mPreviousSendMessageLineCount) {
          if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            mScrolledtoRecyclerViewLastVisibleView = true;
          }
          mPreviousSendMessageLineCount = mChatMessageEditText.getLineCount();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  public void showActionButtons() {
    // Action buttons and the send button are mutually exclusive: showing one set hides the other.
    hideSendButton();
    if (mShareImageButton != null) {
      mShareImageButton.setVisibility(View.VISIBLE);
    }
    if (mAudioImageButton != null) {
      mAudioImageButton.setVisibility(View.VISIBLE);
    }
  }

  public void hideSendButton() {
    mSendChatMessageLayout.setVisibility(View.GONE);
    mSendChatMessage.setVisibility(View.GONE);
  }

  @Override
  public void hideActionButtons() {
    showSendButton();
    if (mShareImageButton != null) {
      mShareImageButton.setVisibility(View.GONE);
    }
    if (mAudioImageButton != null) {
      mAudioImageButton.setVisibility(View.GONE);
    }
  }

  public void showSendButton() {
    mSendChatMessageLayout.setVisibility(View.VISIBLE);
    mSendChatMessage.setVisibility(View.VISIBLE);
  }

  private void setMessagesInteraction() {
    ChatItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ChatItemClickSupport.OnItemClickListener() {
      @Override
      public void onOtherUserMessageClicked(RecyclerView recyclerView, int position, View v) {
        // Guards against a stale position. The cast assumes that any row the click helper reports
        // as another user's message holds a ChatActivityViewModel.
        if (mAdapter != null && mAdapter.getList() != null && mAdapter.getList().size() > position && mAdapter.getList().get(position) != null) {
          mChatPresenter.onOtherUserMessageClicked((ChatActivityViewModel) mAdapter.getList().get(position));
        }
      }
    });
  }

  @Override
  public void showMessageOptionsDialog(ChatActivityViewModel model) {
    mArrowOptions = new PostArrowDownOptions(mChatPresenter, getContext().getResources());
    mArrowOptions.setArrowMenuOptions(getContext(), model);
    mArrowOptions.openArrowDownMenuOptions();
  }

  protected void init() {
    mHandler = new Handler();
    // The third argument is true unless the interactor is a PLChatInteractor. mChatInteractor and
    // mEndpointId are read as they stand when init runs.
    mListNativeAdsManager = new ElladexAdsManager(getContext(), mEndpointId, !(mChatInteractor instanceof PLChatInteractor));
    mListNativeAdsManager.setListener(this);
    AdsUtils.setFacebookTestAds();
    resetRefreshingFlag();
    mChatPresenter = new ChatPresenter(mChatInteractor, new ChatUploadMediaInteractorImpl(), this);
    // Requests the current user's avatar at 50 by 50 pixels.
    mProfilePicURL = ImageUtils.getImageURLWithDimensionsInPixels(UserProfileModel.getInstance().profile_image_resize_url, SEND_MESSAGE_AVATAR_DIMENSIONS, SEND_MESSAGE_AVATAR_DIMENSIONS);
    // The filter is stored per endpoint, so each chat remembers its own setting.
    mFollowingFilter = mChatPresenter.getChatFilter(mEndpointId);
  }

  private void resetRefreshingFlag() {
    if (mIsRefreshingPage) {
      mIsRefreshingPage = false;
    }
  }

  @Override
  public void updateChatActivitiesPrevious(List<ListItem> list) {
    mErrorLayout.setVisibility(View.INVISIBLE);
    int previousSize = 0;
    if (list != null && list.size() > 0) {
      // The page is reversed and then placed before the existing rows. After the reverse, the
      // element that arrived last sits at index 0.
      Collections.reverse(list);
      if (mAdapter != null) {
        previousSize = mChatActivityModelList.size();
        mChatActivityModelList.addAll(0, list);
        // The presenter may place ad units into the combined list, so the count of new rows is
        // taken from the size difference rather than from list.size().
        mChatPresenter.setNativeAdUnits(mChatActivityModelList, mAdsLoaded, false);
      }
    }
    if (list != null && list.isEmpty()) {
      showProgress(false);
      // An empty page shows the empty state only if nothing is on screen yet. An empty page while
      // paging back leaves the rows as they are.
      if (getActivity() != null && !getActivity().isFinishing() && mAdapter.getItemCount() == 0) {
        showEmptyMessages(true);
      }
    } else {
      if (getActivity() != null && !getActivity().isFinishing()) {
        showEmptyMessages(false);
      }
      if (mAdapter != null && list != null && list.size() > 0) {
        // Example: 20 rows before, a page of 8 messages and 1 ad placed gives 29 rows, so 9 rows
        // are reported as inserted at the top.
        int insertedCount = mChatActivityModelList.size() - previousSize;
        mAdapter.notifyItemRangeInserted(0, insertedCount);
        if (mScrollToBottomOfListPreviousChatMessages) {
          // During the initial fill, a page that adds more than 10 rows ends the fill: the list
          // scrolls to the newest row and auto-fetching stops. A smaller page asks for the next
          // one straight away.
          if (insertedCount > PRELOAD_INDEX) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            mScrolledtoRecyclerViewLastVisibleView = true;
            mScrollToBottomOfListPreviousChatMessages = false;
            showProgress(false);
          } else {
            mChatPresenter.fetchMoreItems();
          }
        } else {
          showProgress(false);
        }
      }
    }
  }

  public void showEmptyMessages(boolean shouldShow) {
    // The filtered and unfiltered chats each have their own empty view. Only the one that matches
    // the current filter is changed.
    if (!mFollowingFilter) {
      if (shouldShow) {
        mEmptyText.setVisibility(View.VISIBLE);
      } else {
        mEmptyText.setVisibility(View.GONE);
      }
    } else {
      if (shouldShow) {
        mFilterChatEmptyState.setVisibility(View.VISIBLE);
      } else {
        mFilterChatEmptyState.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void updateChatActivityNew(final ListItem chatMessageItem) {
    if (getActivity() != null) {
      // The new item may arrive off the main thread, so the list and the adapter are updated on
      // the UI thread.
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (mAdapter != null) {
            final int previousSize = mChatActivityModelList.size();
            mChatActivityModelList.add(chatMessageItem);
            mChatPresenter.setNativeAdUnit(mChatActivityModelList, mAdsLoaded);
            // Returns -1 when no row is laid out, so the value is clamped to 0.
            final int firstVisiblePosition = Math.max(0, mLinearLayoutManager.findFirstVisibleItemPosition());
            // Rows from the first visible one up to the old end are rebound, because placing an ad
            // unit may change how existing rows display. Example: 30 rows with row 25 on top
            // rebinds rows 25 to 29, then reports the rows added from index 30.
            mAdapter.notifyItemRangeChanged(firstVisiblePosition, previousSize - firstVisiblePosition);
            mAdapter.notifyItemRangeInserted(previousSize, mChatActivityModelList.size() - previousSize);
            if (chatMessageItem != null && getActivity() != null && !getActivity().isFinishing()) {
              showEmptyMessages(false);
            }
            // The list only follows the new message when the user was already at the bottom.
            if (mScrollToBottomOfListNextChatMessages) {
              mRecyclerView.scrollToPosition(mChatActivityModelList.size() - 1);
            }
          }
        }
      });
    }
  }

  @Override
  public void updateChatVideoActivityNew(int position, ListItem chatMessageItem) {
    if (mAdapter != null) {
      mChatActivityModelList.set(position, chatMessageItem);
    }
  }

  @Override
  public void hideKeyboard() {
    // Assumes the fragment's context is an Activity. Nothing happens if no view holds focus.
    View view = ((Activity) getContext()).getCurrentFocus();
    if (view != null) {
      view.clearFocus();
      InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override
  public void chatMessageSent(boolean replyLink) {
    // Restores the 500-character cap that sendChatMessage narrowed while the post was in flight.
    mChatMessageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CHAT_MESSAGES_POST_MAX_CHARACTERS)});
    mSendChatMessage.setVisibility(View.VISIBLE);
    mProgressChatMessagesPost.setVisibility(View.INVISIBLE);
    mSendChatMessage.setVisibility(View.GONE);
    mChatMessageEditText.setText("");
    // Analytics values use the strings "True" and "False" rather than booleans.
    String replyLinkUsed = replyLink ? "True" : "False";
    String mediaType = "Comment";
    String locationWhereCommentAdded = "Chat Page";
    TrackChatMadeCommentEvent event = new TrackChatMadeCommentEvent.TrackChatCommentMadeBuilder().eventLocation(locationWhereCommentAdded).replyLink(replyLinkUsed).mediaType(mediaType).build();
    trackChatMadeComment(event);
  }

  @Override
  public void showError() {
    mChatMessageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CHAT_MESSAGES_POST_MAX_CHARACTERS)});
    mSendChatMessage.setVisibility(View.VISIBLE);
    mProgressChatMessagesPost.setVisibility(View.INVISIBLE);
    // With no messages loaded, the full error layout and its retry button replace the empty state.
    // Otherwise a toast keeps the loaded messages visible.
    if (mChatActivityModelList != null && mChatActivityModelList.isEmpty()) {
      if (getActivity() != null && !getActivity().isFinishing()) {
        showEmptyMessages(false);
      }
      mErrorLayout.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
      mErrorLayout.setVisibility(View.VISIBLE);
    } else {
      Toast.makeText(getActivity(), R.string.error_generic, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void showProgress(boolean shouldShow) {
    if (shouldShow) {
      if (getActivity() != null && !getActivity().isFinishing()) {
        showEmptyMessages(false);
      }
      mProgress.setVisibility(View.VISIBLE);
    } else {
      mProgress.setVisibility(View.INVISIBLE);
    }
  }

  private void setupKeyboardListener() {
    mChatMessageRecyclerViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (getActivity() != null && !getActivity().isFinishing()) {
          // Treats a large gap between the window's root height and this layout's height as an
          // open keyboard. Example: a window of 1920 px and a layout of 1200 px give 720 px. That
          // counts as an open keyboard if the subclass threshold converts to fewer pixels, such as
          // 600.
          int heightDiff = mRootView.getRootView().getHeight() - mRootView.getHeight();
          if (heightDiff > ViewUtils.pxFromDp(getContext(), getRecyclerViewHeightFullyShown())) {
            // The host hides its background images while the keyboard is up and shows them again
            // when it closes.
            mListener.showBackgroundImages(false);
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
              mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
            mKeyboardVisible = true;
          } else {
            mListener.showBackgroundImages(true);
            mKeyboardVisible = false;
          }
        }
      }
    });
  }

  @OnClick(R.id.chat_filter_button)
  public void onChatFilterButtonClicked() {
    // The field is flipped first so that the presenter and later requests see the new filter
    // value.
    mFollowingFilter = !mFollowingFilter;
    mChatPresenter.onFilterChanged(mFollowingFilter);
  }

  @Override
  public void trackOnFilterChanged(String chatFilter) {
    MixpanelAnalyticsProvider.filterChatUsed(chatFilter);
  }

  @Override
  public void showFilterMessage(boolean isFiltering) {
    String filteringMessage = isFiltering ? getResources().getString(R.string.chat_filter_on) : getResources().getString(R.string.chat_filter_off);
    Snackbar snackbar = Snackbar.make(mRootView, filteringMessage, Snackbar.LENGTH_LONG);
    SnackBarUtils.setBackgroundColor(snackbar, ContextCompat.getColor(getContext(), R.color.snack_bar_background));
    snackbar.show();
  }

  @OnClick(R.id.uploadMediaImageButton)
  public void onUploadMediaImageButtonClicked() {
    Resources res = getContext().getResources();
    final CharSequence[] options;
    options = new CharSequence[]{
        res.getString(R.string.choose_media),
        res.getString(R.string.take_a_photo),
        res.getString(R.string.take_a_video),
        res.getString(R.string.cancel)
    };
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(res.getString(R.string.pick_an_option));
    builder.setItems(options, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int item) {
        // Indexes follow the options array: 0 library, 1 photo, 2 video. Any other index, which is
        // Cancel, just closes the dialog.
        if (item == 0) {
          mChatPresenter.userClickedOnChooseMediaFromLibrary();
        } else if (item == 1) {
          mChatPresenter.userClickedOnTakePhoto();
        } else if (item == 2) {
          mChatPresenter.userClickedOnTakeVideo();
        } else {
          dialog.dismiss();
        }
      }
    });
    builder.show();
  }

  @OnClick(R.id.retryButton)
  public void retry() {
    mErrorLayout.setVisibility(View.INVISIBLE);
    mChatPresenter.getChatMessages(Integer.valueOf(mEndpointId), mFollowingFilter, mFacebookAds);
  }

  @OnClick(R.id.sendChatMessage)
  public void sendChatMessageClicked() {
    mChatPresenter.sendChatMessageClicked();
  }

  @Override
  public void sendChatMessage() {
    // While posting, the length cap is narrowed below the current text length, so the text cannot
    // grow. chatMessageSent and showError put the 500 cap back.
    mChatMessageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mChatMessageEditText.getText().length() - 1)});
    mSendChatMessage.setVisibility(View.INVISIBLE);
    mProgressChatMessagesPost.setVisibility(View.VISIBLE);
    // The progress spinner takes the send button's place until the presenter reports success or
    // error.
    mChatPresenter.sendTextChatMessage(mEndpointId, mChatMessageEditText.getText().toString());
  }

  @Override
  public void showFollowingFilterToolTip() {
    Resources res = getContext().getResources();
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(res.getString(R.string.chat_following_filter_tooltip_title));
    builder.setMessage(res.getString(R.string.chat_following_filter_tooltip_body));
    builder.setPositiveButton(res.getString(R.string.ok_uppercase), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        // Saves that the tooltip was seen, then repeats the send click so the message that
        // triggered the tooltip still goes out.
        PreferencesHelper.setShouldShowFilteringTooltip(false);
        mChatPresenter.sendChatMessageClicked();
      }
    });
    builder.setNegativeButton(res.getString(R.string.cancel), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });
    builder.show();
  }

  @OnClick(R.id.shareImageButton)
  @Optional
  public void shareButtonClicked() {
    mListener.shareClicked();
  }

  @OnClick(R.id.audioImageButton)
  @Optional
  public void audioButtonClicked() {
    showAudioRecordingLayout();
  }

  @Override
  public void onDismiss() {
    hideAudioRecordingLayout();
  }

  private void showAudioRecordingLayout() {
    // The keyboard is closed so the recorder layout is not hidden behind it.
    if (mKeyboardVisible) {
      hideKeyboard();
    }
    mAudioRecordingLayout.setVisibility(View.VISIBLE);
    scrollToBottomOfChat();
  }

  private void hideAudioRecordingLayout() {
    mAudioRecordingLayout.resetAudioRecordLayout();
    mAudioRecordingLayout.setVisibility(View.GONE);
  }

  @Override
  public void onAdsLoaded() {
    // Native ads are ready: flag them and reload messages so the presenter can place ad units
    // among them, with tracking tagged with this event.
    mAdsLoaded = true;
    mFacebookAds = false;
    showProgress(true);
    mChatPresenter.getChatMessages(Integer.valueOf(mEndpointId), mFollowingFilter, mFacebookAds);
    mAdapter.setAdTracking(new ElladexNativeAd.AdTracking(ElladexNativeAd.AdTracking.Location.CHAT, mListNativeAdsManager.getCampaign(), null, mEventName, mEndpointId));
  }

  @Override
  public void onFacebookAdsLoaded() {
    mAdsLoaded = true;
    // Facebook ads are ready. mFacebookAds tells the presenter to request rows from
    // getFacebookAdvert instead of getAdvert.
    mFacebookAds = true;
    showProgress(true);
    mChatPresenter.getChatMessages(Integer.valueOf(mEndpointId), mFollowingFilter, mFacebookAds);
  }

  @Override
  public void onAdError(String adError) {
    // On ad failure the messages still load, just with no ad units.
    mAdsLoaded = false;
    mFacebookAds = false;
    showProgress(true);
    mChatPresenter.getChatMessages(Integer.valueOf(mEndpointId), mFollowingFilter, mFacebookAds);
  }

  private BroadcastReceiver mConnectivityBR = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Called on each connectivity broadcast while the fragment is resumed.
      noInternet(context);
    }
  };

  public void noInternet(Context c) {
    boolean isInternetPresent = DeviceUtils.isConnected(c);
    if (mChatPresenter != null) {
      // Subscribes to the live channel while online and unsubscribes while offline.
      if (isInternetPresent) {
        mChatPresenter.subscribeToPubNub(getChannelName());
      } else {
        mChatPresenter.unsubscribeToPubNub(getChannelName());
      }
    }
  }

  private void registerConnectivityReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    getActivity().registerReceiver(mConnectivityBR, intentFilter);
  }

  private void setScrollToBottomOfListNextChatMessages() {
    int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
    int countItem = mAdapter.getItemCount();
    // Example: 40 rows with row 39 visible gives true. An empty list also gives true, because -1
    // equals 0 minus 1.
    if (lastVisibleItemPosition == countItem - 1) {
      mScrollToBottomOfListNextChatMessages = true;
    } else {
      mScrollToBottomOfListNextChatMessages = false;
    }
  }

  public void scrollToBottomOfChat() {
    if (mRecyclerView != null && mAdapter != null && mAdapter.getItemCount() > 0) {
      mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
      // Jumps to the last row, then moves the content back up by 50 px.
      mRecyclerView.scrollBy(0, SCROLL_TO_BOTTOM_OFFSET);
      mScrollToBottomOfListNextChatMessages = true;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Visibility starts and stops the session in addition to resume and pause, so a hidden page in
    // a pager is not counted as in the chat.
    if (isVisibleToUser) {
      mVisibleFromCallback = true;
      startTrackingSessionLenght();
    } else {
      mVisibleFromCallback = false;
      stopTrackingSessionLenght();
    }
  }

  private void startTrackingSessionLenght() {
    // Skipped during refreshChat, so the detach and reattach do not log a fresh entry.
    if (!mIsRefreshingPage) {
      mChatSessionLenghtTrackStopped = false;
      mChatSessionLenghtTrackStarted = true;
      MixpanelAnalyticsProvider.trackEventNavolutionEnteredChat();
    }
  }

  private void stopTrackingSessionLenght() {
    // Ends only a session that was started, and never during a refresh, so each entered event gets
    // at most one matching left event.
    if (mChatSessionLenghtTrackStarted && !mIsRefreshingPage) {
      mChatSessionLenghtTrackStarted = false;
      mChatSessionLenghtTrackStopped = true;
      trackLeftChat();
    }
  }

  @Override
  public ListItem getAdvert() {
    // Takes the next native ad from the manager and wraps it as a list row that uses the chat ad
    // layout.
    ElladexNativeAd nativeAd = mListNativeAdsManager.nextNativeAd();
    return new NativeAdvert(new ElladexAdFetcher(getContext(), nativeAd, R.layout.chat_ad_row));
  }

  @Override
  public ListItem getFacebookAdvert() {
    NativeAd nativeAd = mListNativeAdsManager.nextFacebookNativeAd();
    return new NativeAdvert(new FacebookAdFetcher(FacebookAdFetcher.Type.MEDIA.name(), getContext(), nativeAd, R.layout.chat_facebook_ad_row));
  }

  @Override
  public void startTimer() {
    // Cancels any running timer first so that two timers never count at once.
    if (mClockTimer != null) {
      mClockTimer.cancel();
      mClockTimer = null;
    }
    mClockTimer = new Timer();
    TimerTask timerTask = new TimerTask() {
      @Override
      public void run() {
        // The Timer runs on its own thread. Posting to mHandler, which was created in init, keeps
        // mSecsInChat changed only on the main thread.
        mHandler.post(new Runnable() {
          public void run() {
            mSecsInChat++;
          }
        });
      }
    };
    // Adds one second after 1000 ms and every 1000 ms after that.
    mClockTimer.schedule(timerTask, REFRESH_TIME, REFRESH_TIME);
  }

  public void stopTimer() {
    if (mClockTimer != null) {
      // Stores the seconds counted, then resets the count, only when a timer was running.
      PreferencesHelper.setTimeInEventsChat(mSecsInChat);
      mClockTimer.cancel();
      mClockTimer = null;
      mSecsInChat = 0;
    }
  }

  @Override
  public void addReplyUser(String message) {
    // Appends rather than replaces, so a reply mention is added after any text already typed, and
    // the cursor moves to the end.
    mChatMessageEditText.append(message);
    mChatMessageEditText.setSelection(mChatMessageEditText.getText().length());
  }

  @Override
  public void goToProfileScreen(String userName) {
    LaunchActivityUtils.launchUserProfile(getContext(), userName, null);
  }

  public boolean isKeyboardVisible() {
    return mKeyboardVisible;
  }

  @Override
  public void refreshChat() {
    mIsRefreshingPage = true;
    // Detaching and reattaching rebuilds the view, so onViewCreated runs again with a new list, a
    // new presenter and a new load.
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.detach(this).attach(this).commit();
  }

  @Override
  public void showMuteMessage() {
    Snackbar snackbar = Snackbar.make(mRootView, getResources().getString(R.string.mute_user_text), Snackbar.LENGTH_LONG);
    snackbar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.snack_bar_action));
    SnackBarUtils.setBackgroundColor(snackbar, ContextCompat.getColor(getContext(), R.color.snack_bar_background));
    snackbar.show();
  }

  @Override
  public void showFilterButton() {
    mChatFilterButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void setInReplyToLayout(boolean visible) {
    if (visible) {
      mInReplyTextLayout.setVisibility(View.VISIBLE);
    } else {
      mInReplyTextLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public String getMessageEditTextText() {
    return mChatMessageEditText.getText().toString();
  }

  @Override
  public void setMessageEditText(String username) {
    mChatMessageEditText.setText(username);
    mChatMessageEditText.setSelection(mChatMessageEditText.getText().length());
  }

  @Override
  public void setInReplyToText(String userName) {
    if (isAdded()) {
      String textString = getString(R.string.in_reply_to, userName);
      // The last occurrence is used in case the name also appears in the surrounding text.
      // Example: in "In reply to sam" the span covers indexes 12 to 15.
      int nameStart = textString.lastIndexOf(userName);
      int nameEnd = nameStart + userName.length();

      // If the name is not found, the label keeps its previous text.
      if (nameStart >= 0 && nameEnd <= textString.length()) {
        Spannable sb = new SpannableString(textString);
        sb.setSpan(new TypefaceSpan(FontUtils.getRobotoMediumFont()), nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInReplyTextView.setText(sb);
      }
    }
  }

  @Override
  public void showMaxNumberOfCharactersReached() {
    Toast.makeText(getContext(), R.string.chat_post_characters_limit_error, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showChooseMediaFromLibrary() {
    MediaUtils.getMediaFromGallery(NavolutionChatFragment.this);
  }

  @Override
  public void showTakePicture() {
    // The capture target is kept so that onActivityResult can read the photo once the camera
    // returns.
    mSelectedMediaUri = ImageUtils.captureImage(this, "");
  }

  @Override
  public void showTakeVideo() {
    mSelectedMediaUri = VideoUtils.captureVideo(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for every request code.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // These request codes belong to the capture, crop and gallery helpers. Both capture
        // results read mSelectedMediaUri, which was set when the capture was launched.
        case VideoUtils.REQUEST_VIDEO_CAPTURE:
          MixpanelAnalyticsProvider.mediaCaptured("Write Post", "Enter Content Screen", "video");
          int length = VideoUtils.getLengthInSeconds(getContext(), mSelectedMediaUri);
          String path = FileUtils.getPath(getContext(), mSelectedMediaUri);
          mChatPresenter.onVideoSelected(path, length);
          break;
        case ImageUtils.REQUEST_IMAGE_CAPTURE:
          MixpanelAnalyticsProvider.mediaCaptured("Write Post", "Enter Content Screen", "photo");
          cropSelectedPicture(mSelectedMediaUri);
          break;
        case ImageUtils.PICTURE_CROPPED:
          mChatPresenter.onImageReady(mSelectedCroppedImagePath);
          break;
        case MediaUtils.REQUEST_MEDIA_FROM_GALLERY:
          if (data.getData() != null) {
            String filePath = FileUtils.getPath(getContext(), data.getData());
            String mediaType = MediaUtils.getMimeType(filePath);
            // Video is checked first, then the exact GIF type, and only then any other image. This
            // makes GIFs skip cropping, while other images go to the cropper.
            if (mediaType.contains("video/")) {
              int videoLength = VideoUtils.getLengthInSeconds(getContext(), data.getData());
              mChatPresenter.onVideoSelected(filePath, videoLength);
            } else if (mediaType.equals("image/gif")) {
              String gifPath = FileUtils.getPath(getContext(), data.getData());
              mChatPresenter.onGifReady(gifPath);
            } else if (mediaType.contains("image/")) {
              mSelectedMediaUri = data.getData();
              cropSelectedPicture(mSelectedMediaUri);
            }
          }
          break;
        case SEND_PHOTO_REQUEST_CODE:
          mChatMessageEditText.setText("");
          break;
        case SEND_VIDEO_REQUEST_CODE:
          mChatMessageEditText.setText("");
          // The send-media screen returns its caption, file path and optional parent message as
          // extras, and these start the upload here.
          String messageVideo = data.getStringExtra("populated_text");
          String pathVideo = data.getStringExtra("media_file_path");
          Message parentMessage = data.getParcelableExtra("parent_message");
          mChatPresenter.startUploadingVideo(pathVideo, messageVideo, parentMessage);
          break;
        case SEND_GIF_REQUEST_CODE:
          break;
      }
    }
  }

  @Override
  public void showTooLongVideoError() {
    if (isAdded()) {
      Snackbar snackbar = Snackbar.make(mRootView, getResources().getString(R.string.video_too_long_error), Snackbar.LENGTH_LONG);
      SnackBarUtils.setBackgroundColor(snackbar, ContextCompat.getColor(getContext(), R.color.snack_bar_background));
      snackbar.show();
    }
  }

  @Override
  public void showMediaFileNotSupported() {
    if (isAdded()) {
      Snackbar snackbar = Snackbar.make(mRootView, getResources().getString(R.string.media_not_in_device), Snackbar.LENGTH_LONG);
      SnackBarUtils.setBackgroundColor(snackbar, ContextCompat.getColor(getContext(), R.color.snack_bar_background));
      snackbar.show();
    }
  }

  @Override
  public void onVideoUploadStarted(int maxProgress) {
    if (isAdded()) {
      mVideoUploadProgressLayout.setVisibility(View.VISIBLE);
      mVideoUploadRetryButton.setVisibility(View.GONE);
      mVideoUploadTickImageView.setVisibility(View.GONE);
      mVideoUploadCancelButton.setVisibility(View.VISIBLE);
      // Each upload starts with the blue bar, a progress of 0 and the upload button disabled, so
      // only one upload can be started from this screen.
      mVideoUploadProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_blue_chat_video));
      mVideoUploadStateTextView.setText(getResources().getString(R.string.chat_video_uploading));
      // Later progress is measured against the maximum passed in.
      mVideoUploadProgressBar.setMax(maxProgress);
      mVideoUploadProgressBar.setProgress(0);
      mUploadMediaImageButton.setEnabled(false);
    }
  }

  @Override
  public void onVideoUploadFinished() {
    if (isAdded()) {
      mVideoUploadStateTextView.setText(getResources().getString(R.string.chat_video_upload_complete));
      mVideoUploadTickImageView.setVisibility(View.VISIBLE);
      mVideoUploadCancelButton.setVisibility(View.GONE);
      // A finished upload turns the bar green. After 2000 ms the layout hides and the upload
      // button is enabled again.
      mVideoUploadProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_green_chat_video));
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          mVideoUploadProgressLayout.setVisibility(View.GONE);
          mUploadMediaImageButton.setEnabled(true);
        }
      }, TIME_TO_DISMISS_VIDEO_LAYOUT);
    }
  }

  @Override
  public void onVideoUploadFailed() {
    if (isAdded()) {
      mVideoUploadStateTextView.setText(getResources().getString(R.string.chat_video_upload_failed));
      mVideoUploadRetryButton.setVisibility(View.VISIBLE);
      // Retry asks the presenter to upload again and hides its own button until the next failure.
      mVideoUploadRetryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mChatPresenter.retryUploadingVideo();
          mVideoUploadRetryButton.setVisibility(View.GONE);
        }
      });
    }
  }

  @OnClick(R.id.video_upload_cancel_button)
  public void onCancelVideoUploadClicked() {
    // Cancelling hides the layout straight away, without the green completion step.
    mVideoUploadProgressLayout.setVisibility(View.GONE);
    mChatPresenter.cancelVideoUpload();
    mUploadMediaImageButton.setEnabled(true);
  }

  @Override
  public void setUploadVideoProgress(int progress) {
    mVideoUploadProgressBar.setProgress(progress);
  }

  @Override
  public void setVideoUploadCancelButtonState(boolean enabled) {
    mUploadMediaImageButton.setEnabled(enabled);
  }

  @Override
  public void showAlreadyUploadingAVideoError() {
    if (isAdded()) {
      String alreadyUploadingVideo = getResources().getString(R.string.already_uploading_a_video);
      Snackbar snackbar = Snackbar.make(mRootView, alreadyUploadingVideo, Snackbar.LENGTH_LONG);
      SnackBarUtils.setBackgroundColor(snackbar, ContextCompat.getColor(getContext(), R.color.snack_bar_background));
      snackbar.show();
    }
  }

  @Override
  public void showVideoUploadThumbnail(String thumbnailPath) {
    // Crops the thumbnail to the view's centre, rounds its corners with a 15 px radius, and shows
    // a grey colour while loading or on error.
    Glide.with(this)
        .load(Uri.fromFile(new File(thumbnailPath)))
        .bitmapTransform(new CenterCrop(getContext()), new RoundedCornersTransformation(getContext(), 15, 0))
        .placeholder(R.color.background_grey_lighter)
        .error(R.color.background_grey_lighter)
        .crossFade()
        .into(mVideoUploadThumbnailImageView);
  }

  private void cropSelectedPicture(Uri imageUri) {

    // Each crop writes to the same file in app storage. The path is saved so the PICTURE_CROPPED
    // result can pass it to the presenter.
    final File picfile = new File(getContext().getFilesDir(), "tmpPostPic.png");
    if (ImageUtils.isImage(imageUri)) {
      mSelectedCroppedImagePath = picfile.getAbsolutePath();
      ImageUtils.cropImage(NavolutionChatFragment.this, imageUri, Uri.fromFile(picfile), false, ImageUtils.PICTURE_CROPPED);
    } else {
      Toast.makeText(getContext(), getResources().getString(R.string.not_valid_image_file), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public String getVideoThumbnail(String videoThumbnailPath, int width, int height) {
    return VideoUtils.getSavedVideoThumbnail(getContext(), videoThumbnailPath, width, height);
  }

  @Override
  public String getChatAdsOffset() {
    return PreferencesHelper.getChatAdsOffset();
  }

  @Override
  public String getChatAdsStride() {
    return PreferencesHelper.getChatAdsStride();
  }

  @Override
  public boolean exceededTimeLimitInEventsChat() {
    return PreferencesHelper.exceededTimeLimitInEventsChat();
  }

  @Override
  public boolean shouldShowTooltip() {
    return PreferencesHelper.getShouldShowFilteringTooltip();
  }

  @Subscribe
  public void onUserMuted(MutedUserEvent event) {
    mChatPresenter.onUserMutedWhileChatInBackground();
  }

  @Subscribe
  public void onUserFollowedOrUnfollowed(FollowingUserEvent event) {
    mChatPresenter.onUserFollowedOrUnFollowedWhileChatInBackground();
  }

  @Subscribe
  public void onReplyFromOverlay(ClickedToReplyUserInOverlay event) {
    mChatPresenter.replyUserClicked(event.mChatActivityViewModel);
  }

  @Subscribe
  public void onMuteUserFromOverlay(ClickedToMuteUserInOverlay event) {
    mChatPresenter.muteUserClicked(event.mAuthor);
  }

  @Subscribe
  public void onReportUserFromOverlay(ClickedToReportUserInOverlay event) {
    mChatPresenter.reportChatMessageAbuse(event.mSubscriberBase, event.mMessageId, event.mChatMessageReport);
  }

  @Subscribe
  public void onTrackChatMadeComment(TrackChatMadeCommentEvent event) {
    trackChatMadeComment(event);
  }

  @Subscribe
  public void onClickedToSendVideoFromOverlay(ClickedToSendVideoFromOverlay event) {
    mChatPresenter.startUploadingVideo(event.getVideoFilePath(), event.getVideoCaption(), event.getParentMessage());
  }

  /**
   * Subclasses supply the layout that onCreateView inflates. It must contain every id the injector
   * looks up as required.
   */
  protected abstract int getLayout();

  /**
   * In dp. setupKeyboardListener converts this to pixels and treats a larger height gap as an open
   * keyboard.
   */
  protected abstract int getRecyclerViewHeightFullyShown();

  protected abstract void trackChatMadeComment(final TrackChatMadeCommentEvent event);

  protected abstract void trackLeftChat();

  @Override
  public abstract void openSendMediaActivity(String path, Message parentMessage, MediaType type);

  /**
   * Drives paging and auto-scroll. The user's scroll direction and position decide when older
   * messages are fetched and whether new ones scroll into view.
   */
  public class CustomScrollListener extends RecyclerView.OnScrollListener {
    CustomScrollListener() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      switch (newState) {
        case RecyclerView.SCROLL_STATE_IDLE:
          // When scrolling stops at the very top of a list longer than 10 rows, after an upward
          // scroll and once the initial fill is done, older messages are fetched.
          if (!mScrollToBottomOfListPreviousChatMessages && mLastScrollingDirectionUpwards && mAdapter != null && mAdapter.getItemCount() > PRELOAD_INDEX && mLinearLayoutManager.findFirstVisibleItemPosition() == 0) {
            mChatPresenter.fetchMoreItems();
          }
          setScrollToBottomOfListNextChatMessages();
          break;
        case RecyclerView.SCROLL_STATE_DRAGGING:
          // While the user drags or the list settles, new messages stop pulling the list down. The
          // value is recomputed from position when scrolling goes idle.
          mScrollToBottomOfListNextChatMessages = false;
          break;
        case RecyclerView.SCROLL_STATE_SETTLING:
          mScrollToBottomOfListNextChatMessages = false;
          break;
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // dy of 0 keeps the last known direction.
      if (dy > 0) {
        mLastScrollingDirectionUpwards = false;
      } else if (dy < 0) {
        mLastScrollingDirectionUpwards = true;
      }
      setScrollToBottomOfListNextChatMessages();
      // Fetches older messages early, while the user is still scrolling up, as soon as row 10
      // becomes the first visible row.
      if (!mScrollToBottomOfListPreviousChatMessages && mLastScrollingDirectionUpwards && mAdapter != null && mAdapter.getItemCount() > PRELOAD_INDEX && mLinearLayoutManager.findFirstVisibleItemPosition() == PRELOAD_INDEX) {
        mChatPresenter.fetchMoreItems();
      }
    }
  }

  /**
   * Implemented by the host activity, which onAttach checks. It handles swiping, sharing,
   * background images, audio playback and opening the conversation overlay for a message.
   */
  public interface OnFragmentInteractionListener {
    void setChatFilter(String filter);
    void showBackgroundImages(boolean show);
    void swipeOn();
    void swipeOff();
    void shareClicked();
    void launchConversationOverlay(int messageId, int eventId);
    void stopAudioPlayback();
  }
}

/*
 * A fragment shown over a chat screen that displays one conversation thread and lets the user
 * reply with text, photos or videos. newInstance puts the comment id, event id, container name and
 * chat type into the arguments. onCreate reads them back and builds a ConversationOverlayPresenter
 * with interactors chosen by chat type; the presenter then drives the screen through the
 * ConversationOverlayMvp.View methods. onCreateView inflates the layout, injects the views and
 * calls initView, which switches the host window to resize mode and sets up the list, the text box
 * and the item clicks. Messages live in mChatActivityModelList, which is shared with ChatAdapter,
 * so each method that changes it also notifies the adapter. Media moves through activity results,
 * from capture or gallery pick to crop to the presenter, and dismissOverlay restores the saved
 * soft input mode and removes the fragment.
 */
package com.elladex.android.main.event.chat.conversationoverlay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.ChatOptionsDialog;
import com.elladex.android.components.TypefaceSpan;
import com.elladex.android.enums.ChatType;
import com.elladex.android.enums.MediaType;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.event.chat.BaseChatInteractor;
import com.elladex.android.main.event.chat.ChatAdapter;
import com.elladex.android.main.event.chat.ChatItemClickSupport;
import com.elladex.android.main.event.chat.ChatRecyclerView;
import com.elladex.android.main.event.chat.EventChatInteractor;
import com.elladex.android.main.event.chat.PLChatInteractor;
import com.elladex.android.main.event.chat.sendphotoscreen.SendMediaToChatActivity;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.models.eventchat.Author;
import com.elladex.android.model.models.eventchat.ChatMessageReport;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.model.viewmodels.ChatInformationMessageViewModel;
import com.elladex.android.utils.FileUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.MediaUtils;
import com.elladex.android.utils.ScreenUtils;
import com.elladex.android.utils.SnackBarUtils;
import com.elladex.android.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConversationOverlayFragment extends Fragment implements ConversationOverlayMvp.View, ChatOptionsDialog.InteractionCallback {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them. Both
     * sides must use the same keys.
     */
    public static final String CHAT_TYPE_TAG = "chat_type_tag";
    public static final String COMMENT_ID_TAG = "comment_id_tag";
    public static final String EVENT_ID_TAG = "event_id_tag";
    public static final String CONTAINER_NAME_TAG = "container_name_tag";

    @InjectView(R.id.root_layout) RelativeLayout mRootLayout;
    @InjectView(R.id.messages_list_recycler_view) ChatRecyclerView mMessagesListRecyclerView;
    @InjectView(R.id.progress_chat_messages) ProgressBar mProgressBar;
    @InjectView(R.id.errorLayout) LinearLayout mErrorLayout;
    @InjectView(R.id.chatMessageEditText) MultiAutoCompleteTextView mChatMessageEditText;
    @InjectView(R.id.send_message_progress_bar) ProgressBar mSendMessageProgressBar;
    @InjectView(R.id.send_message_button) ImageButton mSendButton;
    @InjectView(R.id.sendChatMessageLayout) RelativeLayout mSendChatLayout;
    @InjectView(R.id.in_reply_to_text_view) TextView mInReplyTextView;
    @InjectView(R.id.in_reply_to_layout) LinearLayout mInReplyTextLayout;
    private Snackbar mSnackbar;

    /**
     * Holds the camera target or gallery pick between starting the other activity and handling its
     * result in onActivityResult. Any later capture or pick overwrites it.
     */
    private Uri selectedMediaUri;
    /**
     * Set by cropSelectedPicture before cropping starts, then read when the crop result arrives.
     */
    private String selectedCroppedImagePath;
    /**
     * Request codes for SendMediaToChatActivity. onActivityResult tells photo and video outcomes
     * apart by these codes, so they must not collide with the ImageUtils and MediaUtils codes
     * handled in the same switch.
     */
    private static final int SEND_PHOTO_REQUEST_CODE = 155;
    private static final int SEND_VIDEO_REQUEST_CODE = 156;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The window's soft input mode as initView found it. dismissOverlay writes it back so the host
     * screen gets its own keyboard behaviour again.
     */
    private int mContainerSoftInputMode;

    /**
     * The same list instance the adapter was built with. The view methods change it directly and
     * then notify the adapter with the matching positions.
     */
    private List<ListItem> mChatActivityModelList;
    private ChatAdapter mAdapter;

    /**
     * Asks for older messages when the user scrolls up and the list settles at the top.
     * onScrollStateChanged carries no scroll delta, so the direction is recorded in onScrolled
     * instead.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        // Keeps the direction of the last non-zero dy; a dy of zero leaves it unchanged.
        boolean mLastScrollingDirectionUpwards = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // All four conditions must hold: the list is idle, the last movement was upwards, the
            // adapter exists, and item 0 is at least partly visible. For example, after flinging
            // down and back up to the first message, the flag is true and position 0 is visible
            // when scrolling stops, so the presenter is asked for more items.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && mLastScrollingDirectionUpwards
                    && mAdapter != null
                    && mLinearLayoutManager.findFirstVisibleItemPosition() == 0) {   //TODO: It is possible that the user is scrolling up in the second screen and above conditions are met but it won't load PreviousItems since its not on first screen.
                mPresenter.onLoadMoreItems();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {
                //scroll down
                mLastScrollingDirectionUpwards = false;
            } else if (dy < 0) {
                //scroll up
                mLastScrollingDirectionUpwards = true;
            }
        }
    };
    /**
     * The number of lines the text box grows to before its content scrolls inside it.
     */
    private static final int SEND_MESSAGE_MAX_LINES = 5;

    private ConversationOverlayPresenter mPresenter;

    /**
     * The framework recreates fragments through a public no-argument constructor. That is why
     * newInstance passes its values in the argument Bundle and not through constructor parameters.
     */
    public ConversationOverlayFragment(){

    }

    public static ConversationOverlayFragment newInstance(int commentId, int eventId, String containerName, ChatType chatType){
        ConversationOverlayFragment fragment = new ConversationOverlayFragment();
        Bundle args = new Bundle();
        // ChatType is stored as a Serializable and cast back in onCreate.
        args.putSerializable(CHAT_TYPE_TAG, chatType);
        args.putInt(COMMENT_ID_TAG, commentId);
        args.putInt(EVENT_ID_TAG, eventId);
        args.putString(CONTAINER_NAME_TAG, containerName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int commentId;
        int eventId;
        String containerName;
        ChatType chatType;

        // Only the comment and event ids are checked. Container name and chat type are read either
        // way and come back null if absent. Without both ids the overlay removes itself at once.
        if(getArguments().containsKey(COMMENT_ID_TAG) && getArguments().containsKey(EVENT_ID_TAG)){
            commentId = getArguments().getInt(COMMENT_ID_TAG);
            eventId = getArguments().getInt(EVENT_ID_TAG);
            containerName = getArguments().getString(CONTAINER_NAME_TAG);
            chatType = (ChatType) getArguments().getSerializable(CHAT_TYPE_TAG);

            init(commentId, eventId, containerName, chatType);
        }else{
            dismissOverlay();
        }

    }

    /**
     * Called from onCreateView after injection, since it uses the injected views. The current soft
     * input mode is saved before ADJUST_RESIZE replaces it, so the window shrinks above the
     * keyboard and the input row stays visible.
     */
    public void initView() {
        mContainerSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mChatActivityModelList = new ArrayList<>();
        mAdapter = new ChatAdapter(mChatActivityModelList);
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mMessagesListRecyclerView.setLayoutManager(mLinearLayoutManager);
        mMessagesListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mMessagesListRecyclerView.setAdapter(mAdapter);
        // The cast holds because the animator just set is a DefaultItemAnimator, which extends
        // SimpleItemAnimator. Turning off change animations stops updated rows from cross-fading.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator)
                mMessagesListRecyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        // Removed again in onDestroy.
        mMessagesListRecyclerView.addOnScrollListener(mOnScrollListener);

        setupEditText();

        setMessagesInteraction();

    }

    /**
     * setSingleLine(false) with setMaxLines lets text wrap onto up to SEND_MESSAGE_MAX_LINES
     * lines. On every edit, onTextChanged passes the whole current text, not just the change, to
     * the presenter.
     */
    private void setupEditText() {
        mChatMessageEditText.setSingleLine(false);
        mChatMessageEditText.setMaxLines(SEND_MESSAGE_MAX_LINES);

            mChatMessageEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mPresenter.onTextChangedInEditText(s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

            });
    }

    private void setMessagesInteraction() {

        ChatItemClickSupport.addTo(mMessagesListRecyclerView)
                .setOnItemClickListener(new ChatItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onOtherUserMessageClicked(RecyclerView recyclerView, int position, View v) {
                        // Returns early for a tap on a position the list no longer holds. For
                        // example, with 3 items, position 3 returns here. The cast below requires
                        // the item at that position to be a ChatActivityViewModel.
                        if (mAdapter == null
                                || mAdapter.getList() == null
                                || mAdapter.getList().size() <= position
                                || mAdapter.getList().get(position) == null) {
                            return;
                        }

                        mPresenter.onOtherUserMessageClicked((ChatActivityViewModel) mAdapter.getList().get(position));
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversation_overlay_fragment, container, false);

        // Injection has to come before initView, which reads the injected views.
        ButterKnife.inject(this, view);

        initView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMessagesListRecyclerView.removeOnScrollListener(mOnScrollListener);
    }

    /**
     * Called from onCreate, so the presenter exists before onCreateView and before any button or
     * scroll callback. For any chat type other than PREDICTION_LEAGUE and EVENT, both helpers
     * return null, and those nulls are passed to the presenter.
     */
    public void init(int commentId, int eventId, String containerName, ChatType chatType){
        ConversationOverlayMvp.Interactor overlayInteractor = getOverlayInteractor(chatType);
        BaseChatInteractor chatInteractor = getChatInteractor(chatType);
        mPresenter = new ConversationOverlayPresenter(this, overlayInteractor, chatInteractor, eventId, commentId, containerName, chatType);
        mPresenter.init();
    }

    private BaseChatInteractor getChatInteractor(ChatType chatType) {
        if(chatType == ChatType.PREDICTION_LEAGUE){
            return new PLChatInteractor();
        }else if(chatType == ChatType.EVENT){
            return new EventChatInteractor();
        }else {
            return null;
        }
    }

    private ConversationOverlayMvp.Interactor getOverlayInteractor(ChatType chatType) {
        if(chatType == ChatType.PREDICTION_LEAGUE){
            return new ConversationOverlayPredictionLeagueInteractor();
        }else if(chatType == ChatType.EVENT){
            return new ConversationOverlayEventInteractor();
        }else {
            return null;
        }
    }

    @Override
    @OnClick(R.id.root_layout)
    public void dismissOverlay() {
        ScreenUtils.hideKeyboard(getActivity());
        dismissSnackbar();
        getActivity().getWindow().setSoftInputMode(mContainerSoftInputMode);
        getActivity().getSupportFragmentManager().beginTransaction()
                .remove(this)
                .commit();
    }

    @Override
    public void dismissOverlayAfterMillies(int millies) {
        // The Handler is bound to the calling thread's looper, so this must be called from a
        // thread that has one. Nothing cancels the post, so the dismiss is skipped when the
        // fragment has already gone.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismissOverlay();
                }
            }
        }, millies);
    }

    /**
     * Hides the soft keyboard without closing the overlay.
     */
    @Override
    public void hideKeyboard() {
        ScreenUtils.hideKeyboard(getActivity());
    }

    @OnClick(R.id.retryButton)
    public void retry(){
        mPresenter.retryTapped();
    }

    /**
     * The isAdded check returns early because getString needs an attached context. The message is
     * inserted at index 0, so it sits above every message already in the list.
     */
    @Override
    public void showFirstInformationMessage(ChatInformationMessageViewModel message, ChatType chatType) {
        if (!isAdded()) {
            return;
        }

        String infoMessage;
        if(chatType == ChatType.PREDICTION_LEAGUE){
            infoMessage = getString(R.string.chat_prediction_league_conversation_visible_to_all_users);
        }else {
            infoMessage = getString(R.string.chat_event_conversation_visible_to_all_users);
        }

        message.setMessage(infoMessage);
        mChatActivityModelList.add(0, message);
        mAdapter.notifyItemInserted(0);
    }

    @Override
    public void showSingleMessage(List<ListItem> messageList) {
        // Appends the given items after the ones already shown.
        mChatActivityModelList.addAll(messageList);
        mAdapter.notifyItemInserted(0);
    }

    /**
     * Older messages go in front of the existing ones. For example, with 10 items shown and 5
     * ancestors arriving, the ancestors take positions 0 to 4, the old items move to 5 to 14, and
     * the range notify reports 5 inserted at 0.
     */
    @Override
    public void showAncestors(List<ListItem> messageList) {
        mChatActivityModelList.addAll(0, messageList);
        mAdapter.notifyItemRangeInserted(0, messageList.size());
    }

    @Override
    public void scrollToBottomList() {
        // The index of the last item: with 8 items, the list scrolls to position 7.
        mMessagesListRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void showLoadingAncestorsError() {
        // LENGTH_INDEFINITE keeps the snackbar up until its retry action is used or
        // dismissSnackbar runs. The retry action repeats the same load request. It is stored in
        // mSnackbar so isSnackBarVisible and dismissSnackbar can reach it.
        mSnackbar = Snackbar.make(mRootLayout, getString(R.string.oops_something_went_wrong), Snackbar.LENGTH_INDEFINITE);
        SnackBarUtils.setBackgroundColor(mSnackbar, ContextCompat.getColor(getContext(), R.color.snack_bar_background));

        mSnackbar.setAction(getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onLoadMoreItems();
            }
        });

        mSnackbar.show();
    }

    @Override
    public void showMaxNumberOfCharactersReached() {
        Toast.makeText(getContext(), R.string.chat_post_characters_limit_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isSnackBarVisible() {
        // Only the most recently created snackbar is tracked. An earlier one that was replaced in
        // the field is not checked.
        return mSnackbar != null && mSnackbar.isShown();
    }

    @Override
    public void dismissSnackbar() {
        if (mSnackbar != null) {
            mSnackbar.dismiss();
        }
    }

    @Override
    public void showMessageOptionsDialog(ChatActivityViewModel chatActivityViewModel) {
        // The fragment is passed as the dialog's callback. Reply, mute and report choices come
        // back through the three methods below, which forward them to the presenter.
        ChatOptionsDialog chatOptionsDialog = new ChatOptionsDialog(this, getContext(), chatActivityViewModel);
        chatOptionsDialog.showDialog();
    }

    @Override
    public void replyUserClicked(ChatActivityViewModel chatActivityViewModel) {
        mPresenter.replyUserClicked(chatActivityViewModel);
    }

    @Override
    public void muteUserClicked(Author author) {
        mPresenter.muteUserClicked(author);
    }

    @Override
    public void reportChatMessageClicked(SubscriberBase subscriber, String messageId, ChatMessageReport reportType) {
        mPresenter.reportChatMessageClicked(subscriber, messageId, reportType);
    }

    @Override
    public void goToProfileScreen(String subscriberId) {
        LaunchActivityUtils.launchUserProfile(getContext(), subscriberId, null);
    }

    @OnClick(R.id.send_message_button)
    public void onSendClicked() {
        // Passes the raw text from the box, untrimmed, to the presenter.
        mPresenter.sendClicked(mChatMessageEditText.getText().toString());
    }

    @OnClick(R.id.uploadMediaImageButton)
    public void onSendMediaClicked() {
        Resources resources = getContext().getResources();
        final CharSequence[] options = {resources.getString(R.string.choose_media), resources.getString(R.string.take_a_photo), resources.getString(R.string.take_a_video), resources.getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(resources.getString(R.string.pick_an_option));

        // which is the index into options: 0 chooses media, 1 takes a photo, 2 takes a video, and
        // anything else, here 3 for cancel, only closes the dialog. Reordering options would
        // change which action each row triggers.
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    mPresenter.userClickedOnChooseMediaFromLibrary();
                } else if (which == 1) {
                    mPresenter.userClickedOnTakePhoto();
                } else if (which == 2) {
                    mPresenter.userClickedOnTakeVideo();
                } else {
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    @Override
    public void setProgressBar(boolean visible) {
        if (visible) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setErrorLayout(boolean visible) {
        if (visible) {
            mErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mErrorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMessagesList(boolean visible) {
        if (visible) {
            mMessagesListRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mMessagesListRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSendMessageProgressBar(boolean visible) {
        if (visible) {
            mSendMessageProgressBar.setVisibility(View.VISIBLE);
        } else {
            mSendMessageProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSendButton(boolean visible) {
        if (visible) {
            mSendButton.setVisibility(View.VISIBLE);
        } else {
            mSendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEditTextEnabled(boolean enabled) {
        if(enabled) {
            mChatMessageEditText.setEnabled(true);
        }else{
            mChatMessageEditText.setEnabled(false);
        }
    }

    @Override
    public void setSendChatLayout(boolean visible) {
        if(visible){
            mSendChatLayout.setVisibility(View.VISIBLE);
        }else{
            mSendChatLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInReplyToLayout(boolean visible) {
        if(visible){
            mInReplyTextLayout.setVisibility(View.VISIBLE);
        }else{
            mInReplyTextLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getMessageEditTextText() {
        return mChatMessageEditText.getText().toString();
    }

    @Override
    public void setInReplyToText(String userName) {
        // Returns early because getString needs an attached context. When userName is found, the
        // text view gets the formatted text with the name set in the medium font.
        if(!isAdded()){
            return;
        }

        String processedText = getString(R.string.in_reply_to, userName);
        // The last occurrence is used so the span lands on the inserted name, not on a matching
        // word earlier in the template. If the name is not found, the text view is left unchanged.
        int spanStartIndex = processedText.lastIndexOf(userName);
        // For example, if the formatted text is 15 characters long and ends with a 3-letter name,
        // the span runs from 12 to 15. If the name is missing, lastIndexOf gives -1 and the check
        // below skips the update.
        int spanEndIndex = spanStartIndex + userName.length();
        if (spanStartIndex >= 0 && spanEndIndex <= processedText.length()) {
            Spannable spannable = new SpannableString(processedText);
            TypefaceSpan typefaceSpan = new TypefaceSpan(FontUtils.getRobotoMediumFont());
            spannable.setSpan(typefaceSpan, spanStartIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mInReplyTextView.setText(spannable);
        }
    }

    @Override
    public void setMessageEditText(String text){
        mChatMessageEditText.setText(text);
        // Places the cursor after the last character so typing continues at the end.
        mChatMessageEditText.setSelection(mChatMessageEditText.getText().length());
    }

    @Override
    public void showSendingMessageError() {
        Toast.makeText(getActivity(), R.string.error_generic, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSentMessage(ListItem listItem) {
        // Adds the sent item at the end. The position notified is the new size minus one, so 4
        // items become 5 and index 4 is reported.
        mChatActivityModelList.add(listItem);
        mAdapter.notifyItemInserted(mChatActivityModelList.size() - 1);
    }

    @Override
    public void trackPageSeen(int eventId, String containerName, ChatType chatType) {
        // The event id is sent as text. Any chat type other than EVENT and PREDICTION_LEAGUE
        // tracks nothing.
        if(chatType == ChatType.EVENT){
            MixpanelAnalyticsProvider.trackEventConversationOverlaySeen(String.valueOf(eventId), containerName);
        }else if(chatType == ChatType.PREDICTION_LEAGUE){
            MixpanelAnalyticsProvider.trackPredictionLeagueConversationOverlaySeen(String.valueOf(eventId), containerName);
        }
    }

    @Override
    public void showTakePicture() {
        // capture a new image
        selectedMediaUri = ImageUtils.captureImage(this, "");
    }

    @Override
    public void showTakeVideo() {
        // Kept in selectedMediaUri as well, replacing any earlier capture or pick.
        selectedMediaUri = VideoUtils.captureVideo(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including a cancel, is ignored, and the stored uri and
        // path stay as they were.
        if( resultCode != Activity.RESULT_OK ) {
            return;
        }

        switch( requestCode ) {
            // A capture is followed by cropping and a crop by delivering the cropped file. They
            // must match the codes used by the capture and crop helpers.
            case ImageUtils.REQUEST_IMAGE_CAPTURE:
                MixpanelAnalyticsProvider.mediaCaptured("Write Post", "Enter Content Screen", "photo");
                cropSelectedPicture(selectedMediaUri);
                break;
            case
                    ImageUtils.PICTURE_CROPPED:
                    mPresenter.onImageReady(selectedCroppedImagePath);
                break;
            case MediaUtils.REQUEST_MEDIA_FROM_GALLERY:
                // A result with no data uri does nothing. Otherwise the mime type decides the
                // path: a type containing video/ goes to the presenter along with its length in
                // seconds, and any other image type is kept in selectedMediaUri and cropped.
                if(data.getData() == null)
                    break;
                String filePath = FileUtils.getPath(getContext(), data.getData());
                String mimeType = MediaUtils.getMimeType(filePath);

                if(mimeType.contains("video/")){
                    int videoLength = VideoUtils.getLengthInSeconds(getContext(), data.getData());
                    mPresenter.onVideoSelected(filePath, videoLength);
                }else if(mimeType.equals("image/gif")){
                    FileUtils.getPath(getContext(), data.getData());
                }else if(mimeType.contains("image/")){
                    selectedMediaUri = data.getData();
                    cropSelectedPicture(selectedMediaUri);
                }
                break;
              // A photo was handled by SendMediaToChatActivity, which received the typed text as
              // populated_text. The box is therefore cleared and the overlay closed.
              case SEND_PHOTO_REQUEST_CODE:
                  mChatMessageEditText.setText("");
                  dismissOverlay();
                  break;
            // For a video, the result brings back the text, file path and parent message under the
            // same keys openSendMediaActivity uses, and the upload starts from here. The box is
            // cleared, but the overlay stays open.
            case SEND_VIDEO_REQUEST_CODE:
                  mChatMessageEditText.setText("");
                  String populatedText = data.getStringExtra("populated_text");
                  String mediaFilePath = data.getStringExtra("media_file_path");
                  Message message = data.getParcelableExtra("parent_message");
                  mPresenter.startUploadingVideo(mediaFilePath, populatedText, message);

                  break;

            default:
                break;
        }
    }

    /**
     * A uri that ImageUtils does not accept as an image gets a long toast, and no crop starts.
     */
    private void cropSelectedPicture(Uri imageUri) {
        // The cropped image is written to a temporary file in the app's files directory.
        File picfile = new File(getContext().getFilesDir(), "tmpPostPic.png");
        // Every crop writes to the same file name, so a new crop overwrites the previous one. The
        // path is stored before cropping starts so that the crop result can find the file.
        if (ImageUtils.isImage(imageUri)) {
            selectedCroppedImagePath = picfile.getAbsolutePath();
            // The request code here is the one that onActivityResult handles.
            ImageUtils.cropImage(this, imageUri, Uri.fromFile(picfile), false, ImageUtils.PICTURE_CROPPED);
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.not_valid_image_file), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void openSendMediaActivity(String imageUriPath, int mEventId, ChatType chatType, String containerName,
                                      Message parentMessage, MediaType mediaType) {
        // The extras carry the file, the text typed so far and the thread context. The media type
        // picks the request code that onActivityResult later matches. Any other media type starts
        // nothing.
        Intent intent = SendMediaToChatActivity.getSendPhotoToChatActivityIntent(getContext());
        intent.putExtra("media_type", mediaType);
        intent.putExtra("media_file_path", imageUriPath);
        intent.putExtra("populated_text", mChatMessageEditText.getText().toString());
        intent.putExtra("container_name", containerName);
        intent.putExtra("endpoint_id", mEventId);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("parent_message", parentMessage);
        intent.putExtra("opened_from", SendMediaToChatActivity.ComingFrom.THREAD_OVERLAY);

        if(mediaType == MediaType.IMAGE) {
            startActivityForResult(intent, SEND_PHOTO_REQUEST_CODE);
        }else if(mediaType == MediaType.VIDEO){
            startActivityForResult(intent, SEND_VIDEO_REQUEST_CODE);
        }
    }


    @Override
    public void showChooseMediaFromLibrary() {
        // The pick comes back in onActivityResult, where the gallery case reads it by its mime
        // type.
        MediaUtils.getMediaFromGallery(this);
    }

    @Override
    public void showTooLongVideoError() {
        // The field is replaced, and an older snackbar is not dismissed here.
        this.mSnackbar = Snackbar.make(mRootLayout, getResources().getString(R.string.video_too_long_error), Snackbar.LENGTH_LONG);
        SnackBarUtils.setBackgroundColor(this.mSnackbar, ContextCompat.getColor(getContext(), R.color.snack_bar_background));
        this.mSnackbar.show();
    }

    @Override
    public void showMediaFileNotSupported() {
        // Like showTooLongVideoError, this replaces mSnackbar with a short-lived snackbar without
        // dismissing the earlier one.
        this.mSnackbar = Snackbar.make(mRootLayout, getResources().getString(R.string.media_not_in_device), Snackbar.LENGTH_LONG);
        SnackBarUtils.setBackgroundColor(this.mSnackbar, ContextCompat.getColor(getContext(), R.color.snack_bar_background));
        this.mSnackbar.show();
    }


}

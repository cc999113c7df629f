/*
 * Runs an event chat screen: it loads muted and then followed users when they are not already
 * loaded, subscribes to live PubNub messages, and fetches and pages the chat history through the
 * interactor. It also posts text and video replies, and splices native ads into the shared item
 * list. Each network step reports back through the interactor callbacks implemented here, and each
 * callback starts the next step. Text and video posts share the reply-link state
 * (mCreateReplyLink, mReplyParentMessage, mPrimaryMention), which decides whether a posted message
 * gets a parent. Live messages go through the same mute and follow filtering before the view is
 * asked to show them.
 */
package com.elladex.android.main.event.chat;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.elladex.android.enums.MediaType;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.api.webapi.PageLinks;
import com.elladex.android.model.models.eventchat.Author;
import com.elladex.android.model.models.eventchat.ChatActivityModel;
import com.elladex.android.model.models.eventchat.ChatMessageReport;
import com.elladex.android.model.models.lob.Thumbnail;
import com.elladex.android.model.models.mapper.ListItemFromChatActivityModelMapper;
import com.elladex.android.model.models.mapper.ListItemFromMessageMapper;
import com.elladex.android.model.models.mapper.base.ListMapper;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.models.user.User;
import com.elladex.android.model.models.video.Video;
import com.elladex.android.model.singletons.FollowingUsersManager;
import com.elladex.android.model.singletons.MutedUsersManager;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.services.pubnub.PubNubService;
import com.elladex.android.utils.ChatMessageUtils;
import com.elladex.android.utils.ChatUtils;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.HomeFeedUtils;
import com.elladex.android.utils.VideoUtils;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Acts as the callback target for both interactors, so every asynchronous result lands in one of
 * the on...Success or on...Failure methods below.
 */
public class ChatPresenter implements ChatMvp.Interactor.ChatCallback, ChatUploadMediaInteractor.UploadingVideoCallback {

    public static final String TAG = ChatPresenter.class.getSimpleName();
    /**
     * Limit checked both when reply mentions are prefilled and on every edit of the message box.
     */
    private static final int CHAT_MESSAGES_POST_MAX_CHARACTERS = 500;
    /**
     * Default zero-based position for the first ad, used when the view supplies no offset.
     */
    public static final int NATIVE_AD_INIT_INDEX = 10;
    /**
     * Default number of list positions between ads, used when the view supplies no stride.
     */
    public static final int NATIVE_AD_NTH_ITEM = 20;
    /**
     * Compared against the duration passed to onVideoSelected; a video exactly this long is still
     * accepted.
     */
    private static final int VIDEO_MAX_LENGTH = 30;
    private static final int VIDEO_PROGRESS_MAX = 100;
    /**
     * Progress shown after the placeholder video is created; the next step sets 20 when the file
     * PUT starts, the step after sets 90 once it finishes, and 100 is set after the chat message
     * referencing the video is posted.
     */
    private static final int VIDEO_UPLOAD_PROGRESS_FIRST_STEP = 10;
    private static final int VIDEO_UPLOAD_PROGRESS_SECOND_STEP = 20;
    private static final int VIDEO_UPLOAD_PROGRESS_THIRD_STEP = 90;
    /**
     * When true, only messages from followed users, plus the user's own, pass skipMessage.
     */
    protected boolean mFollowingFilter = false;
    protected Message mReplyParentMessage;
    protected String mPrimaryMention;
    protected boolean mCreateReplyLink;
    /**
     * Holds the subscriber of the latest text post; sendTextChatMessage unsubscribes the previous
     * one first, so only the newest post's result reaches the view.
     */
    protected SubscriberBase mChatMessageSubscriber;
    private ChatMvp.Interactor mChatInteractor;
    private ChatUploadMediaInteractor mChatUploadMediaInteractor;
    private ChatMvp.View mView;
    /**
     * The list handed in through init; live video messages are matched against it by message id,
     * so init must run before any live message arrives.
     */
    private List<ListItem> mChatActivityList;
    private ChatActivityModel.ChatActivityModelList mChatMessages;
    private PageLinks mPageLinks;
    /**
     * Guards against overlapping loads; set when a load starts and cleared only by a chat response
     * or one of the failure callbacks.
     */
    private boolean mFetchingData = false;
    private PubNubService mPubNubService;
    private SubscribeCallback mSubscribeCallback;
    /**
     * mHasFacebookAds picks which view method supplies ad items; mFirstAd lets only the first
     * inserted ad set mFirstAdPos directly.
     */
    private boolean mHasFacebookAds, mFirstAd = true;
    private Message mTempVideoChatMessage;
    private String mVideoToUploadFilePath, mVideoCaption;
    private Video mVideoUploaded;
    /**
     * mAdsIndex is the list position from which the next ad pass counts backward in steps of
     * mAdStride.
     */
    private int mAdsIndex, mEndpointId;
    /**
     * Both flags become true after the first chat response; from then on each later page shifts
     * mFirstAdPos, and setNativeAdUnits takes its incremental branch.
     */
    private boolean mFirstAdAdded, mIncrementPos;
    /**
     * mPreviousListSize is the list size after the last ad pass, used to measure how many items
     * arrived since then.
     */
    private int mAdInitIndex, mAdStride, mFirstAdPos = 0, mPreviousListSize = 0;
    private int mLastFirstVisibleItem;
    private boolean mIsScrollingUp;
    private boolean mNeedsRefreshing = false;
    /**
     * List positions whose ad impression was already tracked, filled through trackAd and read in
     * onScrolled.
     */
    private Set mAdsSet = new HashSet();

    ChatPresenter(ChatMvp.Interactor interactor, ChatUploadMediaInteractor uploadMediaInteractor, ChatMvp.View view) {
        this.mChatInteractor = interactor;
        this.mChatUploadMediaInteractor = uploadMediaInteractor;
        this.mView = view;
        // A 1-based offset from the view becomes a zero-based index, e.g. "10" gives mAdInitIndex
        // 9; if either value is null, both ad settings fall back to the defaults.
        String adsOffset = mView.getChatAdsOffset();
        String adsStride = mView.getChatAdsStride();
        if (adsOffset != null && adsStride != null) {
            mAdInitIndex = Integer.valueOf(adsOffset) - 1;
            mAdStride = Integer.valueOf(adsStride);
        } else {
            mAdInitIndex = NATIVE_AD_INIT_INDEX;
            mAdStride = NATIVE_AD_NTH_ITEM;
        }
        // The callback keeps only a weak reference to this presenter, so a retained PubNub
        // listener does not keep it alive.
        mSubscribeCallback = new SubscribeCallback(this);
    }

    public void init(List<ListItem> listItems) {
        mChatActivityList = listItems;
    }

    public void loadChat() {
        // Once the time limit is exceeded, the view is asked to load ads; otherwise it is asked to
        // load messages.
        if (mView.exceededTimeLimitInEventsChat()) {
            mView.loadAds();
        } else {
            mView.loadMessages();
        }
    }

    /**
     * Stores the endpoint, filter and ad source for later steps, then starts the chain muted
     * users, followed users, PubNub subscribe plus the first page; a call made while a load is
     * running is ignored.
     */
    public void getChatMessages(int endpointId, boolean filterOn, boolean hasFacebookAds) {
        if (!mFetchingData) {
            mFollowingFilter = filterOn;
            mHasFacebookAds = hasFacebookAds;
            mEndpointId = endpointId;
            mFetchingData = true;

            mView.showProgress(true);
            getMutedUsers();
        }
    }

    public void getMutedUsers() {
        // make call only if we didn't load muted users from API
        if (!MutedUsersManager.getInstance().isLoadedFromApi()) {
            mChatInteractor.getMutedUsers(UserProfileModel.getInstance().id, this);
        } else {
            // continue with the next step
            getFollowingUsers();
        }
    }

    @Override
    public void onGetMutedUsersSuccess(List<User> mutedUsers) {
        // The manager is filled before the next step so later skipMessage checks see the muted
        // list.
        MutedUsersManager.getInstance().loadUsersFromApi(mutedUsers);

        getFollowingUsers();
    }

    @Override
    public void onGetMutedUsersFailure(Throwable throwable) {
        // TODO another way to handle errors than displaying a generic message for the users?
        Log.e("Error", "There was an error getting the list of muted users");

        // Clearing the flag here lets a later getChatMessages call retry the whole chain.
        mFetchingData = false;

        mView.showProgress(false);
        mView.showError();
    }

    public void getFollowingUsers() {
        // make call only if we didn't load following users from API
        if (!FollowingUsersManager.getInstance().isLoadedFromApi()) {
            mChatInteractor.getFollowingUsers(UserProfileModel.getInstance().id, this);
        } else {
            // continue with the next step
            initPubNubService();
            // The subscription starts before the history request, so live messages can arrive
            // while the first page is still loading.
            getChatActivities();
        }
    }

    @Override
    public void onGetFollowingUsersSuccess(List<User> followingUsers) {
        // Loaded before initPubNubService so the following filter in skipMessage works for the
        // first live message.
        FollowingUsersManager.getInstance().loadUsersFromApi(followingUsers);

        // continue with the next step
        initPubNubService();
        getChatActivities();
    }

    @Override
    public void onGetFollowingUsersFailure(Throwable throwable) {
        // TODO another way to handle errors than displaying a generic message for the users?
        Log.e("Error", "There was an error getting the following list of users");

        mFetchingData = false;

        mView.showProgress(false);
        mView.showError();
    }

    @Override
    public void onPostChatVideoSuccess(Response<Void> response) {
        // The Location header points at the created chat message; fetching it leads to
        // onGetVideoChatActivityModelUrlSuccess, which shows the local video entry. Without that
        // header no entry is added, but the upload still reports finished.
        if (response != null && response.headers() != null) {
            String activityModelUrl = response.headers().get("Location");
            if (activityModelUrl != null) {
                mChatUploadMediaInteractor.getChatActivityModelUrl(activityModelUrl, this);
            }
        }

        // The reply parent is consumed by this post, so reply mode ends here.
        disableReplyLinkMode();

        mView.setUploadVideoProgress(VIDEO_PROGRESS_MAX);
        mView.onVideoUploadFinished();
    }

    @Override
    public void onPostChatVideoFailure(Throwable throwable) {
        mView.showProgress(false);
        mView.showError();
        showSendingVideoError();
    }

    /**
     * A new service is created and subscribed each time the load chain completes; refreshChat
     * unsubscribes the previous one.
     */
    public void initPubNubService() {
        mPubNubService = new PubNubService();
        mPubNubService.init();
        subscribeToPubNub(mView.getChannelName());
    }

    public void getChatActivities() {
        mChatInteractor.getChatActivities(this, mEndpointId, mFollowingFilter);
    }

    @Override
    public void onGetChatResponse(Response<ChatActivityModel.ChatActivityModelList> response) {
        // Cleared first so fetchMoreItems can run again even when the response is null.
        mFetchingData = false;
        if (response != null) {
            // Page links are read from this response, and fetchMoreItems follows their next link.
            mPageLinks = new PageLinks(response);
            mChatMessages = response.body();

            ListMapper<ListItem, ChatActivityModel> mapper = new ListMapper<>(new ListItemFromChatActivityModelMapper());
            List<ListItem> chatActivityList = mapper.dataToModel(mChatMessages);
            // Each page is passed to the view as previous items, with the first page included.
            mView.updateChatActivitiesPrevious(chatActivityList);
            mView.showFilterButton();
            // The first response only arms mIncrementPos; every later page adds its size, e.g. a
            // second page of 25 items moves a first ad at 42 to 67.
            if (mIncrementPos) mFirstAdPos += chatActivityList.size();
            if (!mFirstAdAdded) {
                mIncrementPos = true;
                mFirstAdAdded = true;
            }
        }
    }

    @Override
    public void onGetChatFailure(Throwable throwable) {
        mFetchingData = false;

        mView.showProgress(false);
        mView.showError();
    }

    /**
     * A fetch is ignored while another one is running. When there are no page links, or there is
     * no next link, nothing is fetched and the flag is not set. Otherwise the flag stays set
     * until a chat response or a failure callback clears it.
     */
    public void fetchMoreItems() {

        if (!mFetchingData) {
            if (mPageLinks != null) {
                // An empty next link is treated the same as a missing one: the spinner is hidden
                // and nothing is requested.
                if (mPageLinks.getNext() == null || mPageLinks.getNext().equals("")) {
                    mView.showProgress(false);
                } else {
                    mFetchingData = true;
                    mView.showProgress(true);
                    mChatInteractor.getChatPaginate(mPageLinks.getNext(), this);
                }
            }
        }
    }

    public void sendTextChatMessage(int endpointId, String chatMessage) {
        // Unsubscribing the previous subscriber drops the result of any earlier post that is still
        // pending.
        if (mChatMessageSubscriber != null) mChatMessageSubscriber.unsubscribe();

        mChatMessageSubscriber = new SubscriberBase<Response<Void>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showProgress(false);
                mView.showError();
            }

            @Override
            public void onNext(Response<Void> response) {
                // Reads the field at callback time, so the check applies to whichever subscriber
                // is current then.
                if (!mChatMessageSubscriber.isUnsubscribed()) {
                    // Hide keyboard and clear EditText message
                    mView.chatMessageSent(mCreateReplyLink);
                }
            }
        };

        postchatMessage(endpointId, chatMessage, mChatMessageSubscriber, null);
    }

    /**
     * The parent is attached only while reply mode is on, so a message sent after the mention was
     * edited away goes out without a parent.
     */
    public void postchatMessage(int eventId, String content, SubscriberBase<Void> subscriber, Video video) {
        Message message = new Message();
        message.content = content;

        if (mCreateReplyLink) {
            message.setParent(mReplyParentMessage);
        }

        mChatInteractor.postChatMessage(subscriber, eventId, message);
    }

    public void postChatVideoMessage(int endpointId, String chatMessage, Video video) {
        // Kept in a field because the result arrives later, in onPostChatVideoSuccess or
        // onPostChatVideoFailure.
        mTempVideoChatMessage = new Message();
        mTempVideoChatMessage.content = chatMessage;
        mTempVideoChatMessage.video = video;

        if (mCreateReplyLink) {
            mTempVideoChatMessage.setParent(mReplyParentMessage);
        }
        mChatInteractor.postChatVideoMessage(endpointId, mTempVideoChatMessage, this);
    }

    public void replyUserClicked(ChatActivityViewModel chatActivityViewModel) {
        // When a user clicks on the reply button, we create a reply link.
        // The 'in reply to' layout is shown and the user's username is added as a mention
        if (chatActivityViewModel != null && chatActivityViewModel.getMessage() != null) {
            createReplyLink(chatActivityViewModel.getMessage());
        }
    }

    /**
     * Enters reply mode for the given message and prefills the message box with the reply
     * mentions, followed by the user's current text with its mentions removed.
     */
    protected void createReplyLink(Message message) {
        // boolean to keep track that a reply link is going to be created
        if (message == null || message.getAuthor() == null ||
                message.getAuthor().getUsername() == null) return;
        // Each later text or video post takes this message as its parent while mCreateReplyLink
        // stays true.
        mReplyParentMessage = message;
        // Store this person's username as the 'primary link'
        mPrimaryMention = message.getAuthor().getUsername();
        mView.setInReplyToText(mPrimaryMention);
        mView.setInReplyToLayout(true);
        mCreateReplyLink = true;
        if (message.getContent() != null) {
            String originalText = message.getContent();
            List<int[]> mentionPositions = ChatMessageUtils.getMentions(message.content);
            List<String> mentions = ChatUtils.getChatReplyMentions(originalText, mentionPositions, mPrimaryMention);
            // add all mentions to the EditText in the user's message
            String mentionsString = "";
            for (int i = 0; i < mentions.size(); i++) {
                // Each mention is followed by two spaces, e.g. mentions "@a" and "@b" give "@a  @b
                // ", and the trimmed existing text is appended after them.
                mentionsString += mentions.get(i) + "  ";
            }
            // Add the existing text as well
            String originalMessage = mView.getMessageEditTextText();
            String replyLinkText = originalMessage;

            replyLinkText = ChatUtils.removeMentionsFromText(originalMessage, replyLinkText);

            replyLinkText = replyLinkText.trim();

            String replyLinkMessage = mentionsString + replyLinkText;
            // If mentions plus text exceed 500 characters, the box keeps only the text without
            // mentions and reply mode is switched off again; the in-reply-to layout was already
            // shown above and is hidden again by disableReplyLinkMode.
            if (replyLinkMessage.length() > CHAT_MESSAGES_POST_MAX_CHARACTERS) {
                mView.showMaxNumberOfCharactersReached();
                // reset the mentions and disable the links mode again
                mView.setMessageEditText(replyLinkText);
                disableReplyLinkMode();
            } else {
                mView.setMessageEditText(replyLinkMessage);
            }

        }
    }

    public void muteUserClicked(Author author) {
        if (author != null && author.getUsername() != null) {
            // Built from the author's id, href and username so the interactor can send the mute
            // request for the current profile id.
            User user = new User(author.getId(), author.getHref(), author.getUsername());

            mChatInteractor.muteUser(UserProfileModel.getInstance().id, user, new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("Error", "There was an error muting an user in the chat");
                    // TODO show muted error?
                    mView.showError();
                }

                @Override
                public void onNext(Void aVoid) {
                    // We add the user to the muted users
                    MutedUsersManager.getInstance().addUser(new User(author.getId(), author.getHref(), author.getUsername()));
                    mView.showMuteMessage();

                    // we refresh the chat and disconnect PubNub so the user is not able to receive messages from the user muted.
                    refreshChat();
                }
            });
        }
    }

    public void onOtherUserMessageClicked(ChatActivityViewModel chatActivityViewModel) {
        if (chatActivityViewModel != null) {
            mView.showMessageOptionsDialog(chatActivityViewModel);
        }
    }

    public void userClickedOnTakePhoto() {
        mView.showTakePicture();
    }

    public void userClickedOnTakeVideo() {
        mView.showTakeVideo();
    }

    public void userClickedOnChooseMediaFromLibrary() {
        // Only one video upload at a time: choosing from the library is refused while the upload
        // interactor reports an upload in progress.
        if (mChatUploadMediaInteractor.isUploadingVideo()) {
            mView.showAlreadyUploadingAVideoError();
        } else {
            mView.showChooseMediaFromLibrary();
        }
    }

    public void onImageReady(String filePath) {
        if (filePath == null) {
            mView.showMediaFileNotSupported();
        } else {
            // if this a reply, pass the parent message to send this media with a primary mention
            if (mCreateReplyLink && mReplyParentMessage != null) {
                mView.openSendMediaActivity(filePath, mReplyParentMessage, MediaType.IMAGE);
            } else {
                mView.openSendMediaActivity(filePath, null, MediaType.IMAGE);
            }
        }
    }

    public void onGifReady(String filePath) {
        // TODO: do we want to handle GIFs like images or videos, or should we make a special functionality?
        if (filePath == null) {
            mView.showMediaFileNotSupported();
        } else {
            // A GIF is always opened without a parent message, even in reply mode.
            mView.openSendMediaActivity(filePath, null, MediaType.GIF);
        }
    }

    public void onVideoSelected(String filePath, int duration) {
        if (filePath == null) {
            mView.showMediaFileNotSupported();
        } else if (duration > VIDEO_MAX_LENGTH) {
            mView.showTooLongVideoError();
        } else {
            // if this a reply, pass the parent message to send this media with a primary mention
            if (mCreateReplyLink && mReplyParentMessage != null) {
                mView.openSendMediaActivity(filePath, mReplyParentMessage, MediaType.VIDEO);
            } else {
                mView.openSendMediaActivity(filePath, null, MediaType.VIDEO);
            }
        }
    }

    public void reportChatMessageAbuse(SubscriberBase chatMessageReportSubscriber, String messageId,
                                       ChatMessageReport chatMessageReport) {
        mChatInteractor.reportChatMessageAbuse(chatMessageReportSubscriber, messageId, chatMessageReport);
    }

    public void hideKeyboard() {
        mView.hideKeyboard();
    }

    /**
     * Inserts ad items into the list, counting backward from mAdsIndex in steps of mAdStride, and
     * records the resulting size in mPreviousListSize.
     */
    public void setNativeAdUnits(List<ListItem> items, boolean adsLoaded, boolean isPrevious) {
        if (adsLoaded) {
            boolean showAds = false;
            // splicing into the beginning of the array
            if (!isPrevious && mFirstAdAdded) {
                int startPos = mAdsIndex - mAdStride;
                if (startPos < 0) {
                    mAdsIndex += items.size() - mPreviousListSize;
                } else {
                    mAdsIndex += items.size() - mPreviousListSize - mAdStride;
                    showAds = true;
                }
            } else {
                // Initial pass: with 50 items and mAdInitIndex 9, counting starts at 41; a list no
                // longer than mAdInitIndex gets no ads.
                if (mAdInitIndex < items.size()) {
                    mAdsIndex = items.size() - mAdInitIndex;
                    showAds = true;
                }
            }
            if (HomeFeedUtils.showAdvertising() && showAds) {
                // Example with stride 20 from 41: an ad goes in at 41 and i becomes 42, then ads
                // go in at 22 and at 3, and mAdsIndex ends at 4; the i++ steps past the inserted
                // ad.
                for (int i = mAdsIndex; i >= 0; i -= mAdStride) {
                    ListItem nativeAdItem;
                    if (mHasFacebookAds) {
                        nativeAdItem = mView.getFacebookAdvert();
                    } else {
                        nativeAdItem = mView.getAdvert();
                    }
                    // A null ad inserts nothing and leaves i and mAdsIndex unchanged, so the loop
                    // just moves on to the next slot.
                    if (nativeAdItem != null) {
                        items.add(i, nativeAdItem);
                        i++;
                        if (mFirstAd) {
                            mFirstAdPos = i;
                            mFirstAd = false;
                        }
                        mAdsIndex = i;
                        // Once the first response has been seen, each inserted ad also pushes
                        // mFirstAdPos on by one.
                        if (mFirstAdAdded) {
                            mFirstAdPos += 1;
                        }
                    }
                }
            }
            mPreviousListSize = items.size();
        }
    }

    /**
     * Adds one ad just before the last item once exactly mAdStride items lie past mFirstAdPos,
     * e.g. mFirstAdPos 42, stride 20, size 62 puts it at 61 and moves mFirstAdPos to 62.
     */
    public void setNativeAdUnit(List<ListItem> items, boolean adsLoaded) {
        if (adsLoaded) {
            int diff = items.size() - mFirstAdPos;
            if (diff == mAdStride) {
                int index = items.size() - 1;
                ListItem nativeAdItem;
                if (mHasFacebookAds) {
                    nativeAdItem = mView.getFacebookAdvert();
                } else {
                    nativeAdItem = mView.getAdvert();
                }
                items.add(index, nativeAdItem);
                mFirstAdPos = index + 1;
            }
        }
        // Updated even when ads are not loaded, unlike in setNativeAdUnits.
        mPreviousListSize = items.size();
    }

    public void setTimer() {
        // The timer is started only while the time limit is not yet exceeded.
        if (!mView.exceededTimeLimitInEventsChat()) {
            mView.startTimer();
        }
    }

    public void subscribeToPubNub(String channelName) {
        // Does nothing until initPubNubService has created the service.
        if (mPubNubService != null) {
            mPubNubService.subscribe(channelName, mSubscribeCallback);
        }
    }

    public void unsubscribeToPubNub(String channelName) {
        if (mPubNubService != null) {
            // The listener is removed before unsubscribing, so no message reaches this presenter
            // after the unsubscribe.
            mPubNubService.removeListener(mSubscribeCallback);
            mPubNubService.unsubscribe(channelName);
        }
    }

    public void onUserMutedWhileChatInBackground() {
        mNeedsRefreshing = true;
    }

    public void onUserFollowedOrUnFollowedWhileChatInBackground() {
        // Follow changes only alter what is shown while the following filter is on, so otherwise
        // no refresh is needed.
        if (mFollowingFilter) {
            mNeedsRefreshing = true;
        }
    }

    public void chatNeedsRefreshing() {
        if (mNeedsRefreshing) {
            // The flag is cleared before refreshing, so each background change leads to one
            // refresh.
            mNeedsRefreshing = false;
            refreshChat();
        }
    }

    public void refreshChat() {
        // Only unsubscribes and asks the view to refresh; loading again is left to the view.
        unsubscribeToPubNub(mView.getChannelName());
        mView.refreshChat();
    }

    public void onFilterChanged(boolean filterOn) {
        String trackerName = filterOn ? "Users You Follow" : "All Messages";
        mView.trackOnFilterChanged(trackerName);
        mView.showFilterMessage(filterOn);
        // Stored under the endpoint id so the choice can be read back through getChatFilter.
        mChatInteractor.storeChatFilterSetting(mEndpointId, filterOn);
        refreshChat();
    }

    public boolean getChatFilter(int eventId) {
        return mChatInteractor.getChatFilterSetting(String.valueOf(eventId));
    }

    public void sendChatMessageClicked() {
        // If the filter is set to "User's Following", we may show a tooltip
        // to the user instead of sending the message
        if (mFollowingFilter) {
            boolean showTooltip = mView.shouldShowTooltip();
            // do not send message if tooltip is set
            if (showTooltip) {
                mView.showFollowingFilterToolTip();
            } else {
                mView.sendChatMessage();
            }
        } else {
            mView.sendChatMessage();
        }
    }

    /**
     * A null model is skipped, and so is a message from a muted author or, with the filter on,
     * from an unfollowed one. A message without an author id is kept, and so is the user's own
     * message.
     */
    protected boolean skipMessage(ChatActivityModel chatActivityModel) {
        if (chatActivityModel != null) {
            if (chatActivityModel != null && chatActivityModel.getMessage() != null &&
                    chatActivityModel.getMessage().getAuthor() != null &&
                    chatActivityModel.getMessage().getAuthor().getId() != null) {
                String authorId = chatActivityModel.getMessage().getAuthor().getId();
                if (!isAuthorOwnUser(authorId)) {
                    if (isAuthorMutedUser(authorId) ||
                            (mFollowingFilter && !isFollowingAuthor(authorId))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    private boolean isFollowingAuthor(String authorId) {
        return FollowingUsersManager.getInstance().contains(authorId);
    }

    private boolean isAuthorMutedUser(String authorId) {
        return MutedUsersManager.getInstance().contains(authorId);
    }

    private boolean isAuthorOwnUser(String authorId) {
        // Parses the author id as an integer, so a non-numeric id throws NumberFormatException.
        return UserProfileModel.getInstance().id == Integer.valueOf(authorId).intValue();
    }

    public void replyViewConversationClicked(String messageId) {
        mView.showConversationOverlay(messageId);
    }

    public void onTextChangedInEditText(CharSequence s) {
        // The warning appears already at exactly 500 characters, as the limit is reached.
        if (s.length() >= CHAT_MESSAGES_POST_MAX_CHARACTERS) {
            mView.showMaxNumberOfCharactersReached();
        }
        // Whitespace-only text counts as empty, so the action buttons are shown.
        if (s.toString().trim().isEmpty()) {
            mView.showActionButtons();
        } else {
            mView.hideActionButtons();
        }

        // if the user modifies the editbox text, he no longer creates a reply link
        if (mCreateReplyLink && !editBoxContainsPrimaryMention(s.toString())) {
            disableReplyLinkMode();
        }
    }

    /**
     * Plain substring check against the username stored by createReplyLink.
     */
    protected boolean editBoxContainsPrimaryMention(String messageBoxContent) {
        return messageBoxContent.contains(mPrimaryMention);
    }

    public void disableReplyLinkMode() {
        mView.setInReplyToLayout(false);
        mCreateReplyLink = false;
    }

    /**
     * A parent message turns reply mode on so the final post carries it. The upload then runs in
     * order: placeholder video, upload URL, file PUT with progress, chat message post, and fetch
     * of the created message.
     */
    public void startUploadingVideo(String filePath, String caption, Message parentMessage) {
        if (parentMessage != null) {
            mCreateReplyLink = true;
            mReplyParentMessage = parentMessage;
        }
        // Kept for the later callbacks, and so retryUploadingVideo can start again without new
        // input.
        mVideoToUploadFilePath = filePath;
        mVideoCaption = caption;
        mView.showVideoUploadThumbnail(filePath);
        mView.onVideoUploadStarted(VIDEO_PROGRESS_MAX);
        mView.setVideoUploadCancelButtonState(true);
        mChatUploadMediaInteractor.createPlaceholderVideo(this);
    }

    /**
     * Restarts from the placeholder step with the stored file path and caption.
     */
    public void retryUploadingVideo() {
        mView.onVideoUploadStarted(VIDEO_PROGRESS_MAX);
        mView.setVideoUploadCancelButtonState(true);
        mChatUploadMediaInteractor.createPlaceholderVideo(this);
    }

    @Override
    public void onPostPlaceholderVideoSuccess(Response<Void> response) {
        // Get video url
        final String location = response.headers().get("Location");
        // Without a Location header there is no way to get the upload URL, so the upload is
        // reported as failed.
        if (location != null) {
            mChatUploadMediaInteractor.getUploadVideoUrl(location, this);
            mView.setUploadVideoProgress(VIDEO_UPLOAD_PROGRESS_FIRST_STEP);
        } else {
            showSendingVideoError();
        }
    }

    @Override
    public void onPostPlaceholderVideoFailure(Throwable throwable) {
        showSendingVideoError();
    }

    @Override
    public void onGetUploadVideoUrlSuccess(Response<Video> videoResponse) {
        mVideoUploaded = videoResponse.body();
        // A null or empty upload URL, or a local file that no longer exists, ends the upload as
        // failed before anything is sent.
        if (mVideoUploaded != null && mVideoUploaded.getUploadUrl() != null
                && !mVideoUploaded.getUploadUrl().equals("")) {
            File videoUpload = new File(mVideoToUploadFilePath);
            if (videoUpload.exists()) {
                mChatUploadMediaInteractor.putUploadVideo(mVideoUploaded.getUploadUrl(), videoUpload, this);
                mView.setUploadVideoProgress(VIDEO_UPLOAD_PROGRESS_SECOND_STEP);
            } else {
                showSendingVideoError();
            }
        } else {
            showSendingVideoError();
        }
    }

    @Override
    public void onGetUploadVideoUrlFailure(Throwable throwable) {
        showSendingVideoError();
    }

    protected void showSendingVideoError() {
        Log.e("Error", "There was an error uploading a video to the chat");
        // Resets progress to 0 and leaves cancel enabled so the view can offer a retry or a
        // cancel.
        mView.setUploadVideoProgress(0);
        mView.setVideoUploadCancelButtonState(true);
        mView.onVideoUploadFailed();
    }

    @Override
    public void onUploadingVideoSuccess() {

        mView.setUploadVideoProgress(VIDEO_UPLOAD_PROGRESS_THIRD_STEP);
        // Cancel is disabled because the file is already uploaded and only the chat message post
        // remains.
        mView.setVideoUploadCancelButtonState(false);
        // Now we need to POST the chat message referencing the uploaded video
        postChatVideoMessage(mEndpointId, mVideoCaption, mVideoUploaded);
    }

    @Override
    public void onUploadingVideoFailure(Throwable throwable) {
        showSendingVideoError();
    }

    @Override
    public void onUploadingVideoProgress(int progress) {
        // map the upload progress onto the range between the second and third step
        int overallProgress = VIDEO_UPLOAD_PROGRESS_SECOND_STEP + (progress * (VIDEO_UPLOAD_PROGRESS_THIRD_STEP - VIDEO_UPLOAD_PROGRESS_SECOND_STEP) / VIDEO_PROGRESS_MAX);
        mView.setUploadVideoProgress(overallProgress);
    }

    @Override
    public void onGetVideoChatActivityModelUrlSuccess(Response<Message> messageResponse) {
        if (messageResponse != null) {
            Message message = messageResponse.body();
            // The video URL is replaced with the local file path, so the new entry shows the file
            // that was just uploaded.
            message.getVideo().setUrl(mVideoToUploadFilePath);

            ListItemFromMessageMapper mapper = new ListItemFromMessageMapper();
            ListItem listItem = mapper.dataToModel(message);

            // set image thumbnail for local video
            int[] videoDimensions = VideoUtils.getLocalVideoDimensions(mVideoToUploadFilePath);
            String thumbnail = mView.getVideoThumbnail(mVideoToUploadFilePath, videoDimensions[0], videoDimensions[1]);
            Thumbnail videoThumbnail = new Thumbnail(thumbnail, videoDimensions[1], videoDimensions[0]);
            ((ChatActivityViewModel) listItem).getMessage().getVideo().setThumbnail(videoThumbnail);
            ((ChatActivityViewModel) listItem).setType(ListItem.ViewType.LOCAL_VIDEO);
            mView.updateChatActivityNew(listItem);
        }
    }

    @Override
    public void onGetChatActivityModelUrlFailure(Throwable throwable) {
        mView.showProgress(false);
        mView.showError();
    }

    public void cancelVideoUpload() {
        // Called from both explicit cancel and onDestroy.
        mChatUploadMediaInteractor.cancelAllUploads();
    }

    public void onDestroy() {
        // Unsubscribes before the uploads are cancelled, so no live message is handled while the
        // screen is being torn down.
        unsubscribeToPubNub(mView.getChannelName());
        mChatUploadMediaInteractor.cancelAllUploads();
    }

    /**
     * Static so that it holds no implicit reference to the presenter; it reaches the presenter
     * only through the weak reference.
     */
    public static class SubscribeCallback extends com.pubnub.api.callbacks.SubscribeCallback {

        WeakReference<ChatPresenter> mChatPresenterWeakReference;

        public SubscribeCallback(ChatPresenter presenter) {
            mChatPresenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void status(PubNub pubnub, PNStatus status) {
            // Only logs the operation and status code; status changes trigger no action.
            Log.i("Pubnub", "Operation: " + status.getOperation().toString() + " Code: " + String.valueOf(status.getStatusCode()));
        }

        @Override
        public void message(PubNub pubnub, PNMessageResult message) {
            JsonNode json = message.getMessage();
            // If the presenter is gone, the message is dropped.
            if (mChatPresenterWeakReference != null && mChatPresenterWeakReference.get() != null) {
                mChatPresenterWeakReference.get().getPubNubChatActivities(json);
            }
        }

        @Override
        public void presence(PubNub pubnub, PNPresenceEventResult presence) {
        }
    }

    /**
     * Tracks an ad impression for the item entering view at the edge the list is scrolling
     * towards: the first visible item when scrolling up, the last when scrolling down.
     */
    public void onScrolled(boolean trackAdsImpressions, List<ListItem> chatActivityList, int lastCompletelyVisibleItemPosition, int firstVisibleItem, int lastVisibleItem) {
        // Nothing is tracked or updated when either index is 0 or less.
        if (trackAdsImpressions && firstVisibleItem > 0 && lastVisibleItem > 0) {
            // Direction is derived from the change in first visible item; an unchanged index keeps
            // the previous direction.
            if (mLastFirstVisibleItem < firstVisibleItem) {
                mIsScrollingUp = false;
            }
            else if (mLastFirstVisibleItem > firstVisibleItem) {
                mIsScrollingUp = true;
            }

            if (mIsScrollingUp) {
                // Positions already recorded through trackAd are not reported again.
                if (chatActivityList.get(firstVisibleItem) != null && chatActivityList.get(firstVisibleItem).getItemType() == ListItem.ViewType.AD.ordinal()
                        && !mAdsSet.contains(firstVisibleItem)) {
                    mView.trackAdImpression(firstVisibleItem);
                }
            } else {
                if (chatActivityList.get(lastVisibleItem) != null && chatActivityList.get(lastVisibleItem).getItemType() == ListItem.ViewType.AD.ordinal()
                        && !mAdsSet.contains(lastVisibleItem)) {
                    mView.trackAdImpression(lastVisibleItem);
                }
            }
            // Stored only on tracked calls, so the next direction compares against the last
            // tracked scroll.
            mLastFirstVisibleItem = firstVisibleItem;
        }
    }

    public void trackAd(int position) {
        mAdsSet.add(position);
    }

    public boolean isAdTracked(int position) {
        return mAdsSet.contains(position);
    }

    /**
     * Parses a live PubNub message, drops it via skipMessage, and either replaces a matching video
     * entry or appends the item to the view.
     */
    private void getPubNubChatActivities(JsonNode message) {
        if (message != null) {
            String newMessage = message.toString();
            if (newMessage != null) {
                ChatActivityModel chatActivityModel = EventUtils.parsePubNubEventActivities(newMessage);
                if (chatActivityModel != null) {
                    if (!skipMessage(chatActivityModel)) {
                        ListItemFromChatActivityModelMapper mapper = new ListItemFromChatActivityModelMapper();
                        ListItem listItem = mapper.dataToModel(chatActivityModel);
                        // a video message replaces an existing entry with the same message id, if there is one
                        if (listItem.getItemType() == ListItem.ViewType.VIDEO.ordinal()) {
                            int index = 0;
                            // Linear scan of the shared list; the index counts every item,
                            // including ads, so it matches the position in the view list.
                            for (ListItem item : mChatActivityList) {
                                if (item instanceof ChatActivityViewModel && ((ChatActivityViewModel) item).getMessage() != null &&
                                        ((ChatActivityViewModel) item).getMessage().getId().equals(((ChatActivityViewModel) listItem).getMessage().getId())) {
                                    mView.updateChatVideoActivityNew(index, listItem);
                                    // break loop with return when the item has been updated
                                    return;
                                }
                                index++;
                            }
                            // No entry with that message id exists, so the video is appended like
                            // any other message.
                            mView.updateChatActivityNew(listItem);
                        } else {
                            mView.updateChatActivityNew(listItem);
                        }


                    }
                }
            }
        }
    }

}

/*
 * Shows one chat message with its chain of earlier messages in an overlay and lets the user reply,
 * mute, report or attach media. init fetches the message by comment id, and only on success
 * requests the first page of ancestors; each ancestors callback stores the page links so
 * onLoadMoreItems can follow the next link, and when no next link remains an information message
 * marks the start of the thread. The mGettingMessages flag is shared by all these callbacks to
 * gate new load requests. Reply mode (mCreateReplyLink with mPrimaryMention) starts when the child
 * message is shown and decides whether sent text or media get the child message as parent. Actions
 * for other screens are posted on the default EventBus, after which the overlay dismisses itself.
 */
package com.elladex.android.main.event.chat.conversationoverlay;

import android.support.annotation.NonNull;

import com.elladex.android.enums.ChatType;
import com.elladex.android.enums.MediaType;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.event.chat.ChatMvp;
import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.api.webapi.PageLinks;
import com.elladex.android.model.events.ClickedToMuteUserInOverlay;
import com.elladex.android.model.events.ClickedToReplyUserInOverlay;
import com.elladex.android.model.events.TrackChatMadeCommentEvent;
import com.elladex.android.model.models.competition.Avatar;
import com.elladex.android.model.models.eventchat.Author;
import com.elladex.android.model.models.eventchat.ChatMessageReport;
import com.elladex.android.model.models.mapper.ListItemFromMessageModelMapper;
import com.elladex.android.model.models.mapper.base.ListMapper;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.android.model.viewmodels.ChatInformationMessageViewModel;
import com.elladex.android.utils.ChatMessageUtils;
import com.elladex.android.utils.ChatUtils;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ConversationOverlayPresenter
		implements ConversationOverlayMvp.Interactor.Callback
{
	/**
	 * Shared limit for the edit box: reaching exactly 500 characters already counts as too long,
	 * both when typing and when mentions are prefilled.
	 */
	private static final int CHAT_MESSAGES_POST_MAX_CHARACTERS = 500;
	/**
	 * Upper bound compared against the length passed to onVideoSelected; 30 is accepted, 31 is
	 * rejected.
	 */
	private static final int VIDEO_MAX_LENGTH = 30;
	private static final int DISMISS_OVERLAY_TIME_AFTER_POSTING = 1000;
	private static final int AVATAR_SIZE_OF_CREATED_MESSAGE = 100;

	/**
	 * Set once in the constructor; every result is pushed back through this view.
	 */
	private ConversationOverlayMvp.View mView;
	private ConversationOverlayMvp.Interactor mOverlayInteractor;
	private ChatMvp.Interactor mChatInteractor;
	private int mEventId;
	private int mCommentId;
	private String mContainerName;
	/**
	 * Username of the child message's author; it is set before reply mode is switched on, so the
	 * mention check in onTextChangedInEditText always has a value while reply mode is active.
	 */
	protected String mPrimaryMention;
	private ChatType mChatType;
	protected Message mChildMessage;
	/**
	 * Rebuilt from each ancestors response; a null next link means the oldest page has arrived.
	 */
	protected PageLinks mAncestorsPageLinks;

	/**
	 * Set when an ancestors request is started and cleared in every single-message and ancestors
	 * callback, so onLoadMoreItems does not start a second page load while one is pending.
	 */
	protected boolean mGettingMessages = false;
	/**
	 * Stays false if the first ancestors page failed, which makes onLoadMoreItems retry the first
	 * page instead of paginating.
	 */
	protected boolean mAncestorFirstPageLoaded;
	/**
	 * True while the reply banner is shown; it decides whether messages and media get
	 * mChildMessage as parent and is reported in tracking.
	 */
	protected boolean mCreateReplyLink;

	public ConversationOverlayPresenter(ConversationOverlayMvp.View view,
	                                    ConversationOverlayMvp.Interactor overlayInteractor,
	                                    ChatMvp.Interactor chatInteractor,
	                                    int eventId,
	                                    int commentId,
	                                    String containerName,
	                                    ChatType chatType
	)
	{
		mView = view;
		mOverlayInteractor = overlayInteractor;
		mChatInteractor = chatInteractor;
		mEventId = eventId;
		mCommentId = commentId;
		mContainerName = containerName;
		mChatType = chatType;
	}

	/**
	 * The ancestors are not requested here: they are chained from onGetSingleMessageSuccess,
	 * because they are shown under the child message.
	 */
	public void init()
	{
		getSingleMessage();
		mView.trackPageSeen(mEventId, mContainerName, mChatType);
	}

	public void getSingleMessage()
	{
		mOverlayInteractor.getSingleMessage(mCommentId, this);
	}

	private void getFirstPageOfAncestorsMessages()
	{
		mGettingMessages = true;
		mOverlayInteractor.getMessageAncestors(mEventId, mCommentId, this);
	}

	/**
	 * A null message is treated like a failure and shows the error layout; ancestors are only
	 * fetched once mChildMessage is stored.
	 */
	@Override
	public void onGetSingleMessageSuccess(Message message)
	{
		mGettingMessages = false;

		if (message != null)
		{
			mChildMessage = message;

			getFirstPageOfAncestorsMessages();

		}
		else
		{
			mView.setErrorLayout(true);

		}
	}

	@Override
	public void onGetSingleMessageError(Throwable error)
	{
		mGettingMessages = false;
		mView.setProgressBar(false);
		mView.setErrorLayout(true);
	}

	/*THIS IS ANCESTORS LIST*/

	@Override
	public void onGetMessageAncestorsSuccess(Response<List<Message>> response) // THIS IS FIRST PAGE OF "ANCESTORS"
	{
		// The child message is shown before the ancestors so the reply link is built even if this
		// page has no body.
		mGettingMessages = false;

		showChildMessage();

		List<Message> ancestorsList = response.body();
		mAncestorsPageLinks = new PageLinks(response);

		if (ancestorsList != null)
		{
			//scrollToBottomList = true because this is the first batch to load of ancestors
			mAncestorFirstPageLoaded = true;

			showAncestorsMessages(ancestorsList, true);
		}
		else
		{
			showLoadingAncestorError();
		}

		// Checked whether or not the body was null, so a last page still gets the opening
		// information message.
		if (mAncestorsPageLinks.getNext() == null)
		{
			showFirstInformationMessage();
		}
	}

	private void showFirstInformationMessage()
	{
		ChatInformationMessageViewModel informationMessageViewModel = new ChatInformationMessageViewModel();

		mView.showFirstInformationMessage(informationMessageViewModel, mChatType);
	}

	public void showLoadingAncestorError()
	{
		mView.showLoadingAncestorsError();
	}



	@Override
	public void onGetMessageAncestorsError(Throwable error)
	{
		// The child message is still shown on error, only the ancestors area reports the failure.
		mGettingMessages = false;

		showChildMessage();

		showLoadingAncestorError();
	}

	@Override
	public void onGetMessageAncestorsPaginatingSuccess(Response<List<Message>> response)
	{
		mGettingMessages = false;

		List<Message> ancestorsList = response.body();
		mAncestorsPageLinks = new PageLinks(response);

		if (ancestorsList != null)
		{
			//scrollToBottomList = false because this is not the first batch of ancestors
			showAncestorsMessages(ancestorsList, false);
		}
		else
		{
			showLoadingAncestorError();
		}

		mView.setProgressBar(false);
		if (mView.isSnackBarVisible())
		{
			mView.dismissSnackbar();
		}

		if (mAncestorsPageLinks.getNext() == null)
		{
			showFirstInformationMessage();
		}
	}

	@Override
	public void onGetMessageAncestorsPaginatingError(Throwable error)
	{
		mGettingMessages = false;

		showLoadingAncestorError();
		mView.setProgressBar(false);
	}

	/**
	 * Wraps the single message in a list to reuse the list mapper, marks it highlighted without a
	 * thread indicator, then enters reply mode for its author.
	 */
	protected void showChildMessage()
	{
		mView.setProgressBar(false);
		mView.setErrorLayout(false);
		mView.setMessagesList(true);

		List<Message> messageList = new ArrayList<>();
		messageList.add(mChildMessage);

		ListMapper<ListItem, Message> listMapper = new ListMapper<>(new ListItemFromMessageModelMapper());

		List<ListItem> listItemMessageList = listMapper.dataToModel(messageList);

		if (listItemMessageList.size() > 0)
		{
			ListItem singleMessage = listItemMessageList.get(0);
			((ChatActivityViewModel) singleMessage).setShowThreadIndicator(false);
			((ChatActivityViewModel) singleMessage).setTextHighlighted(true);

			mView.showSingleMessage(listItemMessageList);

			createReplyLink(mChildMessage);
		}
	}

	/**
	 * Prefills the edit box with the message's other mentions followed by the user's existing text
	 * stripped of mentions. Example: mentions A and B and old text "hi" give "A  B  hi". If 480
	 * characters of old text plus 25 of mentions reach 505, which is 500 or more, the box keeps
	 * only the old text and reply mode ends.
	 */
	protected void createReplyLink(Message message)
	{
		// Without an author username there is nothing to reply to, so reply mode and the edit box
		// are left unchanged.
		if (message != null && message.getAuthor() != null && message.getAuthor().getUsername() != null)
		{
			mPrimaryMention = message.getAuthor().getUsername();
			mView.setInReplyToText(mPrimaryMention);
			mView.setInReplyToLayout(true);
			mCreateReplyLink = true;

			if (message.getContent() != null)
			{
				String content = message.getContent();

				List<int[]> newMentionsIndexes = ChatMessageUtils.getMentions(message.content);
				List<String> mentions = ChatUtils.getChatReplyMentions(content, newMentionsIndexes, mPrimaryMention);

				String mentionsText = "";
				for (int i = 0; i < mentions.size(); i++)
				{
					mentionsText = mentionsText + mentions.get(i) + "  ";
				}

				// Old mentions are removed first so repeated reply taps do not pile up mentions.
				String oldTextWithOldMentions = mView.getMessageEditTextText();
				String oldTextWithNoMentions = oldTextWithOldMentions;

				oldTextWithNoMentions = ChatUtils.removeMentionsFromText(oldTextWithOldMentions, oldTextWithNoMentions).trim();

				String newText = mentionsText + oldTextWithNoMentions;

				if (newText.length() >= CHAT_MESSAGES_POST_MAX_CHARACTERS)
				{
					mView.showMaxNumberOfCharactersReached();

					mView.setMessageEditText(oldTextWithNoMentions);

					disableReplyLinkMode();
				}
				else
				{
					mView.setMessageEditText(newText);
				}
			}
		}
	}

	/**
	 * The list passed in is reversed in place before mapping; only the first page scrolls to the
	 * bottom, so later pages do not move the user's position.
	 */
	protected void showAncestorsMessages(List<Message> messages, boolean scrollToBottom)
	{
		Collections.reverse(messages);

		ListMapper<ListItem, Message> listMapper = new ListMapper<>(new ListItemFromMessageModelMapper());

		List<ListItem> listItemMessageList = listMapper.dataToModel(messages);

		for (int i = 0; i < listItemMessageList.size(); i++)
		{
			ListItem singleMessage = listItemMessageList.get(i);
			((ChatActivityViewModel) singleMessage).setShowThreadIndicator(true);

		}

		mView.showAncestors(listItemMessageList);

		if (scrollToBottom)
		{
			mView.scrollToBottomList();
		}
	}

	/**
	 * Does nothing while a request is pending or when the last ancestors page had no next link.
	 */
	public void onLoadMoreItems()
	{
		if (!mGettingMessages)
		{
			if (!mAncestorFirstPageLoaded) //ancestors
			{
				getFirstPageOfAncestorsMessages();
			}
			else
			{
				if (mAncestorsPageLinks != null && mAncestorsPageLinks.getNext() != null)
				{
					mView.setProgressBar(true);
					mOverlayInteractor.getMessageAncestorsPaginating(mAncestorsPageLinks.getNext(), this);
					// The flag is raised after the request call; the callbacks clear it again.
					mGettingMessages = true;
				}
			}
		}
	}

	/**
	 * Restarts the whole chain from the single message, since ancestors depend on it.
	 */
	public void retryTapped()
	{
		mView.setProgressBar(true);
		mView.setErrorLayout(false);
		getSingleMessage();
	}

	public void onOtherUserMessageClicked(ChatActivityViewModel chatActivityViewModel)
	{
		if (chatActivityViewModel != null)
		{
			mView.showMessageOptionsDialog(chatActivityViewModel);
		}
	}

	/**
	 * Tapping the child message replies inside the overlay; tapping an ancestor hands the reply to
	 * another screen via the event bus and closes the overlay, provided the message has an author.
	 */
	public void replyUserClicked(ChatActivityViewModel chatActivityViewModel)
	{
		if (chatActivityViewModel != null)
		{
			if (chatActivityViewModel.getId().equals(mChildMessage.getId()))
			{
				createReplyLink(chatActivityViewModel.getMessage());
			}
			else
			{
				Author author = chatActivityViewModel.getMessage().getAuthor();
				if (author != null)
				{
					EventBus.getDefault().post(new ClickedToReplyUserInOverlay(chatActivityViewModel));

					mView.dismissOverlay();
				}
			}
		}
	}

	public void muteUserClicked(Author author)
	{
		if (author != null)
		{
			EventBus.getDefault().post(new ClickedToMuteUserInOverlay(author));
			mView.dismissOverlay();
		}
	}

	/**
	 * The event is posted only when all three arguments are non-null, but the keyboard is hidden
	 * in every case.
	 */
	public void reportChatMessageClicked(SubscriberBase subscriber, String messageId, ChatMessageReport chatMessageReport)
	{
		if (subscriber != null && messageId != null && chatMessageReport != null)
		{
			EventBus.getDefault().post(new ClickedToReportUserInOverlay(subscriber, messageId, chatMessageReport));

		}

		mView.hideKeyboard();
	}

	/**
	 * Input and the send button are disabled until the post fails or succeeds, which blocks double
	 * sends.
	 */
	public void sendClicked(String text)
	{
		mView.setEditTextEnabled(false);
		mView.setSendMessageProgressBar(true);
		mView.setSendButton(false);

		sendChatMessage(text);
	}

	private void sendChatMessage(String text)
	{
		final Message messageToSend = createMessageFromText(text);

		if (mCreateReplyLink)
		{
			messageToSend.setParent(mChildMessage);
		}

		// The post returns no body, so onNext renders the locally built message rather than a
		// server copy.
		SubscriberBase<Void> chatMessageSubscriber = new SubscriberBase<Void>()
		{
			@Override
			public void onCompleted()
			{

			}

			// Re-enables the input so the user can retry with the same text.
			@Override
			public void onError(Throwable e)
			{
				mView.setEditTextEnabled(true);
				mView.setSendMessageProgressBar(false);
				mView.setSendButton(true);

				mView.showSendingMessageError();
			}

			@Override
			public void onNext(Void result)
			{
				List<Message> messageList = new ArrayList<>();
				messageList.add(messageToSend);

				ListMapper<ListItem, Message> listMapper = new ListMapper<>(new ListItemFromMessageModelMapper());

				List<ListItem> listItemMessageList = listMapper.dataToModel(messageList);

				if (listItemMessageList.get(0) != null)
				{
					((ChatActivityViewModel) listItemMessageList.get(0)).setTextHighlighted(false);
					((ChatActivityViewModel) listItemMessageList.get(0)).setShowThreadIndicator(false);

					mView.showSentMessage(listItemMessageList.get(0));
					// The sent message is shown first, then the overlay closes after 1000
					// milliseconds.
					mView.dismissOverlayAfterMillies(DISMISS_OVERLAY_TIME_AFTER_POSTING);

					mView.scrollToBottomList();

				}

				trackMessageSent();
			}
		};

		mChatInteractor.postChatMessage(chatMessageSubscriber, mEventId, messageToSend);
	}

	public void trackMessageSent()
	{
		String eventLocation = "Thread Overlay";
		// Read at success time, so it reflects reply mode as it stands when the post completes.
		String replyLinkUsed = mCreateReplyLink ? "True" : "False";
		String mediaType = "Comment";

		TrackChatMadeCommentEvent event = new TrackChatMadeCommentEvent
				.TrackChatCommentMadeBuilder()
				.eventLocation(eventLocation)
				.replyLink(replyLinkUsed)
				.mediaType(mediaType)
				.build();

		EventBus.getDefault().post(event);

	}

	public void userClickedOnTakePhoto()
	{
		mView.showTakePicture();
	}

	public void userClickedOnChooseMediaFromLibrary()
	{
		mView.showChooseMediaFromLibrary();
	}

	/**
	 * At 500 or more characters only the warning is shown and the send layout is left as it was.
	 */
	public void onTextChangedInEditText(CharSequence text)
	{
		if (text.length() >= CHAT_MESSAGES_POST_MAX_CHARACTERS)
		{
			mView.showMaxNumberOfCharactersReached();
		}
		else if (text.length() > 0)
		{
			mView.setSendChatLayout(true);
		}
		else
		{
			mView.setSendChatLayout(false);
		}

		// Deleting the author's mention from the text leaves reply mode, so the message is no
		// longer sent as a reply.
		if (mCreateReplyLink && !editBoxContainsPrimaryMention(text.toString()))
		{
			disableReplyLinkMode();
		}
	}

	public void disableReplyLinkMode()
	{
		mView.setInReplyToLayout(false);
		mCreateReplyLink = false;
	}

	/**
	 * A plain substring test: a mention of "bob" also matches text containing "bobby".
	 */
	protected boolean editBoxContainsPrimaryMention(String text)
	{
		return text.contains(mPrimaryMention);
	}

	/**
	 * Builds the outgoing message from the logged-in user's profile singleton, with a 100 by 100
	 * avatar URL and the current time; no message id is set here.
	 */
	@NonNull
	private Message createMessageFromText(String text)
	{
		Message messageToSend = new Message();
		Author author = new Author();
		Avatar avatar = new Avatar();

		author.setUsername(UserProfileModel.getInstance().username);
		author.setDisplayName(UserProfileModel.getInstance().display_name);
		author.setId(String.valueOf(UserProfileModel.getInstance().id));
		avatar.setUrl(UserProfileModel.getInstance().getProfileImageUrl(AVATAR_SIZE_OF_CREATED_MESSAGE, AVATAR_SIZE_OF_CREATED_MESSAGE));
		author.setAvatar(avatar);

		messageToSend.setCreatedAt(new Date());
		messageToSend.setAuthor(author);
		messageToSend.setContent(text);
		return messageToSend;
	}

	/**
	 * The child message is passed as parent only while reply mode is active.
	 */
	public void onImageReady(String imageUriPath)
	{
		if (mCreateReplyLink && mChildMessage != null)
		{
			mView.openSendMediaActivity(imageUriPath, mEventId, mChatType, mContainerName, mChildMessage, MediaType.IMAGE);
		}
		else
		{
			mView.openSendMediaActivity(imageUriPath, mEventId, mChatType, mContainerName, null, MediaType.IMAGE);
		}
	}

	/**
	 * A null path is checked before the length, so an unsupported file is reported even if its
	 * length is fine.
	 */
	public void onVideoSelected(String path, int length)
	{
		if (path == null)
		{
			mView.showMediaFileNotSupported();
		}
		else if (length > VIDEO_MAX_LENGTH)
		{
			mView.showTooLongVideoError();
		}
		else
		{
			if (mCreateReplyLink && mChildMessage != null)
			{
				mView.openSendMediaActivity(path, mEventId, mChatType, mContainerName, mChildMessage, MediaType.VIDEO);
			}
			else
			{
				mView.openSendMediaActivity(path, mEventId, mChatType, mContainerName, null, MediaType.VIDEO);
			}
		}
	}

	/**
	 * The upload is handed to a subscriber of the event, and the overlay closes right away without
	 * waiting for it.
	 */
	public void startUploadingVideo(String filePath, String videoCaption, Message parentMessage)
	{
		EventBus.getDefault().post(new ClickedToSendVideoFromOverlay(filePath, videoCaption, parentMessage));
		mView.dismissOverlay();
	}

	public void userClickedOnTakeVideo()
	{
		mView.showTakeVideo();
	}
}

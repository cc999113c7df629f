/*
 * Runs the send flow for one media file. init stores the file, endpoint, origin and type. For
 * images and GIFs, and for videos, it then reads the file's dimensions to choose a landscape or
 * portrait preview and prefills the caption. It also resolves the upload format for images or
 * shows the length indicator for video. sendClicked locks the caption and swaps the send button
 * for a progress bar; a video is handed straight back to the caller. An image goes through a chain
 * of interactor callbacks: create a placeholder, read its Location header, fetch an upload URL,
 * upload the file, and post a chat message with caption and image, optionally as a reply. Every
 * failure goes through showSendingError, and success records a tracking event before closing.
 */
package com.elladex.android.main.event.chat.sendphotoscreen;

import android.util.Log;

import com.elladex.android.enums.MediaType;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.event.chat.BaseChatInteractor;
import com.elladex.android.main.event.chat.ChatUploadMediaInteractor;
import com.elladex.android.model.events.TrackChatMadeCommentEvent;
import com.elladex.android.model.models.images.Image;
import com.elladex.android.model.models.images.ImagePlaceHolder;
import com.elladex.android.model.models.messages.Message;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * The upload interactor calls back into this presenter at each step, so the steps run in the order
 * the callbacks arrive.
 */
public class SendMediaToChatPresenter implements ChatUploadMediaInteractor.UploadingImageCallback{

    /**
     * Filled from the upload URL response and attached to the posted message.
     */
    Image mImage;
    String mImageId;
    String mMediaFilePath;
    BaseChatInteractor mChatInteractor;
    int mEndpointId;
    /**
     * Set by showThumbnail and sent again as the placeholder's size.
     */
    int mHeight;
    int mWidth;
    SendMediaToChatActivity.ComingFrom mComingFrom;
    MediaType mMediaType;
    Message mParentMessage;

    SubscriberBase mChatMessageSubscriber;

    /**
     * Stays null when the extension matches no format; in that case the screen is already closing.
     */
    ImagePlaceHolder.FORMAT mImageFormat;

    SendMediaToChatMvp.View mView;
    ChatUploadMediaInteractor mInteractor;

    public SendMediaToChatPresenter(SendMediaToChatMvp.View view, ChatUploadMediaInteractor interactor,
                                    BaseChatInteractor chatInteractor) {
        mView = view;
        mInteractor = interactor;
        mChatInteractor = chatInteractor;
    }

    public void init(String populatedText, String mediaFilePath, int endPointId, SendMediaToChatActivity.ComingFrom comingFrom, MediaType mediaType) {
        mMediaFilePath = mediaFilePath;
        mEndpointId = endPointId;
        mComingFrom = comingFrom;
        mMediaType = mediaType;

        // A null or other media type sets up no preview.
        if(mMediaType == MediaType.IMAGE || mMediaType == MediaType.GIF)
            initImage(populatedText);
        else if(mMediaType == MediaType.VIDEO){
            initVideo(populatedText);
        }
    }


    private void initImage(String populatedText){
        int[] imageDimensions = mView.getThumbnailDimensions(mMediaFilePath);

        // The activity's implementation always returns two entries, so with it this check always
        // passes.
        if(imageDimensions.length == 2) {
            setPreFilledPopulatedText(populatedText);
            showThumbnail(imageDimensions);
            setImageFormat();
        } else {
            mView.showErrorAndClose();
        }
    }

    private void initVideo(String populatedText){
        int[] thumbnailDimensions = mView.getThumbnailDimensions(mMediaFilePath);

        if(thumbnailDimensions.length == 2) {
            setPreFilledPopulatedText(populatedText);
            showThumbnail(thumbnailDimensions);
            showVideoIndicator();
        } else {
            mView.showErrorAndClose();
        }
    }

    private void showVideoIndicator() {
        mView.showVideoIndicator(mMediaFilePath);
    }

    public void setParentMessage(Message parentMessage){
        mParentMessage = parentMessage;
    }

    /**
     * Unmatched extensions show an error and close the screen, as no upload format fits them.
     * "gif" is matched case-sensitively, unlike the others, but the view lower-cases
     * the extension first.
     */
    private void setImageFormat() {
        String imageFormat = mView.getPictureFormat(mMediaFilePath);
        if(imageFormat.equalsIgnoreCase("png")){
            mImageFormat = ImagePlaceHolder.FORMAT.PNG;
        }
        else if(imageFormat.equalsIgnoreCase("jpg") || imageFormat.equalsIgnoreCase("jpeg")){
            mImageFormat = ImagePlaceHolder.FORMAT.JPG;
        }
        else if(imageFormat.equals("gif")){
            mImageFormat = ImagePlaceHolder.FORMAT.GIF;
        }
        else {
            mView.showErrorAndClose();
        }
    }

    protected void showThumbnail(int[] thumbnailDimensions) {
        if (mMediaFilePath != null) {
            mWidth = thumbnailDimensions[0];
            mHeight = thumbnailDimensions[1];

            // Only a strictly wider file counts as landscape: 1920×1080 goes to
            // loadLandscapePicture, while 800×800 goes to loadPortraitPicture.
            if (mWidth > mHeight)
                mView.loadLandscapePicture(mMediaFilePath, mWidth, mHeight);
            else
                mView.loadPortraitPicture(mMediaFilePath);

        } else {
            mView.showErrorAndClose();
        }
    }

    protected void setPreFilledPopulatedText(String populatedText){
        // Null and empty text are skipped, so the caption field is left untouched.
        if(populatedText != null && !populatedText.equals("")){
            mView.setCaptionText(populatedText);
        }
    }

    public void sendClicked() {
        // The UI is locked before any network call; the hidden send button keeps a second tap from
        // starting another upload.
        mView.disableEditText();
        mView.showProgressBar();
        mView.hideSendButton();

        if(mMediaType == MediaType.IMAGE || mMediaType == MediaType.GIF) {
            // The enum constant's name is sent as the format, together with the width and height
            // read when the preview was shown.
            mInteractor.createPlaceholderImage(new ImagePlaceHolder(mImageFormat.toString(), mWidth, mHeight), this);
        }
        else if (mMediaType == MediaType.VIDEO) {
            // For video the progress bar stays visible while the screen finishes, because the
            // caller sends the video.
            mView.closeScreenToSendVideo(mMediaFilePath, mParentMessage);
        }
    }

    @Override
    public void onPostPlaceholderImageSuccess(Response<Void> response) {
        // The created placeholder's URL comes back in the Location header; a missing header counts
        // as failure.
        String imageUrl = response.headers().get("Location");

        if(imageUrl != null){
            mInteractor.getUploadImageUrl(imageUrl, this);
        }
        else{
            showSendingError();
        }
    }

    @Override
    public void onPostPlaceholderImageFailure(Throwable t) {
        showSendingError();
    }

    @Override
    public void onGetUploadImageUrlSuccess(Response<Image> response) {
        mImage = response.body();

        // A null body, or a null or empty upload URL, all end in the error path.
        if(mImage == null || mImage.getUploadUrl() == null || mImage.getUploadUrl().equals(""))
            showSendingError();
        else{
            File imageFile = new File(mMediaFilePath);
            mImageId = mImage.getId();
            // Checked just before the upload, because the file may have been removed after the
            // screen opened.
            if(imageFile.exists())
                mInteractor.putUploadImage(mImage.getUploadUrl(), imageFile, this);
            else {
                showSendingError();
            }
        }
    }

    @Override
    public void onGetUploadImageUrlFailure(Throwable t) {
        showSendingError();
    }

    @Override
    public void onUploadingImageSuccess() {
        postMessageToChat();
    }

    private void postMessageToChat() {

        // A new subscriber is created for each post and kept in a field so onNext can check
        // whether it has been unsubscribed.
        mChatMessageSubscriber = new SubscriberBase<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showSendingError();
            }

            @Override
            public void onNext(Void response) {
                // If the subscription was cancelled, the result is ignored: no tracking event is
                // sent and the screen is not closed.
                if(!mChatMessageSubscriber.isUnsubscribed()){
                    trackCommentCreated(true);
                    mView.closeScreen();
                }
            }

        };

        Message chatMessage = new Message();
        // The caption is read when the message is posted, not when send was tapped; the field is
        // disabled in between.
        chatMessage.content = mView.getCaptionText();
        chatMessage.image = mImage;

        if (mParentMessage != null){
            chatMessage.setParent(mParentMessage);
        }

        mChatInteractor.postChatMessage(mChatMessageSubscriber, mEndpointId, chatMessage);
    }

    public void trackCommentCreated(boolean postedSuccessfully){
        // Booleans are sent as the strings "True" and "False", and the media type is always
        // reported as "Image".
        boolean replyLink = isReplyLink();
        String uploadMediaSuccess = (postedSuccessfully ? "True" : "False");
        String replyLinkString = (replyLink ? "True" : "False");
        String eventLocation = (mComingFrom == SendMediaToChatActivity.ComingFrom.THREAD_OVERLAY ? "Thread Overlay" : "Chat Page");
        String mediaType = "Image";
        TrackChatMadeCommentEvent event = new TrackChatMadeCommentEvent.TrackChatCommentMadeBuilder().eventLocation(eventLocation)
                .replyLink(replyLinkString)
                .uploadMediaSuccess(uploadMediaSuccess)
                .mediaType(mediaType)
                .build();
        // Publishes on the default EventBus; whatever subscribes to this event type handles the
        // tracking.
        EventBus.getDefault().post(event);
    }

    public boolean isReplyLink(){
        // A message counts as a reply whenever a parent message was set.
        return mParentMessage != null;
    }

    @Override
    public void onUploadingImageFailure(Throwable t) {
        showSendingError();
    }

    /**
     * Shows the send button and hides the progress bar again so the user can retry. The caption
     * field stays disabled, so a retry posts the same caption, and each failure sends its own
     * tracking event.
     */
    public void showSendingError(){
        Log.e("Error", "There was an error uploading an image to the chat");

        mView.hideProgressBar();
        mView.showSendButton();
        mView.showSendingError();
        trackCommentCreated(false);
    }
}

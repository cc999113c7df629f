/*
 * Drives the audio message recorder through view callbacks and sends the finished clip in four
 * chained network steps. Press, release, animation and countdown callbacks coordinate through
 * mStartRecording, mNotRecordedAudio and mCountDownTimerFinished. Together these decide whether
 * recording starts, stops or is thrown away. sendAudio posts the clip format, and each success
 * callback starts the next step: fetch upload metadata, upload the file, then post a chat message.
 * mOutputFile is saved in the first step and mAudioClip in the second for the later steps to read.
 * Each failure restores the disabled controls and shows an error.
 */
package com.elladex.android.components.audio;

import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.event.chat.BaseChatInteractor;
import com.elladex.android.main.event.chat.ChatUploadMediaInteractor;
import com.elladex.android.model.events.TrackChatMadeCommentEvent;
import com.elladex.android.model.models.audio.AudioClipFormat;
import com.elladex.android.model.models.audio.Clip;
import com.elladex.android.model.models.messages.Message;
import com.elladex.backend.logs.Log;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class AudioRecordingPresenter implements ChatUploadMediaInteractor.AudioRecordingCallback {

    private AudioRecordingMvp.View mView;
    private ChatUploadMediaInteractor mInteractor;
    private BaseChatInteractor mChatInteractor;
    private SubscriberBase mChatMessageSubscriber;
    /**
     * Set from the metadata response in onGetAudioClipCompleted; its id is read later by
     * postchatMessage.
     */
    private Clip mAudioClip;
    private String mOutputFile;
    /**
     * Last second count shown on the counter, so onCountDownTimerTick redraws it only when the
     * number changes.
     */
    private int mPreviousSecs;
    /**
     * Set when the button is released before recording began, so onShowRecordingAnimationEnd skips
     * starting and onHideRecordingAnimationEnd resets the layout; cleared there.
     */
    private boolean mNotRecordedAudio = false;
    /**
     * True only between startRecording and the first of button-up, timer finish or trash, so only
     * one of them stops the recorder.
     */
    private boolean mStartRecording;
    /**
     * Records that the timer, not the release, ended recording, so the later button-up is not
     * mistaken for an early release.
     */
    private boolean mCountDownTimerFinished;
    private String mLocation;

    public AudioRecordingPresenter(AudioRecordingMvp.View view,
                                   ChatUploadMediaInteractor audioRecordingInteractor,
                                   BaseChatInteractor chatInteractor) {
        mView = view;
        mInteractor = audioRecordingInteractor;
        mChatInteractor = chatInteractor;
    }

    public void init(String location) {
        mLocation = location;
    }

    /**
     * Stops the timer and drops pending view callbacks so no tick or animation step reaches a
     * detached view.
     */
    public void onDetachedFromWindow() {
        mView.cancelCountDownTimer();
        mView.removeCallbacksAndMessages();
    }

    public void onCancelClicked() {
        mView.onRecordAudioCancelClicked();
    }

    public void onTrashClicked() {
        mStartRecording = false;
        mView.resetAudioRecordLayout();
    }

    public void onCountDownTimerTick(long millisUntilFinished) {
        // only update the counter when the displayed second changes
        int secsRemaining = (int) (millisUntilFinished / 1000) + 1;
        if (mPreviousSecs != secsRemaining) {
            mPreviousSecs = secsRemaining;
            mView.updateRecordingCounter(mPreviousSecs);
        }
        mView.updateRecordingProgressBar(millisUntilFinished);
    }

    public void onCountDownTimerFinish() {
        // The user may still be holding the button; the later onAudioRecordButtonUp then finds
        // mStartRecording false and mCountDownTimerFinished true and does nothing.
        if (mStartRecording) {
            mStartRecording = false;
            mView.stopRecording();
            mView.updateRecordingProgressBar(0l);
            mView.hideRecordingLayout();
            mCountDownTimerFinished = true;
        }
    }

    public void onAudioRecordButtonUp() {
        if (mStartRecording) {
            mStartRecording = false;
            mView.stopRecording();
            mView.updateRecordingProgressBar(0l);
            mView.hideRecordingLayout();
            mCountDownTimerFinished = false;
        }
        else {
            // Released before onShowRecordingAnimationEnd started recording, so that start is
            // cancelled.
            if (!mCountDownTimerFinished) {
                mNotRecordedAudio = true;
                mView.hideRecordingLayout();
            }
        }
    }

    public void onAudioRecorButtonDown() {
        mCountDownTimerFinished = false;
        mView.showRecordingLayout();
    }

    public void onHideRecordingAnimationStart() {
        mView.fadeOutRecordingButton();
    }

    public void onHideRecordingAnimationEnd() {
        mView.stopCountDownTimer();
        // Restores the counter here because the timer has been stopped and the next tick would
        // otherwise show the old value.
        mView.updateRecordingCounter(4); // put it back to 4 sec in case we are recording again
        if (mNotRecordedAudio) {
            mNotRecordedAudio = false;
            mView.fadeInInfoText();
            mView.resetAudioRecordLayout();
        }
        else {
            mView.fadeInInfoText();
            mView.setSendLayout();
        }
    }

    public void onfadeOutRecordingAnimationStart() {
        mView.hideAudioRecordCounter();
    }

    public void onfadeOutRecordingAnimationEnd() {
        mView.hideAudioRecordButton();
    }

    public void onShowRecordingAnimationStart() {
        mView.hideAudioRecordCancelText();
        mView.showAudioRecordInfoText(false);
        mView.fadeOutRecordingInfoText();
    }

    public void onShowRecordingAnimationEnd() {
        if (!mNotRecordedAudio) {
            // only start recording if the user still is pressing button
            mView.startRecording();
            mStartRecording = true;
            mView.setCountDownTimer();
        }
    }

    public void onPlayAudio(int recordingDuration) {
        // Clips of 100 or less reset the play button instead of playing. While playing, send and
        // trash stay disabled until onStopAudio.
        if (recordingDuration > 100) {
            mView.enableSendButton(false);
            mView.enableTrashButton(false);
            mView.startPlaying();
        } else {
            mView.resetPlayingButton();
        }
    }

    public void onStopAudio() {
        mView.enableSendButton(true);
        mView.enableTrashButton(true);
        mView.stopPlaying();
    }

    /**
     * Disables every control while the upload chain runs; each error path and a successful post
     * re-enable them.
     */
    public void sendAudio(long duration, String outputFile) {
        mView.showPlayingProgressBar(false);
        mView.showSendingAudioSpinner(true);
        mView.showAudioRecordInfoText(false);
        mView.enableSendButton(false);
        mView.enableTrashButton(false);
        mView.enablePlayButton(false);
        // duration in seconds, capped at 4
        float audioDuration = duration > 4000 ? 4 : (float) duration / (float) 1000;
        mOutputFile = outputFile;
        //1. Post AudioClipFormat (duration)
        mInteractor.postAudioClipFormat(
                new AudioClipFormat(audioDuration, "mp4", "aac"), this);
    }

    @Override
    public void onPostAudioClipFormatCompleted(Response<Void> response) {
        Log.d("Audio Clip Format set - success");
        // Audio clip location from the response header
        String fileURLString = response.headers().get("Location");
        // Without a Location header there is no URL to fetch upload metadata from, so the chain
        // stops and the controls are restored.
        if (fileURLString != null) {
            //2. GET Audio_Clip_Upload_Metadata
            mInteractor.getUploadUrl(fileURLString, this);
        }
        else {
            mView.showSendingAudioSpinner(false);
            mView.showPlayingProgressBar(true);
            mView.showAudioRecordInfoText(true);
            mView.enableSendButton(true);
            mView.enableTrashButton(true);
            mView.enablePlayButton(true);
            mView.showSendingError();
        }
    }

    @Override
    public void onPostAudioClipFormatError(Throwable t) {
        Log.d(t.getMessage());
        mView.showSendingAudioSpinner(false);
        mView.showPlayingProgressBar(true);
        mView.showAudioRecordInfoText(true);
        mView.enableSendButton(true);
        mView.enableTrashButton(true);
        mView.enablePlayButton(true);
        mView.showSendingError();
        trackMessageSent(false);
    }

    @Override
    public void onGetAudioClipCompleted(Response<Clip> response) {
        Log.d("Audio Clip get - success");
        mAudioClip = response.body();
        String url = mAudioClip.uploadUrl;
        //3. Upload the audio file
        mInteractor.uploadAudioClip(url, mOutputFile, this);
    }

    @Override
    public void onGetAudioClipError(Throwable t) {
        Log.e(t.getMessage());
        mView.showSendingAudioSpinner(false);
        mView.showPlayingProgressBar(true);
        mView.showAudioRecordInfoText(true);
        mView.enableSendButton(true);
        mView.enableTrashButton(true);
        mView.enablePlayButton(true);
        mView.showSendingError();
        trackMessageSent(false);
    }

    @Override
    public void onPutAudioClipCompleted(Response<ResponseBody> response) {
        Log.d("Audio Clip upload - success");
        //4. post A chat message ((create an audio chat message))
        postchatMessage(mView.getEndpointId());
    }

    @Override
    public void onPutAudioClipError(Throwable t) {
        Log.e(t.getMessage());
        mView.showSendingAudioSpinner(false);
        mView.showPlayingProgressBar(true);
        mView.showAudioRecordInfoText(true);
        mView.enableSendButton(true);
        mView.enableTrashButton(true);
        mView.enablePlayButton(true);
        mView.showSendingError();
        trackMessageSent(false);
    }

    /**
     * Builds a message that refers to the uploaded clip by id, so mAudioClip must already be set
     * by step 2.
     */
    public void postchatMessage(int endpointId) {
        Message chatMessage = new Message();
        chatMessage.content = "New Audio Clip";
        chatMessage.clip = new Clip(mAudioClip.id);

        // Unsubscribes any earlier post before replacing the field, so only one subscriber is held
        // at a time.
        if (mChatMessageSubscriber != null) {
            mChatMessageSubscriber.unsubscribe();
        }
        mChatMessageSubscriber = new SubscriberBase<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showSendingAudioSpinner(false);
                mView.showPlayingProgressBar(true);
                mView.showAudioRecordInfoText(true);
                mView.enableSendButton(true);
                mView.enableTrashButton(true);
                mView.enablePlayButton(true);
                mView.showSendingError();
                trackMessageSent(false);
            }

            @Override
            public void onNext(Void response) {
                // Checks the subscriber currently stored in the field, and skips the view updates
                // once it has been unsubscribed.
                if (!mChatMessageSubscriber.isUnsubscribed()) {
                    mView.messageSent();
                    mView.enableSendButton(true);
                    mView.enableTrashButton(true);
                    mView.enablePlayButton(true);
                    trackMessageSent(true);
                }
            }
        };
        mChatInteractor.postChatMessage(
                mChatMessageSubscriber,
                endpointId,
                chatMessage);
    }

    /**
     * Reports the outcome of an audio upload as a comment-made tracking event on the default
     * EventBus. The flag becomes the string "True" or "False".
     */
    private void trackMessageSent(boolean success) {
        String uploadSuccess = success ? "True" : "False";
        String replyLink = "False";
        String eventLocation = "Chat Page";
        String mediaType = "Audio";

        TrackChatMadeCommentEvent event = new TrackChatMadeCommentEvent.TrackChatCommentMadeBuilder()
                .eventLocation(eventLocation)
                .replyLink(replyLink)
                .uploadMediaSuccess(uploadSuccess)
                .mediaType(mediaType)
                .build();

        EventBus.getDefault().post(event);
    }
}

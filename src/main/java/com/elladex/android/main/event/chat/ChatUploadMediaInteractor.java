/*
 * Declares asynchronous upload steps for chat audio clips, images and videos. Each kind reports to
 * its own callback interface, with a success and a failure method per step. Image and video steps
 * create a placeholder, fetch upload details as Image or Video responses and put a File to a URL;
 * the video callback also receives progress percentages. isUploadingVideo and cancelAllUploads
 * require implementations to track uploads in progress across calls.
 */
package com.elladex.android.main.event.chat;

import com.elladex.android.model.models.audio.AudioClipFormat;
import com.elladex.android.model.models.audio.Clip;
import com.elladex.android.model.models.images.Image;
import com.elladex.android.model.models.images.ImagePlaceHolder;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.models.video.Video;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface ChatUploadMediaInteractor {
    void getUploadUrl(String clipHref, AudioRecordingCallback callback);
    void uploadAudioClip(String url, String fileName, AudioRecordingCallback callback);
    void postAudioClipFormat(AudioClipFormat audioClipFormat, AudioRecordingCallback callback);
    void createPlaceholderImage(ImagePlaceHolder imagePlaceHolder, UploadingImageCallback callback);
    void getUploadImageUrl(String activityHref, UploadingImageCallback callback);
    void putUploadImage(String uploadUrl, File imageFile, UploadingImageCallback callback);
    void getUploadVideoUrl(String activityModelHref, UploadingVideoCallback callback);
    void createPlaceholderVideo(UploadingVideoCallback callback);
    void getChatActivityModelUrl(String url, UploadingVideoCallback callback);
    /**
     * Progress goes to onUploadingVideoProgress, and the outcome goes to onUploadingVideoSuccess
     * or onUploadingVideoFailure.
     */
    void putUploadVideo(String uploadUrl, File videoFile, UploadingVideoCallback callback);
    boolean isUploadingVideo();
    void cancelAllUploads();

    /**
     * Each audio step has a completed and an error method. The completed ones carry the raw
     * Response, so status checks are left to the receiver.
     */
    interface AudioRecordingCallback {
        void onPutAudioClipCompleted(Response<ResponseBody> response);
        void onPutAudioClipError(Throwable t);
        void onGetAudioClipCompleted(final Response<Clip> response);
        void onGetAudioClipError(Throwable t);
        void onPostAudioClipFormatCompleted(Response<Void> response);

        void onPostAudioClipFormatError(Throwable t);
    }

    interface UploadingImageCallback {
        void onPostPlaceholderImageFailure(Throwable e);

        void onPostPlaceholderImageSuccess(Response<Void> response);

        void onGetUploadImageUrlFailure(Throwable e);

        void onGetUploadImageUrlSuccess(final Response<Image> response);

        void onUploadingImageFailure(Throwable e);

        void onUploadingImageSuccess();
    }

    interface UploadingVideoCallback {
        void onUploadingVideoFailure(Throwable error);

        void onPostPlaceholderVideoFailure(Throwable e);

        void onPostPlaceholderVideoSuccess(Response<Void> response);

        void onGetUploadVideoUrlFailure(Throwable e);

        void onGetUploadVideoUrlSuccess(final Response<Video> videoResponse);

        void onUploadingVideoSuccess();

        void onUploadingVideoProgress(int percentage);

        void onGetChatActivityModelUrlFailure(Throwable throwable);

        void onGetVideoChatActivityModelUrlSuccess(Response<Message> response);
    }
}

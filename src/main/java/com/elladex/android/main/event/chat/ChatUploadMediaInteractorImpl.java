/*
 * Sends chat media and its metadata to the backend through four web API wrappers built once in the
 * constructor. Images and videos each have a placeholder post, an upload-URL fetch, a PUT of the
 * file to a given upload URL through AmazonWebApi, and a fetch of the chat activity model. Audio
 * has the same shape with a clip-format post, an upload-URL fetch and a PUT. The only shared state
 * is the two in-flight upload calls, which are set just before enqueue and cleared in their own
 * callbacks; cancelAllUploads and isUploadingVideo read them.
 */
package com.elladex.android.main.event.chat;

import com.elladex.android.model.api.webapi.VideoProgressRequestBody;
import com.elladex.android.model.api.webapi.amazon.AmazonWebApi;
import com.elladex.android.model.api.webapi.audio.AudioRecordingWebApi;
import com.elladex.android.model.api.webapi.imageschat.ImageChatWebApi;
import com.elladex.android.model.api.webapi.videoschat.VideoChatWebApi;
import com.elladex.android.model.models.audio.AudioClipFormat;
import com.elladex.android.model.models.audio.Clip;
import com.elladex.android.model.models.images.Image;
import com.elladex.android.model.models.images.ImagePlaceHolder;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.models.video.Video;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request is enqueued asynchronously and its result is handed unchanged to the caller's
 * callback, including non-2xx responses, which arrive through the success methods, except for the
 * image and video uploads, which report non-2xx responses through their failure methods. Only the image
 * and video uploads keep their call, so they are the only ones cancelAllUploads can reach.
 */
public class ChatUploadMediaInteractorImpl implements ChatUploadMediaInteractor{

    /**
     * Non-null from the moment an image PUT is enqueued until its callback runs. A later
     * putUploadImage replaces the reference, so cancelAllUploads then reaches only the latest
     * call.
     */
    private Call<ResponseBody> mImageUploadCall;
    /**
     * Same lifecycle as the image call; isUploadingVideo reports on this field alone.
     */
    private Call<ResponseBody> mVideoUploadCall;

    /**
     * Each wrapper is created once per interactor and reused for every request of its area.
     */
    private ImageChatWebApi mImageWebApi;
    private VideoChatWebApi mVideoWebApi;
    private AmazonWebApi mAmazonWebApi;
    private AudioRecordingWebApi mAudioWebApi;

    public ChatUploadMediaInteractorImpl() {
        mImageWebApi = new ImageChatWebApi();
        mVideoWebApi = new VideoChatWebApi();
        mAmazonWebApi = new AmazonWebApi();
        mAudioWebApi = new AudioRecordingWebApi();
    }

    @Override
    public void createPlaceholderImage(ImagePlaceHolder postImage,final UploadingImageCallback callback) {
        // The placeholder response has no body (Void), so the caller can only inspect status and
        // headers on the Response it receives.
        Call<Void> placeholderImageCall = mImageWebApi.postPlaceHolderImage(postImage);

        placeholderImageCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onPostPlaceholderImageSuccess(response);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onPostPlaceholderImageFailure(t);
            }
        });
    }

    @Override
    public void getUploadImageUrl(String activityHref, final UploadingImageCallback callback) {
        // activityHref picks which activity the upload target is requested for; the parsed Image
        // response goes to the callback as is.
        Call<Image> uploadImageUrlCall = mImageWebApi.getUploadImageUrl(activityHref);

        uploadImageUrlCall.enqueue(new Callback<Image>() {
            @Override
            public void onResponse(Call<Image> call, Response<Image> response) {
                callback.onGetUploadImageUrlSuccess(response);
            }

            @Override
            public void onFailure(Call<Image> call, Throwable t) {
                callback.onGetUploadImageUrlFailure(t);
            }
        });
    }

    @Override
    public void putUploadImage(String uploadUrl, File imageFile, final UploadingImageCallback callback) {

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);

        // Stored before enqueue so that cancelAllUploads can reach the request while it is in
        // flight.
        mImageUploadCall = mAmazonWebApi.putUploadImage(uploadUrl, requestFile);
        mImageUploadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This runs for any HTTP response; an error status is reported as a failure.
                if (response.isSuccessful()) {
                    callback.onUploadingImageSuccess();
                } else {
                    callback.onUploadingImageFailure(new IOException("Image upload failed with HTTP " + response.code()));
                }
                // Cleared on both outcomes so the field no longer points at a finished call.
                mImageUploadCall = null;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and calls cancelled through cancelAllUploads both arrive here,
                // because Retrofit reports a cancelled call through onFailure.
                callback.onUploadingImageFailure(t);
                mImageUploadCall = null;
            }
        });
    }

    @Override
    public void createPlaceholderVideo(final UploadingVideoCallback callback) {
        Call<Void> placeholderVideoCall = mVideoWebApi.postPlaceHolderVideo();

        placeholderVideoCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onPostPlaceholderVideoSuccess(response);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onPostPlaceholderVideoFailure(t);
            }
        });
    }

    @Override
    public void getUploadVideoUrl(String activityModelHref, final UploadingVideoCallback callback) {
        Call<Video> uploadVideoUrlCall = mVideoWebApi.getUploadVideoUrl(activityModelHref);

        uploadVideoUrlCall.enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                callback.onGetUploadVideoUrlSuccess(response);
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                callback.onGetUploadVideoUrlFailure(t);
            }
        });
    }

    @Override
    public void putUploadVideo(String uploadUrl, File videoFile, final UploadingVideoCallback callback) {
        // The progress body reports upload percentages while the file is written; each value is
        // forwarded unchanged to the caller's progress method.
        VideoProgressRequestBody requestFile = new VideoProgressRequestBody(videoFile, new VideoProgressRequestBody.UploadCallbacks() {

            @Override
            public void onProgressUpdate(int percentage) {
                callback.onUploadingVideoProgress(percentage);
            }
        });

        // Kept so isUploadingVideo and cancelAllUploads can see this upload until it completes.
        mVideoUploadCall = mAmazonWebApi.putUploadVideo(uploadUrl, requestFile);
        mVideoUploadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Reached for any HTTP status; only a 2xx counts as stored.
                if (response.isSuccessful()) {
                    callback.onUploadingVideoSuccess();
                } else {
                    callback.onUploadingVideoFailure(new IOException("Video upload failed with HTTP " + response.code()));
                }
                // After this, isUploadingVideo returns false until the next video PUT is enqueued.
                mVideoUploadCall = null;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onUploadingVideoFailure(t);
                mVideoUploadCall = null;
            }
        });
    }

    @Override
    public void cancelAllUploads() {
        // isExecuted is true once the call has been enqueued, and the fields are set right before
        // enqueue, so in practice a non-null field passes this check. A cancelled call still
        // reports later through onFailure, which clears the field.
        if(mVideoUploadCall != null && mVideoUploadCall.isExecuted()) {
            mVideoUploadCall.cancel();
        }

        if(mImageUploadCall != null && mImageUploadCall.isExecuted()) {
            mImageUploadCall.cancel();
        }
    }

    @Override
    public boolean isUploadingVideo() {
        // True from the enqueue of a video PUT until its callback clears the field, including the
        // short time between a cancel and the resulting onFailure.
        return (mVideoUploadCall != null && mVideoUploadCall.isExecuted());
    }

    @Override
    public void postAudioClipFormat(AudioClipFormat audioClipFormat, final AudioRecordingCallback callback) {

        Call<Void> audioClipFormatCall = mAudioWebApi.postAudioClipFormat(audioClipFormat);
        audioClipFormatCall.enqueue(new Callback<Void>(){
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                callback.onPostAudioClipFormatCompleted(response);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onPostAudioClipFormatError(t);
            }
        });
    }

    @Override
    public void getUploadUrl(String clipHref, final AudioRecordingCallback callback) {

        Call<Clip> uploadUrlCall = mAudioWebApi.getUploadUrl(clipHref);
        uploadUrlCall.enqueue(new Callback<Clip>(){

            @Override
            public void onResponse(Call<Clip> call, Response<Clip> response) {
                callback.onGetAudioClipCompleted(response);
            }

            @Override
            public void onFailure(Call<Clip> call, Throwable t) {
                callback.onGetAudioClipError(t);
            }
        });
    }

    @Override
    public void uploadAudioClip(String uploadUrl, String outputFile, final AudioRecordingCallback callback) {

        // outputFile is a filesystem path, not a URI.
        File file = new File(outputFile);

        // When no file exists at that path, the method returns without sending a request or
        // calling any callback.
        if (file.exists()) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), file);

            Call<ResponseBody> putAudioClip = mAmazonWebApi.putAudioClip(uploadUrl, requestFile);
            putAudioClip.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    callback.onPutAudioClipCompleted(response);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callback.onPutAudioClipError(t);
                }
            });
        }
    }

    @Override
    public void getChatActivityModelUrl(String href, final UploadingVideoCallback callback){

        // Fetches the Message at href; success and failure go to the video callback's
        // activity-model methods.
        Call<Message> activityModelCall = mVideoWebApi.getChatActivityModelUrl(href);
        activityModelCall.enqueue(new Callback<Message>() {

            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                 callback.onGetVideoChatActivityModelUrlSuccess(response);
            }

            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                callback.onGetChatActivityModelUrlFailure(t);
            }
        });
    }
}

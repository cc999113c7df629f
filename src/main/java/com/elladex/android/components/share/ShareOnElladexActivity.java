/*
 * Runs the screen for writing, editing and sending a post or a blog entry, with an optional image,
 * video or scraped link preview. handleIntent picks the mode during onCreate by setting isBlog,
 * isEdit, maxChars and the draft preferences file, and the text watchers then rely on that state.
 * Each edit checks the text for links, saves a draft and recomputes whether the send button is
 * enabled. Sending goes through onPostButtonPressed to createPost or editPost. Those methods
 * either hold the post until a pending link scrape returns, or send a request with an image, a
 * video or plain text. Video is uploaded first through an S3 transfer that TimeoutHandler can
 * abort. Success callbacks update the shared feed model, set the activity result and then finish
 * or open the feed.
 */
package com.elladex.android.components.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.buttons.SocialMediaSwitch;
import com.elladex.android.components.dialogs.DialogVideoToolTip;
import com.elladex.android.components.social.TwitterWebView;
import com.elladex.android.components.tagging.UserTaggingCompletionView;
import com.elladex.android.components.taxonomyList.TaxonomyListActivity;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.navolution.seeall.lobs.LobsFeedActivity;
import com.elladex.android.model.events.ElladexAPIErrorEvent;
import com.elladex.android.model.singletons.HomeModel;
import com.elladex.android.utils.AmazonUtils;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DataUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FileUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LinkifyUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.android.utils.SocialUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.android.utils.VideoUtils;
import com.elladex.android.utils.ViewUtils;
import com.elladex.backend.builders.get.GetMediaIdRequestBuilder;
import com.elladex.backend.builders.get.GetTaxonomyRequestBuilder;
import com.elladex.backend.builders.get.ScrapperRequestBuilder;
import com.elladex.backend.builders.post.CreateBlogPostRequestBuilder;
import com.elladex.backend.builders.post.CreatePostRequestBuilder;
import com.elladex.backend.builders.post.EditBlogPostRequestBuilder;
import com.elladex.backend.builders.post.EditPostRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.interfaces.IEditable;
import com.elladex.backend.models.responses.ErrorResponse;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.MediaIdResponse;
import com.elladex.backend.models.responses.NewsResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.ScraperDeserializerDummyResponse;
import com.elladex.backend.models.responses.ScraperResponse;
import com.elladex.backend.models.responses.SocialNetworkResponse;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.FacebookHelper;
import com.elladex.backend.utils.ServicesUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Implements Linkify.MatchFilter so that acceptMatch decides which link found in the body becomes
 * the single link that is scraped and previewed.
 */
public class ShareOnElladexActivity extends AppCompatBaseActivity implements Linkify.MatchFilter {

    /**
     * Milliseconds a transfer may stay in WAITING_FOR_NETWORK before TimeoutHandler treats the
     * upload as failed; a RESUMED_WAITING state removes the pending message.
     */
    public static final int CONNECTIVITY_TIMEOUT = 30000;
    /**
     * Message what-values for TimeoutHandler; the three ids must stay distinct because
     * removeMessages and the switch in handleMessage match on them.
     */
    public static final int CONNECTIVITY_TIMEOUT_ID = 0;
    /**
     * Milliseconds allowed between upload progress callbacks; each callback below 90% removes and
     * re-arms this message, so it fires only when progress stalls.
     */
    public static final int GLOBAL_TIMEOUT = 30000;
    public static final int GLOBAL_TIMEOUT_ID = 1;
    /**
     * Sent with a 2000 ms delay after a video post succeeds for a user who has uploaded before, so
     * the screen closes by itself.
     */
    public static final int UPLOADED_COMPLETE_ID = 2;

    /**
     * Tag put on the post, edit, media-id and scrape requests sent from this screen.
     */
    private static final String VOLLEY_TAG = "SHARE_POST_TAG";
    /**
     * Request code for the SharePhotoActivity picker; its result codes are ImageUtils.RESULT_IMAGE
     * or VideoUtils.RESULT_VIDEO rather than RESULT_OK.
     */
    private static final int REQUEST_MEDIA = 250;
    /**
     * Milliseconds scrapeUrl waits before sending a scrape; a newer link match within this window
     * replaces the pending one.
     */
    private static final int SCRAPER_DELAY = 200;
    /**
     * Request code for TaxonomyListActivity; the reply carries the TAXONOMY_ID, TAXONOMY_NAME and
     * TAXONOMY_ICON_URL extras.
     */
    private static final int TAXONOMY_RESULT = 99;
    /**
     * Created with the activity and shared by the upload listener, the video response listener and
     * the media-id callback, all of which post timeout or completion messages to it.
     */
    private final TimeoutHandler timeoutHandler = new TimeoutHandler(this);
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.createPostContentText)
    UserTaggingCompletionView createPostContentText;
    @InjectView(R.id.createPostTwitterWebView)
    TwitterWebView twitterWebView;
    @InjectView(R.id.createPostImageContainer)
    RelativeLayout createPostImageContainer;
    @InjectView(R.id.createPostContentImage)
    ImageView createPostContentImage;
    @InjectView(R.id.createPostVideoLengthTextView)
    TextView createPostVideoLengthTextView;
    @InjectView(R.id.createPostVideoIconImageView)
    ImageView createPostVideoIconImageView;
    @InjectView(R.id.createPostContentImageClear)
    ImageButton createPostContentImageClear;
    @InjectView(R.id.createPostContentTextContainer)
    LinearLayout createPostContainer;
    @InjectView(R.id.createPostFacebookSwitch)
    SocialMediaSwitch facebookSwitch;
    @InjectView(R.id.createPostTitleSportContainer)
    LinearLayout createPostTitleSportContainer;
    @InjectView(R.id.createPostTwitterSwitch)
    SocialMediaSwitch twitterSwitch;
    @InjectView(R.id.createPostAddImage)
    ImageButton createPostAddImage;
    @InjectView(R.id.sendButton)
    Button createPostSendButton;
    @InjectView(R.id.createPostTitleText)
    EditText createPostTitleText;
    @InjectView(R.id.createPostTitleMaxChars)
    TextView createPostTitleMaxChars;
    @InjectView(R.id.videoProgressBar)
    ProgressBar videoProgressBar;
    @InjectView(R.id.videoOverlay)
    View videoOverlay;
    @InjectView(R.id.cancelUploadButton)
    Button cancelUploadButton;
    @InjectView(R.id.got_it_after_uploaded_button)
    Button gotItButton;
    @InjectView(R.id.videoUploadedLinearLayout)
    LinearLayout videoUploadedLinearLayout;
    @InjectView(R.id.createPostRemainCharsTextView)
    TextView createPostRemainCharsTextView;
    @InjectView(R.id.uploadingVideoLinearLayout)
    LinearLayout uploadingVideoLinearLayout;
    @InjectView(R.id.ballAnimationImageView)
    ImageView ballAnimationImageView;
    @InjectView(R.id.fanzonesTagsLayout)
    LinearLayout fanzonesTagsLayout;
    /**
     * Set once a media key arrives and the S3 upload starts; null until then, which is why
     * cancelUploadButton checks it before cancelling.
     */
    TransferObserver transferObserver;
    AnimationDrawable ballAnimation;
    /**
     * Holds the key from the media-id request; onVideoUploaded reads its key when creating the
     * video post, so it must be set before the transfer completes.
     */
    MediaIdResponse mediaIdResponse;
    private Handler handler = new Handler();
    /**
     * For normal posts this is the upper limit on body length; setupBlog replaces it with
     * min_blog_chars, so in blog mode it is a lower bound and max_blog_chars is the upper one.
     */
    private int maxChars;
    /**
     * Only assigned in setupBlog; the title counter is shown only in blog mode.
     */
    private int maxTitleChars;
    private Runnable scraperRunnable;
    /**
     * Non-null once a scrape for the current link has returned; createPost and editPost treat null
     * together with a url as a reason to wait, and the plain post request sends this as link data.
     */
    private ScraperResponse scrapedUrl;
    /**
     * Local file of the image to attach, or null for none. processVideo and createPost keep it and
     * selectedVideoPath from both being used for one post.
     */
    private String selectedCroppedImagePath, taxonomyName;
    /**
     * Item being edited, read from the EDIT extra; its type (PostResponse or not) selects post or
     * blog mode and the result type sent back.
     */
    private IEditable iEditable;
    /**
     * Remote image of the item being edited, shown by setImage(String); the clear button sets it
     * to null.
     */
    private String editImageUrl;
    /**
     * Pixel size requested from iEditable.getImageUrl when loading the edit image.
     */
    int maxSize;
    private boolean isEdit;
    private FacebookHelper facebookHelper;
    /**
     * Called after SocialUtils.linkAccount. On failure it shows the error message when there is
     * one and then turns the matching switch off; on success it only ends the switch's in-progress
     * state.
     */
    SocialUtils.LinkOAuthListener oAuthListener = new SocialUtils.LinkOAuthListener() {

        public void linkOAuthFailure(String provider, VolleyError error) {
            // A null error skips the message, but the switch for the provider is still cancelled.
            if (error != null)
                if (error instanceof ErrorResponse) {
                    CroutonUtils.error(ShareOnElladexActivity.this, ((ErrorResponse) error).error);
                } else {
                    CroutonUtils.error(ShareOnElladexActivity.this, ErrorUtils.getErrorMessage(error));
                }
            if (provider.equals("twitter")) {
                cancelTwitter();
            } else if (provider.equals("facebook")) {
                cancelFacebook();
            }
        }

        public void linkOAuthSuccess(String provider) {
            if (provider.equals("twitter")) {
                twitterSwitch.setInProgress(false);
            } else if (provider.equals("facebook")) {
                facebookSwitch.setInProgress(false);
            }
        }
    };
    /**
     * Facebook flow: checking the switch calls login, loginSuccess asks for permissions while the
     * switch is still on, and verified either finds the account already linked or links it.
     */
    private FacebookHelper.FacebookListener facebookListener = new FacebookHelper.FacebookListener() {

        // Stored by loginSuccess and read by verified, so verified relies on a successful login
        // having come first.
        private UserResponse user;

        @Override
        public void inProgress() {
        }

        @Override
        public void loginSuccess(UserResponse user) {
            this.user = user;
            // If the user turned the switch off during login, permissions are not requested and
            // the flow stops here.
            if (facebookSwitch.isChecked()) {
                facebookHelper.checkPermissions();
            }
        }

        @Override
        public void loginFailed() {
            cancelFacebook();
        }

        @Override
        public void verified() {
            SocialNetworkResponse facebookNetwork = UserProfileModel.getInstance().isLinkedToSocial("facebook");
            // The account counts as linked only when the stored Facebook uid equals the uid of the
            // user who just logged in; otherwise the account is linked again.
            if (facebookNetwork != null && facebookNetwork.uid.equals(user.oauth_uid)) {
                facebookSwitch.setInProgress(false);
            } else {
                SocialUtils.linkAccount(user, oAuthListener);
            }
        }
    };
    /**
     * Boolean object set only by setupBlog; it decides the length rules, the readiness rules, link
     * scraping and which request builders are used.
     */
    private Boolean isBlog = false;
    /**
     * Removes every kind of attached media at once (edit image, video and local image) and then
     * recomputes the send button, since text may now be the only content.
     */
    private View.OnClickListener clearImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editImageUrl = null;
            selectedVideoPath = null;
            selectedCroppedImagePath = null;
            createPostContentImage.setImageBitmap(null);
            createPostContentImageClear.setVisibility(View.GONE);
            readyToPost();
        }
    };
    /**
     * The one link in the body chosen for scraping and preview, or null; acceptMatch sets it, and
     * checkForLinks and resetLink clear it.
     */
    private String url;
    private String postTitle = "";

    /**
     * Taps on the content container focus the body field and open the soft keyboard for it.
     */
    private View.OnClickListener contentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            createPostContentText.requestFocus();
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(createPostContentText, InputMethodManager.SHOW_IMPLICIT);
        }
    };
    private String postContent = "";
    /**
     * -2 means no taxonomy has been chosen, which createPost rejects. -1 is the default when a
     * TAXONOMY_ID extra is missing, which blog readiness rejects and which suppresses the fanzone
     * analytics event.
     */
    private int taxonomyId = -2;
    /**
     * Shared error callback for post and edit requests. UI feedback happens only while the screen
     * is visible, but the draft reset and analytics run regardless.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (isVisible) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ErrorUtils.dispatchError(error);
            }

            // Writes an empty body rather than clearing the file; checkExistingDraft skips empty
            // content, so the draft body is not restored on the next resume.
            if (SETTINGS_PREFERENCES != null) {
                SharedPreferences settings = getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(SETTINGS_DRAFT_CONTENT, "");
                editor.apply();
            }

            // New posts report the failed attempt with the chosen taxonomy and share switches,
            // plus a photo event when an image was attached; edits report nothing.
            if (!isEdit) {
                MixpanelAnalyticsProvider.userLobbedSomething(true, taxonomyName, facebookSwitch.isChecked(), twitterSwitch.isChecked());
                if (selectedCroppedImagePath != null) {
                    MixpanelAnalyticsProvider.userAddedPhoto(true, taxonomyName);
                }
            }
        }
    };
    /**
     * Shared success callback for image and text posts and edits; finishPost runs only while the
     * screen is visible and the response is non-null.
     */
    private Response.Listener<HomeBaseResponse> listener = new Response.Listener<HomeBaseResponse>() {
        @Override
        public void onResponse(HomeBaseResponse response) {
            if (isVisible) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response != null) {
                    finishPost(response);
                }
            }
        }
    };
    /**
     * Cleared by a scrape error so that the next createPost or editPost sends without waiting for
     * link data; set again by a successful scrape.
     */
    private boolean urlCanBeScraped = true;
    /**
     * On a failed scrape a post that was held for it is sent at once, now without link data.
     */
    private Response.ErrorListener scraperErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            urlCanBeScraped = false;
            Log.e("scraperError: " + error.getMessage());
            // postOnScrape is true only while the progress dialog is up for a held post; resending
            // through finishDeferredPost lets createPost or editPost pick the branch again.
            if (postOnScrape) {
                finishDeferredPost();
            }
        }
    };
    /**
     * Set by createPost or editPost when they hold a post for a pending scrape; every scrape
     * outcome checks it and then calls finishDeferredPost.
     */
    private boolean postOnScrape = false;
    /**
     * Handles three outcomes. A usable result for the current link shows the preview. An empty or
     * "[]" result only releases a held post. A null response marks the link invalid and clears it.
     */
    private Response.Listener<ScraperResponse> scraperListener = new Response.Listener<ScraperResponse>() {
        @Override
        public void onResponse(ScraperResponse response) {
            if (response != null) {
                Log.i("Scrapper response: " + response);
                String resultString = response.url;
                scrapedUrl = response;
                // A url field of "[]" is handled like an empty result: no preview, but scrapedUrl
                // stays set and a held post is released.
                if (url != null && !url.isEmpty() && !resultString.equals("[]")) {
                    try {
                        urlCanBeScraped = true;
                        // The preview is shown only when the scraped url ends with the current
                        // link, so a reply for a link that has since been replaced is not
                        // displayed, while a scheme-prefixed result still matches the typed text.
                        if (url != null && scrapedUrl.url.endsWith(url)) {
                            showLink();
                        }
                        if (postOnScrape) {
                            finishDeferredPost();
                        }
                    } catch (Exception e) {
                        ErrorUtils.dispatchError(e);
                        progressDialog.dismiss();
                    }
                } else if (postOnScrape) {
                    finishDeferredPost();
                }
            } else {
                // The link is recorded in notValidUrls so acceptMatch will not pick or scrape it
                // again, and resetLink clears url so a held post is sent without waiting.
                if (url != null) {
                    notValidUrls.add(url);
                    resetLink();
                }
                if (postOnScrape) {
                    finishDeferredPost();
                }
            }
        }
    };
    /**
     * Links whose scrape returned nothing. acceptMatch skips them for the rest of this screen's
     * life; insertion order is kept and duplicates are ignored.
     */
    private LinkedHashSet<String> notValidUrls = new LinkedHashSet<String>();
    /**
     * Set for ACTION_SEND shares before the blog setup runs, so showTitleAndSportSelection keeps
     * the share title instead of the blog title.
     */
    private boolean sharingFromOtherApp = false;
    private String postTo = "";
    /**
     * Runs after each body edit. Link checking goes first because it may clear url; the draft and
     * the send button then see the new text.
     */
    private TextWatcher contentTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkForLinks(editable);
            saveDraft();
            readyToPost();
        }
    };
    /**
     * Title edits only affect the draft and blog readiness; titles are not checked for links.
     */
    private TextWatcher contentTitleWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            saveDraft();
            readyToPost();
        }
    };
    /**
     * Runs when the post for an uploaded video is created. The bar is completed and the finished
     * view is shown. The screen then closes either after a delayed Got it button (first upload) or
     * by itself after two seconds.
     */
    private Response.Listener<HomeBaseResponse> videoResponseListener = new Response.Listener<HomeBaseResponse>() {
        @Override
        public void onResponse(final HomeBaseResponse response) {
            videoProgressBar.setProgress(100);
            ballAnimation.stop();

            // For a first upload the Got it button fades in after 5000 ms, and tapping it closes
            // the screen; the first-time flag is cleared only when the button appears.
            if (!userHasEverUploadedVideo()) {
                Handler myHandler = new Handler();
                Runnable showGotItButton = new Runnable() {
                    @Override
                    public void run() {
                        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                        gotItButton.setVisibility(View.VISIBLE);
                        gotItButton.startAnimation(fadeInAnimation);
                        PreferencesHelper.setFirstTimeUploadingVideo(false);
                    }
                };
                myHandler.postDelayed(showGotItButton, 5000);
                gotItButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (response != null)
                            ShareOnElladexActivity.this.finish();
                    }
                });
            } else {
                // Users who have uploaded before get no button; UPLOADED_COMPLETE_ID makes
                // TimeoutHandler finish the activity 2000 ms later.
                gotItButton.setVisibility(View.GONE);
                timeoutHandler.sendEmptyMessageDelayed(UPLOADED_COMPLETE_ID, 2000);
            }

            videoUploadedLinearLayout.setVisibility(View.VISIBLE);
            videoUploadedLinearLayout.setClickable(true);
            uploadingVideoLinearLayout.setVisibility(View.GONE);
            videoProgressBar.setVisibility(View.GONE);
            videoProgressBar.setProgress(0);
            // Re-enables the cancel button that onStateChanged disabled when the transfer
            // completed.
            cancelUploadButton.setEnabled(true);
            // Sets the result and updates feeds, but does not finish; closing is left to the Got
            // it button or the delayed message above.
            finishPostForVideo(response);
        }
    };

    /**
     * Inverts the stored first-time flag: true once the Got it button has been shown at least
     * once.
     */
    private boolean userHasEverUploadedVideo() {
        boolean firstTimeUploadingVideo = PreferencesHelper.getFirstTimeUploadingVideo();
        return !firstTimeUploadingVideo;
    }

    /**
     * Names of the SharedPreferences files that hold drafts, one per mode, so a blog draft and a
     * post draft never overwrite each other.
     */
    public static final String BLOG = "SETTINGS_DRAFT_BLOG";
    public static final String LOB = "SETTINGS_DRAFT_LOB";
    /**
     * Keys inside the draft file; content is what checkExistingDraft tests before restoring
     * anything.
     */
    private static final String SETTINGS_DRAFT_CONTENT = "SETTINGS_DRAFT_CONTENT";
    private static final String SETTINGS_DRAFT_TITLE = "SETTINGS_DRAFT_TITLE";

    /**
     * Intent extras accepted by handleIntent or returned to callers; SHARE_INTENT_STRING must
     * equal SHARE_INTENT_STRING_BLOG to select blog mode.
     */
    public static final String SHARE_TYPE_BLOG = "SHARE_TYPE_BLOG";
    public static final String SHARE_INTENT_STRING = "shareIntentString";
    public static final String SHARE_INTENT_STRING_BLOG = "shareIntentStringBlog";
    /**
     * Parcelable IEditable to edit; its presence takes precedence over the blog string and
     * POST_PHOTO extras in handleIntent.
     */
    public static final String EDIT = "EDIT";
    public static final String TAKE_USER_TO_CREATED_LOB = "TAKE_USER_TO_CREATED_LOB";
    public static final String PREPOPULATE = "PREPOPULATE";
    public static final String POST_PHOTO = "POST_PHOTO";
    /**
     * Result extra holding the updated item after an edit succeeds.
     */
    public static final String EDIT_RESULT = "EDIT_RESULT";
    /**
     * Boolean extra that opens the media picker as soon as the intent is handled.
     */
    public static final String FROM_MEDIA_EVENT = "FROM_MEDIA_EVENT";
    public static final String TAXONOMY_ICON_URL = "TAXONOMY_ICON_URL";
    public static final String TAXONOMY_ID = "TAXONOMY_ID";
    public static final String TAXONOMY_NAME = "TAXONOMY_NAME";
    /**
     * Name of the current draft file; null until setupPost or setupBlog runs, and every draft read
     * or write is skipped while it is null.
     */
    @Nullable
    private String SETTINGS_PREFERENCES;
    /**
     * Indeterminate and not cancelable; it stays up while a post request or a held scrape is
     * pending, and the listeners dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Length in seconds of the accepted video, sent with the analytics event after the video post
     * succeeds.
     */
    private int lastValidVideoLength;
    /**
     * Filesystem path of the chosen video, or null; a non-null value makes createPost take the
     * upload route.
     */
    private String selectedVideoPath;
    /**
     * Preview views inflated on first use by showLink; linkView stays null until a scrape
     * succeeds, which is why resetLink and checkForLinks test it.
     */
    TextView linkDescription;
    View linkView;
    TextView linkTitle;
    TextView linkDomain;
    ImageView linkThumb;

    /**
     * Opens the photo picker. Videos are offered only for new posts, since edits have no video
     * route. The result returns through onActivityResult under REQUEST_MEDIA.
     */
    private void uploadMedia() {
        MixpanelAnalyticsProvider.clickedToAttachMedia("Write Post", "Enter Content Screen");
        Intent intent = new Intent(ShareOnElladexActivity.this, SharePhotoActivity.class);
        intent.putExtra("RETRIEVE_IMAGE", true);

        if (!isEdit) {
            intent.putExtra("VIDEOS", true);
        }

        startActivityForResult(intent, REQUEST_MEDIA);
    }

    /**
     * Views are injected before anything touches them. handleIntent runs last so its mode setup
     * can override defaults such as maxChars, the hints and the send label, and so the text
     * watchers already see any text it inserts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_movement);
        // Default limit for normal posts; setupBlog overwrites it later in handleIntent.
        maxChars = getResources().getInteger(R.integer.max_post_chars);
        maxSize = getResources().getDimensionPixelSize(R.dimen.post_max_img_size);
        setContentView(R.layout.comp_share_on_elladex);
        ButterKnife.inject(this);

        // Adds sentence capitalisation on top of the existing input type flags instead of
        // replacing them.
        createPostContentText.setInputType(createPostContentText.getInputType() |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        createPostContentText.setSingleLine(false);
        initView();
        initProgressBar();
        initVideoProgressBarAndAnimation();
        handleIntent();
        MixpanelAnalyticsProvider.pageLoaded("Write Post", "Enter Content Screen");
    }

    /**
     * The layout must give ballAnimationImageView an AnimationDrawable, because the cast here
     * would fail for any other drawable.
     */
    private void initVideoProgressBarAndAnimation() {
        videoProgressBar.setMax(100);
        videoProgressBar.setProgress(0);
        ballAnimation = (AnimationDrawable) ballAnimationImageView.getDrawable();
    }

    /**
     * Reloads a saved draft each time the screen resumes; it depends on handleIntent having set
     * SETTINGS_PREFERENCES during onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkExistingDraft();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        showTooltip(hasFocus);
    }

    /**
     * Shows the video tooltip once, when the window first gains focus, and stores that it was
     * seen; a touch on the tooltip is forwarded as a click on the add-media button.
     */
    private void showTooltip(boolean hasFocus) {
        boolean seen = PreferencesHelper.getHasSeenUploadVideoToolTip();
        if (hasFocus && !seen) {
            DialogVideoToolTip dialog = new DialogVideoToolTip(new DialogVideoToolTip.TouchCallback() {
                @Override
                public void dispatchTouchEvent() {
                    createPostAddImage.performClick();
                }
            }, this, createPostAddImage);
            dialog.show();
            PreferencesHelper.setHasSeenUploadVideoToolTip(true);
        }
    }

    /**
     * Stops any Twitter web request in flight while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        DeviceUtils.hideKeyboard(this);
        if (twitterWebView != null) {
            twitterWebView.cancelPending();
        }
    }

    /**
     * Resets the injected view fields; callbacks that arrive later and touch views would find them
     * unset.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * Asks for confirmation only when the content is complete enough to post; otherwise it closes
     * without asking.
     */
    @Override
    public void onBackPressed() {
        if (isReadyToPost()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.dialog_share_lob_close_alert_message))
                    .setPositiveButton(R.string.dialog_share_lob_close_yes_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            continueWithClose();
                        }
                    })
                    .setNegativeButton(R.string.dialog_share_lob_close_no_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            continueWithClose();
        }
    }

    /**
     * Back closes in steps. It first dismisses an open Twitter login, then cancels a running
     * upload, and only otherwise leaves. On leaving it returns RESULT_CANCELED with the current
     * taxonomyId and clears this mode's draft.
     */
    private void continueWithClose() {
        if (twitterWebView != null && twitterWebView.getVisibility() == View.VISIBLE) {
            cancelTwitter();
        } else if (uploadingVideoLinearLayout.getVisibility() == View.VISIBLE) {
            cancelUploadButton.performClick();
        } else {
            MixpanelAnalyticsProvider.pageCancelled("Write Post", "Enter Content Screen");
            Intent intent = new Intent();
            intent.putExtra(TAXONOMY_ID, taxonomyId);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            overridePendingTransition(R.anim.no_movement, R.anim.slide_out_down);
            clearDraft();
        }
    }

    /**
     * Validates body length before sending. In blog mode maxChars is the minimum. For example,
     * with a minimum of 500 a 300-character blog gets the min warning, and a post over maxChars
     * gets the max warning.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.sendButton)
    void onClick() {
        if (createPostSendButton.isEnabled()) {
            int length = createPostContentText.getPunctuatedText().length();
            if (isBlog && length < maxChars) {
                CroutonUtils.warning(this, getString(R.string.blog_min_error, String.valueOf(maxChars)));
            } else if (isBlog && length > getResources().getInteger(R.integer.max_blog_chars)) {
                CroutonUtils.warning(this, getString(R.string.blog_max_error, String.valueOf(getResources().getInteger(R.integer.max_blog_chars))));
            } else if (!isBlog && length > maxChars) {
                CroutonUtils.warning(this, getString(R.string.post_max_error, maxChars));
            } else {
                onPostButtonPressed();
            }
        }
    }

    /**
     * The toolbar close icon goes through onBackPressed, so it gets the same confirm and step-wise
     * close.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isFired;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                isFired = true;
                break;
            default:
                isFired = super.onOptionsItemSelected(item);
                break;
        }
        return isFired;

    }

    /**
     * Hides the keyboard on every path that finishes this screen.
     */
    @Override
    public void finish() {
        DeviceUtils.hideKeyboard(this);
        super.finish();
    }

    /**
     * The Facebook helper is given every result, whatever the request code and including ones
     * handled above. After that the cursor is moved to the end of the body.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The PICTURE_CROPPED result is treated as a crop result. startCroppingSelectedPicture
            // already set selectedCroppedImagePath to the output file.
            case ImageUtils.PICTURE_CROPPED:
                setImageFromResult(resultCode);
                break;
            case TAXONOMY_RESULT:
                if (resultCode == RESULT_OK) {
                    // The chosen taxonomy replaces the current one; -1 is used if the reply lacks
                    // an id, which keeps blog mode from being ready.
                    taxonomyId = data.getIntExtra(TAXONOMY_ID, -1);
                    taxonomyName = data.getStringExtra(TAXONOMY_NAME);
                    String taxonomyIconUrl = data.getStringExtra(TAXONOMY_ICON_URL);
                    setTaxonomyTag(taxonomyName, taxonomyIconUrl);
                    readyToPost();
                    if (taxonomyId != -1) {
                        MixpanelAnalyticsProvider.selectedFanzone("Write Post", "Fanzone Selection", taxonomyName, taxonomyId);
                    }
                }
                break;
            case REQUEST_MEDIA:
                // RESULT_IMAGE is a returned photo with its path in IMAGE_PATH, and RESULT_VIDEO is
                // a returned video. Other result codes are ignored.
                if (resultCode == ImageUtils.RESULT_IMAGE) {
                    selectedCroppedImagePath = data.getStringExtra("IMAGE_PATH");
                    setImageFromResult(resultCode);
                    break;
                } else if (resultCode == VideoUtils.RESULT_VIDEO) {
                    processVideo(data);
                }
                break;
        }
        facebookHelper.onActivityResult(requestCode, resultCode, data);
        placeCursorEnd();
    }

    /**
     * The length comes from the trimmed text, so trailing spaces are left after the cursor: "hi  "
     * puts it after "hi". Setting the same text again runs the watchers once more, and the
     * selection is posted so it applies after that update.
     */
    private void placeCursorEnd() {
        final int length = createPostContentText.getText().toString().trim().length();
        String text = createPostContentText.getText().toString();
        createPostContentText.setText(text);

        createPostContentText.post(new Runnable() {
            @Override
            public void run() {
                createPostContentText.setSelection(length);
            }
        });
    }

    /**
     * Replaces any existing bubble with one for the given taxonomy. A tap on the bubble area
     * reopens the taxonomy list with the current id, and blog mode passes the blog share string
     * instead of FROM_POST.
     */
    private void setTaxonomyTag(String taxonomyName, String taxonomyIconUrl) {
        fanzonesTagsLayout.removeAllViews();
        View fanzoneBubble = getLayoutInflater().inflate(R.layout.fanzone_bubble, null);
        TextView fanzoneBubbleText = (TextView) fanzoneBubble.findViewById(R.id.fanzoneText);
        ImageView fanzoneIcon = (ImageView) fanzoneBubble.findViewById(R.id.fanzoneIcon);
        fanzoneBubbleText.setText(taxonomyName);
        fanzonesTagsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MixpanelAnalyticsProvider.clickedToChangeLobTaxonomy("Write Post", "Enter Content Screen");
                Intent intent = new Intent(ShareOnElladexActivity.this, TaxonomyListActivity.class);
                if (!isBlog) {
                    intent.putExtra("FROM_POST", true);
                } else {
                    intent.putExtra("shareIntentString", SHARE_INTENT_STRING_BLOG);
                }
                intent.putExtra(TAXONOMY_ID, taxonomyId);
                intent.putExtra("FROM_SHARE", true);
                startActivityForResult(intent, TAXONOMY_RESULT);
            }
        });
        // The followers-only choice has a fixed local avatar; any other taxonomy loads its icon
        // resized to the tag size, or an empty url when no icon was given.
        if (isToAllFollowers(taxonomyName)) {
            fanzoneIcon.setImageResource(R.drawable.myfollowers_avatar);
        } else {
            int avatarSize = getResources().getDimensionPixelSize(R.dimen.fanzoneAvatarTagSize);
            ImageLoader.getInstance().displayImage(taxonomyIconUrl == null ? "" :
                            ImageUtils.getImageURLWithDimensionsInPixels(taxonomyIconUrl, avatarSize, avatarSize),
                    fanzoneIcon, ImageUtils.getFanzoneImageOptions(true, true)
            );
        }
        fanzonesTagsLayout.addView(fanzoneBubble);
    }

    /**
     * The taxonomy name is compared with the localized followers label. A null name does not
     * match it.
     */
    private boolean isToAllFollowers(String taxonomyName) {
        return getString(R.string.only_your_followers).equals(taxonomyName);
    }

    /**
     * Rejects videos over the limit with a toast and an analytics event. An accepted video
     * replaces any local image and stores its path and length, and the thumbnail and send button
     * are then updated.
     */
    private void processVideo(Intent data) {
        Uri videoUri = data.getData();
        int length = VideoUtils.getLengthInSeconds(getApplicationContext(), videoUri);
        boolean validVideo = isValidVideo(length);
        if (!validVideo) {
            Toast.makeText(getApplicationContext(), R.string.video_too_long_error, Toast.LENGTH_LONG).show();
            MixpanelAnalyticsProvider.mediaAttached("Write Post", "Enter Content Screen", "video", false, false, getResources().getString(R.string.video_too_long_error), length);
        } else {
            MixpanelAnalyticsProvider.mediaAttached("Write Post", "Enter Content Screen", "video", false, true, null, length);
            selectedCroppedImagePath = null;
            selectedVideoPath = FileUtils.getPath(getApplicationContext(), videoUri);
            lastValidVideoLength = length;
            showVideoThumbnail(videoUri, length);
            readyToPost();
        }
    }

    /**
     * Inclusive 30-second limit: 30 is accepted and 31 is rejected.
     */
    private boolean isValidVideo(int lengthInSeconds) {
        return lengthInSeconds <= 30;
    }

    /**
     * The local selectedVideoPath shadows the field, which processVideo sets from the same uri.
     */
    private void showVideoThumbnail(Uri videoUri, int lengthInSeconds) {
        String selectedVideoPath = FileUtils.getPath(getApplicationContext(), videoUri);
        Bitmap thumbnail = VideoUtils.getVideoThumbnail(selectedVideoPath, 400, 400);
        thumbnail = ImageUtils.getRoundedCornerBitmap(thumbnail, 10);
        createPostContentImage.setImageBitmap(thumbnail);
        createPostImageContainer.setVisibility(View.VISIBLE);
        videoOverlay.setVisibility(View.VISIBLE);
        if (!isEdit) {
            // Formats the length as minutes and seconds: 7 becomes "0:07" and 25 becomes "0:25".
            // The fixed "0:" works because isValidVideo caps length at 30 seconds.
            String displayedLength = "0:";
            if (lengthInSeconds >= 10) {
                displayedLength = displayedLength + String.valueOf(lengthInSeconds);
            } else {
                displayedLength = displayedLength + "0" + String.valueOf(lengthInSeconds);
            }
            createPostVideoLengthTextView.setText(String.valueOf(displayedLength));
            createPostContentImageClear.setVisibility(View.VISIBLE);
            createPostVideoIconImageView.setVisibility(View.VISIBLE);
            createPostVideoLengthTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * readyToPost runs before the listeners are attached, so the send button starts disabled for
     * an empty post.
     */
    private void initView() {
        readyToPost();
        initToolbar();
        initPostViews();
        initFacebook();
        initTwitter();
        if (isEdit) {
            createPostSendButton.setText(R.string.lob_save);
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close_blue);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Not cancelable, so the user cannot dismiss it while a held or running request will still
     * call back.
     */
    private void initProgressBar() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.posting));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
    }

    /**
     * PREPOPULATE text is applied before the mode is known, so the draft save it triggers is
     * skipped while the draft file name is still null. Taxonomy extras are read after mode setup
     * because setTaxonomy recomputes readiness using isBlog.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (intent.hasExtra(PREPOPULATE)) {
            createPostContentText.setText(getIntent().getStringExtra(PREPOPULATE));
        }
        // Shares from other apps: plain text goes into the body, and an image is sent to the
        // cropper; the blog extra then chooses the mode.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent);
            } else if (type.startsWith("image/")) {
                // Moves the shared stream uri into the intent data, which is where
                // startCroppingSelectedPicture reads it.
                intent.setData((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
                startCroppingSelectedPicture(intent, ImageUtils.REQUEST_PICTURE);
            }
            sharingFromOtherApp = true;
            setTitle(R.string.share_to_elladex);
            if (intent.hasExtra(SHARE_TYPE_BLOG)) {
                setupBlog();
            } else {
                setupPost();
            }
            // Saves the shared text as a draft now that the draft file name is set.
            saveDraft();
            readyToPost();
        } else if (intent.hasExtra(EDIT)) {
            setupEdit(intent);
        } else if (intent.hasExtra(SHARE_INTENT_STRING) &&
                intent.getStringExtra(SHARE_INTENT_STRING).equals(SHARE_INTENT_STRING_BLOG)) {
            setupBlog();
        } else if (intent.hasExtra(POST_PHOTO)) {
            setupPost();
            selectedCroppedImagePath = intent.getStringExtra(POST_PHOTO);
            setImage();
            readyToPost();
        } else {
            setupPost();
            readyToPost();
        }
        if (intent.hasExtra(TAXONOMY_ID)) {
            setTaxonomy(intent);
        }
        boolean shouldOpenMedia = intent.getBooleanExtra(FROM_MEDIA_EVENT, false);
        if (shouldOpenMedia) {
            uploadMedia();
        }
    }

    /**
     * Same handling as a TAXONOMY_RESULT reply, but taken from the launching intent.
     */
    private void setTaxonomy(Intent intent) {
        taxonomyId = intent.getIntExtra(TAXONOMY_ID, -1);
        taxonomyName = intent.getStringExtra(TAXONOMY_NAME);
        String taxonomyIconUrl = intent.getStringExtra(TAXONOMY_ICON_URL);
        setTaxonomyTag(taxonomyName, taxonomyIconUrl);
        readyToPost();
        if (taxonomyId != -1) {
            MixpanelAnalyticsProvider.selectedFanzone("Write Post", "Fanzone Selection", taxonomyName, taxonomyId);
        }
    }

    /**
     * Attaches the watchers and click handlers; the body watcher drives link detection, drafts and
     * the send button.
     */
    private void initPostViews() {
        createPostContentText.addTextChangedListener(contentTextWatcher);
        createPostTitleText.addTextChangedListener(contentTitleWatcher);
        createPostAddImage.setOnClickListener(uploadMediaListener);
        createPostContentImageClear.setOnClickListener(clearImageListener);
        findViewById(R.id.createPostContentTextContainer).setOnClickListener(contentListener);
    }

    /**
     * The helper receives facebookListener, and the switch starts or cancels its login flow.
     */
    private void initFacebook() {
        facebookHelper = new FacebookHelper(this, facebookListener);
        facebookSwitch.setIcon(R.drawable.facebook_toggle);
        facebookSwitch.setOnCheckedChangeListener(facebookCheckedChangeListener);
    }

    private void initTwitter() {
        twitterSwitch.setIcon(R.drawable.twitter_toggle);
        twitterSwitch.setOnCheckedChangeListener(twitterCheckedChangeListener);
        twitterWebView.setTwitterListener(twitterListener);
    }

    /**
     * A missing EXTRA_TEXT leaves the body unchanged.
     */
    private void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            createPostContentText.setText(sharedText);
        }
    }

    /**
     * The crop output always goes to the same file in app storage, so a new crop overwrites the
     * previous one. Only REQUEST_PICTURE starts the crop.
     */
    private void startCroppingSelectedPicture(Intent intent, int requestCode) {
        File picfile = new File(getFilesDir(), "blog.png");
        selectedCroppedImagePath = picfile.getAbsolutePath();
        if (requestCode == ImageUtils.REQUEST_PICTURE) {
            ImageUtils.cropImage(this, intent.getData(), Uri.fromFile(picfile), false);
        }
    }

    /**
     * Switches to blog mode. It selects the blog draft file, turns maxChars into a minimum and
     * shows a live title counter. It also caps the body at max_blog_chars with an input filter and
     * shows the title and sport selection.
     */
    private void setupBlog() {
        SETTINGS_PREFERENCES = BLOG;
        isBlog = true;
        maxChars = getResources().getInteger(R.integer.min_blog_chars);
        maxTitleChars = getResources().getInteger(R.integer.max_blog_title_chars);

        createPostTitleText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int end, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the remaining title characters: with a limit of 100 and 30 typed, it shows
                // 70.
                createPostTitleMaxChars.setHint(String.valueOf(maxTitleChars - editable.length()));
            }
        });

        createPostContentText.setHint(getString(R.string.post_blog_body_text_hint,
                getResources().getInteger(R.integer.min_blog_chars)));
        createPostTitleMaxChars.setHint(String.valueOf(maxTitleChars));
        createPostTitleMaxChars.setVisibility(View.VISIBLE);
        createPostSendButton.setText(R.string.blog_publish);
        createPostContentText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources()
                .getInteger(R.integer.max_blog_chars))});
        int padding = ViewUtils.pxFromDp(this, 15);
        createPostContainer.setPadding(padding, padding, padding, padding);
        showTitleAndSportSelection();
        setRemainingText();
        readyToPost();
    }

    /**
     * Post mode only needs its own draft file; the other defaults are already in place.
     */
    private void setupPost() {
        SETTINGS_PREFERENCES = LOB;
    }

    /**
     * Checks for a null button because it can be called from callbacks after the views have been
     * reset.
     */
    private void readyToPost() {
        boolean enabled = isReadyToPost();
        if (createPostSendButton != null)
            createPostSendButton.setEnabled(enabled);
    }

    /**
     * A new post needs body text, an image or a video. An edited post needs body text, because
     * each of its three branches requires it. A blog needs the minimum body length, a non-blank
     * title and a taxonomyId other than -1; -2 passes here and is rejected later by createPost.
     */
    private boolean isReadyToPost() {
        boolean enable = false;
        if (!isBlog) {
            if (isEdit) {
                if (editImageUrl != null && !editImageUrl.isEmpty() && createPostContentText.getPunctuatedText().trim().length() > 0) {
                    enable = true;
                } else if (createPostContentText.getPunctuatedText().trim().length() > 0) {
                    enable = true;
                } else if (selectedCroppedImagePath != null && createPostContentText.getPunctuatedText().trim().length() > 0) {
                    enable = true;
                }
            } else if (createPostContentText.getPunctuatedText().trim().length() > 0) {
                enable = true;
            } else if (selectedCroppedImagePath != null) {
                enable = true;
            } else if (selectedVideoPath != null) {
                enable = true;
            }
        } else if (createPostContentText.getPunctuatedText().trim().length() >= maxChars &&
                createPostTitleText.getText().toString().trim().length() > 0
                && taxonomyId != -1) {
            enable = true;
        }
        return enable;
    }

    /**
     * Edits of a PostResponse use post mode and anything else uses blog mode. For blogs the
     * container is rebuilt with only the image and body. The existing image is shown without clear
     * or add buttons, and the share switches are hidden.
     */
    private void setupEdit(Intent intent) {
        isEdit = true;
        iEditable = intent.getParcelableExtra(EDIT);
        if (iEditable instanceof PostResponse) {
            setupPost();
            setTitle(R.string.edit_post);
        } else {
            setupBlog();
            setTitle(R.string.edit_blog_title);
            createPostContainer.removeAllViews();
            createPostContainer.addView(createPostImageContainer);
            createPostContainer.addView(createPostContentText);
        }

        if (iEditable.getTaxonomy() != null) {
            taxonomyId = iEditable.getTaxonomy().id;
            taxonomyName = iEditable.getTaxonomy().name;
            setTaxonomyTag(iEditable.getTaxonomy().name, DataUtils.getTaxonomyAvatarImageResizeURL(iEditable.getTaxonomy()));
        }
        if (iEditable.getImageUrl(maxSize, maxSize) != null) {
            setImage(iEditable.getImageUrl(maxSize, maxSize));
            createPostContentImageClear.setVisibility(View.GONE);
            createPostAddImage.setVisibility(View.INVISIBLE);
        }
        // Body and title are stored as HTML and converted to plain text for editing; setting them
        // runs the watchers, which save a draft for this mode.
        createPostContentText.setText(Html.fromHtml(iEditable.getBody()).toString());
        createPostTitleText.setText(iEditable.getTitle() != null ? Html.fromHtml(iEditable.getTitle()).toString() : "");
        facebookSwitch.setVisibility(View.GONE);
        twitterSwitch.setVisibility(View.GONE);
    }

    /**
     * Loads the local image with rounded corners and hides the video overlay and length label. It
     * also drops any link preview, because an image and a link preview are not used together.
     */
    private void setImage() {
        if (selectedCroppedImagePath != null) {
            createPostImageContainer.setVisibility(View.VISIBLE);
            createPostContentImage.setImageBitmap(BitmapFactory.decodeFile(selectedCroppedImagePath));
            Bitmap bitmap = BitmapFactory.decodeFile(selectedCroppedImagePath);
            bitmap = ImageUtils.getRoundedCornerBitmap(bitmap, 10);
            createPostContentImage.setImageBitmap(bitmap);
            videoOverlay.setVisibility(View.INVISIBLE);
            if (!isEdit) {
                createPostVideoIconImageView.setVisibility(View.GONE);
                createPostVideoLengthTextView.setVisibility(View.GONE);
                createPostContentImageClear.setVisibility(View.VISIBLE);
            }
            resetLink();
        }
    }

    /**
     * Keeps a title already set by the share flow; the container is looked up again and made
     * visible.
     */
    private void showTitleAndSportSelection() {
        if (!sharingFromOtherApp) {
            setTitle(R.string.blog_post);
        }
        createPostTitleSportContainer = (LinearLayout) findViewById(R.id.createPostTitleSportContainer);
        createPostTitleSportContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Posts show the characters left: with a limit of 200 and 160 typed it shows 40, and it turns
     * red at 49 or fewer. Blogs show the count typed, which is green only between maxChars and
     * max_blog_chars and red otherwise.
     */
    private void setRemainingText() {

        int textColor = Color.RED;
        int leftChars = createPostContentText.getPunctuatedText().length();

        if (!isBlog) {
            leftChars = maxChars - leftChars;
            createPostRemainCharsTextView.setText(Integer.toString(leftChars));
            createPostRemainCharsTextView.setTextColor(leftChars > 49 ?
                    ContextCompat.getColor(this, R.color.elladex_default_grey) : textColor);
        } else {
            createPostRemainCharsTextView.setText(Integer.toString(leftChars));
            createPostRemainCharsTextView.setTextColor(leftChars >= maxChars
                    && leftChars <= getResources().getInteger(R.integer.max_blog_chars) ?
                    isBlog ? ContextCompat.getColor(this, R.color.elladex_light_green) : ContextCompat.getColor(this, R.color.elladex_default_grey) : textColor);
        }
    }

    /**
     * Used for edit images: the remote url replaces any local file, and a placeholder is shown
     * until the loader finishes.
     */
    private void setImage(String url) {
        editImageUrl = url;
        selectedCroppedImagePath = null;
        createPostContentImage.setImageResource(R.drawable.cover_placeholder);
        ImageLoader.getInstance().displayImage(editImageUrl, createPostContentImage, ImageUtils.getCoverImageOptions());
    }

    /**
     * Forgets the current link and its scrape result and hides the preview; a later acceptMatch
     * can pick a new link.
     */
    private void resetLink() {
        url = null;
        scrapedUrl = null;
        if (linkView != null) {
            linkView.setVisibility(View.GONE);
        }
    }

    /**
     * A crop or picker result that is not a cancel or an accepted code is reported as a generic
     * error and leaves the path as it was.
     */
    private void setImageFromResult(int resultCode) {
        switch (resultCode) {
            // RESULT_IMAGE from the media picker is handled like RESULT_OK. Any other code apart
            // from a cancel is reported as an error.
            case ImageUtils.RESULT_IMAGE:
            case Activity.RESULT_OK:
                setImage();
                readyToPost();
                break;
            case Activity.RESULT_CANCELED:
                // startCroppingSelectedPicture sets the path before cropping, so a cancelled crop
                // must clear it or readiness would count an image that was never made.
                selectedCroppedImagePath = null;
                readyToPost();
                break;
            default:
                ErrorUtils.dispatchError(new Exception());
        }
    }

    /**
     * Restores title and body only when saved content is non-empty, so a title-only draft is
     * ignored; restoring runs the watchers and readiness again.
     */
    private void checkExistingDraft() {
        if (SETTINGS_PREFERENCES != null) {
            SharedPreferences settings = getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE);
            if (settings.contains(SETTINGS_DRAFT_CONTENT)) {
                String title = settings.getString(SETTINGS_DRAFT_TITLE, "");
                String content = settings.getString(SETTINGS_DRAFT_CONTENT, "");
                if (!content.isEmpty()) {
                    createPostTitleText.setText(title);
                    createPostContentText.setText(content);
                    readyToPost();
                }
            }
        }
    }

    /**
     * Copies the current text into the fields the request builders read. Edits go out at once, but
     * new posts are sent only when the device is connected and are otherwise silently not sent.
     */
    public void onPostButtonPressed() {
        if (createPostContentText != null && createPostTitleText != null) {
            postContent = createPostContentText.getPunctuatedText();
            postTitle = createPostTitleText.getText().toString();
            if (isEdit) {
                editPost();
            } else if (DeviceUtils.isConnected(getApplicationContext())) {
                createPost();
            }
        } else {
            Log.e("cant create post because text fields haven't been initialised");
        }
    }

    /**
     * Unchecking fires twitterCheckedChangeListener with false, which does nothing, so this method
     * does the whole reset itself.
     */
    private void cancelTwitter() {
        twitterSwitch.setChecked(false);
        twitterSwitch.setInProgress(false);
        twitterWebView.setVisibility(View.GONE);
        twitterWebView.cancelPending();
    }

    /**
     * Removes every key from the current mode's draft file.
     */
    private void clearDraft() {
        if (SETTINGS_PREFERENCES != null) {
            SharedPreferences settings = getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.apply();
        }
    }

    /**
     * The dialog is shown first and postOnScrape is reset so that a repeat call after a scrape
     * picks the branch again. A new local image takes precedence; post edits send link data and
     * share targets, while blog edits send neither.
     */
    private void editPost() {
        progressDialog.show();
        postOnScrape = false;
        // Same wait-for-scrape rule as createPost.
        if (url != null && scrapedUrl == null && selectedCroppedImagePath == null && urlCanBeScraped) {
            postOnScrape = true;
        } else if (selectedCroppedImagePath != null) {
            editPostWithImage();
        } else if (!isBlog) {
            EditPostRequestBuilder.newBuilder(iEditable.getId(), postTitle, postContent, taxonomyId, scrapedUrl, shareTo())
                    .allowCache(false)
                    .setErrorListener(errorListener)
                    .setResponseListener(listener, HomeBaseResponse.class)
                    .setTag(VOLLEY_TAG)
                    .build()
                    .execute();
        } else {
            EditBlogPostRequestBuilder.newBuilder(iEditable.getId(), postTitle, postContent, taxonomyId)
                    .setTag(VOLLEY_TAG)
                    .setErrorListener(errorListener)
                    .setResponseListener(listener, HomeBaseResponse.class)
                    .build()
                    .execute();
        }
    }

    /**
     * The branch order is held scrape, then image, then video, then plain post, then plain blog.
     * Only one kind of media is sent, and the other path is cleared to match.
     */
    private void createPost() {
        if (taxonomyId == -2) {
            CroutonUtils.error(this, getString(R.string.error_please_select_fanzone));
        } else {
            progressDialog.show();
            postOnScrape = false;
            // With a link that has not been scraped yet, no request is sent here. The progress
            // dialog stays up and scraperListener calls createPost once the scrape returns. If the
            // scrape errors or finds nothing, the held post is sent without link data.
            if (url != null && scrapedUrl == null && selectedCroppedImagePath == null && urlCanBeScraped) {
                postOnScrape = true;
            } else if (selectedCroppedImagePath != null) {
                selectedVideoPath = null;
                createPostWithImage();
            } else if (selectedVideoPath != null) {
                selectedCroppedImagePath = null;
                closeSoftKeyboard();
                createPostWithVideo();
            } else if (!isBlog) {
                CreatePostRequestBuilder.newBuilder(postTitle, postContent, taxonomyId, scrapedUrl, shareTo())
                        .setErrorListener(errorListener)
                        .setTag(VOLLEY_TAG)
                        .setResponseListener(listener, PostResponse.class)
                        .build()
                        .execute();
            } else {
                CreateBlogPostRequestBuilder.newBuilder(postTitle, postContent, taxonomyId)
                        .setErrorListener(errorListener)
                        .setResponseListener(listener, NewsResponse.class)
                        .setTag(VOLLEY_TAG)
                        .build()
                        .execute();
            }
        }
    }

    /**
     * Re-enters the flow that held the post, now that the scrape has finished one way or another.
     */
    private void finishDeferredPost() {
        if (isEdit) {
            editPost();
        } else {
            createPost();
        }
    }

    /**
     * Hides the keyboard before the full-screen upload view covers the form.
     */
    private void closeSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(createPostContentText.getWindowToken(), 0);
    }

    /**
     * Sends the edit with the new local image; blog edits carry no share targets.
     */
    private void editPostWithImage() {
        if (!isBlog) {
            EditPostRequestBuilder.newBuilder(iEditable.getId(), postTitle, postContent, taxonomyId, selectedCroppedImagePath, shareTo())
                    .setTag(VOLLEY_TAG)
                    .setErrorListener(errorListener)
                    .setResponseListener(listener, PostResponse.class)
                    .build()
                    .execute();
        } else {
            EditBlogPostRequestBuilder.newBuilder(iEditable.getId(), postTitle, postContent, taxonomyId,
                    selectedCroppedImagePath)
                    .setTag(VOLLEY_TAG)
                    .setErrorListener(errorListener)
                    .setResponseListener(listener, NewsResponse.class)
                    .build()
                    .execute();

        }
    }

    /**
     * Returns "facebook", "twitter", "facebook,twitter" or null when neither switch is checked.
     */
    private String shareTo() {
        String result = null;
        if (facebookSwitch.isChecked()) {
            result = "facebook";
        }
        if (twitterSwitch.isChecked()) {
            if (result != null) {
                result = result + ",twitter";
            } else {
                result = "twitter";
            }
        }
        return result;
    }

    /**
     * Video posting has two steps: fetch an upload key and bucket, then upload the file to them;
     * the post itself is created in onVideoUploaded. A media-id error only shows a message.
     */
    private void createPostWithVideo() {
        showUploadingVideoView();
        GetMediaIdRequestBuilder.newBuilder().setTag(VOLLEY_TAG).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CroutonUtils.error(ShareOnElladexActivity.this, error.getMessage());
            }
        })
                .setResponseListener(new Response.Listener<MediaIdResponse>() {
                    @Override
                    public void onResponse(MediaIdResponse response) {
                        String key = response.key;
                        String bucket = response.bucket;
                        mediaIdResponse = response;
                        videoProgressBar.setProgress(10);
                        // The global timeout is armed before the upload starts, so a transfer that
                        // never reports progress still ends through videoCouldNotBeUploaded.
                        timeoutHandler.sendEmptyMessageDelayed(GLOBAL_TIMEOUT_ID, GLOBAL_TIMEOUT);
                        transferObserver = AmazonUtils.uploadMediaAuthenticated(bucket, key, getApplicationContext(), selectedVideoPath);
                        // With no observer there are no transfer callbacks, and only the global
                        // timeout ends the wait.
                        if (transferObserver != null) {
                            transferObserver.setTransferListener(myTransferListener);
                        }
                    }
                }, MediaIdResponse.class)
                .build()
                .execute();
    }

    /**
     * Called by the transfer error callback and both timeouts; it reuses the cancel handler to
     * stop the transfer and reset the views, then tells the user.
     */
    public void videoCouldNotBeUploaded() {
        cancelUploadButton.performClick();
        Toast.makeText(getApplicationContext(), R.string.video_upload_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Replaces the posting dialog with the upload view and hides the action bar while the ball
     * animation runs.
     */
    public void showUploadingVideoView() {
        uploadingVideoLinearLayout.setClickable(true);
        progressDialog.dismiss();
        videoProgressBar.setVisibility(View.VISIBLE);
        videoUploadedLinearLayout.setVisibility(View.GONE);
        uploadingVideoLinearLayout.setVisibility(View.VISIBLE);
        ballAnimation.start();
        getSupportActionBar().hide();
        MixpanelAnalyticsProvider.pageLoadedAndTrackTime("Write Post", "Upload Video", "Lobbed Something");
    }

    /**
     * Creates the post referring to the uploaded key as video media; videoResponseListener
     * finishes the flow.
     */
    private void onVideoUploaded() {
        CreatePostRequestBuilder.newBuilder(postTitle, postContent, taxonomyId, mediaIdResponse.key, CreatePostRequestBuilder.MediaType.VIDEO, shareTo())
                .setTag(VOLLEY_TAG)
                .setErrorListener(errorListener)
                .setResponseListener(videoResponseListener, PostResponse.class)
                .build()
                .execute();
    }

    /**
     * Cancels the transfer by id and detaches the listener so no further progress or state
     * callbacks arrive, then resets the upload views.
     */
    @OnClick(R.id.cancelUploadButton)
    public void cancelUploadButton() {
        if (transferObserver != null) {
            AmazonUtils.cancelVideoWithId(transferObserver.getId(), getApplicationContext());
            transferObserver.cleanTransferListener();
        }
        ballAnimation.stop();
        videoProgressBar.setVisibility(View.GONE);
        videoProgressBar.setProgress(0);
        uploadingVideoLinearLayout.setVisibility(View.GONE);
        videoUploadedLinearLayout.setVisibility(View.GONE);
        MixpanelAnalyticsProvider.pageCancelled("Write Post", "Upload Video");
    }

    /**
     * Maps S3 transfer callbacks onto the progress bar and the timeout messages in TimeoutHandler.
     */
    TransferListener myTransferListener = new TransferListener() {

        @Override
        public void onStateChanged(int id, TransferState state) {
            Log.d("Upload State Changed to: " + state.name());
            // Upload progress is capped at 90% and the cancel button is disabled, since the post
            // request is now in flight; videoResponseListener sets 100% and re-enables cancel.
            if (state == TransferState.COMPLETED) {
                videoProgressBar.setProgress(90);
                cancelUploadButton.setEnabled(false);
                onVideoUploaded();
            } else if (state == TransferState.WAITING_FOR_NETWORK) {
                timeoutHandler.sendEmptyMessageDelayed(CONNECTIVITY_TIMEOUT_ID, CONNECTIVITY_TIMEOUT);
            } else if (state == TransferState.RESUMED_WAITING) {
                timeoutHandler.removeMessages(CONNECTIVITY_TIMEOUT_ID);
            }
        }

        // The bar shows the transfer clamped to 10–90%, with 10 reached by the media key and 100
        // by the post. For example, 512 of 1024 bytes shows 50 and re-arms the global timeout.
        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            double percentage = ((double) bytesCurrent / (double) bytesTotal) * 100;
            timeoutHandler.removeMessages(GLOBAL_TIMEOUT_ID);
            Log.d("Upload Progress changed to: " + String.valueOf(percentage));
            // At 90% or more the global timeout stays removed, so completion relies on the
            // COMPLETED state.
            if (percentage >= 90) {
                percentage = 90;
            } else {
                timeoutHandler.sendEmptyMessageDelayed(GLOBAL_TIMEOUT_ID, GLOBAL_TIMEOUT);
                if (percentage <= 10) {
                    percentage = 10;
                }
            }
            videoProgressBar.setProgress((int) percentage);
        }

        @Override
        public void onError(int id, Exception ex) {
            Log.d("Upload onError " + ex);
            videoCouldNotBeUploaded();
        }
    };

    /**
     * Picks a followers or fanzone message for a blog or post. It is built with the application
     * context, so it still shows after this screen has finished.
     */
    private void showPostedToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_share_message, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        if (isToAllFollowers(taxonomyName)) {
            if (isBlog) {
                text.setText(getString(R.string.published_to_followers));
            } else {
                text.setText(getString(R.string.lobbed_to_followers));
            }
        } else if (isBlog) {
            text.setText(getString(R.string.published_to_fanzone, taxonomyName));
        } else {
            text.setText(getString(R.string.lobbed_to_fanzone, taxonomyName));
        }
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Blog image posts are sent with caching disabled, while post image posts carry the share
     * targets.
     */
    private void createPostWithImage() {
        if (!isBlog) {
            CreatePostRequestBuilder.newBuilder(postTitle, postContent, taxonomyId, selectedCroppedImagePath, CreatePostRequestBuilder.MediaType.PHOTO, shareTo())
                    .setTag(VOLLEY_TAG)
                    .setErrorListener(errorListener)
                    .setResponseListener(listener, PostResponse.class)
                    .build()
                    .execute();
        } else {
            CreateBlogPostRequestBuilder.newBuilder(postTitle, postContent, taxonomyId, selectedCroppedImagePath)
                    .setErrorListener(errorListener)
                    .setResponseListener(listener, HomeBaseResponse.class)
                    .setTag(VOLLEY_TAG)
                    .allowCache(false)
                    .build()
                    .execute();
        }
    }

    /**
     * Also refreshes postContent and postTitle, which the request builders use.
     */
    private void saveDraft() {
        postContent = createPostContentText.getPunctuatedText();
        postTitle = createPostTitleText.getText().toString();
        Log.i("saveDraft: title: " + postTitle);
        Log.i("saveDraft: content: " + postContent);
        if (SETTINGS_PREFERENCES != null) {
            SharedPreferences settings = getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(SETTINGS_DRAFT_TITLE, postTitle);
            editor.putString(SETTINGS_DRAFT_CONTENT, postContent);
            editor.apply();
        }
    }

    /**
     * Inflates the preview once and adds it to the body container, hiding the image container. It
     * shows the first scraped image, the title and the full scraped url, and keeps the description
     * hidden.
     */
    private void showLink() {
        if (linkView == null) {
            linkView = getLayoutInflater().inflate(R.layout.main_post_row_link, null, false);
            linkThumb = (ImageView) linkView.findViewById(R.id.mainPostRowAttachmentLinkThumb);
            linkDescription = (TextView) linkView.findViewById(R.id.mainPostRowAttachmentLinkDescription);
            linkTitle = (TextView) linkView.findViewById(R.id.mainPostRowAttachmentLinkTitle);
            linkDomain = (TextView) linkView.findViewById(R.id.mainPostRowAttachmentLinkDomain);
            createPostContainer.addView(linkView);
            createPostImageContainer.setVisibility(View.GONE);
        }
        if (scrapedUrl.images.size() > 0) {
            ImageLoader.getInstance()
                    .displayImage(scrapedUrl.images.get(0).url, linkThumb, ImageUtils.getImageOptions());
        }
        linkDescription.setVisibility(View.GONE);
        linkTitle.setText(scrapedUrl.title);
        linkDomain.setText(scrapedUrl.url);
        linkView.setVisibility(View.VISIBLE);
    }

    /**
     * Edits return the updated item. New posts are logged, added to the local feeds and return
     * RESULT_OK. Then the draft is cleared, a home sync starts, and the screen either opens the
     * taxonomy feed or finishes, with the posted toast shown last.
     */
    private void finishPost(HomeBaseResponse response) {
        if (isEdit) {
            setResultWithIntent(response);
        } else {
            if (response instanceof PostResponse) {
                Log.d("response instanceof PostResponse");
                if (selectedCroppedImagePath != null) {
                    MixpanelAnalyticsProvider.userAddedPhoto(true, taxonomyName);
                    MixpanelAnalyticsProvider.userLobbedSomething(true, (PostResponse) response, "photo", -1);
                } else {
                    MixpanelAnalyticsProvider.userLobbedSomething(true, (PostResponse) response);
                }
            } else if (response instanceof NewsResponse) {
                Log.d("response instanceof NewsResponse");
                if (selectedCroppedImagePath != null) {
                    MixpanelAnalyticsProvider.userAddedPhoto(true, taxonomyName);
                    MixpanelAnalyticsProvider.userLobbedSomething(true, (NewsResponse) response, "photo", -1);
                } else {
                    MixpanelAnalyticsProvider.userLobbedSomething(true, (NewsResponse) response);
                }
            } else {
                Log.d("response instanceof HomeBaseResponse");
            }
            addToMyFeed(response);
            setResult(RESULT_OK);
        }
        clearDraft();
        SyncUtils.syncHome(ServicesUtils.getElladexAccount());
        GoogleAnalyticsUtils.logAction(this, isBlog ? "Blog" : "Post");

        if (shouldTakeUserToLob()) {
            takeUserToSeeToLob();
        } else {
            if (!isEdit) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
            }
            finish();
        }
        showPostedToast();
    }

    /**
     * Launching intents ask for this with TAKE_USER_TO_CREATED_LOB; it defaults to false.
     */
    private boolean shouldTakeUserToLob() {
        return getIntent().getBooleanExtra(TAKE_USER_TO_CREATED_LOB, false);
    }

    /**
     * Looks for the post's taxonomy among the user's loaded taxonomies and opens its feed on the
     * recent tab; if none matches, it fetches the taxonomy. A failed fetch just finishes.
     */
    private void takeUserToSeeToLob() {
        List<TaxonomyBaseResponse> taxonomyList = UserProfileModel.getInstance().taxonomies;
        if (taxonomyList != null) {
            for (TaxonomyBaseResponse tax : taxonomyList) {
                if (tax.getId() == taxonomyId) {
                    Intent intent = new Intent(this, LobsFeedActivity.class);
                    intent.putExtra("taxonomy-extra", tax);
                    intent.putExtra("go_to_recent_tab", true);
                    startActivity(intent);
                    ShareOnElladexActivity.this.finish();
                    return;
                }
            }
        }
        // we don't have taxonomy module loaded, get from server
        GetTaxonomyRequestBuilder.newBuilder(String.valueOf(taxonomyId))
                .setResponseListener(new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        if (response != null) {
                            TaxonomyBaseResponse taxonomy = (TaxonomyBaseResponse) response;
                            Intent intent = new Intent(ShareOnElladexActivity.this, LobsFeedActivity.class);
                            intent.putExtra("taxonomy-extra", taxonomy);
                            intent.putExtra("go_to_recent_tab", true);
                            startActivity(intent);
                            ShareOnElladexActivity.this.finish();
                        }
                    }
                }, TaxonomyResponse.class)
                .setTag(getClass().getSimpleName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ShareOnElladexActivity.this.finish();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Same bookkeeping as finishPost for video posts, but without finishing or a toast; the
     * response is cast to PostResponse for analytics.
     */
    private void finishPostForVideo(HomeBaseResponse response) {
        if (isEdit) {
            setResultWithIntent(response);
        } else {
            addToMyFeed(response);
            MixpanelAnalyticsProvider.userLobbedSomething(true, (PostResponse) response, "video", lastValidVideoLength);
            setResult(RESULT_OK);
        }
        clearDraft();
        SyncUtils.syncHome(ServicesUtils.getElladexAccount());
    }

    /**
     * The returned item replaces iEditable and is passed back under EDIT_RESULT; the cached home
     * data is cleared.
     */
    private void setResultWithIntent(HomeBaseResponse response) {
        Intent intent = new Intent();
        if (iEditable instanceof PostResponse) {
            Log.d("iEditable instanceof PostResponse");
            iEditable = (PostResponse) response;
            intent.putExtra(EDIT_RESULT, response);
        } else {
            Log.d("iEditable NOT instanceof PostResponse");
            iEditable = (NewsResponse) response;
            intent.putExtra(EDIT_RESULT, response);
        }
        HomeModel.getInstance().clearData();
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * A post gets updated_at set to now, and the item is added to the my, everyone and followers
     * feeds held by HomeModel.
     */
    private void addToMyFeed(HomeBaseResponse item) {
        if (item instanceof PostResponse) {
            ((PostResponse) item).updated_at = new Date();
        }
        HomeModel.getInstance().addToMyFeed(item);
        HomeModel.getInstance().addToEveryoneFeed(item);
        HomeModel.getInstance().addToFollowersFeed(item);
    }

    /**
     * Event bus handler for API errors: it shows the message and closes the posting dialog.
     */
    @Subscribe
    @Override
    public void onElladexAPIError(ElladexAPIErrorEvent event) {
        CroutonUtils.error(this, event.message);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts only: the current link is dropped when its text no longer appears in the body. Linkify
     * then runs with this activity as match filter, so acceptMatch may choose a new link. Blogs
     * linkify without a filter and never scrape.
     */
    private void checkForLinks(Editable editable) {
        if (!isBlog) {
            int urlIndex = url != null ?
                    createPostContentText.getPunctuatedText().indexOf(url) : -1;

            if (urlIndex == -1 && url != null) {
                url = null;
                scrapedUrl = null;

                if (linkView != null) {
                    linkView.setVisibility(View.GONE);
                }
            }
            LinkifyUtils.parseAndShowLinks(this, editable, this, false);
        } else {
            LinkifyUtils.parseAndShowLinks(this, editable, null, false);
        }
        setRemainingText();
    }

    /**
     * Turns the switch off, ends its in-progress state and cancels any pending helper work.
     */
    private void cancelFacebook() {
        facebookSwitch.setChecked(false);
        facebookSwitch.setInProgress(false);
        facebookHelper.cancelPending();
    }

    /**
     * Called for each link match. A match may replace the current link, and a replacement is
     * scraped unless it is in notValidUrls. Only the current, valid link is accepted, so at most
     * one link is highlighted.
     */
    @Override
    public boolean acceptMatch(CharSequence s, int start, int end) {
        // Both positions are the first occurrence in the body. For example, with links A then B
        // and url A, B's index is larger, so B neither replaces A nor is accepted.
        String newString = s.subSequence(start, end).toString();
        int newUrlIndex = createPostContentText.getPunctuatedText().indexOf(newString);
        int urlIndex = -1;
        if (url != null) {
            urlIndex = createPostContentText.getPunctuatedText().indexOf(url);
        }

        // a new link placed before the current one, or a longer/shorter one at the same place, replaces it
        if (url == null || urlIndex == -1 || newUrlIndex < urlIndex
                || newUrlIndex == urlIndex && newString.length() != url.length()) {
            if (!notValidUrls.contains(newString)) {
                resetLink();
                url = newString;
                scrapeUrl();
            }
        }
        return url != null && url.equals(newString) && !notValidUrls.contains(url);
    }

    /**
     * Each call cancels the pending scrape and schedules a new one SCRAPER_DELAY ms later, so a
     * link typed character by character is scraped once after a pause.
     */
    private void scrapeUrl() {
        if (scraperRunnable != null) {
            handler.removeCallbacks(scraperRunnable);
        }
        scraperRunnable = new Runnable() {
            @Override
            public void run() {
                // Checked when the scrape runs, not when it was scheduled: an image attached or a
                // link cleared in the meantime skips the request.
                if (selectedCroppedImagePath == null && !TextUtils.isEmpty(url)) {
                    ScrapperRequestBuilder
                            .newBuilder(url)
                            .setResponseListener(scraperListener, ScraperDeserializerDummyResponse.class)
                            .setErrorListener(scraperErrorListener)
                            .setTag(VOLLEY_TAG)
                            .build()
                            .execute();
                }
            }
        };
        handler.postDelayed(scraperRunnable, SCRAPER_DELAY);

    }

    /**
     * Twitter login callbacks: a new login links the account through oAuthListener, verification
     * ends the in-progress state, and failure resets the switch.
     */
    private TwitterWebView.TwitterListener twitterListener = new TwitterWebView.TwitterListener() {

        public void failed() {
            cancelTwitter();
        }

        public void inProgress() {
            twitterSwitch.setInProgress(true);
        }

        public void success(UserResponse user) {
            SocialUtils.linkAccount(user, oAuthListener);
        }

        public void verified() {
            twitterSwitch.setInProgress(false);
        }
    };
    /**
     * Checking starts Facebook login with the switch in progress; unchecking cancels the flow.
     */
    private CompoundButton.OnCheckedChangeListener facebookCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                facebookSwitch.setInProgress(true);
                facebookHelper.login();
            } else {
                cancelFacebook();
            }
        }
    };

    /**
     * A linked Twitter account is verified with its stored token, secret and numeric uid;
     * otherwise the web login starts. Unchecking does nothing here.
     */
    private CompoundButton.OnCheckedChangeListener twitterCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                twitterSwitch.setInProgress(true);
                SocialNetworkResponse twitterNetwork = UserProfileModel.getInstance().isLinkedToSocial("twitter");
                if (twitterNetwork == null) {
                    twitterWebView.startLoginProcess();
                } else {
                    twitterWebView.verifyTwitter(twitterNetwork.token, twitterNetwork.secret, Long.valueOf(twitterNetwork.uid));
                }
            }
        }
    };
    /**
     * Shared by the add-media button and, through performClick, the video tooltip.
     */
    private View.OnClickListener uploadMediaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            uploadMedia();
        }
    };

    /**
     * Static with a weak reference, so delayed timeout messages do not keep a closed activity
     * alive. Each case does nothing when the activity is gone. Both timeouts fail the upload, and
     * the completion message finishes the screen.
     */
    private static class TimeoutHandler extends Handler {

        private final WeakReference<ShareOnElladexActivity> mActivity;

        public TimeoutHandler(ShareOnElladexActivity activity) {
            mActivity = new WeakReference<ShareOnElladexActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ShareOnElladexActivity activity = mActivity.get();
            switch (msg.what) {
                case CONNECTIVITY_TIMEOUT_ID:
                    if (activity != null) {
                        activity.videoCouldNotBeUploaded();
                    }
                    break;

                case GLOBAL_TIMEOUT_ID:
                    if (activity != null) {
                        activity.videoCouldNotBeUploaded();
                    }
                    break;

                case UPLOADED_COMPLETE_ID:
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

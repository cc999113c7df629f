/*
 * Screen that previews one image, GIF or video passed in by intent extras, lets the user write a
 * caption, and hands sending to a SendMediaToChatPresenter. onCreate binds the views and sets up
 * the caption field and a scroll view that cannot be scrolled. It then reads the extras and builds
 * the presenter with an upload interactor and a chat interactor chosen by chat type. If the chat
 * type, endpoint id or file path is unusable, it shows an error and finishes instead. After that
 * the presenter drives the screen through the SendMediaToChatMvp.View methods: loading the
 * preview, switching between progress bar and send button, and closing with RESULT_OK. After an
 * image is posted the result intent is empty. A video is not posted here; its path, caption and
 * optional parent message go back in the result for the caller to send.
 */
package com.elladex.android.main.event.chat.sendphotoscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elladex.android.R;
import com.elladex.android.enums.ChatType;
import com.elladex.android.enums.MediaType;
import com.elladex.android.main.event.chat.BaseChatInteractor;
import com.elladex.android.main.event.chat.ChatUploadMediaInteractorImpl;
import com.elladex.android.main.event.chat.EventChatInteractor;
import com.elladex.android.main.event.chat.PLChatInteractor;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.utils.ScreenUtils;
import com.elladex.android.utils.SnackBarUtils;
import com.elladex.android.utils.TimeUtils;
import com.elladex.android.utils.VideoUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SendMediaToChatActivity extends AppCompatActivity implements SendMediaToChatMvp.View {

    /**
     * Extra keys used in both directions: init reads the incoming extras, and
     * closeScreenToSendVideo reuses MEDIA_FILE_PATH, POPULATED_TEXT and PARENT_MESSAGE for the
     * result intent.
     */
    public static final String MEDIA_FILE_PATH = "media_file_path";
    public static final String POPULATED_TEXT = "populated_text";
    public static final String ENDPOINT_ID = "endpoint_id";
    public static final String COMING_FROM = "opened_from";
    public static final String PARENT_MESSAGE = "parent_message";
    public static final String CHAT_TYPE = "chat_type";
    public static final String MEDIA_TYPE = "media_type";
    public static final String CHAT_FILTER_NAME = "current_chat_filter";
    public static final String CONTAINER_NAME = "container_name";
    public static final String SPORT_TYPE = "sport_type";

    @InjectView(R.id.picture_image_view)
    ImageView mImageView;
    @InjectView(R.id.caption_edit_text)
    EditText mCaptionEditText;
    @InjectView(R.id.scroll_view)
    ScrollView mScrollView;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @InjectView(R.id.send_button)
    ImageButton mSendButton;
    @InjectView(R.id.rootLayout)
    View mRootView;
    @InjectView(R.id.video_indicator_layout)
    LinearLayout mVideoIndicatorLayout;
    @InjectView(R.id.video_length_indicator_text_view)
    TextView mVideoLengthIndicatorTextView;

    /**
     * The caption watcher shows the limit toast when the text length is exactly this value.
     */
    private final static int CHAT_MESSAGES_POST_MAX_CHARACTERS = 500;
    /**
     * The caption field wraps onto at most this many visible lines.
     */
    private final static int SEND_MESSAGE_MAX_LINES = 5;

    /**
     * Used only for tracking: the presenter reports THREAD_OVERLAY as "Thread Overlay" and
     * anything else, null included, as "Chat Page".
     */
    public enum ComingFrom{
        CHAT,
        THREAD_OVERLAY,
        OTHER
    }

    /**
     * Assigned in init only when the extras pass validation; otherwise the screen is already
     * finishing.
     */
    SendMediaToChatPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_media_to_chat);
        // Must run before initViews, because it sets the fields that initViews touches.
        ButterKnife.inject(this);

        initViews();
        init();
    }

    private void init(){
        // Not checked here; if it is missing or not IMAGE, GIF or VIDEO, the presenter's init
        // loads no preview at all.
        MediaType mediaType = (MediaType)getIntent().getSerializableExtra(MEDIA_TYPE);

        ChatType chatType = (ChatType) getIntent().getSerializableExtra(CHAT_TYPE);

        BaseChatInteractor interactor = getInteractor(chatType);
        String populatedText = getIntent().getStringExtra(POPULATED_TEXT);
        String imageFilePath = getIntent().getStringExtra(MEDIA_FILE_PATH);
        // The default of -1 marks a missing extra, so the check below also rejects an endpoint id
        // that really is -1.
        int endpointId = getIntent().getIntExtra(ENDPOINT_ID, -1);
        ComingFrom comingFrom = (ComingFrom) getIntent().getSerializableExtra(COMING_FROM);

        // All three are required: a chat type other than PREDICTION_LEAGUE or EVENT yields a null
        // interactor, and the file path has no default.
        if(interactor != null && endpointId != -1 && imageFilePath != null) {
            mPresenter = new SendMediaToChatPresenter(this, new ChatUploadMediaInteractorImpl(),interactor);
            mPresenter.init(populatedText, imageFilePath, endpointId, comingFrom, mediaType);

            // Set after init because init never reads it; the parent message is used only when
            // sending.
            if (hasParentMessage()){
                mPresenter.setParentMessage((Message)getIntent().getParcelableExtra(PARENT_MESSAGE));
            }
        }
        else
            showErrorAndClose();

    }

    private boolean hasParentMessage(){
        // Returns false both when the extra is absent and when it is present but null.
        return getIntent().hasExtra(PARENT_MESSAGE) && getIntent().getParcelableExtra(PARENT_MESSAGE) != null;
    }

    private BaseChatInteractor getInteractor(ChatType chatType){

        // PREDICTION_LEAGUE maps to PLChatInteractor and EVENT to EventChatInteractor; any other
        // value, or null, gives null, which makes init close the screen.
        return chatType == ChatType.PREDICTION_LEAGUE? new PLChatInteractor():
                chatType == ChatType.EVENT? new EventChatInteractor():null;
    }

    private void initViews(){
        disableFakeScrollView();
        setupEditText();
    }

    private void disableFakeScrollView(){
        // Returning true consumes each touch before the ScrollView's own handling runs, so the
        // user cannot drag it to scroll.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disables the scroll view
                return true;
            }
        });
    }

    private void setupEditText(){
        mCaptionEditText.setSingleLine(false);
        mCaptionEditText.setMaxLines(SEND_MESSAGE_MAX_LINES);

        mCaptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares for equality, so going from 499 to 500 characters shows the toast but
                // going from 500 to 501 does not, and a paste that jumps from 498 to 510 skips it.
                if(s.length() == CHAT_MESSAGES_POST_MAX_CHARACTERS){
                    Toast.makeText(SendMediaToChatActivity.this, R.string.chat_post_characters_limit_error, Toast.LENGTH_SHORT).show();
                }
                // Tints the field background with the accent colour while there is text and with
                // white99 when it is empty.
                if (s.length() > 0) {
                    DrawableCompat.setTint(mCaptionEditText.getBackground(), ContextCompat.getColor(SendMediaToChatActivity.this, R.color.elladex_default));
                } else {
                    DrawableCompat.setTint(mCaptionEditText.getBackground(), ContextCompat.getColor(SendMediaToChatActivity.this, R.color.white99));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadPortraitPicture(String imageFilePath) {
        // Portrait or square media fill the whole frame, and centerCrop trims whichever edges
        // overflow.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(layoutParams);

        Glide.with(this).
                load(Uri.fromFile(new File(imageFilePath))).
                centerCrop().
                placeholder(R.color.background_grey_lighter).
                error(R.color.background_grey_lighter).
                crossFade().
                skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).
                into(mImageView);
    }

    @Override
    public void loadLandscapePicture(String imageFilePath, int width, int height) {
        // Height is set to the display width in pixels, so on a 1080-pixel-wide screen the preview
        // box is 1080×1080 and fitCenter shows the whole landscape image inside it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getDisplayWidth(this));
        mImageView.setLayoutParams(layoutParams);

        Glide.with(this).
                load(Uri.fromFile(new File(imageFilePath))).
                fitCenter().
                placeholder(R.color.background_grey_lighter).
                error(R.color.background_grey_lighter).
                crossFade().
                skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).
                into(mImageView);
    }

    @Override
    public void showSendingError() {
        // LENGTH_INDEFINITE keeps the message up until the user taps retry or it is dismissed.
        final Snackbar snackbar =  Snackbar.make(mRootView, getString(R.string.oops_something_went_wrong), Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the presenter's whole send flow again, starting from placeholder
                // creation.
                mPresenter.sendClicked();
                snackbar.dismiss();
            }
        });

        snackbar.setActionTextColor(ContextCompat.getColor(SendMediaToChatActivity.this, R.color.snack_bar_action));

        SnackBarUtils.setBackgroundColor(snackbar, ContextCompat.getColor(SendMediaToChatActivity.this, R.color.snack_bar_background));

        snackbar.show();
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showSendButton() {
        mSendButton.setVisibility(View.VISIBLE);
    }


    @Override
    public String getCaptionText() {
        return mCaptionEditText.getText().toString();
    }

    @Override
    public void closeScreen() {
        // The message has already been posted, so the caller only needs RESULT_OK and gets no
        // extras.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showVideoIndicator(String videoPath) {
        Uri uri = Uri.fromFile(new File(videoPath));
        // Reads the video's length in seconds, and TimeUtils turns it into the text shown on the
        // indicator.
        int length = VideoUtils.getLengthInSeconds(this, uri);
        String formattedLength = TimeUtils.stringForTime(length);
        mVideoLengthIndicatorTextView.setText(formattedLength);
        mVideoIndicatorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeScreenToSendVideo(String mediaPath, Message parentMessage) {
        Intent intent = new Intent();
        // For video the caller does the sending, so the path and the current caption go back to
        // it.
        intent.putExtra(MEDIA_FILE_PATH, mediaPath);
        intent.putExtra(POPULATED_TEXT, mCaptionEditText.getText().toString());
        if (parentMessage != null){
            intent.putExtra(PARENT_MESSAGE, parentMessage);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int[] getThumbnailDimensions(String imageFilePath) {
        int[] dimensions = new int[2];
        // inJustDecodeBounds reads only the image header into options and allocates no bitmap. The
        // returned array always has two entries, [width, height].
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(imageFilePath, options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        dimensions[0] = imageWidth;
        dimensions[1] = imageHeight;

        return dimensions;
    }

    @Override
    public String getPictureFormat(String imageFilePath) {
        // getFileExtensionFromUrl returns an empty string for a name with characters outside its
        // allowed set, such as spaces. Encoding the path first avoids that: "/sdcard/My Pic.JPG"
        // becomes "%2Fsdcard%2FMy%20Pic.JPG", whose extension is "JPG". URLEncoder writes a space
        // as "+", so "+" is replaced with "%20".
        String encodedImageURL = imageFilePath;
        try {
            encodedImageURL = URLEncoder.encode(imageFilePath, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // fall back to the unencoded path
            encodedImageURL = imageFilePath;
        }

        // Lowercased, so "JPG" becomes "jpg"; an empty result leads to the presenter's error
        // branch.
        return MimeTypeMap.getFileExtensionFromUrl(encodedImageURL).toLowerCase();
    }

    @Override
    public void setCaptionText(String text) {mCaptionEditText.append(text);}

    @Override
    public void showErrorAndClose() {
        Toast.makeText(this, getResources().getString(R.string.there_was_an_unexpected_error), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void hideSendButton() {
        // GONE also removes the button from layout, not just from view.
        mSendButton.setVisibility(View.GONE);;
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableEditText() {
        mCaptionEditText.setEnabled(false);
    }

    @OnClick(R.id.picture_image_view)
    public void onImageViewClicked() {
        // Tapping the preview only hides the soft keyboard.
        ScreenUtils.hideKeyboard(this);
    }

    @OnClick(R.id.send_button)
    public void onSendClicked() {
        mPresenter.sendClicked();
    }

    @OnClick(R.id.backButton)
    public void onBackClicked() {
        // Behaves like the system back key: the activity finishes without calling setResult.
        onBackPressed();
    }

    /**
     * Carries no extras, so the caller must add them before starting it, or init shows an error
     * and closes. With FLAG_ACTIVITY_CLEAR_TOP, starting it clears any activities above an
     * existing instance in the task.
     */
    public static Intent getSendPhotoToChatActivityIntent(Context context){
        Intent intent = new Intent(context, SendMediaToChatActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }


}

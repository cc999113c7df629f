/*
 * Binds 25 views of the post-creation screen onto fields of the target activity, and attaches
 * click listeners to two of them. inject asks the Finder for each view by id in the given source,
 * casts it to the field's type and stores it on the target. The cancel-upload and send buttons
 * also get debounced listeners that call no-argument methods back on the target. reset nulls each
 * of the 25 fields that inject set, so it should run after inject and once the views are no longer
 * needed.
 */
package com.elladex.android.components.share;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;
import com.elladex.android.components.buttons.SocialMediaSwitch;
import com.elladex.android.components.social.TwitterWebView;
import com.elladex.android.components.tagging.UserTaggingCompletionView;

/**
 * Binds the views of ShareOnElladexActivity to its fields by resource id and wires their
 * click handlers. Each field named here must stay non-private in the activity, and its declared
 * type must match the cast below, or binding fails.
 */
public class ShareOnElladexActivity$$ViewInjector<T extends ShareOnElladexActivity> implements ButterKnife.Injector<T> {

    /**
     * Each lookup passes a description naming the field, and the method where one is wired, so
     * that a failed lookup or cast reports which binding broke. Since every view is required, one
     * missing id in the layout stops the whole injection at that point.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each find must be followed by the castView for
        // that same id before the next find replaces it.
        View view;
        view = (View)finder.findRequiredView(source, R.id.createPostContentImage, "field 'createPostContentImage'");
        target.createPostContentImage = (ImageView)finder.castView(view, R.id.createPostContentImage, "field 'createPostContentImage'");
        view = (View)finder.findRequiredView(source, R.id.createPostContentImageClear, "field 'createPostContentImageClear'");
        target.createPostContentImageClear = (ImageButton)finder.castView(view, R.id.createPostContentImageClear, "field 'createPostContentImageClear'");
        view = (View)finder.findRequiredView(source, R.id.createPostRemainCharsTextView, "field 'createPostRemainCharsTextView'");
        target.createPostRemainCharsTextView = (TextView)finder.castView(view, R.id.createPostRemainCharsTextView, "field 'createPostRemainCharsTextView'");
        view = (View)finder.findRequiredView(source, R.id.createPostAddImage, "field 'createPostAddImage'");
        target.createPostAddImage = (ImageButton)finder.castView(view, R.id.createPostAddImage, "field 'createPostAddImage'");
        view = (View)finder.findRequiredView(source, R.id.createPostTitleSportContainer, "field 'createPostTitleSportContainer'");
        target.createPostTitleSportContainer = (LinearLayout)finder.castView(view, R.id.createPostTitleSportContainer, "field 'createPostTitleSportContainer'");
        // The layout id createPostContentTextContainer is stored in the field createPostContainer,
        // so renaming either side means changing both the lookup and the description here.
        view = (View)finder.findRequiredView(source, R.id.createPostContentTextContainer, "field 'createPostContainer'");
        target.createPostContainer = (LinearLayout)finder.castView(view, R.id.createPostContentTextContainer, "field 'createPostContainer'");
        view = (View)finder.findRequiredView(source, R.id.createPostImageContainer, "field 'createPostImageContainer'");
        target.createPostImageContainer = (RelativeLayout)finder.castView(view, R.id.createPostImageContainer, "field 'createPostImageContainer'");
        // Both social switches are cast to the same SocialMediaSwitch type, so the layout must
        // declare that class for each of the two ids.
        view = (View)finder.findRequiredView(source, R.id.createPostFacebookSwitch, "field 'facebookSwitch'");
        target.facebookSwitch = (SocialMediaSwitch)finder.castView(view, R.id.createPostFacebookSwitch, "field 'facebookSwitch'");
        view = (View)finder.findRequiredView(source, R.id.createPostTwitterSwitch, "field 'twitterSwitch'");
        target.twitterSwitch = (SocialMediaSwitch)finder.castView(view, R.id.createPostTwitterSwitch, "field 'twitterSwitch'");
        view = (View)finder.findRequiredView(source, R.id.createPostTwitterWebView, "field 'twitterWebView'");
        target.twitterWebView = (TwitterWebView)finder.castView(view, R.id.createPostTwitterWebView, "field 'twitterWebView'");
        view = (View)finder.findRequiredView(source, R.id.createPostTitleText, "field 'createPostTitleText'");
        target.createPostTitleText = (EditText)finder.castView(view, R.id.createPostTitleText, "field 'createPostTitleText'");
        view = (View)finder.findRequiredView(source, R.id.createPostTitleMaxChars, "field 'createPostTitleMaxChars'");
        target.createPostTitleMaxChars = (TextView)finder.castView(view, R.id.createPostTitleMaxChars, "field 'createPostTitleMaxChars'");
        view = (View)finder.findRequiredView(source, R.id.createPostContentText, "field 'createPostContentText'");
        target.createPostContentText = (UserTaggingCompletionView)finder.castView(view, R.id.createPostContentText, "field 'createPostContentText'");
        view = (View)finder.findRequiredView(source, R.id.createPostVideoIconImageView, "field 'createPostVideoIconImageView'");
        target.createPostVideoIconImageView = (ImageView)finder.castView(view, R.id.createPostVideoIconImageView, "field 'createPostVideoIconImageView'");
        view = (View)finder.findRequiredView(source, R.id.createPostVideoLengthTextView, "field 'createPostVideoLengthTextView'");
        target.createPostVideoLengthTextView = (TextView)finder.castView(view, R.id.createPostVideoLengthTextView, "field 'createPostVideoLengthTextView'");
        view = (View)finder.findRequiredView(source, R.id.uploadingVideoLinearLayout, "field 'uploadingVideoLinearLayout'");
        target.uploadingVideoLinearLayout = (LinearLayout)finder.castView(view, R.id.uploadingVideoLinearLayout, "field 'uploadingVideoLinearLayout'");
        view = (View)finder.findRequiredView(source, R.id.videoProgressBar, "field 'videoProgressBar'");
        target.videoProgressBar = (ProgressBar)finder.castView(view, R.id.videoProgressBar, "field 'videoProgressBar'");
        view = (View)finder.findRequiredView(source, R.id.videoUploadedLinearLayout, "field 'videoUploadedLinearLayout'");
        target.videoUploadedLinearLayout = (LinearLayout)finder.castView(view, R.id.videoUploadedLinearLayout, "field 'videoUploadedLinearLayout'");
        view = (View)finder.findRequiredView(source, R.id.ballAnimationImageView, "field 'ballAnimationImageView'");
        target.ballAnimationImageView = (ImageView)finder.castView(view, R.id.ballAnimationImageView, "field 'ballAnimationImageView'");
        // The id got_it_after_uploaded_button fills gotItButton, and no listener is attached here,
        // so any click handling for it has to be set by the activity itself.
        view = (View)finder.findRequiredView(source, R.id.got_it_after_uploaded_button, "field 'gotItButton'");
        target.gotItButton = (Button)finder.castView(view, R.id.got_it_after_uploaded_button, "field 'gotItButton'");
        // This description names both the field and the method because the same view gets a
        // listener below as well as being assigned.
        view = (View)finder.findRequiredView(source, R.id.cancelUploadButton, "field 'cancelUploadButton' and method 'cancelUploadButton'");
        target.cancelUploadButton = (Button)finder.castView(view, R.id.cancelUploadButton, "field 'cancelUploadButton'");
        // The listener captures the final target and ignores the clicked View, so only the
        // activity's no-argument cancelUploadButton method runs. Being debounced, quick repeat
        // clicks do not each trigger a call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelUploadButton();
            }
        });
        // videoOverlay is stored as a plain View with no castView, so any view class at this id
        // satisfies the binding.
        view = (View)finder.findRequiredView(source, R.id.videoOverlay, "field 'videoOverlay'");
        target.videoOverlay = view;
        // The view at id sendButton fills createPostSendButton, and its clicks go to the target's
        // no-argument onClick method.
        view = (View)finder.findRequiredView(source, R.id.sendButton, "field 'createPostSendButton' and method 'onClick'");
        target.createPostSendButton = (Button)finder.castView(view, R.id.sendButton, "field 'createPostSendButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.fanzonesTagsLayout, "field 'fanzonesTagsLayout'");
        target.fanzonesTagsLayout = (LinearLayout)finder.castView(view, R.id.fanzonesTagsLayout, "field 'fanzonesTagsLayout'");
        view = (View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar)finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Only the fields are cleared; the listeners set in inject stay on the views and still
     * reference the target.
     */
    @Override
    public void reset(T target) {
        target.createPostContentImage = null;
        target.createPostContentImageClear = null;
        target.createPostRemainCharsTextView = null;
        target.createPostAddImage = null;
        target.createPostTitleSportContainer = null;
        target.createPostContainer = null;
        target.createPostImageContainer = null;
        target.facebookSwitch = null;
        target.twitterSwitch = null;
        target.twitterWebView = null;
        target.createPostTitleText = null;
        target.createPostTitleMaxChars = null;
        target.createPostContentText = null;
        target.createPostVideoIconImageView = null;
        target.createPostVideoLengthTextView = null;
        target.uploadingVideoLinearLayout = null;
        target.videoProgressBar = null;
        target.videoUploadedLinearLayout = null;
        target.ballAnimationImageView = null;
        target.gotItButton = null;
        target.cancelUploadButton = null;
        target.videoOverlay = null;
        target.createPostSendButton = null;
        target.fanzonesTagsLayout = null;
        target.toolbar = null;
    }
}

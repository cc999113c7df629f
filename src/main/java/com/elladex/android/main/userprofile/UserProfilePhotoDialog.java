/*
 * Builds an alert dialog that lists the ways to set the profile photo: view the current one, pick
 * from the gallery, use the camera, or import it from Twitter or Facebook. Construction sets up,
 * in order, a shared non-cancelable progress dialog, the Facebook helper, a Twitter web view added
 * to the fragment's root view, and the option list. A tap is mapped to an action in itemClicked.
 * The social flows show progress while they run, and their listeners pass the image URL they get
 * to updateUserProfilePhoto, which hands it to the fragment for upload or reports an error.
 */
package com.elladex.android.main.userprofile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elladex.android.R;
import com.elladex.android.components.social.TwitterWebView;
import com.elladex.android.model.exceptions.ElladexAPIException;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.responses.SocialNetworkResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.FacebookHelper;

public class UserProfilePhotoDialog extends AlertDialog.Builder
{
	/**
	 * The fragment supplies the context, the view that receives the Twitter web view, and the
	 * upload and avatar-state methods.
	 */
	private UserProfileFragment fragment;
	/**
	 * One progress dialog is shared by both social flows and by the upload handed to the fragment.
	 */
	private ProgressDialog progress;
	private TwitterWebView twitter;
	private FacebookHelper facebook;
	
	/**
	 * The fragment is assigned before init because initFacebook and initTwitter both use it.
	 */
	protected UserProfilePhotoDialog(UserProfileFragment fragment)
	{
		super(fragment.getActivity());
		this.fragment = fragment;
		init();
	}
	
	protected UserProfilePhotoDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		init();
	}
	
	private void init()
	{
        // The progress dialog must exist before the listeners are created, because they show and
        // dismiss it.
        progress = new ProgressDialog(getContext());
        progress.setCancelable(false);
		initFacebook();
		initTwitter();
		initView();
	}
	
	private void initFacebook()
	{
        facebook = new FacebookHelper(fragment, new FacebookHelper.FacebookListener() {

            @Override
            public void loginSuccess(UserResponse user)
            {
                // The avatarPath of the user returned by the Facebook login becomes the new photo.
                updateUserProfilePhoto(user.avatarPath);
            }

            @Override
            public void inProgress()
            {
                progress.setMessage(getContext().getString(R.string.facebook_connecting));
                progress.show();
            }

            @Override
            public void verified()
            {

            }

            @Override
            public void loginFailed()
            {
                progress.dismiss();
            }
        });
	}

    private void initTwitter()
    {
        twitter = new TwitterWebView(getContext());
        twitter.setTwitterListener(new TwitterWebView.TwitterListener() {

            @Override
            public void success(UserResponse user) {
                // Both success and verified upload the image reported by the web view, which
                // covers a fresh login and an account that is already linked.
                updateUserProfilePhoto(twitter.getUserProfileImage());
            }

            @Override
            public void inProgress() {
                progress.setMessage(getContext().getString(R.string.twitter_connecting));
                progress.show();
            }

            @Override
            public void failed() {
                progress.dismiss();
            }

            @Override
            public void verified() {
                updateUserProfilePhoto(twitter.getUserProfileImage());
            }
        });
        twitter.setTwitterWebViewShowingListener(new TwitterWebView.TwitterWebViewShowingListener() {
            @Override
            public void isShowing(boolean isShowing)
            {
                // Progress is dismissed once the web view itself is showing, so it does not cover
                // the login page.
                if (isShowing) {
                    progress.dismiss();
                }
            }
        });
        ((ViewGroup)fragment.getView()).addView(twitter);
    }

    private void initView()
    {
        setTitle(R.string.profile_photo);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1);
        // The "view current" item is listed only when the model has a resize URL, so the list has
        // either four or five entries.
        if (UserProfileModel.getInstance().profile_image_resize_url != null) {
            arrayAdapter.add(getContext().getString(R.string.photo_view_current));
        }
        arrayAdapter.add(getContext().getString(R.string.photo_choose_existing));
        arrayAdapter.add(getContext().getString(R.string.photo_from_camera));
        arrayAdapter.add(getContext().getString(R.string.photo_from_twitter));
        arrayAdapter.add(getContext().getString(R.string.photo_from_facebook));
        setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // With four entries every position shifts by one. For example, tapping "choose
                // existing" at position 0 becomes 1, so itemClicked keeps fixed cases: 0 view, 1
                // gallery, 2 camera, 3 Twitter, 4 Facebook.
                if (arrayAdapter.getCount() == 4) {
                    which++; // Change 'which' to reflect user clicking on the correct option
                }
                itemClicked(which);
            }
        });
    }

    private void updateUserProfilePhoto(String imageUrl)
    {
        // When the URL is present, the fragment gets a copy of the current profile with the new
        // avatar path, along with the progress dialog to use during the upload. A null URL instead
        // reports an error and dismisses progress.
        if (imageUrl != null) {
            UserResponse user = new UserResponse(UserProfileModel.getInstance());
            user.avatarPath = imageUrl;
            fragment.uploadNewProfilePhoto(user, progress);
        }
        else {
            ErrorUtils.dispatchError(new ElladexAPIException(getContext().getString(R.string.photo_error)));
            progress.dismiss();
        }
    }

    private void itemClicked(int which)
    {
        switch (which) {
            // After starting its action, every case calls setIsAvatar(true) on the fragment.
            case 0: //View current
                // Asks for an image twice the screen width on each side, for example 2160 by 2160
                // on a screen 1080 pixels wide.
                int imageDimension = DeviceUtils.getScreenWidth(getContext());
                LaunchActivityUtils.launchFullscreenImage(getContext(), UserProfileModel.getInstance().getProfileImageUrl(imageDimension * 2, imageDimension * 2));
                fragment.setIsAvatar(true);
                break;
            case 1: //Gallery
                ImageUtils.getImageFromGallery(fragment);
                fragment.setIsAvatar(true);
                break;
            case 2: //Camera
                fragment.setSelectedCroppedImageUri(ImageUtils.captureImage(fragment, "Avatar"));
                fragment.setIsAvatar(true);
                break;
            case 3: //Twitter
                getTwitterPhoto();
                fragment.setIsAvatar(true);
                break;
            case 4: //Facebook
                getFacebookPhoto();
                fragment.setIsAvatar(true);
                break;
        }
    }

    private void getTwitterPhoto()
    {
        // A null result means no Twitter link is stored, so a full login starts. Otherwise the
        // stored token, secret and uid are used to verify. Long.valueOf throws
        // NumberFormatException if uid is not numeric.
        SocialNetworkResponse socialNetworkResponse = UserProfileModel.getInstance().isLinkedToSocial("twitter");
        if (socialNetworkResponse == null) {
            progress.setMessage(getContext().getString(R.string.twitter_waiting));
            twitter.startLoginProcess();
        }
        else {
            progress.setMessage(getContext().getString(R.string.twitter_connecting));
            twitter.verifyTwitter(socialNetworkResponse.token, socialNetworkResponse.secret, Long.valueOf(socialNetworkResponse.uid));
        }
        progress.show();
    }

    private void getFacebookPhoto()
    {
        // The waiting message is set before login starts; the listener's inProgress can later
        // replace it with the connecting text.
        progress.setMessage(getContext().getString(R.string.facebook_waiting));
        facebook.login();
        progress.show();
    }

    /**
     * The host must forward its activity results here so that FacebookHelper can finish the login.
     */
    public void activityResultForFacebook(int requestCode, int resultCode, Intent data)
    {
        facebook.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a user's profile as a list: a header view on top, the user's latest feed items in the
 * middle, and a footer with links to more activity, blogs and predictions. onCreateView builds the
 * list and, when online, calls getUser. getUser either reuses the signed-in UserProfileModel
 * singleton or requests the profile by username or id. Either path ends in populateViews, which
 * fills the header and footer and then loads the feed through listener. The user and currentUser
 * fields are shared by every click handler. isAvatar and selectedCroppedImagePath carry state from
 * the photo pick, through the crop, to the upload in onActivityResult. Requests are tagged so
 * onPause can cancel them, and event-bus registration is paired between onResume and onPause.
 */
package com.elladex.android.main.userprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.dialogs.DialogSupportCamera;
import com.elladex.android.components.dialogs.DialogSupportCamera.ICamera;
import com.elladex.android.components.lists.peopleList.PeopleListActivity;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.main.oldhome.HomeArrayAdapter;
import com.elladex.android.main.oldhome.HomeListActivity;
import com.elladex.android.main.userprofile.UserProfileHeaderView.FlowCallback;
import com.elladex.android.model.events.DeletedPostEvent;
import com.elladex.android.model.events.MutedUserEvent;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.EditTextValidationUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.HomeFeedUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SyncUtils;
import com.elladex.android.utils.ToastUtils;
import com.elladex.backend.builders.get.UserFeedRequestBuilder;
import com.elladex.backend.builders.get.UserProfileRequestBuilder;
import com.elladex.backend.builders.post.UserEditProfileRequestBuilder;
import com.elladex.backend.models.responses.HomeBaseResponse;
import com.elladex.backend.models.responses.PostResponse;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.responses.UserResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.network.VolleySingleton;
import com.elladex.backend.utils.EventBusProvider;
import com.elladex.backend.utils.ServicesUtils;
import com.squareup.otto.Subscribe;
import com.volokh.danylo.visibility_utils.calculator.DefaultSingleItemCalculatorCallback;
import com.volokh.danylo.visibility_utils.calculator.ListItemsVisibilityCalculator;
import com.volokh.danylo.visibility_utils.calculator.SingleListViewItemActiveCalculator;
import com.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;
import com.volokh.danylo.visibility_utils.scroll_utils.ListViewItemPositionGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class UserProfileFragment extends Fragment implements Listener<UserProfileModel>, ICamera,
ErrorListener, IFragmentVisiblity, FlowCallback {

    /**
     * Suffix added to the class's simple name to tag profile requests, so cancelAsyncTasks can
     * cancel them by the same tag.
     */
    public static final String PROFILE = "profile";

    /**
     * Argument key for a numeric user id. getUser reads it only when the username argument is
     * empty, and refreshUserAsCurrentUser writes it.
     */
    public static String ID = "id";

    public static String TAG = "user_profile";

    /**
     * Argument key for the username. When it is non-empty, getUser uses it in place of the id.
     */
    public static String USERNAME = "username";

    /**
     * The profile being shown: the singleton, a network response, or null while a request for a
     * different user is in flight.
     */
    public UserProfileModel user;

    /**
     * True only when getUser matched the arguments to the signed-in singleton. It picks the footer
     * labels and gates refreshUserModel and the refresh in onFragmentBecameVisible.
     */
    public boolean currentUser = false;

    private HomeArrayAdapter adapter;

    private ListView listView;

    private TextView empty;

    private ProgressBar progress;

    private View footer;

    private UserProfileHeaderView header;

    private TextView noConnection;

    /**
     * Set if using camera we are updating avatar or cover pic.
     */
    private boolean isAvatar;

    /**
     * Absolute path of the file the cropper writes to. It is set in startCroppingSelectedPicture
     * and copied into the upload on PICTURE_CROPPED.
     */
    private String selectedCroppedImagePath;

    /**
     * Source image handed to the cropper. It comes from the gallery result's data Uri or from
     * captureImage in setCamera.
     */
    private Uri selectedCroppedImageUri;

    /**
     * Tag suffix for the feed request, cancelled in cancelAsyncTasks.
     */
    private static final String FEED = "feed";

    private static final String PHOTO = "photo";

    /**
     * Kept so activityResultForFacebook can forward results that no case in onActivityResult
     * handles.
     */
    private UserProfilePhotoDialog userProfilePhotoDialog;

    private boolean homeFeedLoaded;

    /**
     * Number of feed items requested on page 1, so the profile shows at most this many before the
     * "more activity" link.
     */
    private static final int HOME_FEED_COUNT = 3;

    /**
     * Opens the blog list for the shown user. currentUser is passed along, so the list knows
     * whether it belongs to the viewer.
     */
    private View.OnClickListener blogListListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LaunchActivityUtils.launchBlogListActivity(getActivity(), user.id, currentUser);
        }
    };

    private View.OnClickListener predictionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The same pixel size is used for width and height, so the resized image URL asks for
            // a square avatar.
            int userPicDiameter = getResources().getDimensionPixelSize(R.dimen.drawerAvatarDiameter);
            String profilePicUrlResized = ImageUtils.getImageURLWithDimensionsInPixels(user.profile_image_resize_url, userPicDiameter, userPicDiameter);

            LaunchActivityUtils.launchUserPredictionList(getActivity(), user.id, currentUser, profilePicUrlResized, false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Delivered by the event bus only while registered, between onResume and onPause. It drops the
     * deleted post from both the feed adapter and the header's image adapter.
     */
    @Subscribe
    public void onPostDeleted(DeletedPostEvent deletedPostEvent) {
        HomeFeedUtils.removePostOrShareFromAdapter(adapter, deletedPostEvent);
        header.removePostFromImageAdapter(deletedPostEvent);
    }

    private void getUser() {
        getUser(false);
    }

    /**
     * The username argument wins; the id is read only when the username is empty. Example:
     * arguments with no username and id 42 give isId true. If the singleton's id is 42 the cached
     * profile is shown, otherwise a request by id 42 is sent. Without arguments, the id stays -1
     * and no request is made.
     */
    private void getUser(boolean forceApiCall) {
        String username = "";
        int id = -1;
        Boolean isId = false;
        Bundle args = getArguments();
        if (args != null) {
            username = args.getString(USERNAME, "");
            if (username.equals("")) {
                id = args.getInt(ID, -1);
                isId = true;
            }
        }
        user = UserProfileModel.getInstance();
        // A match on username or id means the profile is the viewer's own. forceApiCall skips this
        // match so the network branch runs whenever a username or id exists.
        if (!forceApiCall && user != null && user.username != null && (user.username.equals(username) || (isId && user.id == id))) {
            currentUser = true;
            populateViews();
        } else if (!username.equals("") || id > -1) {
            // old user is not the same so we try load the new user
            user = null;

            // The two requests differ only in the lookup key. Both skip the cache, report to this
            // class's onResponse and onErrorResponse, and carry the PROFILE tag that onPause
            // cancels.
            if (isId) {
                UserProfileRequestBuilder.newBuilder(id)
                .allowCache(false)
                .setResponseListener(this, UserProfileModel.class)
                .setErrorListener(this)
                .setTag(this.getClass().getSimpleName() + PROFILE)
                .build().execute();
            } else {
                UserProfileRequestBuilder.newBuilder(username)
                .allowCache(false)
                .setResponseListener(this, UserProfileModel.class)
                .setErrorListener(this)
                .setTag(this.getClass().getSimpleName() + PROFILE)
                .build().execute();
            }

        }
    }

    /**
     * Reached from the cached path in getUser, from onResponse and from refreshUserModel. The feed
     * is requested only while attached and only for a user whose id is not -1.
     */
    private void populateViews() {

        populateHeader();

        setupFooter();

        if (getActivity() != null && user != null && user.id != -1) {
            getUserHomeFeed();
        }

    }

    /**
     * When attached, the spinner is hidden and the header shown even if user is null. That way a
     * finished load never leaves the progress bar spinning.
     */
    private void populateHeader() {
        if (getActivity() != null) {
            if (user != null) {
                header.setUserProfile(user);
                // Gives the feed adapter a VideoInfo built with the shown user's display name.
                VideoInfo videoInfo = new VideoInfo("Fan Page", null, null, user.display_name, false, false, "disabled");
                adapter.setVideoInfo(videoInfo);
                // The title is changed only in the standalone profile activity. A valid username
                // shows as "@name", and an invalid one falls back to the generic title string.
                if (getActivity() instanceof UserProfilePreNavolutionActivity) {
                    if (EditTextValidationUtils.isUsernameValid(user.username, false)) {
                        getActivity().setTitle("@" + user.username);
                    } else {
                        getActivity().setTitle(R.string.user_profile);
                    }
                }
            }
            progress.setVisibility(View.GONE);
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every populateViews call and rebinds the listeners each time. The click handlers
     * read user when clicked, not when bound.
     */
    private void setupFooter() {
        if (footer != null) {

            TextView moreActivity = (TextView) footer.findViewById(R.id.userProfileMoreActivity);
            moreActivity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HomeListActivity.class);
                    Bundle bundle = new Bundle();
                    // HomeListActivity gets the id as a string under "USER", plus the display name
                    // for its screen.
                    bundle.putString("USER", String.valueOf(user.id));
                    bundle.putString("USER_DISPLAY_NAME", user.display_name);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });

            TextView myBlogs = (TextView) footer.findViewById(R.id.userProfileMyBlogs);
            if (!currentUser) {
                myBlogs.setText(R.string.provider_name_blogs);
            }
            // Index 0 is the left compound drawable. MULTIPLY with opaque black turns its colour
            // black while keeping its own alpha.
            myBlogs.getCompoundDrawables()[0].setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            myBlogs.setOnClickListener(blogListListener);

            TextView myPredictions = (TextView) footer.findViewById(R.id.userProfileMyPredictions);
            myPredictions.getCompoundDrawables()[0].setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            myPredictions.setOnClickListener(predictionListener);
            if (!currentUser) {
                myPredictions.setText(R.string.profile_predictions);
            }

            footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the adapter's contents with the response. Clearing first stops a repeated load from
     * appending duplicates. The footer spinner is hidden even when the response is null.
     */
    private Listener<HomeBaseResponse[]> listener = new Listener<HomeBaseResponse[]>() {

        @Override
        public void onResponse(HomeBaseResponse[] responses) {
            if (adapter != null) {
                homeFeedLoaded = true;
                adapter.clear();
                if (responses != null) {
                    // A mutable copy, so the same list backs both the adapter and the visibility
                    // calculator built below.
                    list = new ArrayList<HomeBaseResponse>(Arrays.asList(responses));
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                    // The calculator is rebuilt on each load so it tracks the list now in the
                    // adapter.
                    mListItemVisibilityCalculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), list);
                }
                footer.findViewById(R.id.userProfileFooterProgress).setVisibility(View.GONE);
            }
        }
    };

    private ArrayList<HomeBaseResponse> list;

    /**
     * Asks for page 1 with HOME_FEED_COUNT items. Callers must ensure user is set, as
     * populateViews does before calling.
     */
    private void getUserHomeFeed() {
        UserFeedRequestBuilder.newUserFeedProfileBuilder(String.valueOf(user.id), null, 1, HOME_FEED_COUNT)
        .setResponseListener(listener, HomeBaseResponse[].class)
        .setErrorListener(errorListener)
        .setTag(this.getClass().getSimpleName() + FEED)
        .build().execute();
    }

    private ErrorListener errorListener = new ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    /**
     * Only RESULT_OK results are handled; every result still reaches super. The photo flow runs in
     * stages: the gallery or camera result starts the crop, and the crop result (PICTURE_CROPPED)
     * starts the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case ImageUtils.REQUEST_PICTURE:
                    startCroppingSelectedPicture(data);
                    break;

                case ImageUtils.REQUEST_IMAGE_CAPTURE:
                    startCroppingSelectedPicture(data);
                    break;

                // cropped image is ready to upload
                case ImageUtils.PICTURE_CROPPED:

                    // The upload is built from the singleton rather than user, because only the
                    // signed-in account's photos change. With no singleton the upload is skipped.
                    if (UserProfileModel.getInstance() != null) {

                        final UserResponse userResponse = new UserResponse(UserProfileModel.getInstance());

                        // isAvatar, set before the pick began, decides whether the cropped file
                        // becomes the avatar or the cover.
                        if (isAvatar) {
                            userResponse.avatarPath = selectedCroppedImagePath;
                        } else {
                            userResponse.coverPath = selectedCroppedImagePath;
                        }
                        uploadNewProfilePhoto(userResponse, new ProgressDialog(getActivity()));
                    }

                    break;

                case LaunchActivityUtils.LAUNCH_NEWS_REQUEST:
                    if (data != null) {
                        // The item returned from the news screen replaces its copy in the feed
                        // adapter.
                        adapter.update((HomeBaseResponse) data.getParcelableExtra("news"));
                    }
                    break;

                case LaunchActivityUtils.LAUNCH_POST_REQUEST:
                    if (data != null) {
                        PostResponse postResponse;
                        // A "POST" extra is a plain return. Otherwise the result came from
                        // editing, which also shows a success banner.
                        if (data.hasExtra("POST")) {
                            postResponse = data.getParcelableExtra("POST");
                        } else {
                            postResponse = data.getParcelableExtra("EDIT_RESULT");
                            CroutonUtils.success(getActivity(), R.string.lob_edited_successfully);
                        }
                        adapter.update(postResponse);
                    }
                    break;

                // returned from the edit profile screen
                case LaunchActivityUtils.LAUNCH_EDIT_PROFILE_REQUEST:
                    CroutonUtils.success(getActivity(), R.string.profile_update_success);
                    // Reloads the header from the singleton; the feed is not requested again here.
                    updateUserInfo();
                    break;

                default:
                    // Codes this switch does not know are forwarded to the photo dialog, if one
                    // was opened.
                    activityResultForFacebook(requestCode, resultCode, data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.generic_listview_with_title, container, false);

        // Removing title.
        root.findViewById(R.id.title).setVisibility(View.GONE);

        empty = (TextView) root.findViewById(R.id.empty);
        // Makes the empty-state text 18sp and centred, since it also shows error messages from
        // onErrorResponse.
        empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        empty.setGravity(Gravity.CENTER);

        noConnection = (TextView) root.findViewById(R.id.genericListViewWithTitleNoConnection);

        progress = (ProgressBar) root.findViewById(R.id.progress);

        // Inflated with no parent because the list view adopts it as its footer below.
        footer = inflater.inflate(R.layout.user_profile_footer, null);

        // The header reports its clicks through FlowCallback, so they arrive in the on...Click
        // methods of this fragment.
        header = new UserProfileHeaderView(getActivity());
        header.setFlowCallback(this);
        listView = (ListView) root.findViewById(android.R.id.list);
        adapter = new HomeArrayAdapter(getActivity(), this, null);
        // Header and footer are added before setAdapter. Older Android versions require headers to
        // be added before the adapter is set.
        listView.addHeaderView(header);
        listView.addFooterView(footer);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(listScrollListener);
        // Lets the visibility calculator read item positions from this list.
        mItemsPositionGetter = new ListViewItemPositionGetter(listView);
        listView.setOnScrollListener(listScrollListener);

        // Offline, only the no-connection view is shown and no request is sent; nothing here
        // retries later.
        if (DeviceUtils.isConnected(getActivity())) {
            getUser();
            setIsConnected(true);
        } else {
            setIsConnected(false);
        }

        GoogleAnalyticsUtils.track(getActivity(), "User Profile");
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page view is tracked only once a profile with a display name is loaded.
        if (isVisibleToUser && user != null && user.display_name != null) {
            MixpanelAnalyticsProvider.pageLoaded("Account", user.display_name);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Leave room for the action bar and, inside the main activity, for the bottom menu.
        getView().setPadding(0, com.elladex.backend.utils.DeviceUtils.getActionBarHeight(getActivity()), 0, getActivity() instanceof OldIndestructibleMainActivity ? (int) getResources().getDimension(R.dimen.bottom_bar_menu_height_minus_padding) : 0);
    }

    private boolean isFirstTimeResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstTimeResume) {
            isFirstTimeResume = false;
        }
        // Paired with unregister in onPause, so the @Subscribe handlers run only while the
        // fragment is resumed.
        EventBusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        EventBusProvider.getInstance().unregister(this);

        // Cancelling before super.onPause keeps late responses for the profile or feed from
        // updating a paused screen.
        cancelAsyncTasks();

        super.onPause();
    }

    private void cancelAsyncTasks() {
        // Uses the same tags as getUser and getUserHomeFeed; the header cancels its own request.
        VolleySingleton.getInstance().getRequestQueue().cancelAll(this.getClass().getSimpleName() + PROFILE);
        VolleySingleton.getInstance().getRequestQueue().cancelAll(this.getClass().getSimpleName() + FEED);
        header.cancelApiTask();
    }

    /**
     * Swaps the list and the no-connection view. The spinner is hidden only when offline; when
     * online, populateHeader hides it.
     */
    private void setIsConnected(boolean isConnected) {
        listView.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        if (!isConnected) {
            progress.setVisibility(View.GONE);
        }
        noConnection.setVisibility(isConnected ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts cropping activity for a new picture from the gallery or the camera.
     *
     * @param data
     *            new picture selected.
     */
    private void startCroppingSelectedPicture(Intent data) {

        // The crop output goes to the app's internal files directory, with the file name chosen by
        // isAvatar. Its path is kept for the PICTURE_CROPPED step.
        File picFile = new File(getActivity().getFilesDir(), isAvatar ? "sportlobtser-avatar.png" : "elladex-cover.png");
        selectedCroppedImagePath = picFile.getAbsolutePath();

        // When the result carries no data Uri, the source stored earlier, for example by
        // captureImage in setCamera, is used instead.
        if (data != null && data.getData() != null) {
            selectedCroppedImageUri = data.getData();
        }

        // Both branches crop the same source into the same file; only the last flag passed to
        // cropImage depends on isAvatar.
        if (isAvatar) {
            ImageUtils.cropImage(this, selectedCroppedImageUri, Uri.fromFile(picFile), true);
        } else {
            ImageUtils.cropImage(this, selectedCroppedImageUri, Uri.fromFile(picFile), false);
        }
    }

    /**
     * Uploads the new profile or cover photo.
     *
     * @param userResponse
     *            user data holding the path of the photo to upload.
     * @param progressDialog
     *            actions are displayed in progress dialog.
     */
    public final void uploadNewProfilePhoto(UserResponse userResponse, final ProgressDialog progressDialog) {

        // The dialog cannot be cancelled, so it stays up until a callback hides it. Callbacks hide
        // it only while the fragment is visible.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(isAvatar ? R.string.updating_profile_photo : R.string.updating_cover_photo));
        progressDialog.show();

        UserEditProfileRequestBuilder.newBuilder(userResponse)
        .setErrorListener(new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Callbacks can arrive after the fragment has left the screen, so UI work happens
                // only while it is visible.
                if (isVisible()) {
                    ErrorUtils.dispatchError(error);
                    progressDialog.hide();
                }
            }
        })
        .setResponseListener(new Listener<UserProfileModel>() {

            @Override
            public void onResponse(UserProfileModel response) {

                if (isVisible()) {

                    // Sends no request unless the singleton is flagged for refresh; otherwise it
                    // repopulates the views from the singleton.
                    refreshUserModel(false);

                    // The success text matches the flow that started the upload, as decided by
                    // isAvatar.
                    CroutonUtils.success(getActivity(), isAvatar ? R.string.profile_photo_update_success : R.string.cover_photo_update_success);

                    progressDialog.hide();
                }
            }

        }, UserProfileModel.class)
        .setTag(TAG)
        .build().execute();
    }

    /**
     * Copies the singleton into user and the header only. A missing singleton leaves the screen as
     * it was.
     */
    private void updateUserInfo() {

        UserProfileModel profile = UserProfileModel.getInstance();
        if (profile != null) {
            this.user = profile;
            header.setUserProfile(user);
        }
    }

    public void activityResultForFacebook(int requestCode, int resultCode, Intent data) {
        if (userProfilePhotoDialog != null) {
            userProfilePhotoDialog.activityResultForFacebook(requestCode, resultCode, data);
        }
    }

    /**
     * Decides both the crop file name and whether the upload fills avatarPath or coverPath.
     */
    public void setIsAvatar(boolean b) {
        this.isAvatar = b;
    }

    @Override
    public void setCamera(int choice) {

        switch (choice) {

            case 0:
                setIsAvatar(false);
                ImageUtils.getImageFromGallery(this);
                break;

            case 1:
                setIsAvatar(false);
                // The capture Uri is stored now, because the later camera result may not carry
                // one.
                selectedCroppedImageUri = ImageUtils.captureImage(this, "Avatar");
                break;
        }
    }

    public void setSelectedCroppedImageUri(Uri selectedCroppedImageUri) {
        this.selectedCroppedImageUri = selectedCroppedImageUri;
    }

    public String getUsername() {
        return user != null ? user.username : null;
    }

    /**
     * Writes the signed-in user's id into the arguments and reloads. A non-empty username argument
     * still takes precedence in getUser. This needs both the arguments and the singleton to be
     * non-null.
     */
    public void refreshUserAsCurrentUser() {
        getArguments().putInt(ID, UserProfileModel.getInstance().id);
        getUser();
    }

    /**
     * Updates the shown user's mute flag, shows a toast matching the new state, and updates the
     * matching feed items.
     */
    @Subscribe
    public void onUserMuted(MutedUserEvent mutedUserEvent) {
        if (user != null) {
            user.mute = mutedUserEvent.mute;
        }

        if (mutedUserEvent.mute) {
            ToastUtils.showMutedBezelToast(getActivity(), Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showUnmutedBezelToast(getActivity(), Toast.LENGTH_SHORT);
        }

        HomeFeedUtils.updateAdapterAfterMuteEvent(adapter, mutedUserEvent);

    }

    /**
     * Requires a loaded user.
     */
    public int getUsernameId() {
        return user.id;
    }

    /**
     * For the viewer's own profile it reloads from the singleton and may refresh it from the
     * network. The account sync check runs for every profile.
     */
    @Override
    public void onFragmentBecameVisible() {
        if (getActivity() instanceof OldIndestructibleMainActivity) {
            ((OldIndestructibleMainActivity) getActivity()).setCustomActionBar(4, null);
        }

        if (currentUser) {
            updateUserInfo();
            refreshUserModel(false);
        }

        SyncUtils.syncUserProfileIfNeeded(ServicesUtils.getElladexAccount());
    }

    @Override
    public void onFragmentBecameInvisible() {

    }

    /**
     * Does nothing for other users' profiles. A request without a key is sent only when the
     * singleton asks for a refresh or the caller forces it. Its result goes to
     * userProfileListener. Otherwise the views, including the feed, are rebuilt from the
     * singleton.
     */
    private void refreshUserModel(boolean forceToRefresh) {
        if (currentUser) {
            if (UserProfileModel.getInstance().isRefresh() || forceToRefresh) {
                UserProfileRequestBuilder.newBuilder()
                .setResponseListener(userProfileListener, UserProfileModel.class)
                .setErrorListener(this)
                .setTag(UserProfileFragment.class.getSimpleName())
                .build().execute();
            } else {

                user = UserProfileModel.getInstance();
                if (user != null) {
                    populateViews();
                }
            }
        }
    }

    /**
     * The singleton is updated even when the fragment is hidden, so later reads get the new data.
     * The UI changes only while visible.
     */
    private Listener<UserProfileModel> userProfileListener = new Listener<UserProfileModel>() {

        @Override
        public void onResponse(UserProfileModel response) {

            UserProfileModel.getInstance().setInstance(response);

            if (isVisible()) {
                updateUserInfo();
                noConnection.setVisibility(View.GONE);
                empty.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Result of the request started in getUser. It is ignored when the fragment is not visible or
     * the response is null.
     */
    @Override
    public void onResponse(UserProfileModel response) {

        if (isVisible() && response != null) {
            user = response;
            populateViews();
        }
    }

    /**
     * A NoConnectionError shows the no-connection view. Any other error shows its message in the
     * empty view. In both cases the list is hidden.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (isVisible()) {

            if (error instanceof NoConnectionError) {
                noConnection.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            } else {
                // Wraps the Volley message in an Exception so ErrorUtils.getErrorMessage can
                // format it.
                String err = ErrorUtils.getVolleyErrorMsg(error);
                empty.setText(ErrorUtils.getErrorMessage(new Exception(err)));
                progress.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                noConnection.setVisibility(View.GONE);
            }
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEditProfileClick() {

        // The result returns through onActivityResult with code LAUNCH_EDIT_PROFILE_REQUEST.
        Intent i = LaunchActivityUtils.editProfileActivity(getActivity(), new UserResponse(user));

        // The request code is the one onActivityResult matches to show the success banner and
        // reload the header.
        startActivityForResult(i, LaunchActivityUtils.LAUNCH_EDIT_PROFILE_REQUEST);
    }

    @Override
    public void onTaxonomyClick(TaxonomyBaseResponse taxonomy) {
        LaunchActivityUtils.launchFanzoneStandAloneActivity(getActivity(), taxonomy.getId());
    }

    @Override
    public void onMoreTaxonomiesClick() {
        // Opens the fanzone list for the shown user's id.
        LaunchActivityUtils.launchFanzoneListActivity(getActivity(), false, user.id, null, null, true, null, true);
    }

    @Override
    public void photosClick(PostResponse postResponse) {
        LaunchActivityUtils.launchPostViewActivity(getActivity(), postResponse, false);
    }

    @Override
    public void onChangeImageClicked() {
        // The dialog reports the chosen source back through setCamera.
        DialogSupportCamera.showCameraDialog(UserProfileFragment.this, R.string.update_cover_photo);
    }

    @Override
    public void onFollowersContainerClick() {
        // The followers screen is opened with USER_TYPE 2. onFollowingContainerClick opens the
        // same screen with 1.
        Intent intent = new Intent(getActivity(), PeopleListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("USER", "" + user.id);
        bundle.putInt("USER_TYPE", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onFollowingContainerClick() {
        Intent intent = new Intent(getActivity(), PeopleListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("USER", "" + user.id);
        bundle.putInt("USER_TYPE", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void openProfilePhotoDialog() {
        // Kept in a field so later activity results can be forwarded through
        // activityResultForFacebook.
        userProfilePhotoDialog = new UserProfilePhotoDialog(this);
        userProfilePhotoDialog.show();
    }

    @Override
    public void launchFullScreenImageActivity(String fullImagePath) {
        LaunchActivityUtils.launchFullscreenImage(getActivity(), fullImagePath);
    }

    /**
     * Both are used for feed item visibility: the getter is built with the list, and the
     * calculator is rebuilt on each feed load.
     */
    protected ItemsPositionGetter mItemsPositionGetter;

    protected ListItemsVisibilityCalculator mListItemVisibilityCalculator;

    private int mItemLastPos = 0;

    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    protected OnScrollListener listScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView listView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

}

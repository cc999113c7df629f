/*
 * Collects a new leaderboard's name, image, chosen taxonomies and end date into one shared
 * CreateLeaderBoardRequest, then submits it. That request arrives under the "BASIC" argument or
 * starts empty in onCreate, and the same key carries it on to the taxonomy and end-date
 * sub-screens, which open by posting navigation events on the event bus. Views are bound in
 * onCreateView; onViewCreated then renders the request's state and attaches the name watcher. An
 * image is picked by camera or gallery, then cropped into the app's files directory. next
 * validates and sends the request; onResponse or onErrorResponse restores the controls, and
 * success moves on to the created-leaderboard screen.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.dialogs.DialogSupportCamera;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.main.OldIndestructibleMainActivity;
import com.elladex.android.main.interfaces.IFragmentVisiblity;
import com.elladex.android.model.events.ActivityResultEvent;
import com.elladex.android.model.events.LeaderBoardNavigationEvent;
import com.elladex.android.model.events.OverlayEvent;
import com.elladex.android.model.singletons.CarouselModel;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.DeviceUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.PreferencesHelper;
import com.elladex.backend.builders.post.CreateLeaderBoardRequestBuilder;
import com.elladex.backend.models.requests.CreateLeaderBoardRequest;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardFullResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.EventBusProvider;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateLeaderBoardFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, IFragmentVisiblity, DialogSupportCamera.ICamera, Response.Listener<LeaderBoardFullResponse>, Response.ErrorListener {
    /**
     * Static, so every instance shares one name. It first takes the class-load time in epoch
     * milliseconds, and setCamera rewrites it before each pick, so every crop is written to a new
     * file name.
     */
    private static String LEADERBOARD_IMAGE_NAME = "elladex-leaderboard" + (new Date()).getTime() + ".png";
    /**
     * Holds the whole form state and is handed to each sub-screen; every handler here reads or
     * writes it directly, and onDestroy sets it to null.
     */
    public CreateLeaderBoardRequest item;
    @InjectView(R.id.createLeagueNameEdit)
    EditText createLeagueNameEdit;
    @InjectView(R.id.createLeagueNext)
    View createLeagueNext;
    @InjectView(R.id.createLeagueChooseEndDateSummary)
    TextView createLeagueChooseEndDateSummary;
    @InjectView(R.id.endDateFooter)
    TextView endDateFooter;
    @InjectView(R.id.createLeagueChooseEndDate)
    View preChosenEndDate;
    @InjectView(R.id.createLeagueChooseEndDateTitle)
    TextView createLeagueChooseEndDateTitle;
    @InjectView(R.id.createLeagueImageInfo)
    TextView createLeagueImageInfo;
    @InjectView(R.id.createLeagueChooseTaxonomyTitle)
    TextView createLeagueChooseTaxonomyTitle;
    @InjectView(R.id.createLeagueChooseTaxonomySummary)
    TextView createLeagueChooseTaxonomySummary;
    @InjectView(R.id.createLeagueImage)
    ImageView createLeagueImage;
    @InjectView(R.id.createLeagueNextProgress)
    View createLeagueNextProgress;
    @InjectViews({R.id.leaderBoardLeagueImageOne, R.id.leaderBoardLeagueImageTwo, R.id.leaderBoardLeagueImageThree,
            R.id.leaderBoardLeagueImageFour, R.id.leaderBoardLeagueImageFive})
    List<ImageView> choosenTaxonomiesImages;
    @InjectViews({R.id.createLeagueChooseTaxonomy, R.id.createLeagueChooseTaxonomyTitle, R.id.createLeagueChooseTaxonomySummary})
    List<View> chooseTaxonomyViews;
    @InjectViews({R.id.createLeagueChooseEndDate, R.id.createLeagueChooseEndDateTitle, R.id.createLeagueChooseEndDateSummary})
    List<View> endDateViews;
    /**
     * Source image for the crop: captureImage sets it for camera shots, and a gallery result's
     * data URI replaces it in startCroppingSelectedPicture.
     */
    private Uri tempSelectedCroppedImageUri;
    /**
     * Output file of the crop; it is copied into item.imagePath only once the crop result comes
     * back OK.
     */
    private String tempSelectedCroppedImagePath;
    /**
     * Pixel size asked of each taxonomy avatar URL, read once in onCreate from the team icon
     * dimension.
     */
    private int imageSize;

    /**
     * Shows the back-navigation action bar with the create title under either host activity; any
     * other host keeps its current bar.
     */
    @Override
    public void onFragmentBecameVisible() {
        if (getActivity() instanceof OldIndestructibleMainActivity) {
            ((OldIndestructibleMainActivity) getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_BACK_ACTION, getString(R.string.actionbar_create_leaderboard));
        } else if (getActivity() instanceof JoinLeaderBoardActivity) {
            ((JoinLeaderBoardActivity) getActivity()).setCustomActionBar(OldIndestructibleMainActivity.NAV_BACK_ACTION, getString(R.string.actionbar_create_leaderboard));
        }
    }

    @Override
    public void onFragmentBecameInvisible() {
        DeviceUtils.hideKeyboard(getActivity());
    }

    @OnClick(R.id.createLeagueImage)
    public void chooseImage() {
        DialogSupportCamera.showCameraDialog(this, null);
    }

    /**
     * The checks run in order and stop at the first failure: name length, then taxonomy count,
     * then end date. For example, a name of " ab " trims to two characters and gets the too-short
     * error.
     */
    @OnClick(R.id.createLeagueNext)
    public void next() {
        if (createLeagueNameEdit.getText().toString().trim().length() < 3) {
            createLeagueNameEdit.setError(getString(R.string.error_leaderboard_name_too_short));
            createLeagueNameEdit.requestFocus();
        } else if (createLeagueNameEdit.getText().length() > 30) {
            createLeagueNameEdit.setError(getString(R.string.error_leaderboard_name_too_long));
            createLeagueNameEdit.requestFocus();
        } else if (item.choosenTaxonomies.size() == 0) {
            CroutonUtils.error(getActivity(), R.string.error_you_have_to_choose_at_least_one_league);
        } else {
            // With no explicit date, the suggested one is copied into item so that the request
            // sent carries it.
            if (item.endDate == null && item.suggestedEndDate != null) {
                item.endDate = item.suggestedEndDate;
            }
            if (item.endDate == null) {
                CroutonUtils.error(getActivity(), R.string.error_you_have_to_set_end_date);
            } else {
                // Success and failure both come back to this fragment through onResponse and
                // onErrorResponse; the tag is the class's simple name.
                CreateLeaderBoardRequestBuilder.newBuilder(item).setResponseListener(CreateLeaderBoardFragment.this, LeaderBoardFullResponse.class).setErrorListener(CreateLeaderBoardFragment.this).setTag(getClass().getSimpleName()).build().execute();
                showProgress(true);
            }
        }
    }

    /**
     * Passing true disables the image, name field, next button and both row groups and shows the
     * spinner; passing false re-enables them all, the next button included, without consulting
     * enableNextButton.
     */
    private void showProgress(boolean showProgress) {
        setEnabled(!showProgress);
        createLeagueImage.setEnabled(!showProgress);
        createLeagueNameEdit.setEnabled(!showProgress);
        createLeagueNext.setEnabled(!showProgress);

        createLeagueNextProgress.setVisibility(!showProgress ? View.GONE : View.VISIBLE);
    }

    private void setEnabled(boolean enabled) {
        // The null checks matter because reset sets these lists to null, and a late network
        // callback could arrive after that.
        if (chooseTaxonomyViews != null) ButterKnife.apply(chooseTaxonomyViews, ENABLED, enabled);
        if (endDateViews != null) ButterKnife.apply(endDateViews, ENABLED, enabled);
    }

    @OnClick(R.id.createLeagueChooseEndDate)
    public void showChooseEndDateFragment() {
        // The end-date screen opens only when the account check passes; it gets the current
        // request under "BASIC" so it can write the date back.
        if (AccountUtils.isLoggedIn(getActivity(), true, null, null)) {
            ChooseEndDateFragment f = new ChooseEndDateFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("BASIC", item);
            f.setArguments(bundle);
            EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(f, true));
        }
    }

    @OnClick(R.id.createLeagueChooseTaxonomy)
    public void chooseTaxonomies() {
        ChooseTaxonomiesFragment f = new ChooseTaxonomiesFragment();
        // No login check here, and the request is attached only when item exists, so after
        // onDestroy the taxonomy screen would open with no arguments.
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("BASIC", item);
            f.setArguments(bundle);
        }

        EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(f, true));
    }

    @Override
    public void onDateSet(DatePicker d, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear comes zero-based from the picker, which matches Calendar.MONTH. The hour,
        // minute and second stay at the current time.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        Calendar calPlusFive = Calendar.getInstance();
        calPlusFive.add(Calendar.YEAR, 5);
        // compareTo returns -1 when calPlusFive is earlier, so a date six years from now is
        // rejected here, while one four years ahead passes on.
        if (calPlusFive.compareTo(cal) == -1) {
            CroutonUtils.error(getActivity(), R.string.error_leaderboard_date_above_five_years);
        } else if (Calendar.getInstance().compareTo(cal) == -1) {
            createLeagueChooseEndDateSummary.setVisibility(View.VISIBLE);
            createLeagueChooseEndDateTitle.setText(R.string.create_league_end_date_title);
            createLeagueChooseEndDateSummary.setText(FormattingUtils.getFormattedDate(cal.getTime()));
            createLeagueChooseEndDateTitle.setTextColor(Color.BLACK);

            item.endDate = cal.getTime();
        } else {
            CroutonUtils.error(getActivity(), R.string.error_leaderboard_wrong_date);
        }
    }

    /**
     * All three must hold: any date, at least one taxonomy and a non-empty trimmed name. A named
     * form with taxonomies but neither date keeps the button disabled.
     */
    private void enableNextButton() {
        createLeagueNext.setEnabled(((item.endDate != null || item.suggestedEndDate != null)) && (item.choosenTaxonomies.size() > 0) && !TextUtils.isEmpty(item.name));
    }

    @Override
    public void setCamera(int c) {
        // Regenerated before either source is used, so the file that startCroppingSelectedPicture
        // builds gets a new millisecond name on each pick.
        LEADERBOARD_IMAGE_NAME = "elladex-leaderboard" + (new Date()).getTime() + ".png";
        // 0 opens the gallery and 1 starts a camera capture; any other value only renames the
        // target file.
        switch (c) {
            case 0:
                ImageUtils.getImageFromGallery(getActivity());
                break;
            case 1:
                tempSelectedCroppedImageUri = ImageUtils.captureImage(getActivity(), getString(R.string.leaderboard_avatar));
                break;
        }
    }

    /**
     * Results delivered by bus event go through the same handling as a direct onActivityResult
     * call.
     */
    @Subscribe
    public void onActivityResultEvent(ActivityResultEvent event) {
        onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip all handling, yet super still receives every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A gallery pick and a camera capture both lead to cropping. The crop result's
                // output path was stored by startCroppingSelectedPicture.
                case ImageUtils.REQUEST_PICTURE:
                    startCroppingSelectedPicture(data);
                    break;
                case ImageUtils.REQUEST_IMAGE_CAPTURE:
                    startCroppingSelectedPicture(data);
                    break;
                case ImageUtils.PICTURE_CROPPED:
                    // use the cropped picture as the leaderboard image
                    item.imagePath = tempSelectedCroppedImagePath;
                    // The disk cache is cleared before display, so whatever the cache holds cannot
                    // replace the new crop.
                    ImageLoader.getInstance().clearDiskCache();
                    createLeagueImageInfo.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage("file://" + item.imagePath, createLeagueImage, ImageUtils.getLeaderBoardImageOptions(true));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_league, container, false);
        ButterKnife.inject(this, view);
        // Views are filled from item as soon as they are bound, and onViewCreated fills them again
        // at its end.
        populateTaxonomyViews(item);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The end-date row is shown in one of four ways, tried in order: an explicit date, a
        // suggested date with taxonomies, taxonomies without a suggestion, or nothing chosen.
        createLeagueNameEdit.setText(item.name);
        enableNextButton();
        createLeagueChooseEndDateTitle.setTextColor(Color.BLACK);
        // An explicit date wins: it shows in the summary and the suggestion footer is hidden.
        if (item.endDate != null) {
            endDateFooter.setVisibility(View.GONE);
            createLeagueChooseEndDateSummary.setVisibility(View.VISIBLE);
            createLeagueChooseEndDateSummary.setText(FormattingUtils.getFormattedDate(item.endDate));
        } else if (item.suggestedEndDate != null && item.choosenTaxonomies.size() > 0) {
            createLeagueChooseEndDateSummary.setVisibility(View.VISIBLE);
            endDateFooter.setVisibility(View.VISIBLE);
            createLeagueChooseEndDateSummary.setText(FormattingUtils.getFormattedDate(item.suggestedEndDate));
            endDateFooter.setText(Html.fromHtml(getResources().getQuantityString(R.plurals.create_leaderboard_suggested_enddate, item.choosenTaxonomies.size(), FormattingUtils.getFormattedDate(item.suggestedEndDate))));
        } else if (item.suggestedEndDate == null && item.choosenTaxonomies.size() > 0) {
            endDateFooter.setVisibility(View.VISIBLE);
            createLeagueChooseEndDateSummary.setVisibility(View.GONE);
            endDateFooter.setText(getString(R.string.create_leaderboard_select_manual));
        } else {
            createLeagueChooseEndDateTitle.setTextColor(Color.GRAY);
            endDateFooter.setVisibility(View.GONE);
            createLeagueChooseEndDateSummary.setVisibility(View.GONE);
        }

        // A previously cropped image is reloaded from its local file, and the info hint is hidden.
        if (item.imagePath != null) {
            createLeagueImageInfo.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file://" + item.imagePath, createLeagueImage, ImageUtils.getLeaderBoardImageOptions(true));
        } else {
            createLeagueImageInfo.setVisibility(View.VISIBLE);
        }

        createLeagueNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each edit clears any error set by next, stores the trimmed name in item and
            // re-evaluates the next button.
            @Override
            public void afterTextChanged(Editable s) {
                createLeagueNameEdit.setError(null);
                item.name = s.toString().trim();
                enableNextButton();
            }
        });

        createLeagueNameEdit.setFilters(new InputFilter[]{FormattingUtils.getLeagueNameFilter()});
        populateTaxonomyViews(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentBecameVisible();
    }

    @Override
    public void onPause() {
        onFragmentBecameInvisible();
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageSize = getResources().getDimensionPixelSize(R.dimen.teamIconSize);
        // The request passed in by the previous screen becomes this form's state; without one, an
        // empty request starts the form.
        if (getArguments() != null) {
            item = (CreateLeaderBoardRequest) getArguments().get("BASIC");
        }
        if (item == null) {
            item = new CreateLeaderBoardRequest();
        }
    }

    public void populateTaxonomyViews(CreateLeaderBoardRequest item) {
        // No taxonomies: all five avatar slots are hidden, the prompt title and summary show, and
        // the end-date row is disabled with its summary text cleared.
        if (item.choosenTaxonomies.size() == 0) {
            ButterKnife.apply(choosenTaxonomiesImages, VISIBLE, false);
            createLeagueChooseTaxonomyTitle.setVisibility(View.VISIBLE);
            createLeagueChooseTaxonomySummary.setVisibility(View.VISIBLE);
            preChosenEndDate.setEnabled(false);
            endDateFooter.setVisibility(View.GONE);
            createLeagueChooseEndDateSummary.setText("");
        } else {
            ButterKnife.apply(choosenTaxonomiesImages, VISIBLE, true);
            preChosenEndDate.setEnabled(true);
            createLeagueChooseTaxonomyTitle.setVisibility(View.GONE);
            createLeagueChooseTaxonomySummary.setVisibility(View.GONE);

            // Slots beyond the chosen count are hidden. With two taxonomies, slots 0 and 1 load
            // avatars while 2 to 4 are gone, and any taxonomy beyond the fifth has no slot.
            for (int i = 0; i < choosenTaxonomiesImages.size(); i++) {
                if (item.choosenTaxonomies.size() > i) {
                    choosenTaxonomiesImages.get(i).setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(item.choosenTaxonomies.get(i).getAvatarUrl(imageSize, imageSize), choosenTaxonomiesImages.get(i), ImageUtils.getFanzoneImageOptions(true, true));
                } else {
                    choosenTaxonomiesImages.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * State is cleared first and view bindings last, so callbacks that arrive afterwards find null
     * fields.
     */
    @Override
    public void onDestroy() {
        item = null;
        tempSelectedCroppedImageUri = null;
        tempSelectedCroppedImagePath = null;
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * The crop always writes to a new file in the app's files directory named from
     * LEADERBOARD_IMAGE_NAME.
     */
    private void startCroppingSelectedPicture(Intent data) {
        File picfile = new File(getActivity().getFilesDir(), LEADERBOARD_IMAGE_NAME);
        tempSelectedCroppedImagePath = picfile.getAbsolutePath();
        // A camera result can carry no data, and then the URI stored by captureImage in setCamera
        // stays as the crop source.
        if (data != null && data.getData() != null) {
            tempSelectedCroppedImageUri = data.getData();
        }
        ImageUtils.cropImage(getActivity(), tempSelectedCroppedImageUri, Uri.fromFile(picfile), true);
    }

    @Override
    public void onResponse(LeaderBoardFullResponse response) {
        // Shared state is updated even when this screen is gone: the profile's leaderboard count,
        // a carousel refresh and the analytics event.
        UserProfileModel.getInstance().num_leaderboards = response.currentUser.num_leaderboards;
        CarouselModel.getInstance().refresh();
        MixpanelAnalyticsProvider.createdPredictionLeague(response.id, response.taxonomies, response.name, response.isPublic());

        // Progress is reset and the created-leaderboard screen opened only while visible; that
        // screen receives the full response under "BASIC".
        if (isVisible()) {
            showProgress(false);

            CreatedLeaderBoardFragment f = new CreatedLeaderBoardFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("BASIC", response);

            f.setArguments(bundle);

            EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(f, true));
        }

        // The overlay shows only when the carousel key exists and the user overlay preference is
        // false.
        if (PreferencesHelper.getCarouselKeyExists() && !PreferencesHelper.getShowUserOverlay()) {
            LeaderBoardContainerFragment.showOverlay(getActivity());
        }
    }

    /**
     * Any overlay event the bus delivers here sends the user to the public leaderboard join
     * screen.
     */
    @Subscribe
    public void onOverlayEvent(OverlayEvent event) {
        EventBusProvider.getInstance().post(new LeaderBoardNavigationEvent(new JoinPublicLeaderBoardFragment(), true));
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Errors are only shown, and the controls restored, while the fragment is visible;
        // otherwise the error is dropped.
        if (isVisible()) {
            showProgress(false);
            ErrorUtils.dispatchError(volleyError);
        }
    }
}

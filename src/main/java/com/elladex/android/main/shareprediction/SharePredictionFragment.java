/*
 * Shows a prediction as a card, renders that card to an image and uploads it to an S3 bucket, and
 * offers a horizontal sheet of sharing targets below it. SharePredictionFragment is the view of a
 * presenter and interactor trio: onCreate reads the PredictionOption argument and builds a
 * SharePredictionPresenter with a new SharePredictionInteractor, onCreateView injects the views
 * and builds the share sheet, and onViewCreated hands the option to presenter.init. The presenter
 * then drives the show, hide, score view, upload, tracking and share methods. Taps on the sheet,
 * retry snackbars and the upload and sharing outcomes all go back to the presenter. The host
 * activity must implement OnFragmentInteractionListener, which is how the screen gets closed.
 */
package com.elladex.android.main.shareprediction;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.main.shareprediction.scoreviews.cricketform.CricketScoreView;
import com.elladex.android.main.shareprediction.scoreviews.formulaoneform.FormulaOneScoreView;
import com.elladex.android.main.shareprediction.scoreviews.golfform.GolfScoreView;
import com.elladex.android.main.shareprediction.scoreviews.simpleform.SimpleFormScoreView;
import com.elladex.android.main.shareprediction.scoreviews.tennisform.TennisScoreView;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.predictionoption.PredictionOption;
import com.elladex.android.model.models.sharing.SharingPlatform;
import com.elladex.android.utils.AmazonUtils;
import com.elladex.android.utils.FileUtils;
import com.elladex.android.utils.ScreenUtils;
import com.elladex.android.utils.ShareUtils;
import com.elladex.android.utils.SnackBarUtils;
import com.elladex.android.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePredictionFragment extends Fragment implements
        SharePredictionMvp.View {

    /**
     * Card height as a fraction of card width, applied in setCardDimension.
     */
    private static final double ASPECT_RATIO = 0.526;
    /**
     * Bundle key that newInstance writes the PredictionOption under and onCreate reads it back
     * from; only those two uses need to agree.
     */
    private static final String PREDICTION_OPTION_PARAM = "prediction_id_param";

    /**
     * Read from the arguments in onCreate, then given to presenter.init when the view is created
     * and again on the card-loading retry, and to the Formula One score view.
     */
    PredictionOption mPredictionOption;

    /**
     * Set only by uploadImage. The Elladex share reads it afterwards, so that share has no
     * image until an upload has run.
     */
    Uri mImageCardUri;

    @InjectView(R.id.description_prediction_text_view)
    TextView mDescriptionPredictionTextView;

    @InjectView(R.id.points_image_view)
    ImageView mPointsImageView;

    @InjectView(R.id.prediction_card)
    CardView mCard;

    @InjectView(R.id.top_card_layout)
    RelativeLayout mTopCardLayout;

    @InjectView(R.id.root_layout)
    LinearLayout mRootLayout;

    @InjectView(R.id.progress_bar_layout)
    LinearLayout mProgressBarLayout;

    @InjectView(R.id.share_sheet_recycler_view)
    RecyclerView mShareSheetRecyclerView;

    @InjectView(R.id.share_sheet_layout)
    LinearLayout mShareSheetLayout;

    @InjectView(R.id.bottom_card_frame_layout)
    FrameLayout mBottomCardFrameLayout;

    /**
     * Built once in onCreate. Adapter positions index this same list, which is how the click
     * listener in initShareSheet maps a tap back to a platform.
     */
    List<SharingPlatform> mSharingPlatformList;

    /**
     * Created in initShareSheet over mSharingPlatformList, so the list and the adapter share one
     * order.
     */
    CustomShareSheetAdapter mShareSheetAdapter;

    /**
     * Created in onCreate only when arguments exist. The lifecycle methods and the callbacks use
     * it without a null check, so arguments must be set, as newInstance does, before the fragment
     * is started.
     */
    SharePredictionPresenter mPresenter;

    /**
     * Set in onAttach and cleared in onDetach; the unsupported-sport dialog calls it to close the
     * screen.
     */
    OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * SharePredictionFragment using the provided parameters.
     */
    public static SharePredictionFragment newInstance(PredictionOption predictionOption) {
        SharePredictionFragment fragment = new SharePredictionFragment();
        Bundle args = new Bundle();
        // Stored as a Parcelable in the arguments, so the option is handed back in onCreate even
        // when the fragment is recreated from its arguments.
        args.putParcelable(PREDICTION_OPTION_PARAM, predictionOption);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments none of the three fields below is set, which leaves mPresenter null
        // for onResume and onViewCreated.
        if (getArguments() != null) {
            mPredictionOption = getArguments().getParcelable(PREDICTION_OPTION_PARAM);
            // The presenter gets this fragment as its view and owns the interactor that does the
            // network calls.
            mPresenter = new SharePredictionPresenter(this, new SharePredictionInteractor());
            // getSharingPlatformList needs getContext(), which is available here because onAttach
            // runs before onCreate.
            mSharingPlatformList = getSharingPlatformList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is told of each resume, and of each pause below, in step with the
        // fragment.
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that is not a listener fails at once with a RuntimeException,
        // rather than later when closeScreen is needed.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    /**
     * The order here sets the order of the share sheet: Elladex first, then any installed
     * apps that are available, then "More" last. Elladex and More are always added. Facebook,
     * WhatsApp and Twitter are left out when ShareUtils returns null for them.
     */
    private List<SharingPlatform> getSharingPlatformList() {
        List<SharingPlatform> result = new ArrayList<>();
        SharingPlatform elladex
                = ShareUtils.getElladexSharingPlatform();
        SharingPlatform facebook
                = ShareUtils.getFacebookSharingPlatform(getContext());
        SharingPlatform whatsApp
                = ShareUtils.getWhatsAppSharingPlatform(getContext());
        SharingPlatform twitter
                = ShareUtils.getTwitterSharingPlatform(getContext());
        SharingPlatform more
                = ShareUtils.getMoreSharingPlatform();

        // For example, if only WhatsApp is found, the list is Elladex, WhatsApp, More: three
        // entries in that order.
        result.add(elladex);

        if (facebook != null) {
            result.add(facebook);
        }
        if (whatsApp != null) {
            result.add(whatsApp);
        }
        if (twitter != null) {
            result.add(twitter);
        }

        result.add(more);

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_share_prediction, container, false);
        // Must come before initShareSheet, which works on mShareSheetRecyclerView.
        ButterKnife.inject(this, view);

        initShareSheet();

        return view;
    }

    /**
     * Lays out and wires the horizontal share sheet from mSharingPlatformList, so it relies on
     * onCreate having built that list.
     */
    private void initShareSheet() {
        int numberOfApps = mSharingPlatformList.size();
        int paddingEdges = (int) getResources().getDimension(R.dimen.share_sheet_edges_padding);
        int appContainerWidth =
                (int) getResources().getDimension(R.dimen.share_sheet_app_container_width);
        // For example, with a 72 px container, 16 px edge padding and 5 apps, it needs 5 * 72 + 16
        // + 16 = 392 px, which is less than a 1080 px display, so the row is centered.
        int totalPxNeeded = (appContainerWidth * numberOfApps) + paddingEdges + paddingEdges;

        // Center the apps when they all fit on screen, otherwise align them to the left
        if (totalPxNeeded < ViewUtils.getDisplayWidth(getContext())) {
            // The width wraps the items so that the horizontal gravity moves the whole row; only
            // the gravity differs between the two branches.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mShareSheetRecyclerView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.LEFT;
            mShareSheetRecyclerView.setLayoutParams(params);
        }

        // Horizontal and not reversed, so list order is left-to-right order on screen.
        mShareSheetRecyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mShareSheetAdapter = new CustomShareSheetAdapter(mSharingPlatformList, new CustomShareSheetAdapter.OnItemInteractionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the list the adapter was given. An App value not matched
                // below does nothing.
                SharingPlatform.App app = mSharingPlatformList.get(position).getApp();
                if (app == SharingPlatform.App.FACEBOOK) {
                    mPresenter.onFacebookClicked();
                } else if (app == SharingPlatform.App.ELLADEX) {
                    mPresenter.onElladexClicked();
                } else if (app == SharingPlatform.App.WHAATSAPP) {
                    mPresenter.onWhatsAppClicked();
                } else if (app == SharingPlatform.App.TWITTER) {
                    mPresenter.onTwitterClicked();
                } else if (app == SharingPlatform.App.MORE) {
                    mPresenter.onMoreClicked();
                }
            }
        });

        mShareSheetRecyclerView.addItemDecoration(new ShareSheetPaddingItemDecoration(getActivity()));
        mShareSheetRecyclerView.setAdapter(mShareSheetAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every injected view and the share sheet are in place before
        // the presenter starts.
        mPresenter.init(mPredictionOption);
    }

    @Override
    public void showDescriptionPrediction(String message) {
        mDescriptionPredictionTextView.setText(message);
    }

    @Override
    public void setCardDimension() {
        int marginLeft
                = (int) getResources().getDimension(R.dimen.share_prediction_card_left_margin);
        int marginRight
                = (int) getResources().getDimension(R.dimen.share_prediction_card_right_margin);
        int cardWidth = ScreenUtils.getDisplayWidth(getContext()) - marginLeft - marginRight;
        // The width passed on is the display width minus the margins, and the height is derived
        // from that same width.
        int cardHeight = (int) (cardWidth * ASPECT_RATIO);
        // With a 1080 px display and 16 px margins on each side, the card is 1048 px wide and
        // (int)(1048 * 0.526) = 551 px high; the cast drops the fraction.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The margins are also set on the params, as well as being taken off the width, so the
        // centered card stays clear of both edges.
        layoutParams.setMargins(marginLeft, 0, marginRight, 0);
        mCard.setLayoutParams(layoutParams);
    }

    @Override
    public void setTopCardBackground(@IdRes int backgroundResource) {
        mTopCardLayout.setBackgroundResource(backgroundResource);
    }

    @Override
    public void showProgressBar() {
        mProgressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideCard() {
        // GONE takes the card out of the layout entirely while it is hidden.
        mCard.setVisibility(View.GONE);
    }

    @Override
    public void setCardVisible() {
        mCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadImage(String bucket, String key) {
        // The card view is rendered to an image at this moment, so the card must already be laid
        // out and visible. The same URI is later shared to Elladex.
        mImageCardUri = Uri.parse(
                ViewUtils.generateImageFromView(getContext(), mCard, "", ""));

        // The rendered image's URI is turned into a file path, which is what the upload helper
        // takes.
        String path = FileUtils.getPath(getContext(), mImageCardUri);
        TransferObserver transferObserver =
                AmazonUtils.uploadMediaAuthenticated(bucket, key, getContext(), path);
        // A null observer leaves no transfer to watch, so no listener is set and the presenter
        // gets no callbacks for this upload.
        if (transferObserver != null) {
            transferObserver.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Each state change, such as completion or failure, reaches the presenter
                    // along with the transfer id.
                    mPresenter.onStatechangedWhenUploadingImage(id, state);
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // The presenter receives the raw byte counts.
                    mPresenter.onProgressChangedWhenUploadingImage(id, bytesCurrent, bytesTotal);
                }

                @Override
                public void onError(int id, Exception ex) {
                    // Transfer errors go to the presenter with the same id, separately from the
                    // FAILED state change.
                    mPresenter.onErrorWhenUploadingImage(id, ex);
                }
            });
        }
    }

    @Override
    public void setPointsImage(@IdRes int pointsResource) {
        mPointsImageView.setBackgroundResource(pointsResource);
    }

    @Override
    public void showLoadingCardError() {
        // isAdded guards getString and getContext, which need an attached fragment. A callback
        // that arrives after the fragment has gone shows nothing.
        if (isAdded()) {
            // LENGTH_INDEFINITE keeps the bar on screen until its retry action is used.
            final Snackbar snackbar = Snackbar.make(mRootLayout,
                    getString(R.string.oops_something_went_wrong),
                    Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction(
                    getString(R.string.retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry runs the whole card load again with the same option, then
                            // removes the bar.
                            mPresenter.init(mPredictionOption);
                            snackbar.dismiss();
                        }
                    });
            snackbar.setActionTextColor(
                    ContextCompat.getColor(getContext(), R.color.snack_bar_action));

            SnackBarUtils.setBackgroundColor(
                    snackbar,
                    ContextCompat.getColor(getContext(), R.color.snack_bar_background));

            snackbar.show();
        }
    }

    @Override
    public void showUploadingError() {
        if (isAdded()) {
            final Snackbar snackbar = Snackbar.make(mRootLayout,
                    getString(R.string.oops_something_went_wrong),
                    Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction(
                    getString(R.string.retry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry asks the presenter to upload again rather than reloading the
                            // card.
                            mPresenter.uploadImage();
                            snackbar.dismiss();
                        }
                    });
            snackbar.setActionTextColor(
                    ContextCompat.getColor(getContext(), R.color.snack_bar_action));

            SnackBarUtils.setBackgroundColor(
                    snackbar,
                    ContextCompat.getColor(getContext(), R.color.snack_bar_background));

            snackbar.show();
        }
    }

    @Override
    public void showUnexpectedError() {
        if (isAdded()) {
            // LENGTH_SHORT with no action: this error offers no retry.
            final Snackbar snackbar = Snackbar.make(mRootLayout,
                    getString(R.string.oops_something_went_wrong),
                    Snackbar.LENGTH_SHORT);

            SnackBarUtils.setBackgroundColor(
                    snackbar,
                    ContextCompat.getColor(getContext(), R.color.snack_bar_background));

            snackbar.show();
        }
    }

    @Override
    public void showSportNotSupportedError() {
        // Both the OK button and cancelling the dialog close the screen, so either way of leaving
        // the dialog also leaves the screen.
        new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.oops_exclamation))
                .setMessage(getResources().getString(R.string.sharing_prediction_unhandled_sport))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.closeScreen();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mListener.closeScreen();
                    }
                })
                .show();
    }

    @Override
    public void showSimpleFormScoreView(Event event) {
        // The five score view methods differ only in the view class they add to the bottom frame;
        // addView appends to whatever the frame already holds.
        mBottomCardFrameLayout.addView(new SimpleFormScoreView(getContext(), event));
    }

    @Override
    public void showCricketScoreView(Event event) {
        mBottomCardFrameLayout.addView(new CricketScoreView(getContext(), event));
    }

    @Override
    public void showTennisScoreView(Event event) {
        mBottomCardFrameLayout.addView(new TennisScoreView(getContext(), event));
    }

    @Override
    public void showGolfScoreView(Event event) {
        mBottomCardFrameLayout.addView(new GolfScoreView(getContext(), event));
    }

    @Override
    public void showFormulaOneScoreView(Event event, PredictionOption predictionOption) {
        mBottomCardFrameLayout.addView(new FormulaOneScoreView(getContext(), event, mPredictionOption));
    }

    @Override
    public void trackPageLoaded(String predictionType, String id) {
        // Tracking goes straight to the static Mixpanel provider, with no state kept here.
        MixpanelAnalyticsProvider.trackSharePredictionPageLoaded(predictionType, id);
    }

    @Override
    public void trackSelectedToShareAchievement(String predictionType,
            String platformName, String id, String sport) {
        MixpanelAnalyticsProvider
                .trackSelectedToShareAchievement(predictionType, platformName, id, sport);
    }

    @Override
    public void shareLinkToFacebook(String url) {
        // All five share methods follow one pattern. ShareUtils reports a link for url through the
        // listener, the listener builds a platform intent from that link, and it starts the intent
        // or reports onErrorSharing to the presenter when no intent comes back.
        ShareUtils.sharePredictionCardLink(
                getContext(),
                url,
                new ShareUtils.PredictionCardCreateBranchLinkListener() {
                    @Override
                    public void onSharePrediction(String link) {
                        Intent shareLinkIntent
                                = ShareUtils.getShareIntentToFacebook(link, getContext());
                        if (shareLinkIntent != null) {
                            startActivity(shareLinkIntent);
                        } else {
                            mPresenter.onErrorSharing();
                        }
                    }
                });

    }

    @Override
    public void shareLinkToElladex(String url) {
        // Still goes through link generation first, so the image share starts only when the link
        // listener fires.
        ShareUtils.sharePredictionCardLink(
                getContext(),
                url,
                new ShareUtils.PredictionCardCreateBranchLinkListener() {
                    @Override
                    public void onSharePrediction(String link) {
                        // For Elladex, the generated link is not used; the card image URI is
                        // shared instead.
                        Intent shareImageIntent
                                = ShareUtils.getShareImageIntentToElladex(mImageCardUri, getContext());
                        if (shareImageIntent != null) {
                            startActivity(shareImageIntent);
                        } else {
                            mPresenter.onErrorSharing();
                        }
                    }
                });

    }

    @Override
    public void shareLinkToWhatsApp(String url) {
        ShareUtils.sharePredictionCardLink(
                getContext(),
                url,
                new ShareUtils.PredictionCardCreateBranchLinkListener() {
                    @Override
                    public void onSharePrediction(String link) {
                        Intent shareLinkIntent
                                = ShareUtils.getShareIntentToWhatsApp(link, getContext());
                        if (shareLinkIntent != null) {
                            startActivity(shareLinkIntent);
                        } else {
                            mPresenter.onErrorSharing();
                        }
                    }
                });

    }

    @Override
    public void shareLinkToTwitter(String url) {
        ShareUtils.sharePredictionCardLink(
                getContext(),
                url,
                new ShareUtils.PredictionCardCreateBranchLinkListener() {
                    @Override
                    public void onSharePrediction(String link) {
                        Intent shareLinkIntent
                                = ShareUtils.getShareIntentToTwitter(link, getContext());
                        if (shareLinkIntent != null) {
                            startActivity(shareLinkIntent);
                        } else {
                            mPresenter.onErrorSharing();
                        }
                    }
                });
    }

    @Override
    public void shareLinkToMore(String url) {
        ShareUtils.sharePredictionCardLink(
                getContext(),
                url,
                new ShareUtils.PredictionCardCreateBranchLinkListener() {
                    @Override
                    public void onSharePrediction(String link) {
                        Intent shareLinkIntent
                                = ShareUtils.getShareIntentToMore(link, getContext());
                        if (shareLinkIntent != null) {
                            // Only the More target wraps its intent in a system chooser, titled
                            // with the share string, so the user picks the app.
                            startActivity(
                                    Intent.createChooser(
                                            shareLinkIntent,
                                            getResources().getString(R.string.share)));
                        } else {
                            mPresenter.onErrorSharing();
                        }
                    }
                });
    }

    @Override
    public void showShareSheet() {
        mShareSheetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShareSheet() {
        // INVISIBLE keeps the sheet's space in the layout, unlike the GONE used for the card and
        // progress bar, so hiding it does not move the views around it.
        mShareSheetLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called from both exits of the unsupported-sport dialog.
         */
        void closeScreen();
    }

}

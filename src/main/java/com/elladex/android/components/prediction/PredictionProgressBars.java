/*
 * Renders a vertical stack of percentage bars, one per prediction option of an event, and lets a
 * logged-in user pick an option before the event starts. setPredictions rebuilds every row from an
 * event and its options and folds low-ranked options into a single trailing "others" bar. A tap
 * opens a confirmation dialog. Confirming sends a predict request through
 * PredictEventRequestBuilder, and its response listener redraws the bars through setPrediction and
 * showProgress. The view registers on the shared event bus only while attached to a window, and it
 * posts PredictionMade and PredictionEvent after a successful request.
 */
package com.elladex.android.components.prediction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.common.collect.Lists;
import com.elladex.android.R;
import com.elladex.android.analytics.GoogleAnalyticsUtils;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.model.events.PredictionEvent;
import com.elladex.android.model.events.PredictionMade;
import com.elladex.android.utils.AccountUtils;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ErrorUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.backend.builders.post.PredictEventRequestBuilder;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.PredictionOptionResponse;
import com.elladex.backend.models.responses.UserPredictionDetailsResponse;
import com.elladex.backend.models.singletons.UserProfileModel;
import com.elladex.backend.utils.EventBusProvider;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PredictionProgressBars extends LinearLayout {

    /**
     * Option id the current user has predicted, or null when there is none. makePrediction sets it
     * before the request returns, and the error listener clears it, so taps and the success
     * handler see the pending choice.
     */
    private Integer userPredictionId;
    /**
     * Requested avatar width and height, passed to ImageUtils as pixels when building the profile
     * image URL.
     */
    private static final int USER_AVATAR_DIMENSIONS = 50;
    /**
     * Options as last given to setPredictions, in display order. swapPredictionsList and
     * setPrediction(int) read this list, so setPredictions must run before either one.
     */
    private List<PredictionOptionResponse> predictions;
    private int eventId;
    /**
     * Created anew by each makePrediction call and dismissed by both request listeners. It is
     * non-cancelable, so it blocks further taps until the request ends.
     */
    private ProgressDialog progressDialog;
    private String sport;
    private String league;
    private static final String VOLLEY_TAG = "PredictionProgressBars";
    /**
     * Optional callback told which option id was predicted after a successful request. It stays
     * null until setPredictionProgressBarListener is called.
     */
    private PredictionProgressBarListener listener;
    private EventBaseResponse event;

    /**
     * On failure the error is handed to ErrorUtils, and the pending userPredictionId is cleared so
     * later taps open the confirmation dialog again instead of the "your prediction" notice.
     */
    private Response.ErrorListener errorPredictListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.dispatchVolleyError(error);
            userPredictionId = null;
            progressDialog.dismiss();
        }
    };

    /**
     * Name of the option confirmed in showPredictionDialog. Any non-empty value makes showProgress
     * disable every bar and highlight the row whose option name equals it.
     */
    private String predictionOption = "";
    private String eventName = "";
    /**
     * Handles a successful predict response. The two bus events are posted first and
     * unconditionally. The redraw, listener call, success message and analytics run only while
     * userPredictionId is still set. Options from the response are realigned before the redraw,
     * and the dialog is dismissed last in every case.
     */
    private Response.Listener<UserPredictionDetailsResponse> predictListener = new Response.Listener<UserPredictionDetailsResponse>() {
        @Override
        public void onResponse(UserPredictionDetailsResponse response) {
            EventBusProvider.getInstance().post(new PredictionMade());
            PredictionEvent predictionEvent = new PredictionEvent();
            predictionEvent.successfullyMade = true;
            EventBusProvider.getInstance().post(predictionEvent);

            if (userPredictionId != null) {
                if (response != null && response.event != null) {
                    setPrediction(swapPredictionsList(response.event.prediction_options));
                }

                if (listener != null) {
                    listener.progressBarPredictionMade(userPredictionId);
                }
                CroutonUtils.success((Activity) getContext(), R.string.event_prediction_success);
                GoogleAnalyticsUtils.logAction(getContext(), "Predict");
                MixpanelAnalyticsProvider.madeAPrediction(event.summary, predictionOption, sport, "feed", league);
            }

            progressDialog.dismiss();
        }
    };

    /*
    Reverses the given options when their first id differs from the current list's first id,
    so they line up with the displayed order.
     */
    private List<PredictionOptionResponse> swapPredictionsList(List<PredictionOptionResponse> predictions) {
        // Both lists must be non-empty, because get(0) is called on each. Only the first ids are
        // compared. For example, a current list [5, 7] and a response [7, 5] differ at the front
        // (7 vs 5), so the response is reversed to [5, 7]. Orders that agree at the front are
        // returned as they are.
        if (predictions.get(0).id != this.predictions.get(0).id) {
            predictions = Lists.reverse(predictions);
        }
        return predictions;
    }

    public PredictionProgressBars(Context context) {
        super(context);
    }

    public PredictionProgressBars(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PredictionProgressBars(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Registering on attach and unregistering on detach keeps the view subscribed to the bus only
     * while it is on screen.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusProvider.getInstance().register(this);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusProvider.getInstance().unregister(this);
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    /**
     * Stores the chosen id and redraws from the list kept by setPredictions. A null list makes
     * showProgress do nothing.
     */
    public void setPrediction(int userPredictionId) {
        this.userPredictionId = userPredictionId;
        showProgress(predictions);
    }

    public void setPrediction(List<PredictionOptionResponse> predictionsReponse) {
        showProgress(predictionsReponse);
    }

    /**
     * Updates the rows already built in place and never adds or removes views. A null list or an
     * empty layout leaves everything unchanged.
     */
    public void showProgress(List<PredictionOptionResponse> predictions) {
        if(predictions != null) {
            int size = getChildCount();
            if (size > 0) {
                // Each container row is paired with the option whose id its bar carries, since
                // folded options have no row; the trailing others bar is a plain
                // PredictionProgressBar and is skipped.
                List<PredictionOptionResponse> aligned = Lists.newArrayList();
                for (int i = 0; i < size; i++) {
                    PredictionOptionResponse match = null;
                    if (getChildAt(i) instanceof RelativeLayout) {
                        int barId = ((RelativeLayout) getChildAt(i)).getChildAt(0).getId();
                        for (PredictionOptionResponse option : predictions) {
                            if (option != null && option.id == barId) match = option;
                        }
                    }
                    aligned.add(match);
                }
                // After this line, predictions.get(i) holds the option for child i, or null when
                // child i is not a container or no option carries its bar's id. So the index i can
                // be shared between the list and getChildAt.
                predictions = aligned;
                for (int i = 0; i < size; i++) {
                    if (!(getChildAt(i) instanceof RelativeLayout)) continue;
                    int sizeR = ((RelativeLayout) getChildAt(i)).getChildCount();
                    // Each container holds the bar at index 0 and the avatar at index 1, as added
                    // in setPredictions. Each child is handled by type, so the order does not
                    // matter here.
                    if (sizeR > 0) {
                        for (int j = 0; j < sizeR; j++) {
                            if(predictions.get(i) != null) {
                                if (((RelativeLayout) getChildAt(i)).getChildAt(j) instanceof PredictionProgressBar) {

                                    // Once any option has been confirmed, every matched bar is
                                    // disabled, not just the chosen one.
                                    if (predictionOption != null && !predictionOption.isEmpty()) {
                                        ((PredictionProgressBar) ((RelativeLayout) getChildAt(i)).getChildAt(j)).setDisabled();
                                    }

                                    // The selected row is found by comparing option names with
                                    // predictionOption, not ids. Options with equal names would
                                    // all be highlighted.
                                    if (predictions.get(i).name != null && !predictions.get(i).name.isEmpty()) {
                                        if (predictionOption != null && !predictionOption.isEmpty()) {
                                            if (predictions.get(i).name.equals(predictionOption)) {
                                                ((PredictionProgressBar) ((RelativeLayout) getChildAt(i)).getChildAt(j)).setUserSelection();
                                                ((PredictionProgressBar) ((RelativeLayout) getChildAt(i)).getChildAt(j)).setTextPaddingLeft((int) getContext().getResources().getDimension(R.dimen.event_predictions_team_margin_left));
                                            }
                                        }
                                    }
                                    ((PredictionProgressBar) ((RelativeLayout) getChildAt(i)).getChildAt(j)).setProgress(0);
                                    ((PredictionProgressBar) ((RelativeLayout) getChildAt(i)).getChildAt(j)).setMax(100);
                                    ((PredictionProgressBar) ((RelativeLayout) getChildAt(i)).getChildAt(j)).setProgress(predictions.get(i).percentage);
                                }

                                // Shows the avatar on the row matching the confirmed option name.
                                // Avatars on other rows keep the visibility they already have.
                                if (((RelativeLayout) getChildAt(i)).getChildAt(j) instanceof ImageView) {
                                    if (predictions.get(i).name != null && !predictions.get(i).name.isEmpty()) {
                                        if (predictionOption != null && !predictionOption.isEmpty()) {
                                            if (predictions.get(i).name.equals(predictionOption)) {
                                                ((RelativeLayout) getChildAt(i)).getChildAt(j).setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the layout and rebuilds it from the given options. The event must be non-null,
     * because its id and league are read at once. A null league or a null league field becomes an
     * empty sport or league string. The otherUser arguments mark a second user's pick, and the
     * Boolean outcome flags pick correct, incorrect or plain selection styling when non-null.
     */
    public void setPredictions(EventBaseResponse event, List<PredictionOptionResponse> predictionOptions, Integer userPredictionId, Integer otherUserPredictionId,
                               boolean finished, boolean started, Boolean userPredictionWon, Boolean otherUserWon, String eventName, boolean displayAll) {

        removeAllViews();
        this.event = event;
        this.predictions = predictionOptions;
        this.eventId = event.id;
        this.sport = (event.league != null && event.league.root_slug != null) ? event.league.root_slug : "";
        this.league = (event.league != null && event.league.name != null) ? event.league.name : "";
        this.userPredictionId = userPredictionId;
        int size = this.predictions.size();
        this.eventName = eventName;
        if (size > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            PredictionProgressBar progressBar;
            RelativeLayout predictionProgressBarcontainer;
            ImageView avatar;
            int countShown = 0;
            int othersPercentage = 0;
            for (int i = 0; i < size; i++) {

                // A container, an avatar and a bar are built and wired for every option, even one
                // that is later folded into the others bar and never added.
                predictionProgressBarcontainer= new RelativeLayout(getContext());
                avatar = new ImageView(getContext());
                progressBar = (PredictionProgressBar) inflater.inflate(R.layout.comp_prediction_progress_bar, this, false);

                setUserAvatar(predictionProgressBarcontainer, avatar, progressBar);
                predictionProgressBarcontainer.addView(progressBar);
                predictionProgressBarcontainer.addView(avatar);

                // Bars are clickable only before the event has started or finished. An existing
                // prediction disables them, but the listener is still attached.
                if(!started && !finished) {
                    if(progressBar.isDefaultMode()) {
                        progressBar.setPredictableDefault();
                    }

                    if (this.userPredictionId != null) {
                        progressBar.setDisabled();
                    }

                    progressBar.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // AccountUtils gates the tap on login, and the tap does nothing when
                            // that check fails.
                            if (AccountUtils.isLoggedIn(getContext(), true, "Add prediction", String.valueOf(eventId))) {
                                // A stored id of -1 counts as no prediction, so the confirmation
                                // dialog opens. Otherwise the stored option's name is shown in a
                                // dialog with an OK button only. No dialog appears if no option
                                // has that id.
                                if(PredictionProgressBars.this.userPredictionId != null && PredictionProgressBars.this.userPredictionId != -1) {
                                    int size = predictions.size();
                                    for(int i = 0; i < size; i++) {
                                        if(predictions.get(i).id == PredictionProgressBars.this.userPredictionId) {
                                            TextView tv = (TextView)new AlertDialog.Builder(getContext())
                                                    .setTitle(R.string.event_your_prediction_title)
                                                    .setMessage(predictions.get(i).name + "\n\n" + getContext().getText(R.string.event_your_prediction_text))
                                                    .setNegativeButton(getContext().getString(android.R.string.ok), null).show()
                                                    .findViewById(android.R.id.message);
                                            tv.setGravity(Gravity.CENTER);
                                            return;
                                        }
                                    }
                                }else {
                                    // The tapped bar's view id is passed as the option id and its
                                    // tag as the option name. showProgress relies on the same id
                                    // mapping.
                                    showPredictionDialog(v.getId(), (String) v.getTag());
                                }
                            }
                        }
                    });
                }
                // All options are shown when displayAll is set or there are at most three.
                // Otherwise options with a positive percentage are shown in list order until four
                // rows exist. For example, with six options at [40, 30, 0, 20, 5, 5], the rows 40,
                // 30, 20 and the first 5 are shown, and 0 + 5 = 5 goes to the others total.
                if ((displayAll || size <= 3) || (predictions.get(i).percentage > 0 && countShown < 4)) {
                    progressBar.setProgress(predictions.get(i).percentage);
                    progressBar.setPrediction(predictions.get(i).id, predictions.get(i).name);
                    // Styling for the user's own pick, chosen by id. A known outcome gives correct
                    // or incorrect styling, and an open one gives selection styling with extra
                    // text padding. The avatar is made visible in each case.
                    if (this.userPredictionId != null && predictions.get(i).id == this.userPredictionId) {
                        progressBar.setDefaultMode(false);
                        if (userPredictionWon != null) {
                            if (userPredictionWon) progressBar.setUserSelectionCorrect();
                            else progressBar.setUserSelectionIncorrect();
                        } else {
                            progressBar.setUserSelection();
                            progressBar.setTextPaddingLeft((int) getContext().getResources().getDimension(R.dimen.event_predictions_team_margin_left));
                        }
                        avatar.setVisibility(View.VISIBLE);
                    }
                    // Styling for a second user's pick uses the same outcome rules but adds no
                    // text padding and no avatar. If both users chose the same option, the later
                    // calls here decide the final bar style.
                    if (otherUserPredictionId != null && predictions.get(i).id == otherUserPredictionId) {
                        if (otherUserWon != null) {
                            if (otherUserWon) progressBar.setUserSelectionCorrect();
                            else progressBar.setUserSelectionIncorrect();
                        } else {
                            progressBar.setUserSelection();
                        }

                    }
                    addView(predictionProgressBarcontainer);
                    countShown++;
                } else {
                    othersPercentage += predictions.get(i).percentage;
                }
            }

            // The others bar is added only when some options were folded and at least one row is
            // shown. In the six-option example above, it reads "2" plus the others label and shows
            // 5. It is a bare bar with option id -1 and no click listener.
            if (countShown > 0 && countShown < size) {
                progressBar = (PredictionProgressBar) inflater.inflate(R.layout.comp_prediction_progress_bar, this, false);
                progressBar.setProgress(othersPercentage);
                progressBar.setPrediction(-1, (size - countShown) + " " + getResources().getText(R.string.prediction_others).toString());
                addView(progressBar);
            }
        }
    }

    /**
     * Only the positive button acts. It records the option name for showProgress and then sends
     * the request. The dialog cannot be dismissed by back or an outside tap, so a button must be
     * chosen.
     */
    private void showPredictionDialog(int optionId, final String option) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        predictionOption = option;
                        makePrediction(optionId);
                        break;
                    default:
                        break;
                }
            }
        };

        new AlertDialog.Builder(getContext()).setTitle(R.string.event_predict_title)
                .setMessage(getContext().getText(R.string.event_predict_text) + " '" + option + "'?")
                .setPositiveButton(R.string.dialog_positive, dialogClickListener)
                .setNegativeButton(R.string.dialog_negative, dialogClickListener)
                .setCancelable(false).show();
    }

    private void makePrediction(int id) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getText(R.string.event_predicting));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // The id is set before the response arrives so the success listener can tell a pending
        // prediction from none. The error listener resets it to null.
        userPredictionId = id;

        PredictEventRequestBuilder.newBuilder(id)
                .setResponseListener(predictListener, UserPredictionDetailsResponse.class)
                .setErrorListener(errorPredictListener)
                .setTag(VOLLEY_TAG)
                .build().execute();
    }

    public void setPredictionProgressBarListener(PredictionProgressBarListener listener) {
        this.listener = listener;
    }

    /**
     * Counts the direct children, which includes the others bar when it is present.
     */
    public int getCount() {
        return getChildCount();
    }

    /**
     * Matches on the ids of the direct children, which are the containers and the others bar. When
     * no child matches, 0 is returned, which is the same value as a match on the first row.
     */
    public int getPredictionPosition(int id) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            if (getChildAt(i).getId() == id) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Returns the first direct child whose view id equals the argument, or null when none does.
     */
    public View getPredictionProgressBar(int id) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }

        return null;
    }

    public interface PredictionProgressBarListener {
        void progressBarPredictionMade(int predictionId);
    }

    /**
     * Sets up one row. The avatar starts hidden and is only shown later for a matching option. The
     * container fills the width, and its bottom margin reuses the avatar's left-margin dimension.
     */
    private void setUserAvatar(RelativeLayout predictionProgressBarcontainer, ImageView avatar, PredictionProgressBar progressBar) {

        avatar.setVisibility(GONE);

        LinearLayout.LayoutParams layoutParamsPredictionProgressBarcontainer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsPredictionProgressBarcontainer.setMargins(0, 0, 0, (int)getContext().getResources().getDimension(R.dimen.event_predictions_user_avatar_margin_left));
        predictionProgressBarcontainer.setLayoutParams(layoutParamsPredictionProgressBarcontainer);

        // The avatar is a square sized by a single dimension. It is inset from the left and
        // vertically centered inside the container, over the bar.
        RelativeLayout.LayoutParams layoutParamsAvatar = new RelativeLayout.LayoutParams(
                (int)getContext().getResources().getDimension(R.dimen.event_predictions_user_avatar), (int)getContext().getResources().getDimension(R.dimen.event_predictions_user_avatar));
        layoutParamsAvatar.setMargins((int)getContext().getResources().getDimension(R.dimen.event_predictions_user_avatar_margin_left), 0, 0, 0);
        layoutParamsAvatar.addRule(RelativeLayout.CENTER_VERTICAL);
        avatar.setLayoutParams(layoutParamsAvatar);

        // Each row loads the signed-in user's profile image from the shared UserProfileModel. The
        // image is center-cropped, then cut to a circle, with a placeholder shown until it loads.
        String profilePicURL = ImageUtils.getImageURLWithDimensionsInPixels(
                UserProfileModel.getInstance().profile_image_resize_url,
                USER_AVATAR_DIMENSIONS, USER_AVATAR_DIMENSIONS);

        Glide.with(getContext())
                .load(profilePicURL)
                .bitmapTransform(new CenterCrop(getContext()), new CropCircleTransformation(getContext()))
                .placeholder(R.drawable.profile_placeholder)
                .into(avatar);
    }
}

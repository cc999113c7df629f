/*
 * Drives the share-prediction screen: it loads the event for a prediction, fills the card, uploads
 * the card image once, and then shares a link built from the upload key. init must run first,
 * because nearly every other method reads mPredictionOption and mEvent. A share click records the
 * platform and then uploads, or shares at once if an earlier upload already completed. Upload
 * results come back through the three onXxxUploadingImage methods, and a COMPLETED state triggers
 * the share. Each path ends by reporting a share-choice analytics event.
 */
package com.elladex.android.main.shareprediction;

import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.android.volley.VolleyError;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.model.models.predictionoption.Market;
import com.elladex.android.model.models.predictionoption.Option;
import com.elladex.android.model.models.predictionoption.PredictionOption;
import com.elladex.android.model.models.sharing.SharingPlatform;
import com.elladex.android.utils.EventUtils;
import com.elladex.android.utils.MarketUtils;
import com.elladex.android.utils.SharePredictionUtils;
import com.elladex.backend.models.responses.MediaIdResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Response;

public class SharePredictionPresenter {
    SharePredictionMvp.View mView;
    SharePredictionMvp.Interactor mInteractor;
    Event mEvent;
    PredictionOption mPredictionOption;
    /**
     * Empty until a media id arrives; it then holds the URL-encoded upload key that every share
     * method sends.
     */
    String mUrlToShare = "";
    /**
     * Set by the click handlers before anything reads it; while it is null, shareLinkToPlatform
     * does nothing and the analytics platform name is empty.
     */
    SharingPlatform.App mShareToApp;
    /**
     * Becomes true only when a transfer reports COMPLETED. Later clicks then reuse mUrlToShare
     * instead of uploading again.
     */
    boolean mImageUploaded = false;

    public SharePredictionPresenter(SharePredictionMvp.View view,
                                      SharePredictionMvp.Interactor interactor){
        this.mView = view;
        this.mInteractor = interactor;
    }

    /**
     * The prediction must be non-null and must carry an event href. The page-loaded analytics call
     * does not depend on whether the event request succeeds or fails.
     */
    public void init(PredictionOption prediction) {
        mPredictionOption = prediction;
        mView.showProgressBar();
        mInteractor.getPredictionEvent(mPredictionOption.getEvent().getHref(), new
                SharePredictionMvp.Interactor.GetPredictionEventCallback() {
            @Override
            public void onGetPredictionEventSuccessful(Response<Event> response) {
                // body() can be null, and showCard then does nothing, so the progress bar keeps
                // showing.
                mEvent = response.body();
                showCard();
            }

            @Override
            public void onGetPredictionEventError(Throwable error) {
                Log.e("Error", "There was an error fetching the data to share a prediction " +
                        error.getMessage());
                hideProgressBar();
                mView.showLoadingCardError();
            }
        });
        trackPageLoaded();
    }

    private void trackPageLoaded() {
        mView.trackPageLoaded("Prediction", mPredictionOption.getId());
    }

    /**
     * Nine sports are supported; any other sport hides the card and shows an error. setCardVisible
     * runs last, so the card appears with all its content already set.
     */
    public void showCard(){
        if (mEvent != null) {
            if (!mEvent.isAmericanFootball() && !mEvent.isRugby() && !mEvent.isFootball() && !mEvent
                    .isBasketball() && !mEvent.isIceHockey() && !mEvent.isCricket() && !mEvent.isTennis
                    () && !mEvent.isGolf() && !mEvent.isMotorsport()){
                handleSportNotSupported();
            }
            else{
                hideProgressBar();
                setCardDimension();
                setTopCardBackground();
                showPointsImage();
                showPredictionDescription();
                showFixtureInformation();
                setCardVisible();
            }
        }
    }

    /**
     * The protected step methods below wrap single View calls or guarded lookups, so showCard
     * reads as a sequence.
     */
    protected void setCardVisible() {
        mView.setCardVisible();
    }

    protected void handleSportNotSupported() {
        mView.hideCard();
        mView.hideProgressBar();
        mView.showSportNotSupportedError();
    }

    protected void hideProgressBar() {
        mView.hideProgressBar();
    }

    protected void setCardDimension() {
        mView.setCardDimension();
    }

    /**
     * Only points from 1 to 10 are looked up. A result of -1 from the utility means no image, and
     * the View is then left unchanged. For example, 7 points leads to a lookup, while 0 or 11
     * points skip it.
     */
    protected void setTopCardBackground() {
        if (mPredictionOption != null){
            if (mPredictionOption.getPoints() > 0 && mPredictionOption.getPoints() <= 10) {
                int backgroundImageResource = SharePredictionUtils.getTopCardBackgroundImage
                        (mPredictionOption.getPoints());
                if (backgroundImageResource != -1){
                    mView.setTopCardBackground(backgroundImageResource);
                }
            }
        }
    }

    /**
     * Uses the same 1 to 10 range and the same -1 "no image" rule as the background.
     */
    protected void showPointsImage() {
        if (mPredictionOption != null){
            if (mPredictionOption.getPoints() > 0 && mPredictionOption.getPoints() <= 10) {
                int pointsImageResource = SharePredictionUtils.getPointsImage(mPredictionOption.getPoints());
                if (pointsImageResource != -1){
                    mView.setPointsImage(pointsImageResource);
                }
            }
        }
    }

    /**
     * Golf, motorsport and tennis get their own wording; every other supported sport falls through
     * to the home/draw/away form.
     */
    protected void showPredictionDescription() {
        if (mEvent != null){
            if (mEvent.isGolf()){
                showGolfPredictionDescription();
            }
            else if (mEvent.isMotorsport()){
                showFormulaOnePredictionDescription();
            }
            else if (mEvent.isTennis()){
                showTennisPredictionDescription();
            }
            else {
                showNormalWinDrawWinPredictionDescription();
            }
        }
    }

    /**
     * Maps type "A" to away beating home, "H" to home beating away, and "D" to a draw. For
     * example, with home Lions, away Tigers and type "A", the text is "My prediction of Tigers to
     * beat Lions was correct". Any other type keeps only the prefix and the suffix. Nothing is
     * shown when either participant is missing.
     */
    private void showNormalWinDrawWinPredictionDescription() {
        String description = "My prediction of ";
        Participant participantHome = EventUtils.getHomeParticipant(mEvent);
        Participant participantAway = EventUtils.getAwayParticipant(mEvent);
        if (participantHome != null && participantAway != null) {
            String teamNameHome = participantHome.getName();
            String teamNameAway = participantAway.getName();
            if (mPredictionOption != null && mPredictionOption.getType() != null) {
                if (mPredictionOption.getType().equals("A") || mPredictionOption.getType().equals
                        ("H")) {
                    if (mPredictionOption.getType().equals("A")){
                        description += teamNameAway + " to beat " + teamNameHome;
                    }
                    else{
                        description += teamNameHome + " to beat " + teamNameAway;
                    }

                }
                else if (mPredictionOption.getType().equals("D")){
                    description += teamNameHome + " to draw with " + teamNameAway;
                }
                description +=" was correct";
                mView.showDescriptionPrediction(description);
            }
        }
    }

    private void showTennisPredictionDescription() {
        String description = "My prediction of ";
        Participant participantHome = EventUtils.getHomeParticipant(mEvent);
        Participant participantAway = EventUtils.getAwayParticipant(mEvent);
        if (participantHome != null && participantAway != null) {
            String teamNameHome = participantHome.getName();
            String teamNameAway = participantAway.getName();
            // The short "to win" form is used only when both sides have exactly two competitors;
            // otherwise the shared win/draw/win wording is used.
            if ((participantHome.getCompetitors().size() == 2 && participantAway.getCompetitors().size() == 2)){
                if (mPredictionOption != null && mPredictionOption.getType() != null) {
                    if (mPredictionOption.getType().equals("A") || mPredictionOption.getType().equals
                            ("H")) {
                        if (mPredictionOption.getType().equals("A")){
                            description += teamNameAway + " to win";
                        }
                        else{
                            description += teamNameHome + " to win";
                        }
                    }
                    // A type other than "A" or "H" still reaches here, so the text is just the
                    // prefix and the suffix.
                    description +=" was correct";
                    mView.showDescriptionPrediction(description);
                }
            }
            else{
                showNormalWinDrawWinPredictionDescription();
            }
        }
    }

    private void showGolfPredictionDescription() {
        String description = "My prediction of ";
        // Only the first participant is named; an empty participant list or a null name shows no
        // description.
        if (mEvent.getParticipants() != null && mEvent.getParticipants().size() > 0){
            Participant participant = mEvent.getParticipants().get(0);
            String nameParticipant = participant.getName();
            if (nameParticipant != null){
                description += participant.getName() + " to win was correct";
                mView.showDescriptionPrediction(description);
            }
        }
    }

    /**
     * An H2H market needs its home, away and both-DNF options; type "D" appends the DNF option's
     * own description. A WIN market names the winning driver, and still shows the prefix and
     * suffix when that name is missing or empty. Other market types show nothing.
     */
    private void showFormulaOnePredictionDescription() {
        String description = "My prediction of ";
        Market market = mPredictionOption.getMarket();
        if (mPredictionOption != null && market != null) {
            if (market.getType().equals("H2H")) {
                Option homeOption = MarketUtils.getHomeOption(market);
                Option awayOption = MarketUtils.getAwayOption(market);
                Option dnfOption = MarketUtils.getBothDNFOption(market);
                if (homeOption != null && awayOption != null && dnfOption != null) {
                    String nameHome = homeOption.getDescription();
                    String nameAway = awayOption.getDescription();
                    String nameDnf = dnfOption.getDescription();
                    if (mPredictionOption.getType().equals("A") || mPredictionOption.getType().equals
                            ("H")) {
                        if (mPredictionOption.getType().equals("A")) {
                            description += nameAway + " to beat " + nameHome;
                        } else {
                            description += nameHome + " to beat " + nameAway;
                        }

                    } else if (mPredictionOption.getType().equals("D")) {
                        description += nameDnf;
                    }
                    description += " was correct";
                    mView.showDescriptionPrediction(description);
                }
            }
            else if (market.getType().equals("WIN")) {
                Option option = MarketUtils.getFormulaOneDriverWinner(market);
                if (option != null){
                    String nameWinner = option.getDescription();
                    if (nameWinner != null && !nameWinner.equals("")){
                        description += nameWinner + " to win";
                    }
                }
                description +=" was correct";
                mView.showDescriptionPrediction(description);
            }
        }
    }

    /**
     * isSimpleFormScoreSport is checked first, so it takes priority over the sport-specific
     * branches below it. Motorsport also receives the prediction option, because its view needs
     * the market data.
     */
    protected void showFixtureInformation() {
        if (mEvent != null){
            if (mEvent.isSimpleFormScoreSport()){
                mView.showSimpleFormScoreView(mEvent);
            }
            else if(mEvent.isCricket()){
                mView.showCricketScoreView(mEvent);
            }
            else if(mEvent.isTennis()){
                mView.showTennisScoreView(mEvent);
            }
            else if(mEvent.isGolf()){
                mView.showGolfScoreView(mEvent);
            }
            else if(mEvent.isMotorsport()){
                mView.showFormulaOneScoreView(mEvent, mPredictionOption);
            }
        }
    }

    /**
     * Hiding the share sheet while the media id is fetched blocks another platform choice until
     * the upload flow reports back.
     */
    public void uploadImage() {
        mView.showProgressBar();
        mView.hideShareSheet();
        mInteractor.getMediaId(new SharePredictionMvp.Interactor.GetMediaIdCallback() {
            @Override
            public void onGetMediaIdCallbackSuccessful(MediaIdResponse response) {
                String key = response.key;
                String bucket = response.bucket;
                // The URL is stored before the upload starts, so it is ready when the COMPLETED
                // state triggers shareLinkToPlatform.
                mUrlToShare = generateUrlToShare(key);
                mView.uploadImage(bucket,key);
            }

            @Override
            public void onGetMediaIdCallbackError(VolleyError error) {
                mView.showUploadingError();
                mView.hideProgressBar();

            }
        });
    }

    /**
     * Percent-encodes the key as UTF-8, so "a b/c" becomes "a+b%2Fc". If the encoding fails, the
     * method logs the error and returns an empty string.
     */
    private String generateUrlToShare(String key) {
        String urlToReturn = "";
        try {
            urlToReturn = URLEncoder.encode(key, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("Error", "There was an error encoding the prediction share url" + e.getMessage());
        }
        return urlToReturn;
    }

    /**
     * States other than COMPLETED are only logged; the progress bar stays until completion or an
     * error.
     */
    public void onStatechangedWhenUploadingImage(int id, TransferState newState) {
        Log.d("Uploading card", "State " + newState.toString());
        if (newState == TransferState.COMPLETED){
            mView.hideProgressBar();
            mImageUploaded = true;
            shareLinkToPlatform();
        }
    }

    /**
     * Dispatches on mShareToApp; a null value matches no branch and shares nothing.
     */
    public void shareLinkToPlatform() {
        if (mShareToApp == SharingPlatform.App.FACEBOOK){
            mView.shareLinkToFacebook(mUrlToShare);
        }
        else if(mShareToApp == SharingPlatform.App.WHAATSAPP){
            mView.shareLinkToWhatsApp(mUrlToShare);
        }
        else if(mShareToApp == SharingPlatform.App.ELLADEX){
            mView.shareLinkToElladex(mUrlToShare);

        }
        else if(mShareToApp == SharingPlatform.App.TWITTER){
            mView.shareLinkToTwitter(mUrlToShare);
        }
        else if(mShareToApp == SharingPlatform.App.MORE){
            mView.shareLinkToMore(mUrlToShare);
        }
    }

    /**
     * The percentage only feeds the log. For example, 512 of 2048 bytes logs 25.0; a total of 0
     * yields NaN or Infinity through double division rather than an exception.
     */
    public void onProgressChangedWhenUploadingImage(int id, long bytesCurrent, long bytesTotal) {
        double progressPercentage = (double)bytesCurrent / (double)bytesTotal * 100;
        Log.d("Uploading card", "Progress " + String.valueOf(progressPercentage));

    }

    /**
     * mImageUploaded stays false here, so the next share click starts a fresh upload.
     */
    public void onErrorWhenUploadingImage(int id, Exception ex) {
        Log.d("Uploading card", "Error " + ex.getMessage());
        mView.showLoadingCardError();
        mView.hideProgressBar();
    }

    /**
     * The platform is set first, because both the share path and the analytics call read it. The
     * four handlers below follow the same pattern.
     */
    public void onFacebookClicked() {
        mShareToApp = SharingPlatform.App.FACEBOOK;
        if (!isImageUploaded()){
            uploadImage();
        }
        else{
            shareLinkToPlatform();
        }
        trackSelectedToShareAchievement();
    }

    public void onElladexClicked() {
        mShareToApp = SharingPlatform.App.ELLADEX;
        if (!isImageUploaded()){
            uploadImage();
        }
        else{
            shareLinkToPlatform();
        }
        trackSelectedToShareAchievement();
    }

    public void onWhatsAppClicked() {
        mShareToApp = SharingPlatform.App.WHAATSAPP;
        if (!isImageUploaded()){
            uploadImage();
        }
        else{
            shareLinkToPlatform();
        }
        trackSelectedToShareAchievement();
    }

    public void onTwitterClicked() {
        mShareToApp = SharingPlatform.App.TWITTER;
        if (!isImageUploaded()){
            uploadImage();
        }
        else{
            shareLinkToPlatform();
        }
        trackSelectedToShareAchievement();
    }

    public void onMoreClicked() {
        mShareToApp = SharingPlatform.App.MORE;
        if (!isImageUploaded()){
            uploadImage();
        }
        else{
            shareLinkToPlatform();
        }
        trackSelectedToShareAchievement();
    }

    /**
     * Needs mPredictionOption from init; the sport and platform names are empty strings when they
     * cannot be resolved.
     */
    private void trackSelectedToShareAchievement() {
        String platformAnalayticsName = getAnalayticsPlatformName();
        String sportAnalyticsName = getAnalyticsSportName();
        mView.trackSelectedToShareAchievement("Prediction",platformAnalayticsName,mPredictionOption.getId(),sportAnalyticsName);
    }

    /**
     * Returns an empty string when the event is not loaded yet or matches none of the listed
     * sports.
     */
    private String getAnalyticsSportName() {
        String sportAnalyticsName = "";
        if (mEvent != null) {
            if (mEvent.isFootball()){
                sportAnalyticsName = "Football";
            }
            else if (mEvent.isIceHockey()){
                sportAnalyticsName = "Ice Hockey";
            }
            else if (mEvent.isRugby()){
                sportAnalyticsName = "Rugby";
            }
            else if (mEvent.isBasketball()){
                sportAnalyticsName = "Basketball";
            }
            else if (mEvent.isAmericanFootball()){
                sportAnalyticsName = "American Football";
            }
            else if (mEvent.isCricket()){
                sportAnalyticsName = "Cricket";
            }
            else if (mEvent.isMotorsport()){
                sportAnalyticsName = "F1";
            }
            else if (mEvent.isGolf()){
                sportAnalyticsName = "Golf";
            }
            else if (mEvent.isTennis()){
                sportAnalyticsName = "Tennis";
            }
        }
        return sportAnalyticsName;
    }

    private String getAnalayticsPlatformName() {
        String platformAnalayticsName = "";
        if (mShareToApp == SharingPlatform.App.FACEBOOK){
            platformAnalayticsName = "Facebook";
        }
        else if(mShareToApp == SharingPlatform.App.WHAATSAPP){
            platformAnalayticsName = "Whatsapp";
        }
        else if(mShareToApp == SharingPlatform.App.ELLADEX){
            platformAnalayticsName = "Elladex";
        }
        else if(mShareToApp == SharingPlatform.App.TWITTER){
            platformAnalayticsName = "Twitter";
        }
        else if(mShareToApp == SharingPlatform.App.MORE){
            platformAnalayticsName = "More";
        }
        return platformAnalayticsName;
    }

    public boolean isImageUploaded() {
        return mImageUploaded;
    }

    /**
     * The share sheet follows the screen's lifecycle: shown on resume and hidden on pause.
     */
    public void onResume() {
        mView.showShareSheet();
    }

    public void onPause() {
        mView.hideShareSheet();
    }

    public void onErrorSharing (){
        mView.showUnexpectedError();
    }
}

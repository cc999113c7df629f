/*
 * Declares the contract between the share-prediction screen and the code that fetches its data.
 * The View side renders the prediction card, reports progress and errors, uploads the card image
 * and hands the share link to a chosen platform. The Interactor side loads the event behind a
 * prediction and a media id, and answers through one-shot callback interfaces. A Retrofit Response
 * or Throwable carries the event result, and a MediaIdResponse or VolleyError carries the media id
 * result.
 */
package com.elladex.android.main.shareprediction;

import android.support.annotation.IdRes;

import com.android.volley.VolleyError;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.predictionoption.PredictionOption;
import com.elladex.backend.models.responses.MediaIdResponse;

import retrofit2.Response;

/**
 * Defines the methods that are exchanged between View and Presenter
 */
public interface SharePredictionMvp {

    /**
     * The presenter drives these calls in order: the progress bar first, then card dimensions and
     * content, and setCardVisible last.
     */
    interface View{
        void showProgressBar();

        void hideCard();

        void showSportNotSupportedError();

        void hideProgressBar();

        void setCardDimension();

        void setCardVisible();

        /**
         * The argument is a resource id looked up by the presenter; it is never -1, because the
         * presenter filters that value out before calling.
         */
        void setTopCardBackground(@IdRes int imageResourceId);

        void setPointsImage(@IdRes int imageResourceId);

        void showDescriptionPrediction(String description);

        void showSimpleFormScoreView(Event event);

        void showTennisScoreView(Event event);

        void showCricketScoreView(Event event);

        void showGolfScoreView(Event event);

        void showFormulaOneScoreView(Event event, PredictionOption predictionOption);

        void showLoadingCardError();

        /**
         * The presenter calls this only after a media id arrives; bucket and key come straight
         * from that response.
         */
        void uploadImage(String bucket, String key);

        void showUploadingError();

        void shareLinkToFacebook(String url);

        void shareLinkToWhatsApp(String url);

        void shareLinkToElladex(String url);

        void shareLinkToTwitter(String url);

        void shareLinkToMore(String url);

        void hideShareSheet();

        void showShareSheet();

        void trackPageLoaded(String predictionType, String id);

        void trackSelectedToShareAchievement(String achievementType, String socialPlatform, String
                achievementId, String sport);

        void showUnexpectedError();
    }

    interface Interactor{
        /**
         * Success passes the whole Retrofit Response, so the caller reads body() itself, and that
         * body can be null.
         */
        interface GetPredictionEventCallback{
            void onGetPredictionEventSuccessful(Response<Event> response);

            void onGetPredictionEventError(Throwable error);
        }

        void getPredictionEvent(String predictionHref, GetPredictionEventCallback callback);

        /**
         * The key in a successful response becomes the URL-encoded link that is later shared.
         */
        interface GetMediaIdCallback {
            void onGetMediaIdCallbackSuccessful(MediaIdResponse response);

            void onGetMediaIdCallbackError(VolleyError error);
        }

        void getMediaId(GetMediaIdCallback callback);
    }
}

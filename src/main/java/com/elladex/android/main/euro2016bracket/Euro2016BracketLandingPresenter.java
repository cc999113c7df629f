/*
 * Loads the bracket competition and then the user's prediction through the interactor, pushing
 * each result to the view. getEuro2016BracketCompetition starts the chain; when the competition
 * carries a user prediction with an id, it calls getEuro2016BracketPrediction, and otherwise the
 * loading ends there. Each request keeps its subscriber in a field, so a repeat call unsubscribes
 * the previous one and results arriving after that are dropped. The progress dialog is shown at
 * the start of each request and hidden on error, on a null result, or when the prediction arrives.
 */
package com.elladex.android.main.euro2016bracket;

import android.app.Activity;
import android.content.Context;

import com.elladex.android.R;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.main.euro2016bracket.model.models.prediction.Prediction;
import com.elladex.android.main.followFriends.MainscreenUtils;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.UserPrediction;

public class Euro2016BracketLandingPresenter {

    /**
     * Cast to Activity when a deep-linked user is sent to the main screen, so in that case it must
     * be an Activity.
     */
    private Context mContext;
    private boolean mFromDeepLink;
    private Euro2016BracketLandingInterface mView;

    private Competition mCompetition;
    private Prediction mUserPredictionData;
    private UserPrediction mEuro2016UserPrediction;

    private Euro2016Interactor mEuro2016Interactor;

    private SubscriberBase mCompetitionSubscriber;
    private SubscriberBase mPredictionSubscriber;

    public Euro2016BracketLandingPresenter(Context context, boolean fromDeepLink, Euro2016BracketLandingInterface view, Euro2016Interactor euro2016Interactor){
        mContext = context;
        mFromDeepLink = fromDeepLink;
        mView = view;
        mEuro2016Interactor = euro2016Interactor;
    }

    public void getEuro2016BracketCompetition(){
        mView.showProgressDialog();

        // Cancels any earlier competition request so only the latest one reports to the view.
        if(mCompetitionSubscriber != null){
            mCompetitionSubscriber.unsubscribe();
        }

        mCompetitionSubscriber = new SubscriberBase<Competition>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgressDialog();
                mView.showApiErrorMessage(R.string.generic_api_error_retrieve_competition);
            }

            @Override
            public void onNext(Competition competition) {
                // Skips results for a subscriber that has since been unsubscribed.
                if (!mCompetitionSubscriber.isUnsubscribed()) {
                    // A null competition only hides the progress dialog.
                    if (competition != null) {

                        mCompetition = competition;

                        // The view gets the predictable flag before the competition itself.
                        mView.updateCompetitionIsPredictable(mCompetition.isPredictable);
                        mView.updateCompetition(mCompetition);

                        if(mCompetition != null) {
                            mEuro2016UserPrediction = competition.userPrediction;

                            // An attached prediction without an id counts as no prediction.
                            if (mEuro2016UserPrediction != null && mEuro2016UserPrediction.id != null) {
                                //  We have a prediction, let's now try and get the Euro2016Bracket Prediction
                                getEuro2016BracketPrediction(mEuro2016UserPrediction.id);
                            } else {
                                mView.hideProgressDialog();
                                // Example: a deep-link launch with no prediction and a competition
                                // that is not predictable goes to the main screen; if the
                                // competition is still predictable, the user stays on the landing
                                // view.
                                if (mFromDeepLink) {
                                    if(!competition.isPredictable){
                                        //  The user came from a deep link, and there's no prediction and the competition is no longer predictable. Let's forward her to Mainscreen
                                        MainscreenUtils.goToMainScreen((Activity)mContext);
                                    }
                                }
                            }
                        }else{
                            mView.hideProgressDialog();
                        }
                    } else {
                        mView.hideProgressDialog();
                    }
                }
            }
        };

        mEuro2016Interactor.getEuro2016BracketCompetitionData(mCompetitionSubscriber);
    }

    public void getEuro2016BracketPrediction(String predictionId) {
        // The dialog is shown again even when this is called from the competition chain; the
        // prediction callbacks hide it.
        mView.showProgressDialog();

        if(mPredictionSubscriber != null){
            mPredictionSubscriber.unsubscribe();
        }
        mPredictionSubscriber = new SubscriberBase<Prediction>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgressDialog();
                mView.showApiErrorMessage(R.string.generic_api_error_retrieve_predictions);
            }

            @Override
            public void onNext(Prediction prediction) {
                // The dialog is hidden before the unsubscribe check, so even a late result clears
                // it.
                mView.hideProgressDialog();
                if (!mPredictionSubscriber.isUnsubscribed()) {
                    if (prediction != null) {
                        mUserPredictionData = prediction;
                        mView.updateUserPredictionData(mUserPredictionData);
                    }
                }

            }
        };

        // The interactor runs the request; this subscriber receives the prediction or the error.
        mEuro2016Interactor.getEuro2016BracketPrediction(mPredictionSubscriber, predictionId);

    }

}

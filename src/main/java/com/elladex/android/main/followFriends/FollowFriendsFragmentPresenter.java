/*
 * Fetches the bracket competition through the interactor and decides where the user goes next. A
 * predictable competition opens the welcome screen; any other outcome falls back to the view's
 * skip path. onCreate marks the follow step as mandatory on the view. Each fetch creates a new
 * subscriber and adds it to a list shared with the view's owner, so that owner can unsubscribe
 * pending requests on pause.
 */
package com.elladex.android.main.followFriends;

import android.app.Activity;
import android.content.Context;

import com.elladex.android.main.euro2016bracket.Euro2016Interactor;
import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.SharedPreferenceUtils;

import java.util.List;

public class FollowFriendsFragmentPresenter {
    private Context mContext;
    private FollowFriendsFragmentInterface mView;
    private List<SubscriberBase> mSubscribersToUnsubscribeOnPause;
    private SubscriberBase mCompetitionSubscriber;
    private Euro2016Interactor mEuro2016Interactor;

    public FollowFriendsFragmentPresenter(Context context, FollowFriendsFragmentInterface view,
                                          Euro2016Interactor euro2016Interactor,
                                          List<SubscriberBase> subscribersToUnsubscribeOnPause) {
        mContext = context;
        mView = view;
        mEuro2016Interactor = euro2016Interactor;
        mSubscribersToUnsubscribeOnPause = subscribersToUnsubscribeOnPause;
    }

    public void onCreate(){
        mView.setMandatoryController(true);
    }

    public void getEuro2016BracketCompetition(){
        mView.showProgressDialog();
        // Repeated calls, such as two skip taps, unsubscribe the previous subscriber before
        // replacing it. The old one also stays in the pause list.
        if (mCompetitionSubscriber !=null) mCompetitionSubscriber.unsubscribe();
        mCompetitionSubscriber = new SubscriberBase<Competition>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgressDialog();
                // The mandatory flag is cleared even on failure, so an error sends the user down
                // the skip path instead of keeping them on this screen.
                SharedPreferenceUtils.setMandatoryFollowFriends(mContext,false);

                mView.onSkipButtonClicked();
            }

            @Override
            public void onNext(Competition competition) {
                SharedPreferenceUtils.setMandatoryFollowFriends(mContext,false);
                Competition euroCompetition = competition;

                mView.hideProgressDialog();
                // Checks the subscriber currently held in the field. If it was unsubscribed, or
                // the competition is null, the user takes the skip path.
                if (!mCompetitionSubscriber.isUnsubscribed() && euroCompetition!=null) {

                    if (euroCompetition.isPredictable){

                        // mContext must be an Activity here, because the host is cast to Activity
                        // and finished after the welcome screen is launched.
                        LaunchActivityUtils.launchWelcomeEuro2016Bracket(
                                mContext,
                                euroCompetition.isPredictable,
                                euroCompetition);
                        ((Activity)mContext).finish();

                    }else{
                        mView.onSkipButtonClicked();
                    }
                }else{
                    mView.onSkipButtonClicked();
                }
            }
        };
        // Adding the subscriber to the shared list lets the list's owner unsubscribe it on pause.
        mSubscribersToUnsubscribeOnPause.add(mCompetitionSubscriber);

        mEuro2016Interactor.getEuro2016BracketCompetitionData(mCompetitionSubscriber);

    }
}

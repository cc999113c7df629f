/*
 * Connects the league-participant lookup to its view. getUsersList asks the interactor for
 * matching users and passes this presenter as the callback. The callback methods then hand the
 * result list, or an error message, to the view.
 */
package com.elladex.android.components.tagging;

import com.elladex.android.model.models.notifications.RelatedUsers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PLTaggingPresenter implements PLUsersInteractor.PLUsersCallback {

    PLTaggingCompletionInterface mView;
    PLUsersInteractor mInteractor;

    public PLTaggingPresenter(PLTaggingCompletionInterface view, PLUsersInteractor mInteractor) {
        this.mView = view;
        this.mInteractor = mInteractor;
    }

    /**
     * Retrieves the list of Prediction League participants for a particular league
     */
    public void getUsersList(int predictionLeagueId, String searchTerm){

        mInteractor.getUsers(predictionLeagueId, searchTerm, this);

    }

    @Override
    public void onGetUsersResponse(Response<List<RelatedUsers>> response) {
        // Retrofit's body() is null for a non-2xx response, so in that case the view receives
        // null.
        ArrayList<RelatedUsers> mUsers = (ArrayList<RelatedUsers>) response.body();
        mView.showUsersList(mUsers);
    }

    @Override
    public void onGetUsersFailure(Throwable t) {
        // Only I/O failures reach the view; any other throwable stops here.
        if (t instanceof IOException) {
            mView.showError(t.getMessage());
        }
    }
}

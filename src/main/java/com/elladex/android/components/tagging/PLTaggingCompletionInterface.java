package com.elladex.android.components.tagging;

import com.elladex.android.model.models.notifications.RelatedUsers;

import java.util.ArrayList;

/**
 * View side of the Prediction League tagging lookup; the presenter calls back into it with results
 * or errors.
 */
public interface PLTaggingCompletionInterface {

    /**
     * Notify the presented view that an error occurred. It includes an error message provided by
     * the presenter
     * @param message the text of the error to present
     */
    void showError(String message);

    /**
     * Show to the user the list of PL participants retrieved
     * @param mUsers the list of PL participants
     */
    void showUsersList(ArrayList<RelatedUsers> mUsers);

}

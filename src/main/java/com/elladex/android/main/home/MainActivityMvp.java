package com.elladex.android.main.home;

import com.elladex.backend.models.responses.TaxonomyBaseResponse;

public interface MainActivityMvp {

    /**
     Responsible for:

     - for communicating with the model layer and acting as the mediator between the presenter and model
     - interaction with APIs/databases/services, etc
     - provides the requested functionality to the presenter
     - communicates back to the presenter with callbacks or observables
     */
    interface Interactor {
        /**
         * Asks for the count of predictions still open; the presenter is passed so the result can
         * be delivered back to it.
         */
        void getRemainingPredictionCount(MainActivityPresenter presenter);

        /**
         * The unread count is delivered back through onGetUnreadNotificationsCountSuccessful on
         * the given presenter.
         */
        void getUnreadNotificationsCount(MainActivityPresenter presenter);
    }

    /*
     * Responsible for:
     * - acting as a user facing representation of the current state of the program
     * - displaying data and updates to the user interface
     * - holding references to UI components (views, buttons, text boxes, images, labels, etc) in order to listen for and to pass along user commands back to a controlling presenter
     * - communicating with the controlling presenter
     */
    interface View {
        void expandHeader();

        void setViewPagerAndTabs(TaxonomyBaseResponse taxonomy);

        void setCurrentTabToUpcomingTab();

        void setTaxonomyFilterIcon(TaxonomyBaseResponse currentTaxonomy);

        void setFaxonomyFilterTextColor(TaxonomyBaseResponse currentTaxonomy);

        void setDisplayClearFilterImageView(boolean isVisible);

        void setFilterAndAllScoresButtonsVisibility(boolean isVisible);

        void loadHeaderImage();

        void showTooltip();

        /**
         * Read together with getHasCompletedUploadCoverPhotoToolTip to decide whether the cover
         * photo tooltip is shown.
         */
        int getNumberOfTimesSeenHomefeed();

        /**
         * Called once each time a presenter is constructed, so the count grows by one per home
         * feed creation.
         */
        void incrementNumberOfTimesSeenHomefeed();

        boolean getHasCompletedUploadCoverPhotoToolTip();

        void showNotificationsMenuBadgeCount(int count);

        void showPredictionLeagueMenuBadge(int count);

        void goToAllScoresScreen();

        void showFilterOverlay(TaxonomyBaseResponse currentTaxonomy);
    }
}

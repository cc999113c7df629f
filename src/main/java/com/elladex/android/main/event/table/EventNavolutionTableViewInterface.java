/*
 * Callbacks the presenter uses to show progress, errors and loaded competition data.
 */
package com.elladex.android.main.event.table;

import com.elladex.android.model.models.competition.Competition;

public interface EventNavolutionTableViewInterface {
    void showError();
    void upTablesWidgets(Competition competition);

    void showProgress(boolean show);
}

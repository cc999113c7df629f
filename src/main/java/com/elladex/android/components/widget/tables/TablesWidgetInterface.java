/*
 * Callbacks a tables view implements to show a loaded competition, an error or a connection
 * failure.
 */
package com.elladex.android.components.widget.tables;

import com.elladex.android.model.models.competition.Competition;

public interface TablesWidgetInterface {

    void updateData(Competition competition);

    void showError();

    void showConnectionError(Throwable e);
}

/*
 * Callbacks the lob widget presenter uses to show results, errors or the empty state, and to open
 * the fanzone-selection or post-lob screens.
 */
package com.elladex.android.components.widget.lobs;

import com.elladex.android.components.widget.BaseWidgetView;
import com.elladex.android.model.models.lob.Lobs;

import java.util.List;

public interface LobsWidgetView extends BaseWidgetView {
    void updateList(List<Lobs> modelsList);

    void showConnectionError(Throwable throwable);

    void showEmptyState();

    void openSelectFanzoneScreen();

    void openPostLobScreen(Integer entityId, String entityName);
}

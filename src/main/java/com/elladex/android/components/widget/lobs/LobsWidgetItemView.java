/*
 * Row view contract that adds highlighted-content display to LobsItemBaseView.
 */
package com.elladex.android.components.widget.lobs;

import android.support.v4.util.Pair;

import java.util.List;

public interface LobsWidgetItemView extends LobsItemBaseView {
    /**
     * Each pair is a [start, end) character range in content, as built by
     * LobsItemPresenter.showLobContent.
     */
    void showLobContent(String content, List<Pair<Integer, Integer>> indexesToHighlight);
}

/*
 * Marker interface for widget news rows, adding nothing to NewsItemBaseView.
 */
package com.elladex.android.components.widget.news;

public interface NewsWidgetItemView extends NewsItemBaseView {
}

/*
 * Adds no members, so a news feed item view has exactly NewsItemBaseView's contract.
 */
package com.elladex.android.components.widget.news;

public interface NewsFeedItemView extends NewsItemBaseView {


}

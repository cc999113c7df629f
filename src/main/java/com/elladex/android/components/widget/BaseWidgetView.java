/*
 * Lets a host collapse a card widget, hide its header arrow and toggle header/footer navigation.
 */
package com.elladex.android.components.widget;

public interface BaseWidgetView {
     void collapseWidget();

     void hideHeaderArrow();

     void setHeaderAndFooterClickable(boolean isClickable);
}

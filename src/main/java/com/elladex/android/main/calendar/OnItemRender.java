/*
 * Hook that draws a grid item into its cell.
 */
package com.elladex.android.main.calendar;

public interface OnItemRender {
	public void onRender(CheckableLayout v, CardGridItem item);
}

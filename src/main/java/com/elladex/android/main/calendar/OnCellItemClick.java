/*
 * Callback fired when a calendar grid cell is clicked.
 */
package com.elladex.android.main.calendar;

import android.view.View;

public interface OnCellItemClick {
	public void onCellClick(View v, CardGridItem item);
}

/*
 * Display operations an event row exposes to EventItemPresenter: status, title, date, per-side
 * names and avatars, summary, live highlight, and the avatar diameter used to size avatar URLs.
 */
package com.elladex.android.components.widget.events;

import com.elladex.android.model.models.events.Event;

import java.util.Date;

public interface EventItemView
{
	void setStatus(Event event, boolean isLive, boolean isStatusNonPlaying, boolean showPeriod);
	void setTitle(String title);
	void setDate(Date date);
	void setHomeText(String homeText);
	void setHomeAvatar(String avatarUrl);
	void setAwayText(String awayText);
	void setAwayAvatar(String avatarUrl);
	void setSummary(String summary);
	void hideSummary();
	void highlightBackground();
	void unHighlightBackground();
	int getAvatarDiameter();
}

/*
 * Drives one event row through an EventItemView: init pushes the summary, live highlight, status,
 * avatars and names, with status and scores left to subclasses. Match-clock ticks and alert events
 * then update the row. An alert for the same event id merges into mEvent, refreshes status and
 * scores, toggles the highlight on live transitions and shows football red cards. For American
 * sports each home/away setter writes to the opposite side of the view.
 */
package com.elladex.android.components.widget.events;

import com.elladex.android.model.events.AlertEvent;
import com.elladex.android.model.models.competition.Avatar;
import com.elladex.android.model.models.competition.Tournament;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.model.singletons.EventUpdates;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

public abstract class EventItemPresenter
{
	protected EventItemView mView;
	protected Event mEvent;
	protected TaxonomyBaseResponse mTaxonomy;
	/**
	 * Names and avatar URLs start null; a null name leaves the view's text untouched, while a null
	 * avatar URL is still passed to the view.
	 */
	protected String mHomeName = null;
	protected String mHomeAvatarUrl = null;
	protected String mAwayName = null;
	protected String mAwayAvatarUrl = null;

	public EventItemPresenter(EventItemView view, Event event, TaxonomyBaseResponse taxonomy)
	{
		mView = view;
		mEvent = event;
		mTaxonomy = taxonomy;
	}

	protected abstract void updateStatus();

	public void init()
	{
		String summary = mEvent.summary;

		if (summary != null && summary.trim().length() > 0)
		{
			mView.setSummary(summary);
		}
		if (mEvent.isLive())
		{
			mView.highlightBackground();
		}

		updateStatus();
		setHomeAvatar();
		setAwayAvatar();
		setHomeName();
		setAwayName();
	}

	public void setTitleAndDate()
	{
		Tournament tournament = mEvent.tournament;

		if (tournament != null)
		{
			mView.setTitle(tournament.name);
			mView.setDate(mEvent.startTime);
		}
	}

	public void setHomeName()
	{
		if (mHomeName != null)
		{
			// Swap for American sports: with mHomeName "A", setAwayText("A") is called, so the
			// home team fills the view's away slot.
			if (mEvent.isAmericanSport())
			{
				mView.setAwayText(mHomeName);
			}
			else
			{
				mView.setHomeText(mHomeName);
			}
		}
	}

	public void setAwayName()
	{
		if (mAwayName != null)
		{
			if (mEvent.isAmericanSport())
			{
				mView.setHomeText(mAwayName);
			}
			else
			{
				mView.setAwayText(mAwayName);
			}
		}
	}

	protected String getTaxonomyAvatarUrl()
	{
		int avatarDiameter = mView.getAvatarDiameter();
		String avatarUrl = null;

		// The sport's own avatar wins when present. Without it, the all-fanzones taxonomy looks up
		// the user's taxonomy keyed by the sport id, and any other taxonomy uses its own avatar,
		// sized to the view's diameter.
		if (mTaxonomy.isAllFanzones())
		{
			if (mEvent.sport.avatar == null)
			{
				// Precondition: the map must hold an entry for this sport id, since the result is
				// used without a null check.
				TaxonomyBaseResponse taxonomy = UserProfileModel.getInstance().taxonomies.get(Integer.valueOf(mEvent.sport.id));
				avatarUrl = taxonomy.getAvatarUrl(mView.getAvatarDiameter(), mView.getAvatarDiameter());
			}
			else
			{
				avatarUrl = mEvent.sport.avatar.url;
			}
		}
		else
		{
			if (mEvent.sport.avatar != null)
			{
				avatarUrl = mEvent.sport.avatar.url;
			}
			else
			{
				avatarUrl = mTaxonomy.getAvatarUrl(avatarDiameter, avatarDiameter);
			}
		}

		return avatarUrl;
	}

	protected void setHomeAvatarUrl(Avatar homeAvatar)
	{
		if (homeAvatar == null)
		{
			mHomeAvatarUrl = null;
		}
		else if (homeAvatar.url == null)
		{
			mHomeAvatarUrl = null;
		}
		else
		{
			mHomeAvatarUrl = homeAvatar.url;
		}
	}

	protected void setAwayAvatarUrl(Avatar awayAvatar)
	{
		if (awayAvatar == null)
		{
			mAwayAvatarUrl = null;
		}
		else if (awayAvatar.url == null)
		{
			mAwayAvatarUrl = null;
		}
		else
		{
			mAwayAvatarUrl = awayAvatar.url;
		}
	}

	public void setHomeAvatar()
	{
		if (mEvent.isAmericanSport())
		{
			mView.setAwayAvatar(mHomeAvatarUrl);
		}
		else
		{
			mView.setHomeAvatar(mHomeAvatarUrl);
		}
	}

	public void setAwayAvatar()
	{
		if (mEvent.isAmericanSport())
		{
			mView.setHomeAvatar(mAwayAvatarUrl);
		}
		else
		{
			mView.setAwayAvatar(mAwayAvatarUrl);
		}
	}

	public void onMatchClockUpdate()
	{
		// Clock ticks refresh the status only for events that carry live updates and report isOn;
		// other ticks do nothing.
		if (mEvent.hasLiveUpdates() && mEvent.isOn())
		{
			updateStatus();
		}
	}

	public void onAlertEvent(AlertEvent alertEvent)
	{
		if (mEvent.hasLiveUpdates())
		{
			// The live state is read before update() changes mEvent in place, so the checks below
			// compare the old state with the new one.
			boolean wasLive = mEvent.isLive();
			Event updateEvent = alertEvent.event;

			// Alerts about a different event id change nothing.
			if (updateEvent.getId() == mEvent.getId())
			{
				mEvent.update(updateEvent);
				updateStatus();

				// Highlighting follows the transition. Off to on highlights the row, while on to
				// off removes the highlight and unsubscribes this event id from EventUpdates.
				if (!wasLive && mEvent.isLive())
				{
					mView.highlightBackground();
				}
				else if (wasLive && !mEvent.isLive())
				{
					mView.unHighlightBackground();
					EventUpdates.getInstance().unsubscribeEvent(mEvent.getId());
				}

				updateScores();
				updateRedCards();
			}
		}
	}

	protected abstract void updateScores();

	/**
	 * Only football events are scanned. Precondition: mView must implement
	 * FaceToFaceSportEventView, or the cast throws. The count badge is set only for two or more
	 * cards; for exactly one, only the card is shown.
	 */
	private void updateRedCards()
	{
		if (mEvent.isFootball())
		{
			for (Participant participant : mEvent.participants)
			{
				if (participant.isHome())
				{
					if (participant.hasRedCards())
					{
						((FaceToFaceSportEventView) mView).showHomeRedCard();

						if (participant.stats.redCards > 1)
						{
							((FaceToFaceSportEventView) mView).showHomeRedCardNumber(participant.stats.redCards);
						}
					}
				}
				else
				{
					if (participant.hasRedCards())
					{
						((FaceToFaceSportEventView) mView).showAwayRedCard();

						if (participant.stats.redCards > 1)
						{
							((FaceToFaceSportEventView) mView).showAwayRedCardNumber(participant.stats.redCards);
						}
					}
				}
			}
		}
	}

	private boolean isHomeWinning(int homescore, int awayscore)
	{
		return homescore > awayscore;
	}

	private boolean isAwayWinning(int homescore, int awayscore)
	{
		return awayscore > homescore;
	}
}

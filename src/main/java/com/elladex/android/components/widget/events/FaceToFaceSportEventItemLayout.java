/*
 * Row view for face-to-face sports. Every constructor runs init, which creates a
 * FaceToFaceSportEventItemPresenter and runs its init, so the row is filled as soon as it is
 * built. Score and red-card updates from the presenter are posted to mHandler rather than run
 * inline. While attached to a window the row is registered on the default EventBus, and each
 * MatchClockEvent is forwarded to the presenter's onMatchClockUpdate.
 */
package com.elladex.android.components.widget.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.model.events.MatchClockEvent;
import com.elladex.android.model.models.events.Event;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaceToFaceSportEventItemLayout extends EventItemLayout implements FaceToFaceSportEventView
{
	public FaceToFaceSportEventItemLayout(Context context, TaxonomyBaseResponse taxonomy, Event event)
	{
		super(context, taxonomy, event);
		init();
	}

	public FaceToFaceSportEventItemLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public FaceToFaceSportEventItemLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void init()
	{
		super.init();
		mPresenter = new FaceToFaceSportEventItemPresenter(this, mEvent, mTaxonomy);
		mPresenter.init();
	}

	@Override
	public void setAwayParticipantScore(final int score)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				TextView scoreTextView = getScoreText(String.valueOf(score));

				// The first score adds a TextView; later scores only change the text of child 0,
				// and the newly built TextView goes unused. For example, scores 1 then 2 leave one
				// child reading "2".
				if (mAwayScoresLinearLayout.getChildCount() == 0)
				{
					mAwayScoresLinearLayout.addView(scoreTextView);
				}
				else
				{
					((TextView) mAwayScoresLinearLayout.getChildAt(0)).setText(String.valueOf(score));
				}
			}
		});
	}

	@Override
	public void setHomeParticipantScore(final int score)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				TextView scoreTextView = getScoreText(String.valueOf(score));

				if (mHomeScoresLinearLayout.getChildCount() == 0)
				{
					mHomeScoresLinearLayout.addView(scoreTextView);
				}
				else
				{
					((TextView) mHomeScoresLinearLayout.getChildAt(0)).setText(String.valueOf(score));
				}
			}
		});
	}

	@Override
	public void showAwayRedCard()
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Showing the card also shows its count text view, whose text is set only by
				// showAwayRedCardNumber.
				mAwayCardLayout.setVisibility(VISIBLE);
				mAwayCardLayout.findViewById(R.id.numCardsTextView).setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void showHomeRedCard()
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mHomeCardLayout.setVisibility(VISIBLE);
				mHomeCardLayout.findViewById(R.id.numCardsTextView).setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void showHomeRedCardNumber(final int numCards)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// This makes only the count visible, not the card layout; updateRedCards calls
				// showHomeRedCard before it.
				TextView redcardNumText = (TextView) mHomeCardLayout.findViewById(R.id.numCardsTextView);
				redcardNumText.setVisibility(View.VISIBLE);
				redcardNumText.setText(String.valueOf(numCards));
			}
		});
	}

	@Override
	public void showAwayRedCardNumber(final int numCards)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				TextView redcardNumText = (TextView) mAwayCardLayout.findViewById(R.id.numCardsTextView);
				redcardNumText.setVisibility(View.VISIBLE);
				redcardNumText.setText(String.valueOf(numCards));
			}
		});
	}

	@Subscribe
	public void onMatchClockUpdate(MatchClockEvent matchClockEvent)
	{
		mPresenter.onMatchClockUpdate();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		EventBus eventBus = EventBus.getDefault();
		// Registration is paired with unregister in onDetachedFromWindow, so detached rows stop
		// receiving clock events.
		eventBus.register(this);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		EventBus eventBus = EventBus.getDefault();
		eventBus.unregister(this);
	}
}

package com.elladex.android.main.event.headers;

import android.content.Context;

import com.elladex.android.main.event.headers.americanfootball.AmericanFootballEventHeaderPresenter;
import com.elladex.android.main.event.headers.football.FootballEventHeaderPresenter;
import com.elladex.android.main.event.headers.generic.EventHeaderBasePresenter;
import com.elladex.android.main.event.headers.generic.GenericEventHeaderMvp;
import com.elladex.android.main.event.headers.generic.GenericEventHeaderView;
import com.elladex.android.main.event.headers.icehockey.IceHockeyEventHeaderPresenter;
import com.elladex.android.main.event.headers.rugby.RugbyEventHeaderPresenter;
import com.elladex.android.main.event.headers.tennis.TennisEventHeaderView;
import com.elladex.android.utils.SportsUtils;

/**
 * Static factory that picks a header presenter and a header view for a sport. Each presenter gets
 * a new EventHeaderInteractor together with the given view and event id; the view choice is only
 * tennis or generic.
 */
public class EventHeaderPresenterFactory {
    /**
     * The ternary chain maps FOOTBALL, RUGBY and ICE_HOCKEY to their own presenters, while
     * AMERICAN_FOOTBALL and BASKETBALL both get AmericanFootballEventHeaderPresenter; any other
     * sport, tennis included, returns null, so callers must handle a null presenter.
     */
    public static EventHeaderBasePresenter getHeaderPresenter(SportsUtils.Sports sport, GenericEventHeaderMvp.View view, int eventId) {
        EventHeaderInteractor interactor = new EventHeaderInteractor();
        return  sport.equals(SportsUtils.Sports.FOOTBALL) ?
                new FootballEventHeaderPresenter(view, interactor, eventId) :
                sport.equals(SportsUtils.Sports.RUGBY) ?
                        new RugbyEventHeaderPresenter(view, interactor, eventId) :
                        sport.equals(SportsUtils.Sports.ICE_HOCKEY) ?
                                new IceHockeyEventHeaderPresenter(view, interactor, eventId) :
                        sport.equals(SportsUtils.Sports.AMERICAN_FOOTBALL) ?
                                new AmericanFootballEventHeaderPresenter(view, interactor, eventId) :
                                sport.equals(SportsUtils.Sports.BASKETBALL) ?
                                new AmericanFootballEventHeaderPresenter(view, interactor, eventId) : null;
    }

    /**
     * TENNIS gets TennisEventHeaderView and every other sport gets GenericEventHeaderView.
     */
    public static EventHeaderBaseView getHeaderView(Context context, SportsUtils.Sports sport, int eventId) {
        EventHeaderInteractor interactor = new EventHeaderInteractor();
        return sport.equals(SportsUtils.Sports.TENNIS) ?
                new TennisEventHeaderView(context, sport, eventId) : new GenericEventHeaderView(context, sport, eventId);
    }


}

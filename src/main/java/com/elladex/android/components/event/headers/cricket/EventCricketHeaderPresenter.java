/*
 * Turns an EventCricketResponse into display strings and image URLs and pushes them to an
 * EventCricketHeaderFragmentInterface. setEventInformation renders everything once.
 * updateEventInformation, used on refresh, redoes the text and scores but leaves the background,
 * avatars and team names alone. Team scores are built by walking the innings list and joining each
 * team's innings with " & ", and while the match is unfinished the live-inning badge goes to
 * whichever team batted last. Every public step reads the stored event, so an event must be set
 * before any of them is called directly.
 */
package com.elladex.android.components.event.headers.cricket;

import android.support.annotation.VisibleForTesting;

import com.elladex.android.utils.CricketUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.backend.models.responses.CricketInningsResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventCricketResponse;
import com.elladex.backend.models.responses.ResultCricketResponse;

import java.util.List;

public class EventCricketHeaderPresenter {

    EventCricketHeaderFragmentInterface view;
    EventCricketResponse event;

    EventCricketHeaderPresenter(EventCricketHeaderFragmentInterface view) {
        this.view = view;
    }

    /**
     * The cast throws ClassCastException for any other EventBaseResponse subtype. A null event
     * passes the cast and leaves the view untouched.
     */
    public void setEventInformation(EventBaseResponse event) {
        this.event = (EventCricketResponse) event;
        if (this.event != null) {
            setBackgroundImage();
            setEventTitle();
            setDateAndLocation();
            setMatchDay();
            setSummary();
            setTeams();
            setTeamScores();
        }
    }

    private void setMatchDay() {
        view.showMatchDay(CricketUtils.getEventDay(event));
    }

    public void updateEventInformation(EventBaseResponse event) {
        this.event = (EventCricketResponse) event;
        if (this.event != null) {
            setEventTitle();
            setDateAndLocation();
            setMatchDay();
            setSummary();
            setTeamScores();
        }
    }

    @VisibleForTesting
    public void setBackgroundImage() {
        // The requested banner width follows the screen: a height of 1920 and an inverse ratio of
        // 0.5625 give a width of 1080, and the int cast drops any fraction.
        int futureImageHeight = view.getScreenHeight();
        float inverseScreenRatio = view.getInverseScreenRatio();
        int futureImageWidth = (int) (futureImageHeight * inverseScreenRatio);

        // The first taxonomy supplies the banner. An empty list is skipped.
        if (event.taxonomies != null && !event.taxonomies.isEmpty() && event.taxonomies.get(0) != null) {
            final String url = event.taxonomies.get(0).getEventBannerUrl(futureImageWidth, futureImageHeight);
            view.showBackgroundImage(url);
        }
    }

    @VisibleForTesting
    public void setEventTitle() {
        // A non-empty competition name is shown as it is; otherwise the description is shown in
        // upper case. If neither exists, the title view is not called and keeps its previous text.
        if (event != null && event.results != null && event.results.details != null && event.results.details.competition != null && !event.results.details.competition.equals("")) {
            view.showEventTitle(event.results.details.competition);
        } else {
            if (event.description != null) {
                view.showEventTitle(event.description.toUpperCase());
            }
        }
    }

    @VisibleForTesting
    public void setDateAndLocation() {
        // Date and location are joined with ", ". With no start time but a location of Lord's, the
        // result is ", Lord's". With neither, an empty string is still sent, so earlier text is
        // cleared.
        String dateAndLocationText = "";
        if (event.getStartTime() != null) {
            dateAndLocationText = FormattingUtils.getEventsFormattedWithoutTime(event.getStartTime());
        }
        if (event.location != null) {
            dateAndLocationText = dateAndLocationText + ", " + event.location;
        }
        view.showDateAndLocation(dateAndLocationText);
    }

    @VisibleForTesting
    public void setSummary() {
        String summary = "";
        if (event.getResults() != null) {
            // When results are present but the summary is null, null is passed on to the view.
            summary = event.getResults().summary;
        }
        view.showScoreSummary(summary);
    }

    @VisibleForTesting
    public void setTeams() {
        setTeamsAvatars();
        setTeamNames();
        setTeamScores();
    }

    @VisibleForTesting
    public void setTeamsAvatars() {
        // An empty string is the fallback when no taxonomy matches. getTeamAvatarUrl runs twice
        // per team, once for the null test and once to read the URL.
        String homeUrlAvatar = "";
        String awayUrlAvatar = "";
        if (getTeamAvatarUrl(event.getHomeTeamNameString()) != null) {
            homeUrlAvatar = getTeamAvatarUrl(event.getHomeTeamNameString());
        }
        if (getTeamAvatarUrl(event.getAwayTeamNameString()) != null) {
            awayUrlAvatar = getTeamAvatarUrl(event.getAwayTeamNameString());
        }
        view.showHomeTeamAvatar(homeUrlAvatar);
        view.showAwayTeamAvatar(awayUrlAvatar);
    }

    @VisibleForTesting
    public String getTeamAvatarUrl(String teamName) {
        String avatarUrl = "";
        // Null taxonomies match nothing. The first taxonomy whose name matches the team name
        // exactly wins, and "" is returned when none matches.
        int size = event.taxonomies != null ? event.taxonomies.size() : 0;
        boolean found = false;
        for (int i = 0; i < size && !found; i++) {
            if (event.taxonomies.get(i).name.equals(teamName)) {
                // The home avatar's dimensions are used for every team's avatar.
                avatarUrl = event.taxonomies.get(i).getAvatarUrl(view.getHomeTeamAvatarWidth(), view.getHomeTeamAvatarHeight());
                found = true;
            }
        }
        return avatarUrl;
    }

    @VisibleForTesting
    public void setTeamNames() {
        String homeTeam = event.getHomeTeamNameString();
        String awayTeam = event.getAwayTeamNameString();
        view.showHomeTeamName(homeTeam);
        view.showAwayTeamName(awayTeam);
    }

    @VisibleForTesting
    public void setTeamScores() {
        // Nothing happens before the match has started, so the score views keep whatever they
        // showed.
        if (event != null && event.results != null && event.results.started) {
            String localTeamName = event.getHomeTeamNameString();
            ResultCricketResponse results = event.results;
            String localTeamScore = "";
            String awayTeamScore = "";
            if (results.details != null && results.details.innings != null) {
                List<CricketInningsResponse> inningsList = results.details.innings;
                for (CricketInningsResponse inning : inningsList) {
                    String battingTeam = inning.batting_team;
                    String runs = inning.runs_scored;
                    String wickets = inning.wickets;
                    boolean declared = inning.declared;
                    // Innings are added, in list order, to the score of the team that batted them,
                    // and any batting team other than the home name counts as away. For example,
                    // home innings of 250 for 10 and then 180 for 4 give "250 & 180/4".
                    String score = formatInningScore((battingTeam.equals(localTeamName)) ? localTeamScore : awayTeamScore,
                            runs, wickets, declared);
                    if (battingTeam.equals(localTeamName)) {
                        localTeamScore = score;
                    } else {
                        awayTeamScore = score;
                    }
                }
                // The live badge is shown only while the match is unfinished. It goes to whichever
                // team batted the last listed inning; otherwise a badge shown earlier is hidden.
                if (!results.finished && inningsList.size() > 0) {
                    CricketInningsResponse lastInning = inningsList.get(inningsList.size() - 1);
                    String inningTeamString = formatInningNumberLive(inningsList.size());
                    if (lastInning.batting_team.equals(localTeamName)) {
                        view.showLocalLiveBattingInning(inningTeamString);
                    } else {
                        view.showAwayLiveBattingInning(inningTeamString);
                    }
                } else {
                    view.hideLiveBattingInning();
                }
            }

            // An empty score means the team has not batted yet. Its view is left as it was rather
            // than being set to an empty string.
            if (!localTeamScore.equals("")) {
                view.setLocalTeamScore(localTeamScore);
            }

            if (!awayTeamScore.equals("")) {
                view.setAwayTeamScore(awayTeamScore);
            }
        }
    }

    @VisibleForTesting
    public String formatInningNumberLive(int size) {
        // Maps the number of listed innings to the inning number shown: 1 and 2 give 1, and 3 and
        // 4 give 2. For 3, ceil(1.5) is 2, and the result is 2 followed by the ordinal suffix from
        // FormattingUtils and " Inn".
        int inningNumber = size;
        if (size > 1) {
            inningNumber = (int) Math.ceil(size/2.0);
        }
        String suffix = FormattingUtils.numberToOrdinalString(inningNumber);
        return String.valueOf(inningNumber) + suffix + " Inn";
    }

    /**
     * Appends one inning to a team's running score text, with " & " between innings.
     */
    @VisibleForTesting
    public String formatInningScore(String currentScore, String runs, String wickets, boolean declared) {
        String result = currentScore;
        if (!result.equals("")) {
            result += " & ";
        }
        result += runs;

        // Ten wickets means the side was all out, so only the runs appear. Integer.valueOf throws
        // NumberFormatException if wickets is null or not a whole number.
        if (Integer.valueOf(wickets) < 10) {
            result += "/" + wickets;
        }

        // A declared inning gets " dec": 400 runs for 7 wickets, declared, gives "400/7 dec".
        if (declared) {
            result += " dec";
        }

        return result;
    }

}

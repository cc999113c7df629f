/*
 * Lists what EventCricketHeaderPresenter needs from its view: show methods that take ready-made
 * text or image URLs, and getters for the sizes it uses to build image URLs.
 */
package com.elladex.android.components.event.headers.cricket;

public interface EventCricketHeaderFragmentInterface {
    void showEventTitle(String title);
    void showDateAndLocation(String dateAndLocation);
    void showScoreSummary(String summary);
    void showHomeTeamAvatar(String homeUrlAvatar);
    void showAwayTeamAvatar(String awayUrlAvatar);
    void showHomeTeamName(String homeTeam);
    void showAwayTeamName(String awayTeam);
    void showBackgroundImage(String url);
    void setLocalTeamScore(String localTeamScore);
    void setAwayTeamScore(String awayTeamScore);
    void showLocalLiveBattingInning(String inningTeamString);
    void showAwayLiveBattingInning(String inningTeamString);
    void hideLiveBattingInning();
    void showMatchDay(String matchDayString);
    /**
     * Both avatar getters supply the size requested for the home and away avatars alike.
     */
    int getHomeTeamAvatarWidth();
    int getHomeTeamAvatarHeight();
    int getScreenHeight();
    float getInverseScreenRatio();
}

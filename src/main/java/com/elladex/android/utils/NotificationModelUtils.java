/*
 * Derives display data from Notification objects: the prediction result icon and outcome, whether
 * the first related user is verified, and which NotificationType a notification carries. It also
 * builds a relative day label and a numeric id from the creation date. getDayString relies on
 * daysBetween and getDayOfMonthSuffix, and getUniqueIdByDate combines getYear and getDayOfyear.
 * getMockedSharePredictionObject and getMockedEvent build a fixed share-prediction notification
 * around a fully populated football event from literal values. Every method is static and nothing
 * is kept between calls.
 */
package com.elladex.android.utils;

import android.support.annotation.DrawableRes;

import com.elladex.android.R;
import com.elladex.android.model.models.competition.Avatar;
import com.elladex.android.model.models.competition.Tournament;
import com.elladex.android.model.models.events.Competitor;
import com.elladex.android.model.models.events.Event;
import com.elladex.android.model.models.events.Incident;
import com.elladex.android.model.models.events.Participant;
import com.elladex.android.model.models.events.Player;
import com.elladex.android.model.models.events.Sport;
import com.elladex.android.model.models.events.Stats;
import com.elladex.android.model.models.notifications.Group;
import com.elladex.android.model.models.notifications.Notification;
import com.elladex.android.model.models.predictionoption.PredictionOption;
import com.elladex.backend.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Utility class which provides methods needed to calculate data depending on notifications, or
 * handle notification data.
 */

public class NotificationModelUtils {

    /**
     * Same texts that isPredictionNotificationCorrect compares a prediction option's status
     * against.
     */
    public static final String PREDICTION_NOTIFICATION_CORRECT = "win";
    public static final String PREDICTION_NOTIFICATION_INCORRECT = "lose";

    @DrawableRes
    public static int getIconForPredictionNotification(Notification notification) {
        // Starts as the incorrect icon. That icon is kept for a null prediction option, for points
        // outside 0 to 10, and for 0 points, since the switch has no case for 0.
        int res = R.drawable.prediction_notification_incorrect;
        PredictionOption predictionOption = notification.getPredictionOption();
        if (predictionOption != null && predictionOption.getPoints() >= 0 && predictionOption.getPoints() <= 10) {
            // One drawable per score from 1 to 10. For example, 7 points picks
            // prediction_notification_seven_points.
            switch (predictionOption.getPoints()) {
                case 10:
                    res = R.drawable.prediction_notification_ten_points;
                    break;
                case 9:
                    res = R.drawable.prediction_notification_nine_points;
                    break;
                case 8:
                    res = R.drawable.prediction_notification_eight_points;
                    break;
                case 7:
                    res = R.drawable.prediction_notification_seven_points;
                    break;
                case 6:
                    res = R.drawable.prediction_notification_six_points;
                    break;
                case 5:
                    res = R.drawable.prediction_notification_five_points;
                    break;
                case 4:
                    res = R.drawable.prediction_notification_four_points;
                    break;
                case 3:
                    res = R.drawable.prediction_notification_three_points;
                    break;
                case 2:
                    res = R.drawable.prediction_notification_two_points;
                    break;
                case 1:
                    res = R.drawable.prediction_notification_one_points;
                    break;
            }
        }
        return res;
    }

    public static boolean isPredictionNotificationCorrect(Notification notification) {
        // Only the status "win" yields true. "lose", any other status, a null status or a null
        // prediction option all yield false.
        boolean result = false;
        if (notification.getPredictionOption() != null && notification.getPredictionOption().getStatus() != null) {
            if (notification.getPredictionOption().getStatus().equals("win")) {
                result = true;
            } else if (notification.getPredictionOption().getStatus().equals("lose")) {
                result = false;
            }
        }
        return result;
    }


    public static boolean isUserVerified(Notification notification) {

        // Only the first related user is checked, so getRelatedUsers must hold at least one user;
        // get(0) on an empty list throws.
        if (notification.getRelatedUsers().get(0).getGroups() != null) {

            List<Group> moreInfoUsers = notification.getRelatedUsers().get(0).getGroups();

            for (int i = 0; i<moreInfoUsers.size(); i++ ){
                Group group = moreInfoUsers.get(i);

                // Returns on the first group whose name PlatformUtils.isUserVerified accepts. A
                // user with no groups, or with no matching group, is reported as not verified.
                if (PlatformUtils.isUserVerified(group.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isAnnouncementType(Notification notification) {
        // Each type check compares getType() with the enum constant's name, since the enum does
        // not override toString. The match is case-sensitive, so "announcement" would not match,
        // and a null type throws.
        return notification.getType().equals(NotificationType.ANNOUNCEMENT.toString());
    }

    public static boolean isVoucherType(Notification notification) {
        return notification.getType().equals(NotificationType.VOUCHER.toString());
    }

    public static boolean isMentionType(Notification notification) {
        return notification.getType().equals(NotificationType.MENTION.toString());
    }

    public static boolean isPredictionOptionType(Notification notification) {
        return notification.getType().equals(NotificationType.PREDICTION_OPTION.toString());
    }

    public static boolean isUserType(Notification notification) {
        return notification.getType().equals(NotificationType.USER.toString());
    }

    public static boolean isCommentType(Notification notification) {
        return notification.getType().equals(NotificationType.COMMENT.toString());
    }

    public static boolean isLikeType(Notification notification) {
        return notification.getType().equals(NotificationType.LIKE.toString());
    }

    public static boolean isLobType(Notification notification) {
        return notification.getType().equals(NotificationType.LOB.toString());
    }

    public static boolean isShareType(Notification notification) {
        return notification.getType().equals(NotificationType.SHARE.toString());
    }

    public static boolean isConnectionType(Notification notification) { return notification.getType().equals(NotificationType.CONNECTION.toString()); }

    public static boolean isLeaderboardRenewType(Notification notification) {
        return notification.getType().equals(NotificationType.LEADERBOARD_RENEW.toString());
    }

    public static boolean isLeaderBoardUser(Notification notification) {
        return notification.getType().equals(NotificationType.LEADERBOARD_USER.toString());
    }

    /**
     * Returns a String repersenting the day of the notification.
     */
    public static String getDayString(Notification model) {
        // The creation date is compared with the current moment by calendar day, not by 24-hour
        // spans.
        String dayString;
        Date notificationDate = model.getCreatedAt();
        Date todayDate = new Date();
        // 0 gives "Today" and 1 gives "Yesterday". Any other count, including a negative one for a
        // creation date after today, goes to the formatted branch.
        switch (daysBetween(notificationDate, todayDate)) {
            case 0:
                dayString = "Today";
                break;
            case 1:
                dayString = "Yesterday";
                break;
            default:
                dayString = FormattingUtils.getLastTenDaysFormattedDated(notificationDate);
                // For days 1 to 9, every '0' character is removed from the formatted text before
                // the suffix is added, so a value written as "05" would become "5".
                if(notificationDate.getDate() < 10)
                    dayString = dayString.replace("0", "");
                // The result is the day text, its ordinal suffix, a space and the month text; for
                // example, day 22 gets "nd".
                dayString = dayString + getDayOfMonthSuffix(notificationDate.getDate()) + " " + FormattingUtils.getLastMonthFormattedDate(notificationDate);
                break;
        }
        return dayString;
    }

    /**
     * Ordinal suffix for a day of month. Anything outside 1 to 31 throws IllegalArgumentException.
     */
    private static String getDayOfMonthSuffix(final int n) {
        if (n < 1 || n > 31)
            throw new IllegalArgumentException("Illegal day of month");
        // 11, 12 and 13 take "th" even though they end in 1, 2 and 3. Otherwise the last digit
        // decides, so 21 gives "st", 22 "nd", 23 "rd" and 30 "th".
        if (n >= 11 && n <= 13)
            return "th";
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Both dates are cut to midnight in the default time zone before counting, so 23:50 on one day
     * and 00:10 the next count as 1 day apart. The result is negative when day1 is after day2.
     */
    static int daysBetween(Date day1, Date day2){
        DateTime sDate = new DateTime(day1).withTimeAtStartOfDay();
        DateTime eDate = new DateTime(day2).withTimeAtStartOfDay();
        return Days.daysBetween(sDate, eDate).getDays() ;
    }

    public static int getDayOfyear(Notification notification) {
        // Uses the device's default calendar and time zone, so the same instant can map to a
        // different day of year in another zone. A null creation date makes setTime throw.
        Calendar day = GregorianCalendar.getInstance();
        day.setTime(notification.getCreatedAt());
        return (day.get(Calendar.DAY_OF_YEAR));
    }

    public static int getYear(Notification notification) {
        Calendar day = GregorianCalendar.getInstance();
        day.setTime(notification.getCreatedAt());
        return (day.get(Calendar.YEAR));
    }

    public static long getUniqueIdByDate(Notification notification) {
        int dayOfYear =getDayOfyear(notification);
        int year = getYear(notification);
        // Year digits are followed by day-of-year digits with no padding: day 5 adds one digit,
        // day 45 two and day 345 three. The id's length therefore varies with the day.
        return Long.valueOf(String.valueOf(year)+ String.valueOf(dayOfYear));
    }

    /**
     * Fixed sample notification: an option of type "A" with status "win" and 5 points.
     * isPredictionNotificationCorrect returns true for it, and getIconForPredictionNotification
     * picks the five-points icon.
     */
    public static com.elladex.android.model.models.notifications.Notification getMockedSharePredictionObject() {
        com.elladex.android.model.models.notifications.Notification notification = new  com.elladex.android.model.models.notifications.Notification();

        PredictionOption predictionOption = new PredictionOption();
        predictionOption.mDescription = "AGF Aarhus";
        predictionOption.mType = "A";
        predictionOption.mStatus = "win";
        predictionOption.mPoints = 5;

        notification.mPredictionOption= predictionOption;
        // The event is reached through the prediction option, not set on the notification itself.
        notification.mPredictionOption.mEvent = getMockedEvent();

        return notification;
    }

    /**
     * Builds a live football event from literal values, with a sport, a tournament, one HOME and
     * one AWAY participant, and ten incidents.
     */
    public static Event getMockedEvent(){
        Event event = new Event();

        event.id = "143655";
        event.endTime = null;
        event.template = "FOOTBALL";
        event.name = "Albania vs Switerzland";
        event.status = "LIVE";
        event.period = "FULL_TIME";
        event.matchClock = "null";
        event.summary = "Some summary";
        event.location = "Stamford Bridge, London";

        Sport sport = new Sport();
        sport.id = "1";
        sport.name = "football";
        event.sport = sport;

        Tournament tournament = new Tournament();
        tournament.id = "2680";
        tournament.name = "Euro 2016";
        event.tournament = tournament;

        //  Add teams

        Participant homeTeam = new Participant();
        // Each participant gets its own Stats and a single Competitor with a 200 by 200 avatar.
        homeTeam.type = "HOME";
        homeTeam.name = "Esbjerg fB";

        Stats stats = new Stats();
        stats.position = null;
        stats.redCards = 1;
        stats.score = 2;
        stats.aggregateScore = 2;
        homeTeam.stats = stats;

        Competitor competitor = new Competitor();
        competitor.id = "2505";
        competitor.name = "Esbjerg FB";

        Avatar avatar = new Avatar();
        avatar.id = "668031";
        avatar.width = 200;
        avatar.height = 200;
        avatar.url = "https://content.example/photos-cache/taxonomy/77d32f7579e0cc3cdab2e3d6a41c65c3fa82f755.png";

        competitor.avatar = avatar;

        homeTeam.competitors = new ArrayList<>();
        homeTeam.competitors.add(competitor);


        Participant awayTeam = new Participant();
        awayTeam.type = "AWAY";
        awayTeam.name = "AGF Aarhus";

        Stats awayTeamStats = new Stats();
        awayTeamStats.position = null;
        awayTeamStats.redCards = 2;
        awayTeamStats.score = 3;
        awayTeamStats.aggregateScore = 2;
        awayTeam.stats = awayTeamStats;

        Competitor competitorAway = new Competitor();
        competitorAway.id = "2507";
        competitorAway.name = "AGF Aarhus";

        Avatar avatarAway = new Avatar();
        avatarAway.id = "668038";
        avatarAway.width = 200;
        avatarAway.height = 200;
        avatarAway.url = "https://content.example/photos-cache/taxonomy/0817e621108cebcd60942ae9493dcbc3ffcb3854.png";

        competitorAway.avatar = avatarAway;

        awayTeam.competitors = new ArrayList<>();
        awayTeam.competitors.add(competitorAway);


        // Home is added before away.
        event.participants = new ArrayList<>();
        event.participants.add(homeTeam);
        event.participants.add(awayTeam);

        //  Add incidents

        Incident goal1 = new Incident();
        // Each incident gets a Participant carrying only a HOME or AWAY type, plus a Player with
        // an id and name. period is FIRST_HALF or SECOND_HALF, and time is text such as "12:15".
        goal1.type = "GOAL";
        goal1.time = "12:15";
        goal1.period = "FIRST_HALF";

        Participant goalParticipant = new Participant();
        goalParticipant.type = "HOME";
        goal1.participant = goalParticipant;

        Player homePlayer = new Player();
        homePlayer.id = "234234";
        homePlayer.name = "Lampard";

        goal1.player = homePlayer;

        Incident redCard1 = new Incident();
        redCard1.type = "RED_CARD";
        redCard1.time = "23:10";
        redCard1.period = "FIRST_HALF";

        Participant cardParticipant = new Participant();
        cardParticipant.type = "HOME";
        redCard1.participant = cardParticipant;

        Player receivedCardPlayer = new Player();
        receivedCardPlayer.id = "2323434";
        receivedCardPlayer.name = "Pepe";

        redCard1.player = receivedCardPlayer;

        Incident goal2 = new Incident();
        goal2.type = "GOAL";
        goal2.time = "34:02";
        goal2.period = "FIRST_HALF";

        Participant goalParticipant2 = new Participant();
        goalParticipant2.type = "AWAY";
        goal2.participant = goalParticipant2;

        Player awayPlayer2 = new Player();
        awayPlayer2.id = "23423464";
        awayPlayer2.name = "Pirlo";

        goal2.player = awayPlayer2;

        Incident goal3 = new Incident();
        goal3.type = "GOAL";
        goal3.time = "46:15";
        goal3.period = "FIRST_HALF";

        Participant goalParticipant3 = new Participant();
        goalParticipant3.type = "AWAY";
        goal3.participant = goalParticipant3;

        Player awayPlayer3 = new Player();
        awayPlayer3.id = "2342349";
        awayPlayer3.name = "Raul";

        goal3.player = awayPlayer3;

        Incident redCard = new Incident();
        redCard.type = "RED_CARD";
        redCard.time = "48:00";
        redCard.period = "FIRST_HALF";

        Participant cardParticipant2 = new Participant();
        cardParticipant2.type = "HOME";
        redCard.participant = cardParticipant2;

        Player receivedCardPlayer2 = new Player();
        receivedCardPlayer2.id = "23234343";
        receivedCardPlayer2.name = "Puyol";

        redCard.player = receivedCardPlayer2;

        Incident goal4 = new Incident();
        goal4.type = "GOAL";
        goal4.time = "1:15";
        goal4.period = "SECOND_HALF";

        Participant goalParticipant4 = new Participant();
        goalParticipant4.type = "HOME";
        goal4.participant = goalParticipant4;

        Player homePlayer4 = new Player();
        homePlayer4.id = "234234";
        homePlayer4.name = "Lampard";

        goal4.player = homePlayer4;


        Incident redCard2 = new Incident();
        redCard2.type = "RED_CARD";
        redCard2.time = "52:12";
        redCard2.period = "SECOND_HALF";

        Participant awayParticipantRedCard = new Participant();
        awayParticipantRedCard.type = "AWAY";
        redCard2.participant = awayParticipantRedCard;

        Player awayPlayerRedCard = new Player();
        awayPlayerRedCard.id = "23234";
        awayPlayerRedCard.name = "Carroll";

        redCard2.player = awayPlayerRedCard;

        Incident goal5 = new Incident();
        goal5.type = "GOAL";
        goal5.time = "65:00";
        goal5.period = "SECOND_HALF";

        Participant goalParticipant5 = new Participant();
        goalParticipant5.type = "AWAY";
        goal5.participant = goalParticipant5;

        Player awayPlayer5 = new Player();
        awayPlayer5.id = "234234";
        awayPlayer5.name = "Lampard";

        goal5.player = awayPlayer5;

        Incident goal6 = new Incident();
        goal6.type = "GOAL";
        goal6.time = "94:00";
        goal6.period = "SECOND_HALF";

        Participant goalParticipant6 = new Participant();
        goalParticipant6.type = "HOME";
        goal6.participant = goalParticipant6;

        Player homePlayer6 = new Player();
        homePlayer6.id = "234234";
        homePlayer6.name = "Lampard";

        goal6.player = homePlayer6;

        Incident goal7 = new Incident();
        goal7.type = "PENALTY_GOAL";
        goal7.time = "95:30";
        goal7.period = "SECOND_HALF";

        Participant goalParticipant7 = new Participant();
        goalParticipant7.type = "HOME";
        // This incident reuses goalParticipant6, and below homePlayer6, from the previous goal, so
        // both incidents point to the same objects.
        goal7.participant = goalParticipant6;

        Player homePlayer7 = new Player();
        homePlayer7.id = "2342347";
        homePlayer7.name = "John";

        goal7.player = homePlayer6;

        // Incidents are listed in creation order. There are seven scoring incidents (six GOAL, one
        // PENALTY_GOAL) and three RED_CARD entries; four of the scoring ones are HOME and three
        // AWAY.
        event.incidents = new ArrayList<>();
        event.incidents.add(goal1);
        event.incidents.add(redCard1);
        event.incidents.add(goal2);
        event.incidents.add(goal3);
        event.incidents.add(redCard);
        event.incidents.add(goal4);
        event.incidents.add(redCard2);
        event.incidents.add(goal5);
        event.incidents.add(goal6);
        event.incidents.add(goal7);

        return event;
    }

    /**
     * The constant names are the exact type strings that the is...Type checks expect from
     * Notification.getType().
     */
    public enum NotificationType {
        ANNOUNCEMENT,
        VOUCHER,
        MENTION,
        PREDICTION_OPTION,
        USER,
        COMMENT,
        LIKE,
        LOB,
        SHARE,
        CONNECTION,
        LEADERBOARD_RENEW,
        LEADERBOARD_USER
    };
}

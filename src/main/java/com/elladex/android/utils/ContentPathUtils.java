/*
 * Turns a slash-separated content path into an Intent for the matching screen, and builds the
 * paths it accepts for prediction leagues, events and the predictions screen. getContentPathIntent
 * splits on '/' and handles single words by exact, case-insensitive name. Longer paths are routed
 * by checking prefixes of the whole path in a fixed order, so earlier, shorter prefixes win. It
 * returns null when nothing matches.
 */
package com.elladex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.elladex.android.main.leaderboards.LeaderBoardActivity;
import com.elladex.android.main.notifications.NotificationsActivity;
import com.elladex.android.main.scores.ScoresActivity;
import com.elladex.android.main.userprofile.UserProfileActivity;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardResponse;

/**
 * Utility class that resolves a deep link content path into the intent of the screen to open.
 */
public class ContentPathUtils {

    /**
     * Because split drops trailing empty strings, "predict/" is treated as the single word
     * "predict". An empty path gives one empty fragment and so returns null. Numeric fragments go
     * through Integer.parseInt, which throws NumberFormatException on non-digits.
     */
    public static Intent getContentPathIntent(Context context, String contentPath, boolean openComments) {
        Intent intent = null;
        String[] content = contentPath.split("/");

        if (content.length == 1) {
            if (content[0].equalsIgnoreCase("predict")) {
                intent = LeaderBoardActivity.getClassIntent(context);
            } else if (content[0].equalsIgnoreCase("calendar")) {
                intent = ScoresActivity.getScoresActivityIntent(context);
            } else if (content[0].equalsIgnoreCase("notify")) {
                intent = NotificationsActivity.getNotificationListActivityIntent(context, 0);
            } else if (content[0].equalsIgnoreCase("profile")) {
                intent = UserProfileActivity.getClassIntent(context);
            } else if (content[0].equalsIgnoreCase("feed")) {
                intent = LaunchActivityUtils.getLaunchHomeActivityIntent(context);
            } else if (content[0].equalsIgnoreCase("settings")) {
                intent = LaunchActivityUtils.getPreferenceActivityIntent(context);
            } else if (content[0].equalsIgnoreCase("socialNotification")) {
                // "notify" and "socialNotification" both open the list with 0, while
                // "predictionNotification" passes 1.
                intent = NotificationsActivity.getNotificationListActivityIntent(context, 0);
            } else if (content[0].equalsIgnoreCase("predictionNotification")) {
                intent = NotificationsActivity.getNotificationListActivityIntent(context, 1);
            }

            //case for contentPath with two or more fragments
        } else if (content.length >= 2) {

            // Euro 2016 specific push notification
            if (contentPath.startsWith("predictor/euro16")) {
                intent = LaunchActivityUtils.getlaunchEuro2016BracketIntent(context.getApplicationContext(), false, false);

            } else if (contentPath.startsWith("c") || contentPath.startsWith("comment") || contentPath.startsWith("r") || contentPath.startsWith("reply")) {
                // Any path starting with 'c' or 'r' lands here, "calendar/1" included, since the
                // bare letters are tested with startsWith.
                int size = content.length;

                // The second to last fragment tells what the comment belongs to
                boolean eventChatComment = content[size - 2].equals("event") ||
                        content[size - 2].equals("e");

                if (eventChatComment) {
                    // For "comment/77/event/12" size is 4, so the last fragment 12 is passed first
                    // and the third-from-last 77 second. The event and leaderboard forms need at
                    // least three fragments, otherwise content[size - 3] is out of range.
                    intent = LaunchActivityUtils.makeEventIntentFromEventIDWithCommentId(context, Integer.parseInt(content[size - 1]),
                            Integer.parseInt(content[size - 3]), openComments);

                } else if (content[size - 2].equals("leaderboard")) {
                    intent = LaunchActivityUtils.getPredictionLeagueChatIntentWithCommentId(context, Integer.parseInt(content[size - 1]),
                            Integer.parseInt(content[size - 3]));
                } else {
                    // Any other owner falls back to the last two fragments: "comment/9/post/4"
                    // passes "post/4" to NotificationsUtils.getPushIntent with true.
                    intent = NotificationsUtils.getPushIntent(context, content[size - 2] + "/" + content[size - 1], true);
                }

                // Prediction Leagues specific push notification
            } else if (contentPath.startsWith("predict")) {

                if (contentPath.contains("predictleague/join/private")) {
                    // The last fragment is passed, so "predictleague/join/private/7/abc" yields
                    // "abc", the private code that getPredictionLeagueContentPath appends.
                    intent = LaunchActivityUtils.getJoinPrivateLeagueIntent(context, content[content.length - 1]);

                } else if (content[0].startsWith("predictleague")) {
                    // "predictleague/12" passes 12. A "predict..." path whose first fragment does
                    // not start with "predictleague" leaves the intent null.
                    intent = LaunchActivityUtils.getLeaderboardDetailsIntent(context, content[content.length - 1] != null ? Integer.valueOf(content[content.length - 1]) : null);
                }

            } else if (contentPath.startsWith("s") || contentPath.startsWith("share")) {

                // This branch and the following single-id branches read the id from the second
                // fragment, so "share/42/x" still uses 42.
                intent = LaunchActivityUtils.getShareDetailsIntent(context, Integer.parseInt(content[1]), openComments);

            } else if (contentPath.startsWith("up") || contentPath.startsWith("userprediction")) {

                intent = LaunchActivityUtils.getUserPredictionEventIntent(context, Integer.parseInt(content[1]),
                        1);

            } else if (contentPath.startsWith("u") || contentPath.startsWith("user")) {

                intent = LaunchActivityUtils.getUserProfileIntent(context, null, Integer.parseInt(content[1]));

            } else if (contentPath.startsWith("p") || contentPath.startsWith("post")) {

                intent = LaunchActivityUtils.getPostViewIntentFromId(context, Integer.parseInt(content[1]), openComments);

            } else if (contentPath.startsWith("n") || contentPath.startsWith("news") || contentPath.startsWith("blog")) {

                intent = LaunchActivityUtils.getLaunchNewsIntent(context, Integer.parseInt(content[1]), openComments, false);

            } else if (contentPath.startsWith("e") || contentPath.startsWith("event")) {

                intent = LaunchActivityUtils.makeEventIntentFromEventID(context, Integer.parseInt(content[1]), openComments);

            } else if (contentPath.startsWith("up") || contentPath.startsWith("userprediction")) {

                intent = LaunchActivityUtils.getUserPredictionEventIntent(context, Integer.parseInt(content[1]), 1);

            } else if (contentPath.startsWith("f") || contentPath.startsWith("fanzone")) {

                intent = LaunchActivityUtils.getLaunchFanzoneStandAloneIntent(context, Integer.parseInt(content[1]));

            } else if (contentPath.startsWith("leaderboard")) {

                intent = LaunchActivityUtils.getPredictionLeagueChatIntent(context, Integer.parseInt(content[1]));
            }
        }

        return intent;
    }

    @NonNull
    public static String getPredictionLeagueContentPath(LeaderBoardResponse item) {
        // Produces the forms parsed above: a public league gives "predictleague/{id}" and a
        // private one gives "predictleague/join/private/{id}/{privateCode}", so the parser reads
        // the code from the last fragment.
        String contentPath = item.isPublic() ? "predictleague" : "predictleague/join/private";
        contentPath += "/" + item.id;
        if (!item.isPublic()) {
            contentPath += "/" + item.privateCode;
        }
        return contentPath;
    }

    public static String getEventContentPath(int eventId) {
        // "event/5" is routed by the event branch, which reads 5 from the second fragment.
        return "event/" + eventId;
    }

    public static String getPredictionsScreenContentPath() {
        // A single fragment, which opens the leaderboard screen through the "predict" case.
        return "predict";
    }
}

/*
 * Finds '@' user mentions and '#' channel mentions in chat text as character ranges, and maps
 * commentary event type names to the icon, title, bar colour and card background resources used to
 * draw them. The public getMentions runs the private scanner once per symbol. The scanner picks a
 * pattern depending on whether the text contains a space, and tags every range with
 * isUserMentioned, which reads the username from the UserProfileModel singleton. The commentary
 * methods compare their argument with Remark.EventMessageType constant names and fall back to a
 * default resource for any other string.
 */
package com.elladex.android.utils;

import com.elladex.android.R;
import com.elladex.android.model.models.eventchat.Remark;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageUtils {

    /**
     * The two _ONLY patterns match a symbol followed by word characters anywhere. MENTION_AT and
     * MENTION also require one whitespace character after the name, so a name still being typed at
     * the very end of the text does not match them.
     */
    private static final String MENTION_AT_ONLY = "@\\w+";
    private static final String MENTION_ONLY = "#\\w+";
    private static final String MENTION_AT = "@\\w+\\s";
    private static final String MENTION = "#\\w+\\s";
    /**
     * CHANNEL and AT are used as plain text for contains and lastIndexOf, not as regex patterns.
     */
    private static final String CHANNEL = "#";
    private static final String AT = "@";

    /**
     * If mention contains {@value AT} and the string equals the current user's username return 1, otherwise 0.
     */
    public static int isUserMentioned(String mention) {
        // Every '@' is removed and surrounding whitespace trimmed before an exact, case-sensitive
        // comparison, so "@bob " gives 1 when the username is "bob". A null username, a null
        // mention or a text without '@' gives 0.
        return UserProfileModel.getInstance().username != null && mention != null && mention.contains(AT) && UserProfileModel.getInstance().username.equals(mention.replace(AT, "").trim()) ? 1 : 0;
    }

    /**
     * Returns a list of mentions found in a given message
     */
    public static List<int[]> getMentions(String message) {
        // Each entry is {start, end exclusive, flag}, so substring(start, end) yields the mention
        // text, which ChatUtils relies on. '#' ranges come first, then '@' ranges; they are not
        // sorted by position.
        List<int[]> mentions = new ArrayList<>();

        // A null message yields an empty list.
        if (message != null) {
            mentions.addAll(getMentions(message, MENTION, MENTION_ONLY));
            mentions.addAll(getMentions(message, MENTION_AT, MENTION_AT_ONLY));
        }
        return mentions;
    }

    /**
     * Given a message, search for mentions in the given format. Mentions are considered complete when they end with a space
     * i.e. hashtag channel names from a comment that is being edited by a user. In this case the last mention should not be verified as complete
     * unless the comment ends with a space and we use the 'MENTION' rather than 'MENTION_ONLY' format. [This 'trick' allows us to only verify
     * completed mentions rather than patially typed]
     *
     * @param message           the message to search
     * @param mentionType       the accepted format, with preceding {@link CHANNEL} or {@link AT}
     * @param mentionOnlyType   the accepted format, only with preceding {@link CHANNEL} or {@link AT}, which will match any hashtag found in the text
     */
    private static List<int[]> getMentions(String message, String mentionType, String mentionOnlyType) {
        List<int[]> mentions = new ArrayList<>();
        // Both symbols are checked whichever pattern was passed, so a text with only '@' still
        // reaches the '#' scan, which then finds nothing. A text with neither symbol returns the
        // empty list.
        if (message.contains(AT) || message.contains(CHANNEL)) {

            Pattern mPattern;

            //Mentions must end with space to be verified
            if (message.contains(" ")) {
                // When the text has a space, the token from the last symbol to the end counts as a
                // mention only if it holds no space. In "hi @bob @al" that token is "@al", giving
                // {8, 11, flag}. In "hi @al " the token is "@al " and nothing is added here.
                if (mentionType.equals(MENTION_AT) && message.contains(AT)) {
                    // A text ending in a bare '@' gives a one-character range here.
                    String mention = message.substring(message.lastIndexOf(AT), message.length());
                    if (!mention.contains(" ")) {
                        mentions.add(new int[]{message.lastIndexOf(AT), message.length(), isUserMentioned(mention)});
                    }
                } else if (mentionType.equals(MENTION) && message.contains(CHANNEL)) {
                    String mention = message.substring(message.lastIndexOf(CHANNEL), message.length());
                    if (!mention.contains(" ")) {
                        mentions.add(new int[]{message.lastIndexOf(CHANNEL), message.length(), isUserMentioned(mention)});
                    }
                }

                // The whitespace-terminated pattern then finds the earlier, finished mentions: in
                // "hi @bob @al" it matches "@bob " from 3 to 8.
                mPattern = Pattern.compile(mentionType);
            } else {
                // Without any space the looser pattern is used, so "@bob" gives {0, 4, flag}.
                mPattern = Pattern.compile(mentionOnlyType);
            }

            Matcher mMatcher = mPattern.matcher(message);
            while (mMatcher.find()) {
                if (!mentions.contains(mMatcher.group())) {
                    // Matches from the terminated pattern include their trailing whitespace. When
                    // that character is a space, end minus one trims it, so "@bob " at 3 to 8
                    // becomes {3, 7, flag}.
                    if (mMatcher.group().endsWith(" ")) {
                        mentions.add(new int[]{mMatcher.start(), mMatcher.end() - 1, isUserMentioned(mMatcher.group())});
                    } else {
                        mentions.add(new int[]{mMatcher.start(), mMatcher.end(), isUserMentioned(mMatcher.group())});
                    }

                }
            }
        }
        return mentions;
    }

    /**
     * Both goal types share one icon, as do kick-off and full time, red and second yellow cards,
     * and the three miss types. Any unlisted name gets the general icon. eventMessageType must be
     * non-null, since equals is called on it.
     */
    public static int getCommentaryMessageIconDrawableId(String eventMessageType) {
        int iconDrawableId;
        if (eventMessageType.equals(Remark.EventMessageType.KICK_OFF.name()) || eventMessageType.equals(Remark.EventMessageType.FULL_TIME.name())) {
            iconDrawableId = R.drawable.sl_cmtry_whistle;
        } else if (eventMessageType.equals(Remark.EventMessageType.GOAL.name()) || eventMessageType.equals(Remark.EventMessageType.OWN_GOAL.name())) {
            iconDrawableId = R.drawable.sl_cmtry_goal;
        } else if (eventMessageType.equals(Remark.EventMessageType.PENALTY_GOAL.name())) {
            iconDrawableId = R.drawable.sl_cmtry_penalty_goal;
        } else if (eventMessageType.equals(Remark.EventMessageType.DROP_GOAL.name())) {
            iconDrawableId = R.drawable.sl_cmtry_drop_goal;
        } else if (eventMessageType.equals(Remark.EventMessageType.CARD_RED.name()) || eventMessageType.equals(Remark.EventMessageType.CARD_YELLOW_2ND.name())) {
            iconDrawableId = R.drawable.sl_cmtry_red;
        } else if (eventMessageType.equals(Remark.EventMessageType.CARD_YELLOW.name())) {
            iconDrawableId = R.drawable.sl_cmtry_yellow;
        } else if (eventMessageType.equals(Remark.EventMessageType.PENALTY_MISSED.name()) || eventMessageType.equals(Remark.EventMessageType.PENALTY_SAVED.name()) || eventMessageType.equals(Remark.EventMessageType.CONVERSION_MISSED.name())) {
            iconDrawableId = R.drawable.sl_cmtry_miss;
        } else if (eventMessageType.equals(Remark.EventMessageType.POST.name())) {
            iconDrawableId = R.drawable.sl_cmtry_woodwork;
        } else if (eventMessageType.equals(Remark.EventMessageType.TRY.name())) {
            iconDrawableId = R.drawable.sl_cmtry_try;
        } else if (eventMessageType.equals(Remark.EventMessageType.STAT.name())) {
            iconDrawableId = R.drawable.sl_cmtry_stat;
        } else if (eventMessageType.equals(Remark.EventMessageType.CONVERSION.name())) {
            iconDrawableId = R.drawable.sl_cmtry_conversion;
        } else {
            iconDrawableId = R.drawable.sl_cmtry_general;
        }
        return iconDrawableId;
    }

    /**
     * Most types get their own title, but GOAL and OWN_GOAL share one, as do CARD_RED and
     * CARD_YELLOW_2ND. Any name not listed, including PENALTY_SAVED, gets R.string.empty.
     */
    public static int getCommentaryMessageTitleId(String eventMessageType) {
        int titleId;
        if (eventMessageType.equals(Remark.EventMessageType.KICK_OFF.name())) {
            titleId = R.string.event_chat_commentary_kick_off;
        } else if (eventMessageType.equals(Remark.EventMessageType.FULL_TIME.name())) {
            titleId = R.string.event_chat_commentary_full_time;
        } else if (eventMessageType.equals(Remark.EventMessageType.GOAL.name()) || eventMessageType.equals(Remark.EventMessageType.OWN_GOAL.name())) {
            titleId = R.string.event_chat_commentary_goal;
        } else if (eventMessageType.equals(Remark.EventMessageType.PENALTY_GOAL.name())) {
            titleId = R.string.event_chat_commentary_penalty_goal;
        } else if (eventMessageType.equals(Remark.EventMessageType.DROP_GOAL.name())) {
            titleId = R.string.event_chat_commentary_drop_goal;
        } else if (eventMessageType.equals(Remark.EventMessageType.TRY.name())) {
            titleId = R.string.event_chat_commentary_try;
        } else if (eventMessageType.equals(Remark.EventMessageType.CONVERSION.name())) {
            titleId = R.string.event_chat_commentary_conversion;
        } else if (eventMessageType.equals(Remark.EventMessageType.CARD_RED.name()) || eventMessageType.equals(Remark.EventMessageType.CARD_YELLOW_2ND.name())) {
            titleId = R.string.event_chat_commentary_red_card;
        } else if (eventMessageType.equals(Remark.EventMessageType.CARD_YELLOW.name())) {
            titleId = R.string.event_chat_commentary_yellow_card;
        } else if (eventMessageType.equals(Remark.EventMessageType.PENALTY_MISSED.name())) {
            titleId = R.string.event_chat_commentary_penalty_missed;
        } else if (eventMessageType.equals(Remark.EventMessageType.CONVERSION_MISSED.name())) {
            titleId = R.string.event_chat_commentary_conversion_missed;
        } else if (eventMessageType.equals(Remark.EventMessageType.POST.name())) {
            titleId = R.string.event_chat_commentary_woodwork;
        } else if (eventMessageType.equals(Remark.EventMessageType.STAT.name())) {
            titleId = R.string.event_chat_commentary_stat;
        } else {
            titleId = R.string.empty;
        }
        return titleId;
    }

    /**
     * Goal, own goal, penalty goal, conversion, drop goal and try get green. Red and second-yellow
     * cards get red, a yellow card gets yellow, and everything else gets blue.
     */
    public static int getCommentaryMessageBarColorId(String eventMessageType) {
        int barColorId;
        //////////////////////////////////////
        // Commentary Message Type - Bar color
        //////////////////////////////////////
        if (eventMessageType.equals(Remark.EventMessageType.GOAL.name()) || eventMessageType.equals(Remark.EventMessageType.OWN_GOAL.name()) || eventMessageType.equals(Remark.EventMessageType.PENALTY_GOAL.name()) || eventMessageType.equals(Remark.EventMessageType.CONVERSION.name()) || eventMessageType.equals(Remark.EventMessageType.DROP_GOAL.name()) || eventMessageType.equals(Remark.EventMessageType.TRY.name())) {
            barColorId = R.color.chat_commentary_bar_green;
        } else if (eventMessageType.equals(Remark.EventMessageType.CARD_RED.name()) || eventMessageType.equals(Remark.EventMessageType.CARD_YELLOW_2ND.name())) {
            barColorId = R.color.chat_commentary_bar_red;
        } else if (eventMessageType.equals(Remark.EventMessageType.CARD_YELLOW.name())) {
            barColorId = R.color.chat_commentary_bar_yellow;
        } else {
            barColorId = R.color.chat_commentary_bar_blue;
        }
        return barColorId;
    }

    /**
     * The same six scoring types that get the green bar get the green rounded background; all
     * others get the grey stroked one.
     */
    public static int getCommentaryMessageCardBackgroundId(String eventMessageType) {
        int cardBackgroundId;
        if (eventMessageType.equals(Remark.EventMessageType.GOAL.name()) || eventMessageType.equals(Remark.EventMessageType.OWN_GOAL.name()) || eventMessageType.equals(Remark.EventMessageType.PENALTY_GOAL.name()) || eventMessageType.equals(Remark.EventMessageType.DROP_GOAL.name()) || eventMessageType.equals(Remark.EventMessageType.CONVERSION.name()) || eventMessageType.equals(Remark.EventMessageType.TRY.name())) {
            cardBackgroundId = R.drawable.background_green_rounded_bg;
        } else {
            cardBackgroundId = R.drawable.background_grey_rounded_stroke;
        }
        return cardBackgroundId;
    }

    /**
     * True only for STAT, KICK_OFF and FULL_TIME.
     */
    public static boolean showTime(String eventMessageType) {
        return eventMessageType.equals(Remark.EventMessageType.STAT.name()) || eventMessageType.equals(Remark.EventMessageType.KICK_OFF.name()) || eventMessageType.equals(Remark.EventMessageType.FULL_TIME.name());
    }
}

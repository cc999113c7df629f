package com.elladex.android.utils;

import android.support.annotation.NonNull;

import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that work on the index ranges produced by ChatMessageUtils.getMentions.
 */
public class ChatUtils {

    /**
     * Returns a {@link String} with mentions removed using two strings as parameters, one containing mentions and another not.
     *
     * @param oldTextWithOldMentions the original string that contains mentions
     * @param oldTextWithNoMentions the original string that does NOT contain mentions
     */
    public static String removeMentionsFromText(String oldTextWithOldMentions, String oldTextWithNoMentions) {
        // An empty source string is skipped; a null one throws here.
        if (!oldTextWithOldMentions.isEmpty()) {
            List<int[]> oldMentionsIndexes = ChatMessageUtils.getMentions(oldTextWithOldMentions);
            for (int i = 0; i < oldMentionsIndexes.size(); i++) {
                String username = oldTextWithOldMentions.substring(oldMentionsIndexes.get(i)[0], oldMentionsIndexes.get(i)[1]);
                // replace removes every occurrence of each mention text, not just the one at the
                // recorded index, so a mention that also appears as a substring of other words is
                // cut there too.
                oldTextWithNoMentions = oldTextWithNoMentions.replace(username, "");
            }
        }
        return oldTextWithNoMentions;
    }

    @NonNull
    public static List<String> getChatReplyMentions(String content, List<int[]> newMentionsIndexes, String primaryMention) {
        List<String> mentions = new ArrayList<>();
        // The primary mention always comes first and is not checked against the logged-in user, so
        // a reply may still include the user's own name here.
        mentions.add("@" + primaryMention);
        String loggedInUsername = "@"+UserProfileModel.getInstance().username;

        for (int i = 0; i < newMentionsIndexes.size(); i++) {
            // The ranges must have been computed on this same content string, or substring may
            // throw or pick the wrong text.
            String username = content.substring(newMentionsIndexes.get(i)[0], newMentionsIndexes.get(i)[1]);
            // Duplicates and the logged-in user's own mention are dropped, keeping first-seen
            // order.
            if (!username.equals(loggedInUsername) && !mentions.contains(username)) {
                mentions.add(content.substring(newMentionsIndexes.get(i)[0], newMentionsIndexes.get(i)[1]));
            }
        }
        return mentions;
    }
}

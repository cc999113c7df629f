/*
 * Turns message text into Spannables with names shown in Roboto Medium. One method styles given
 * author names where they appear in a text; the other styles mentions found by ChatMessageUtils
 * and adds a bubble background to flagged ones.
 */
package com.elladex.android.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import com.elladex.android.R;
import com.elladex.android.EllaDexApplication;
import com.elladex.android.components.TypefaceSpan;

import java.util.List;

/**
 * @class com.elladex.android.utils.LobsUtils
 * Utils class for common functions based on Lobs.
 */
public class LobsUtils {


    /**
     * Only the first occurrence of each author is styled. Example: "Ana and Bo commented" with
     * ["Bo"] styles characters 8 to 10. Authors that are absent (indexOf -1) or empty fail the
     * guard and are skipped.
     */
    public static Spannable getPeopleWhoCommentedInLobTextFormatted(Context context, final String messageText, final List<String> commentsAuthors) {
        final SpannableString spannedContent = new SpannableString(messageText);
        final int lobCommentsAuthrosSize = commentsAuthors.size();
        String mentionedUser;
        for(int i = 0 ; i < lobCommentsAuthrosSize ; i++){
            mentionedUser = commentsAuthors.get(i);

            final int userStart = messageText.indexOf(mentionedUser);
            final int userEnd = userStart + mentionedUser.length();

            if (userEnd > userStart && userStart >= 0 && userEnd <= messageText.length()) {
                spannedContent.setSpan(new TypefaceSpan(FontUtils.getRobotoMediumFont()), userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannedContent;
    }

    /**
     * Returns null for null text. Each mention is {start, end, flag}, and a flag of 1 also adds
     * the user bubble background colour.
     */
    public static CharSequence formatMessage(String messageText) {
        SpannableString formatted = null;

        if (messageText != null) {
            formatted = new SpannableString(messageText);
            // apply mentions style
            final List<int[]> mentions = ChatMessageUtils.getMentions(messageText);
            for (int[] mention : mentions) {
                formatted.setSpan(new TypefaceSpan(FontUtils.getRobotoMediumFont()), mention[0], mention[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(mention[2] == 1){
                    formatted.setSpan(new BackgroundColorSpan(ContextCompat.getColor(EllaDexApplication.getInstance(), R.color.chat_message_bubble_user_bg)), mention[0], mention[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return formatted;
    }
}

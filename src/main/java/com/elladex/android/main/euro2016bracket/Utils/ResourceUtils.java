/*
 * Maps a winning team's name to a drawable for sharing. The name is lowercased and its spaces
 * become underscores, and the first entry of a string-array resource containing that text is
 * resolved by name as a drawable id.
 */
package com.elladex.android.main.euro2016bracket.Utils;

import android.content.Context;

import com.elladex.android.R;

public class ResourceUtils {

    /**
     * Returns 0 when the name is null or empty, or when no entry matches. "Northern Ireland"
     * becomes "northern_ireland", and any entry containing it matches.
     */
    public static int getShareImageIDEuro2016Bracket(Context context, String winner) {
        if (winner != null && !winner.isEmpty()) {
            String winnerLowerCase = winner.toLowerCase();

            if (winnerLowerCase.contains(" ")) {
                winnerLowerCase = winnerLowerCase.replace(" ", "_");
            }

            String[] shareImagesArray = context.getResources().getStringArray(R.array.teamsEuro2016_twitter_sharing);

            for (String shareImageItem : shareImagesArray) {
                if (shareImageItem.contains(winnerLowerCase)) {
                    return getResourceIdFromName(shareImageItem, context);
                }
            }
        }

        return 0;
    }

    public static int getResourceIdFromName(String resName, Context context) {
        // getIdentifier yields 0 when no drawable has that name.
        return (context == null || resName == null) ? 0 : context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }
}

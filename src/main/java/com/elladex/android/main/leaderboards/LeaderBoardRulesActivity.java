package com.elladex.android.main.leaderboards;

import com.elladex.android.R;

/**
 * The rules of the prediction leagues, shown like the how to play page.
 */
public class LeaderBoardRulesActivity extends HowToPlayActivity {

    /**
     * Only the title and the text differ from the how to play page.
     */
    @Override
    protected int getTitleResource() {
        return R.string.leaderboard_rules_title;
    }

    @Override
    protected int getTextResource() {
        return R.string.leaderboard_rules_text;
    }
}

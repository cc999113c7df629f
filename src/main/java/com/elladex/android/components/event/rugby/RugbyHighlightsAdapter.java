/*
 * Shows a rugby event's scoring details and match highlights in one RecyclerView, with sticky
 * section headers. The adapter reads a mixed list of RugbyScoringDetail, RugbyMatchHighlight and
 * RugbyMatchHighlightHeader items. getItemViewType picks a row type from each item's class, and
 * for highlights from isHome(). onCreateViewHolder and onBindViewHolder both switch on that type,
 * so the layout, the holder class and the bind method always match. getHeaderId and
 * onBindHeaderViewHolder use the same class test to split rows into a scoring section and a
 * highlights section. The list reference is kept as given, so changes the caller makes to it show
 * up here.
 */
package com.elladex.android.components.event.rugby;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.model.sports.rugby.RugbyMatchHighlight;
import com.elladex.android.model.sports.rugby.RugbyMatchHighlightHeader;
import com.elladex.android.model.sports.rugby.RugbyScoringDetail;
import com.elladex.android.utils.SportsUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class RugbyHighlightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {


    /**
     * View-type codes returned by getItemViewType and switched on when rows are created and bound;
     * getHeaderId reuses the values 0 and 3 as its section ids.
     */
    public static final int SCORE_DETAIL_ROW = 0;
    public static final int MATCH_HIGHLIGHT_HOME_ROW = 1;
    public static final int MATCH_HIGHLIGHT_AWAY_ROW = 2;
    public static final int MATCH_HIGHLIGHT_HEADER_ROW = 3;

    /**
     * The caller's list as passed to the constructor; it may be null, and getItemCount then
     * reports no rows.
     */
    List<Object> mHighlightsList;

    public RugbyHighlightsAdapter(final List<Object> highlightsList) {
        mHighlightsList = highlightsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each row type gets its own layout; a new code added here also needs a case in
        // onBindViewHolder, or it falls into the header binding.
        switch(viewType) {
            case SCORE_DETAIL_ROW:
                itemView = inflater.inflate(R.layout.event_details_rugby_score_detail_row, parent, false);
                viewHolder = new ScoreDetailViewHolder(itemView);
                break;
            case MATCH_HIGHLIGHT_HOME_ROW:
                itemView = inflater.inflate(R.layout.event_details_rugby_match_highlight_home_row, parent, false);
                // Home and away rows share HighlightViewHolder, so both layouts must contain the
                // ids it looks up.
                viewHolder = new HighlightViewHolder(itemView);
                break;
            case MATCH_HIGHLIGHT_AWAY_ROW:
                itemView = inflater.inflate(R.layout.event_details_rugby_match_highlight_away_row, parent, false);
                viewHolder = new HighlightViewHolder(itemView);
                break;
            // The default branch builds the holder for MATCH_HIGHLIGHT_HEADER_ROW, the only other
            // code getItemViewType returns.
            default:
                itemView = inflater.inflate(R.layout.event_details_rugby_match_highlight_simple_row, parent, false);
                viewHolder = new HighlightSimpleViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the item, so the bind method matches the holder that
        // onCreateViewHolder built for this type.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case SCORE_DETAIL_ROW:
                bindScoringDetails(holder, position);
                break;
            case MATCH_HIGHLIGHT_HOME_ROW:
                bindMatchHighlights(holder, position);
                break;
            case MATCH_HIGHLIGHT_AWAY_ROW:
                bindMatchHighlights(holder, position);
                break;
            // Any item that is neither a scoring detail nor a highlight lands here, and
            // bindMatchHighlightsHeader casts it to RugbyMatchHighlightHeader; other item classes
            // fail that cast.
            case MATCH_HIGHLIGHT_HEADER_ROW:
            default:
                bindMatchHighlightsHeader(holder, position);
                break;
        }
    }

    private void bindScoringDetails(RecyclerView.ViewHolder holder, int position) {
        ScoreDetailViewHolder scoreDetailViewHolder = (ScoreDetailViewHolder) holder;
        Context context = scoreDetailViewHolder.itemView.getContext();

        RugbyScoringDetail scoringDetail = (RugbyScoringDetail) getItem(position);

        // A null item leaves the recycled holder showing whatever it was last bound to.
        if (scoringDetail != null) {

            // An "empty_event" item shows only the placeholder text and leaves the player, icon
            // and score views untouched.
            if ("empty_event".equals(scoringDetail.getType())) {
                scoreDetailViewHolder.emptyText.setText(context.getResources().getText(R.string.rugby_scoring_details_empty_text));
                scoreDetailViewHolder.emptyText.setVisibility(View.VISIBLE);
            } else {
                // The placeholder is hidden on every normal bind, because a recycled holder may
                // have shown it for an earlier empty item.
                scoreDetailViewHolder.emptyText.setVisibility(View.GONE);

                List<String> homePlayersList = scoringDetail.getHomePlayers();
                List<String> awayPlayersList = scoringDetail.getAwayPlayers();
                setPlayersList(context, scoreDetailViewHolder.homePlayersLayout, homePlayersList);
                setPlayersList(context, scoreDetailViewHolder.awayPlayersLayout, awayPlayersList);

                String eventType = scoringDetail.getType();
                // The same event type string picks both the icon and the label through
                // SportsUtils.
                scoreDetailViewHolder.scoreIcon.setImageResource(SportsUtils.getRugbyEventTypeDrawable(eventType));
                scoreDetailViewHolder.scoreText.setText(SportsUtils.getRugbyEventTypeString(eventType));
            }
        }
    }

    private void bindMatchHighlights(RecyclerView.ViewHolder holder, int position) {
        HighlightViewHolder highlightViewHolder = (HighlightViewHolder) holder;
        Context context = highlightViewHolder.itemView.getContext();

        RugbyMatchHighlight matchHighlight = (RugbyMatchHighlight) getItem(position);
        if (matchHighlight != null) {

            // An "empty_event" highlight shows its own placeholder string in place of the minute
            // and player name.
            if ("empty_event".equals(matchHighlight.getType())) {
                highlightViewHolder.emptyText.setText(context.getResources().getText(R.string.rugby_match_highlights_empty_text));
                highlightViewHolder.emptyText.setVisibility(View.VISIBLE);
            } else {
                highlightViewHolder.emptyText.setVisibility(View.GONE);

                String eventType = matchHighlight.getType();
                highlightViewHolder.highlightIcon.setImageResource(SportsUtils.getRugbyEventTypeDrawable(eventType));
                highlightViewHolder.minuteText.setText(matchHighlight.getMinute());
                highlightViewHolder.playerNameText.setText(matchHighlight.getPlayerName());
            }
        }
    }

    private void bindMatchHighlightsHeader(RecyclerView.ViewHolder holder, int position) {
        HighlightSimpleViewHolder highlightSimpleViewHolder = (HighlightSimpleViewHolder) holder;

        RugbyMatchHighlightHeader matchHighlightPeriod = (RugbyMatchHighlightHeader) getItem(position);
        if (matchHighlightPeriod != null) {

            // A "score" header shows the item's own text; any other period type is turned into
            // display text by SportsUtils.getRugbyEventHeaderString.
            if ("score".equals(matchHighlightPeriod.getPeriodType())) {
                highlightSimpleViewHolder.period.setText(matchHighlightPeriod.getText());
            } else {
                highlightSimpleViewHolder.period.setText(SportsUtils.getRugbyEventHeaderString(matchHighlightPeriod.getPeriodType()));
            }
        }
    }

    private void setPlayersList(Context context, LinearLayout linearLayout, List<String> playersList) {
        // Holders are reused, so the old player views are removed first; without this, names from
        // earlier bindings would pile up.
        linearLayout.removeAllViews();

        // A null list leaves the layout empty, with no rows of names.
        if (playersList != null) {
            for (String playerName : playersList) {
                TextView playerText = createPlayerText(context, playerName);

                linearLayout.addView(playerText);
            }
        }
    }

    private TextView createPlayerText(Context context, String playerName) {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView playerText = new TextView(context);
        // Below API 23 (M) only the Context-taking setTextAppearance overload exists; from M
        // onward the one-argument form is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            playerText.setTextAppearance(context, R.style.lightBlackMediumText);
        } else {
            playerText.setTextAppearance(R.style.lightBlackMediumText);
        }
        playerText.setLayoutParams(lparams);
        playerText.setText(playerName);

        return playerText;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Example: a RugbyMatchHighlight with isHome() false gives MATCH_HIGHLIGHT_AWAY_ROW (2),
        // and a RugbyMatchHighlightHeader matches neither test and gives 3.
        Object item = getItem(position);

        if (item instanceof RugbyScoringDetail) {
            viewType = SCORE_DETAIL_ROW;
        } else if (item instanceof RugbyMatchHighlight) {
            if (((RugbyMatchHighlight) item).isHome()) {
                viewType = MATCH_HIGHLIGHT_HOME_ROW;
            } else {
                viewType = MATCH_HIGHLIGHT_AWAY_ROW;
            }
        } else {
            viewType = MATCH_HIGHLIGHT_HEADER_ROW;
        }

        return viewType;
    }

    @Override
    public long getHeaderId(int position) {
        long headerId;

        Object item = getItem(position);

        // Scoring details get id 0 and everything else gets 3. The sticky-header decoration groups
        // neighbouring rows with equal ids, so items [detail, detail, header, highlight] get ids
        // 0, 0, 3, 3 and two sections; scoring details placed between highlights would open extra
        // sections.
        if (item instanceof RugbyScoringDetail) {
            headerId = 0;
        } else {
            headerId = 3;
        }

        return headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_header, parent, false);
        return (RecyclerView.ViewHolder) new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView  = ((HeaderViewHolder) holder).titleText;

        // The header text follows the same split as getHeaderId: a scoring row gives the scoring
        // title, and any other row gives the highlights title.
        int viewType = getItemViewType(position);
        if (viewType == SCORE_DETAIL_ROW)
            textView.setText(R.string.event_detail_scoring);
        else
            textView.setText(R.string.event_detail_match_highlights);
    }

    @Override
    public int getItemCount() {
        return mHighlightsList == null ? 0 : mHighlightsList.size();
    }

    public Object getItem(int position) {
        // There is no bounds or null check; callers pass positions below getItemCount, which is 0
        // when the list is null.
        return mHighlightsList.get(position);
    }

    /**
     * Looks up each score-row view once by id so that rebinding a recycled row does no further
     * lookups.
     */
    private class ScoreDetailViewHolder extends RecyclerView.ViewHolder {

        protected LinearLayout homePlayersLayout;
        protected ImageView scoreIcon;
        protected TextView scoreText;
        protected LinearLayout awayPlayersLayout;
        protected TextView emptyText;

        public ScoreDetailViewHolder(View view) {
            super(view);
            this.homePlayersLayout = (LinearLayout) view.findViewById(R.id.homePlayersLayout);
            this.scoreIcon = (ImageView) view.findViewById(R.id.scoreIcon);
            this.scoreText = (TextView) view.findViewById(R.id.scoreText);
            this.awayPlayersLayout = (LinearLayout) view.findViewById(R.id.awayPlayersLayout);
            this.emptyText = (TextView) view.findViewById(R.id.emptyText);
        }
    }

    /**
     * The fields are read from whichever of the home or away layouts was inflated; the minute
     * view's id is minText.
     */
    private class HighlightViewHolder extends RecyclerView.ViewHolder {

        protected ImageView highlightIcon;
        protected TextView minuteText;
        protected TextView playerNameText;
        protected TextView emptyText;

        public HighlightViewHolder(View view) {
            super(view);
            this.highlightIcon = (ImageView) view.findViewById(R.id.highlightIcon);
            this.minuteText = (TextView) view.findViewById(R.id.minText);
            this.playerNameText = (TextView) view.findViewById(R.id.playerNameText);
            this.emptyText = (TextView) view.findViewById(R.id.emptyText);
        }
    }

    /**
     * Holds the single text view of a period header row.
     */
    private class HighlightSimpleViewHolder extends RecyclerView.ViewHolder {

        protected TextView period;

        public HighlightSimpleViewHolder(View view) {
            super(view);
            this.period = (TextView) view.findViewById(R.id.periodText);
        }
    }

    /**
     * Holds the title view of the sticky section header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleText;

        public HeaderViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.title);
        }
    }
}

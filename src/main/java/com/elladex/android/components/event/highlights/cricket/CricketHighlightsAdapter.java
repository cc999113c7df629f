/*
 * Shows one cricket innings scorecard as a RecyclerView list built from a single list of mixed
 * model objects: batsman rows and their header, extras, total, fall of wickets, and bowler rows
 * and their header. getItemViewType picks one of seven view-type constants from each item's
 * runtime class and, for batsmen and bowlers, its header flag. onCreateViewHolder inflates the
 * layout and holder for that constant. onBindViewHolder then casts the item at the same position
 * according to the holder's class and fills in its text views. All three must agree, so adding a
 * row kind means changing each of them together.
 */
package com.elladex.android.components.event.highlights.cricket;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.model.sports.cricket.InningBatsmen;
import com.elladex.android.model.sports.cricket.InningBowler;
import com.elladex.android.model.sports.cricket.InningExtra;
import com.elladex.android.model.sports.cricket.InningFallOfWicket;
import com.elladex.android.model.sports.cricket.InningTotal;
import com.elladex.android.utils.FormattingUtils;

import java.util.List;

public class CricketHighlightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Items in display order; the constructor stores the caller's reference rather than a copy, so
     * later changes to that list show up here. Each element should be one of the five model
     * classes tested in getItemViewType, since anything else is given the batsman header type and
     * is never bound.
     */
    List<Object> list;
    /**
     * getItemViewType returns these constants and onCreateViewHolder switches on them, so their
     * values must stay distinct.
     */
    public static final int BATSMEN_HEADER_TYPE = 0;
    public static final int BATSMEN_ROW_TYPE = 1;
    public static final int EXTRA_TYPE = 2;
    public static final int TOTAL_TYPE = 3;
    public static final int FOW_TYPE = 4;
    public static final int BOWLER_HEADER_TYPE = 5;
    public static final int BOWLER_ROW_TYPE = 6;

    public CricketHighlightsAdapter(List<Object> list) {
        this.list = list;
    }

    /**
     * Inflates each layout with attachToRoot false because RecyclerView attaches the row itself.
     * getItemViewType only ever returns the seven constants handled here, so the switch always
     * assigns viewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case BATSMEN_HEADER_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_highlight_batsman_header, parent, false);
                viewHolder = new BatsmanHeaderViewHolder(v);
                break;
            case BATSMEN_ROW_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_highlight_batsman_row, parent, false);
                viewHolder = new BatsmanViewHolder(v);
                break;
            case EXTRA_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_highlights_extra, parent, false);
                viewHolder = new ExtraViewHolder(v);
                break;
            case TOTAL_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_highlights_total, parent, false);
                viewHolder = new TotalViewHolder(v);
                break;
            case FOW_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_highlights_fall_of_wickets, parent, false);
                viewHolder = new FallOfWicketsViewHolder(v);
                break;
            case BOWLER_HEADER_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_highlights_bowler_header, parent, false);
                viewHolder = new BowlerHeaderViewHolder(v);
                break;
            case BOWLER_ROW_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_highlights_bowler_row, parent, false);
                viewHolder = new BowlerViewHolder(v);
                break;
        }

        return viewHolder;
    }

    /**
     * The cast of list.get(position) is correct only because getItemViewType chose the holder from
     * this same item. A header InningBatsmen or InningBowler gets a header holder, so it is
     * neither cast nor bound. Every holder class extends ViewHolder directly, so the order of the
     * instanceof checks does not matter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BatsmanViewHolder) {
            InningBatsmen inningBatsmen = (InningBatsmen) list.get(position);
            BatsmanViewHolder batsmanViewHolder = (BatsmanViewHolder) holder;
            batsmanViewHolder.batsmanName.setText(inningBatsmen.getPlayerName());
            batsmanViewHolder.runs.setText(String.valueOf(inningBatsmen.getRunsScored()));
            batsmanViewHolder.balls.setText(String.valueOf(inningBatsmen.getBallsFaced()));
            batsmanViewHolder.strikeRate.setText(FormattingUtils.doubleToStringWithTwoDecimalPlaces(inningBatsmen.getStrikeRate()));
            batsmanViewHolder.foursScored.setText(String.valueOf(inningBatsmen.getFoursScored()));
            batsmanViewHolder.sixesScored.setText(String.valueOf(inningBatsmen.getSixesScored()));
            // Both branches set visibility because holders are recycled. Without the VISIBLE call,
            // a row reused after showing a batsman with an empty explanation would keep its
            // dismissal line hidden.
            if (inningBatsmen.getDismissalExplanation().equals("")) {
                batsmanViewHolder.dismissalTextView.setVisibility(View.GONE);
            } else {
                batsmanViewHolder.dismissalTextView.setVisibility(View.VISIBLE);
                batsmanViewHolder.dismissalTextView.setText(inningBatsmen.getDismissalExplanation());
            }
        } else if (holder instanceof BatsmanHeaderViewHolder) {
            //do nothing
        } else if (holder instanceof ExtraViewHolder) {
            InningExtra inningExtra = (InningExtra) list.get(position);
            ExtraViewHolder extraViewHolder = (ExtraViewHolder) holder;
            extraViewHolder.extrasTotal.setText(String.valueOf(inningExtra.getTotalExtras()));
            // The description shows only when extras exceed zero, so a total of 0 shows just "0"
            // and hides the description. Visibility is set in both branches for the same recycling
            // reason as the dismissal line.
            if (inningExtra.getTotalExtras() > 0) {
                extraViewHolder.extrasDescription.setVisibility(View.VISIBLE);
                extraViewHolder.extrasDescription.setText(inningExtra.getDescription());
            } else {
                extraViewHolder.extrasDescription.setVisibility(View.GONE);
            }
        } else if (holder instanceof TotalViewHolder) {
            InningTotal inningTotal = (InningTotal) list.get(position);
            TotalViewHolder totalViewHolder = (TotalViewHolder) holder;
            // Overs are inserted as returned, e.g. 50 gives "Total (50 overs)".
            totalViewHolder.totalTitleAndOvers.setText("Total (" + inningTotal.getOvers() + " overs)");
            // With fewer than ten wickets the row shows runs and wickets, e.g. 250 for 7 gives
            // "250/7". At ten wickets it shows only the runs, e.g. "250". Integer.valueOf accepts
            // an int or a numeric string, but a non-numeric string throws NumberFormatException.
            if (Integer.valueOf(inningTotal.getWickets()) < 10) {
                totalViewHolder.runsAndWickets.setText(inningTotal.getRunsScored() + "/" + inningTotal.getWickets());
            } else {
                totalViewHolder.runsAndWickets.setText(inningTotal.getRunsScored());
            }
        } else if (holder instanceof FallOfWicketsViewHolder) {
            InningFallOfWicket inningFallOfWicket = (InningFallOfWicket) list.get(position);
            FallOfWicketsViewHolder fallOfWicketsViewHolder = (FallOfWicketsViewHolder) holder;
            fallOfWicketsViewHolder.fowSummary.setText(inningFallOfWicket.getSummary());
        } else if (holder instanceof BowlerHeaderViewHolder) {
            //do nothing
        } else if (holder instanceof BowlerViewHolder) {
            InningBowler inningBowler = (InningBowler) list.get(position);
            BowlerViewHolder bowlerViewHolder = (BowlerViewHolder) holder;
            bowlerViewHolder.bowlerName.setText(inningBowler.getPlayerName());
            bowlerViewHolder.overs.setText(String.valueOf(inningBowler.getOversBowled()));
            bowlerViewHolder.madiens.setText(String.valueOf(inningBowler.getMaidensBowled()));
            bowlerViewHolder.runs.setText(String.valueOf(inningBowler.getRunsConceded()));
            bowlerViewHolder.wickets.setText(String.valueOf(inningBowler.getWicketsTaken()));
            bowlerViewHolder.economy.setText(FormattingUtils.doubleToStringWithTwoDecimalPlaces(inningBowler.getRunsPerOver()));
        }
    }

    /**
     * Starts at BATSMEN_HEADER_TYPE, so an item of any other class becomes an unbound batsman
     * header. Batsmen and bowlers split on isHeader, which means a header is an ordinary model
     * object with that flag set, and none of its other fields are read.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = BATSMEN_HEADER_TYPE;

        if (list.get(position) instanceof InningBatsmen) {
            InningBatsmen item = (InningBatsmen) list.get(position);
            viewType = (item.isHeader()) ? BATSMEN_HEADER_TYPE : BATSMEN_ROW_TYPE;
        } else if (list.get(position) instanceof InningExtra) {
            viewType = EXTRA_TYPE;
        } else if (list.get(position) instanceof InningTotal) {
            viewType = TOTAL_TYPE;
        } else if (list.get(position) instanceof InningFallOfWicket) {
            viewType = FOW_TYPE;
        } else if (list.get(position) instanceof InningBowler) {
            InningBowler item = (InningBowler) list.get(position);
            viewType = (item.isHeader()) ? BOWLER_HEADER_TYPE : BOWLER_ROW_TYPE;
        }

        return viewType;
    }

    /**
     * Header, extras, total and fall-of-wickets entries all live in the same list, so each counts
     * as one row.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the batsman header's title views once per inflated row. onBindViewHolder writes
     * nothing to them, so the header shows whatever its layout holds.
     */
    public static class BatsmanHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView batsmanTitle;
        TextView runsTitle;
        TextView ballsTitle;
        TextView strikeRateTitle;
        TextView foursScoredTitle;
        TextView sixesScoredTitle;

        public BatsmanHeaderViewHolder(View itemView) {
            super(itemView);
            batsmanTitle = (TextView) itemView.findViewById(R.id.batsmanTitleTextView);
            runsTitle = (TextView) itemView.findViewById(R.id.runsTitleTextView);
            ballsTitle = (TextView) itemView.findViewById(R.id.ballsTitleTextView);
            strikeRateTitle = (TextView) itemView.findViewById(R.id.strikeRateTitleTextView);
            foursScoredTitle = (TextView) itemView.findViewById(R.id.foursScoredTitleTextView);
            sixesScoredTitle = (TextView) itemView.findViewById(R.id.sixesScoredTitleTextView);
        }
    }

    /**
     * Caches the batsman row's views when the row is inflated, so binding a recycled row does not
     * search the view tree again.
     */
    public static class BatsmanViewHolder extends RecyclerView.ViewHolder {
        TextView batsmanName;
        TextView runs;
        TextView balls;
        TextView strikeRate;
        TextView foursScored;
        TextView sixesScored;
        TextView dismissalTextView;

        public BatsmanViewHolder(View itemView) {
            super(itemView);
            batsmanName = (TextView) itemView.findViewById(R.id.batsmanNameTextView);
            runs = (TextView) itemView.findViewById(R.id.runsTextView);
            balls = (TextView) itemView.findViewById(R.id.ballsTextView);
            strikeRate = (TextView) itemView.findViewById(R.id.strikeRateTextView);
            foursScored = (TextView) itemView.findViewById(R.id.foursScoredTextView);
            sixesScored = (TextView) itemView.findViewById(R.id.sixesScoredTextView);
            dismissalTextView = (TextView) itemView.findViewById(R.id.dismissalTextView);
        }
    }

    /**
     * Holds the extras row's views; only extrasTotal and extrasDescription are written during
     * binding.
     */
    public static class ExtraViewHolder extends RecyclerView.ViewHolder {
        TextView extrasTitle;
        TextView extrasDescription;
        TextView extrasTotal;

        public ExtraViewHolder(View itemView) {
            super(itemView);
            extrasTitle = (TextView) itemView.findViewById(R.id.extrasTitleTextView);
            extrasDescription = (TextView) itemView.findViewById(R.id.extrasDescriptionTextView);
            extrasTotal = (TextView) itemView.findViewById(R.id.extrasTotalTextView);
        }
    }

    /**
     * Holds the two views of the innings total row, both rewritten on every bind.
     */
    public static class TotalViewHolder extends RecyclerView.ViewHolder {
        TextView totalTitleAndOvers;
        TextView runsAndWickets;

        public TotalViewHolder(View itemView) {
            super(itemView);
            totalTitleAndOvers = (TextView) itemView.findViewById(R.id.totalTitleAndOversTextView);
            runsAndWickets = (TextView) itemView.findViewById(R.id.runsAndWicketsTextView);
        }
    }

    /**
     * Holds the fall-of-wickets row's views; only fowSummary is written during binding.
     */
    public static class FallOfWicketsViewHolder extends RecyclerView.ViewHolder {
        TextView fowTitle;
        TextView fowSummary;

        public FallOfWicketsViewHolder(View itemView) {
            super(itemView);
            fowTitle = (TextView) itemView.findViewById(R.id.fowTitleTextView);
            fowSummary = (TextView) itemView.findViewById(R.id.fowSummaryTextView);
        }
    }

    /**
     * Bowler header title views, found like the batsman header's and likewise never written here.
     * runsTitleTextView also appears in the batsman header, which causes no clash because
     * findViewById searches only this holder's own itemView.
     */
    public static class BowlerHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView bowlerTitle;
        TextView oversTitle;
        TextView madiensTitle;
        TextView runsTitle;
        TextView wicketsTitle;
        TextView economyTitle;

        public BowlerHeaderViewHolder(View itemView) {
            super(itemView);
            bowlerTitle = (TextView) itemView.findViewById(R.id.bowlerTitleTextView);
            oversTitle = (TextView) itemView.findViewById(R.id.oversTitleTextView);
            madiensTitle = (TextView) itemView.findViewById(R.id.madiensTitleTextView);
            runsTitle = (TextView) itemView.findViewById(R.id.runsTitleTextView);
            wicketsTitle = (TextView) itemView.findViewById(R.id.wicketsTitleTextView);
            economyTitle = (TextView) itemView.findViewById(R.id.economyTitleTextView);
        }
    }

    /**
     * Caches the bowler row's views once per inflated row.
     */
    public static class BowlerViewHolder extends RecyclerView.ViewHolder {
        TextView bowlerName;
        TextView overs;
        TextView madiens;
        TextView runs;
        TextView wickets;
        TextView economy;

        public BowlerViewHolder(View itemView) {
            super(itemView);
            bowlerName = (TextView) itemView.findViewById(R.id.bowlerTextView);
            overs = (TextView) itemView.findViewById(R.id.oversTextView);
            madiens = (TextView) itemView.findViewById(R.id.madiensTextView);
            // runsTextView is also looked up by BatsmanViewHolder. Each lookup searches only its
            // own inflated row, so the two do not collide.
            runs = (TextView) itemView.findViewById(R.id.runsTextView);
            wickets = (TextView) itemView.findViewById(R.id.wicketsTextView);
            economy = (TextView) itemView.findViewById(R.id.economyTextView);
        }
    }
}

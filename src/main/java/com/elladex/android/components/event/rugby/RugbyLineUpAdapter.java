/*
 * Lists a rugby team's players in one RecyclerView row type, split by sticky headers into a lineup
 * section and a substitutes section. Items are RugbyLineUpViewModel objects handed to the base
 * adapter's addAll and read back with getItem. bindLineUp fills number, name and substitution
 * minutes. getHeaderId and onBindHeaderViewHolder both branch on the item's type string, so header
 * ids and titles stay in step.
 */
package com.elladex.android.components.event.rugby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.components.recyclerview.RecyclerBaseAdapter;
import com.elladex.android.model.sports.rugby.RugbyLineUpViewModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class RugbyLineUpAdapter extends RecyclerBaseAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Header ids and titles depend on the item's type string rather than on these codes.
     */
    public static final int LINEUP_ROW = 0;
    public static final int SUBSTITUTES_ROW = 1;


    public RugbyLineUpAdapter(List<RugbyLineUpViewModel> lineUpList) {
        addAll(lineUpList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The same row layout serves starters and substitutes.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_details_rugby_lineup_row, parent, false);
        return new LineUpDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLineUp(holder, position);
    }

    private void bindLineUp(RecyclerView.ViewHolder holder, int position) {
        LineUpDetailViewHolder lineUpDetailViewHolder = (LineUpDetailViewHolder) holder;
        RugbyLineUpViewModel lineUpDetail = (RugbyLineUpViewModel) getItem(position);

        // Substitution views are reset before binding, because a recycled row may still show
        // another player's icons and minutes.
        lineUpDetailViewHolder.playerSubOnIcon.setVisibility(View.GONE);
        lineUpDetailViewHolder.playerSubOffIcon.setVisibility(View.GONE);
        lineUpDetailViewHolder.playerSubOnMinText.setText("");
        lineUpDetailViewHolder.playerSubOffMinText.setText("");

        // A null item leaves the row with the substitution views cleared but number and name
        // unchanged.
        if (lineUpDetail != null) {
            // The on and off markers are set separately, so a player can show both, one or
            // neither.
            if (lineUpDetail.hasSubsOn()) {
                lineUpDetailViewHolder.playerSubOnIcon.setVisibility(View.VISIBLE);
                lineUpDetailViewHolder.playerSubOnMinText.setText(lineUpDetail.getSubsOn());
            }

            if (lineUpDetail.hasSubsOff()) {
                lineUpDetailViewHolder.playerSubOffIcon.setVisibility(View.VISIBLE);
                lineUpDetailViewHolder.playerSubOffMinText.setText(lineUpDetail.getSubsOff());
            }

            lineUpDetailViewHolder.playerNumberText.setText(lineUpDetail.getPlayerNumber());

            lineUpDetailViewHolder.playerNameText.setText(lineUpDetail.getPlayerName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // Every row uses LINEUP_ROW, so every row is created with the same layout and holder.
        viewType = LINEUP_ROW;

        return viewType;
    }

    @Override
    public long getHeaderId(int position) {
        long headerId;

        RugbyLineUpViewModel item = (RugbyLineUpViewModel) getItem(position);

        // Both the item and its type must be non-null here. Example: types [lineup, lineup, sub,
        // sub] give ids 0, 0, 1, 1, so the sticky-header decoration draws two sections, and lineup
        // items must stay next to each other to share one header.
        if (item.getType().equals("lineup")) {
            headerId = 0;
        } else {
            headerId = 1;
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

        RugbyLineUpViewModel item = (RugbyLineUpViewModel) getItem(position);

        // Uses the same "lineup" test as getHeaderId, so the title matches the section id.
        if (item.getType().equals("lineup")) {
            textView.setText(R.string.event_detail_lineup);
        } else {
            textView.setText(R.string.event_detail_substitutes);
        }
    }

    /**
     * Looks up each row view once by id so that rebinding a recycled row does no further lookups.
     */
    private class LineUpDetailViewHolder extends RecyclerView.ViewHolder {

        protected TextView playerNumberText;
        protected TextView playerNameText;
        protected ImageView playerCardIcon;
        protected ImageView playerSubOffIcon;
        protected TextView playerSubOffMinText;
        protected ImageView playerSubOnIcon;
        protected TextView playerSubOnMinText;

        public LineUpDetailViewHolder(View view) {
            super(view);
            this.playerNumberText = (TextView) view.findViewById(R.id.playerNumberText);
            this.playerNameText = (TextView) view.findViewById(R.id.playerNameText);
            this.playerCardIcon = (ImageView) view.findViewById(R.id.playerCardIcon);
            this.playerSubOffIcon = (ImageView) view.findViewById(R.id.playerSubOffIcon);
            this.playerSubOffMinText = (TextView) view.findViewById(R.id.playerSubOffMinText);
            this.playerSubOnIcon = (ImageView) view.findViewById(R.id.playerSubOnIcon);
            this.playerSubOnMinText = (TextView) view.findViewById(R.id.playerSubOnMinText);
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

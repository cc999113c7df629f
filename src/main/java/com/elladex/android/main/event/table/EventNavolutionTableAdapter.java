/*
 * Feeds a standings table to a RecyclerView from a list of Participant rows, choosing per row
 * between a group-name header and a table row whose columns follow the template string.
 * getItemViewType picks the holder by groupName. onBindViewHolder then branches on
 * tableViewAdapterType to fill a team row, a column-title row or a group name. An optional array
 * of fanzone team ids, set through setFanzoneIds, highlights teams matching its first two entries
 * in bind. Through the click callback it also decides whether tapping a row opens that team's
 * fanzone screen.
 */
package com.elladex.android.main.event.table;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.model.models.competition.Participant;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.WidgetUtils;

import java.util.List;

public class EventNavolutionTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 4 lies outside the TYPE_ constants 0 to 3, so onCreateViewHolder can tell header rows from
     * table rows by viewType alone.
     */
    public static final int HEADER_LAYOUT = 4;
    public static final int TYPE_DEFAULT_LAYOUT = 0;
    public static final int TYPE_1_LAYOUT = 1;
    public static final int TYPE_2_LAYOUT = 2;
    public static final int TYPE_3_LAYOUT = 3;

    private Context mContext;
    private String mTemplate;

    private List<Participant> mItems;
    /**
     * Used both to highlight rows and to gate fanzone launches; a null or empty array turns both
     * off.
     */
    private int[] mFanzoneIds;

    public EventNavolutionTableAdapter(Context context, String template, List<Participant> items) {
        mContext = context;
        mTemplate = template;
        mItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every non-header view type shares the tables_item layout. The type is passed into the
        // holder, which sets its column layout from it once, at creation.
        if(viewType == HEADER_LAYOUT) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tables_item_group_name, parent, false));
        } else {
            return new SimpleViewHolder(viewType, LayoutInflater.from(mContext).inflate(R.layout.tables_item, parent, false), mViewHolderClickCallback);
        }
    }

    /**
     * Field initialisers run during construction, so this callback exists before the first
     * onCreateViewHolder passes it to a holder.
     */
    private SimpleViewHolder.ViewHolderClickCallback mViewHolderClickCallback = new SimpleViewHolder.ViewHolderClickCallback() {
        @Override
        public void onViewHolderClicked(View caller, int position) {
            // The guards cover a null list, the -1 position a holder reports once it is no longer
            // in the adapter, an index past the end, and a missing item or team.
            if(mItems != null && position >= 0 && mItems.size() > position && mItems.get(position) != null && mItems.get(position).getTeam() != null) {
                int teamId = Integer.valueOf(mItems.get(position).getTeam().getId());
                // With no fanzone ids, a tap does nothing.
                if(mFanzoneIds != null && mFanzoneIds.length > 0) {
                    for(int id : mFanzoneIds) {
                        // The first id that differs from the team launches it once; the loop then
                        // stops, so one click opens one screen.
                        if(teamId > 0 && teamId != id) {
                            Intent launchToFanzone = LaunchActivityUtils.getLaunchFanzoneStandAloneIntent(mContext, teamId);
                            mContext.startActivity(launchToFanzone);
                            break;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item returns early, so a recycled holder keeps whatever it last showed.
        if(mItems.get(position) == null) {
            return;
        } else {
            // A null tableViewAdapterType marks an ordinary team row.
            if(mItems.get(position).tableViewAdapterType == null) {
                if(mItems.get(position).team != null) {
                    // When ids are set, both branches set the background and all four typefaces,
                    // so a recycled holder does not carry another team's highlight. With no ids
                    // this block is skipped and the holder's styling is left as it was.
                    if(mFanzoneIds != null && mFanzoneIds.length > 0) {
                        // Index 1 is read only when a second id is held.
                        if(mFanzoneIds[0] == Integer.valueOf(mItems.get(position).team.id) || (mFanzoneIds.length > 1 && mFanzoneIds[1] == Integer.valueOf(mItems.get(position).team.id))) {
                            ((SimpleViewHolder) holder).tablesItemPercentRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tables_item_selected_bg));
                            Typeface font = FontUtils.getRobotoMediumFont();
                            ((SimpleViewHolder) holder).positionTextView.setTypeface(font);
                            ((SimpleViewHolder) holder).teamPlayerNameTextView.setTypeface(font);
                            ((SimpleViewHolder) holder).option1TextView.setTypeface(font);
                            ((SimpleViewHolder) holder).option2TextView.setTypeface(font);
                        } else {
                            ((SimpleViewHolder) holder).tablesItemPercentRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                            Typeface font = FontUtils.getRobotoRegularFont();
                            ((SimpleViewHolder) holder).positionTextView.setTypeface(font);
                            ((SimpleViewHolder) holder).teamPlayerNameTextView.setTypeface(font);
                            ((SimpleViewHolder) holder).option1TextView.setTypeface(font);
                            ((SimpleViewHolder) holder).option2TextView.setTypeface(font);
                        }
                    }

                    if(mItems.get(position).team.name != null) {
                        ((SimpleViewHolder) holder).setName(mItems.get(position).team.name);
                    }
                }
                // The outcome string fills the position column.
                if(mItems.get(position).outcome != null) {
                    ((SimpleViewHolder) holder).setPosition(mItems.get(position).outcome);
                }

                // Columns by layout type: type 1 shows played and points, type 2 won and lost, and
                // type 3 only points in the second column. Type 0 matches no case and sets neither
                // column.
                switch (((SimpleViewHolder) holder).viewType) {
                    case TYPE_1_LAYOUT:
                        ((SimpleViewHolder) holder).setOption1(String.valueOf(FormattingUtils.formatNumber3(mItems.get(position).played)));
                        ((SimpleViewHolder) holder).setOption2(String.valueOf(FormattingUtils.formatNumber3(mItems.get(position).points)));
                        break;
                    case TYPE_2_LAYOUT:
                        ((SimpleViewHolder) holder).setOption1(String.valueOf(FormattingUtils.formatNumber3(mItems.get(position).won)));
                        ((SimpleViewHolder) holder).setOption2(String.valueOf(FormattingUtils.formatNumber3(mItems.get(position).lost)));
                        break;
                    case TYPE_3_LAYOUT:
                        ((SimpleViewHolder) holder).setOption2(String.valueOf(FormattingUtils.formatNumber3(mItems.get(position).points)));
                        break;
                }

            } else if(mItems.get(position).tableViewAdapterType.equals("group_header")) {
                ((SimpleViewHolder) holder).tablesItemPercentRelativeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.elladex_gray));
                WidgetUtils.updateUIForTypeLayout(true, ((SimpleViewHolder) holder).viewType, ((SimpleViewHolder) holder).positionTextView, ((SimpleViewHolder) holder).teamPlayerNameTextView,
                        ((SimpleViewHolder) holder).option1TextView, ((SimpleViewHolder) holder).option2TextView);
                ((SimpleViewHolder) holder).teamPlayerNameTextView.setText(WidgetUtils.getTeamOrNameTitle(mTemplate));
            } else if(mItems.get(position).tableViewAdapterType.equals("group_name")) {
                ((HeaderViewHolder) holder).setGroupName(mItems.get(position).groupName.toUpperCase());
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // groupName alone decides the holder, whatever tableViewAdapterType says. All other rows
        // share the template's layout type, so a table uses one column layout throughout.
        if(mItems.get(position).groupName != null) {
            return HEADER_LAYOUT;
        } else {
            return WidgetUtils.getLayoutType(mTemplate);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so getItemViewType and onBindViewHolder, which read mItems
        // without a null check, are not called.
        return (mItems != null) ? mItems.size() : 0;
    }

    /**
     * Triggers no rebind, so rows already on screen keep their old highlight until they are bound
     * again.
     */
    public void setFanzoneIds(int[] fanzoneIds) {
        this.mFanzoneIds = fanzoneIds;
    }

    /**
     * Holder for a table row; it remembers its view type and forwards taps, with the adapter
     * position, to the adapter's callback.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public PercentRelativeLayout tablesItemPercentRelativeLayout;
        public TextView groupNameTextView;
        public TextView positionTextView;
        public TextView teamPlayerNameTextView;
        public TextView option1TextView;
        public TextView option2TextView;

        public int viewType;

        public ViewHolderClickCallback mListener;

        public interface ViewHolderClickCallback {
            void onViewHolderClicked(View caller, int position);
        }

        public SimpleViewHolder(int layoutType, View itemView, ViewHolderClickCallback clicksListener) {
            super(itemView);
            mListener = clicksListener;
            tablesItemPercentRelativeLayout = (PercentRelativeLayout) itemView.findViewById(R.id.tablesItemPercentRelativeLayout);
            groupNameTextView = (TextView) itemView.findViewById(R.id.groupNameTextView);
            positionTextView = (TextView) itemView.findViewById(R.id.positionTextView);
            teamPlayerNameTextView = (TextView) itemView.findViewById(R.id.teamPlayerNameTextView);
            option1TextView = (TextView) itemView.findViewById(R.id.option1TextView);
            option2TextView = (TextView) itemView.findViewById(R.id.option2TextView);

            this.viewType = layoutType;
            itemView.setOnClickListener(this);

            // Column styling for the layout type is applied once here with false; group_header
            // rows apply it again with true at bind time.
            WidgetUtils.updateUIForTypeLayout(false, layoutType, positionTextView, teamPlayerNameTextView, option1TextView, option2TextView);
        }

        public void setPosition(String position) {
            positionTextView.setText(position);
        }

        public void setName(String name) {
            teamPlayerNameTextView.setText(name);
        }

        public void setOption1(String option1) {
            option1TextView.setText(option1);
        }

        public void setOption2(String option2) {
            option2TextView.setText(option2);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 when the holder is no longer in the adapter; the
            // callback's position >= 0 check absorbs that.
            mListener.onViewHolderClicked(view, getAdapterPosition());
        }
    }

    /**
     * Holder for a group-name row, built from the tables_item_group_name layout.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView groupNameTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            groupNameTextView = (TextView) itemView.findViewById(R.id.groupNameTextView);
        }

        public void setGroupName(String groupOrMatch) {
            // Visibility is set on every bind, so the label shows even if the layout starts it
            // hidden.
            groupNameTextView.setVisibility(View.VISIBLE);
            groupNameTextView.setText(groupOrMatch);
        }
    }
}

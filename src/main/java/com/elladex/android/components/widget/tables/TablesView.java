/*
 * Shows one competition's standings as a card body: a header row plus a RecyclerView of
 * participant rows, or an empty view when there is no competition. updateData is the entry point.
 * It derives a layout type from the competition's template, asks TablesUtils for the rows shown
 * for this fanzone, reports the group name through the listener, rebuilds the header and installs
 * a fresh adapter. The nested adapter styles each row by the same template, highlights the
 * fanzone's own team and opens another team's fanzone when its row is tapped.
 */
package com.elladex.android.components.widget.tables;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.model.models.competition.Competition;
import com.elladex.android.model.models.competition.Participant;
import com.elladex.android.model.models.tables.TablesViewModel;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.android.utils.TablesUtils;
import com.elladex.android.utils.WidgetUtils;

import java.util.List;

public class TablesView extends LinearLayout{

    private Context mContext;
    private View mRootView;
    /**
     * Layout type derived from the competition template in updateData; initHeader reads it, so it
     * must be set before the header is built.
     */
    private int mTablesViewType;

    private Competition mCompetition;
    private OnTablesViewDataReturned mListener;
    /**
     * Id of the fanzone hosting the table, used both to pick the table data and to tell the own
     * team's row from the others.
     */
    private int mFanzoneId;

    @InjectView(R.id.emptyView)
    public LinearLayout mEmptyView;

    @InjectView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @InjectView(R.id.headerLinearLayout)
    public LinearLayout mHeaderLinearLayout;

    /**
     * Replaced on every initHeader call after the old header is removed from the container.
     */
    private HeaderTablesView mHeaderTablesView;

    private LinearLayoutManager mLayoutManager;
    /**
     * Null when TablesUtils returns no data; then no group name is reported and the adapter gets a
     * null list, so it shows zero rows.
     */
    private TablesViewModel mTablesViewModel;

    /**
     * Column layouts chosen from the template by WidgetUtils.getLayoutType; the adapter fills the
     * option columns per value: 0 none, 1 played and points, 2 won and lost, 3 points in option2
     * only.
     */
    public static final int TYPE_DEFAULT_LAYOUT = 0;
    public static final int TYPE_1_LAYOUT = 1;
    public static final int TYPE_2_LAYOUT = 2;
    public static final int TYPE_3_LAYOUT = 3;

    /**
     * Inflates the layout and sets up the list at once, but no rows or header appear until
     * updateData is called.
     */
    public TablesView(Context context, int fanzoneId, OnTablesViewDataReturned listener){

        super(context);
        this.mContext = context;
        this.mListener = listener;
        this.mFanzoneId = fanzoneId;
        init();
    }

    private void init(){

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // inject must come after inflation because the bound ids live in the inflated layout.
        mRootView = inflater.inflate(R.layout.tables_view_layout, this, true);

        ButterKnife.inject(this, mRootView);

        // A RecyclerView lays out no rows until it has a layout manager, so one is set before any
        // adapter arrives.
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Does nothing while no competition is set; otherwise it clears the container first, so
     * repeated updates leave a single header row.
     */
    private void initHeader(){

        if (mCompetition != null) {
            mHeaderLinearLayout.removeAllViews();
            mHeaderTablesView = new HeaderTablesView(mContext, mTablesViewType, mCompetition.template);
            mHeaderLinearLayout.addView(mHeaderTablesView);
        }
    }

    /**
     * The layout type is computed before initHeader, which builds the header for it. A null
     * competition only shows the empty view and leaves the previous header and adapter in place.
     */
    public void updateData(Competition competition){

        this.mCompetition = competition;
        if (mCompetition != null) {
            mEmptyView.setVisibility(View.GONE);
            mTablesViewType = WidgetUtils.getLayoutType(mCompetition.template);
            mTablesViewModel = TablesUtils.getFanzoneTableWidgetData(mFanzoneId, mCompetition);

            if (mTablesViewModel != null) {
                // The listener runs synchronously here, before the header and rows are rebuilt.
                mListener.dataReturned(mTablesViewModel.groupName);
            }

            initHeader();
            // A new adapter is created per update and given the template, so its row type matches
            // the header built just above.
            mRecyclerView.setAdapter(new TablesWidgetAdapter(mContext, mFanzoneId, mCompetition.template,
                    mTablesViewModel != null ? mTablesViewModel.participantList : null));

        } else {

            mEmptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Binds participant rows for one template. getItemViewType returns the same type for every
     * row, so all holders share one column layout.
     */
    public static class TablesWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int mFanzoneId;
        private List<Participant> mItems;
        private String mTemplate;
        private Context mContext;

        /**
         * Ignores taps on rows without a current position, on null entries and on entries without
         * a team; otherwise it opens a standalone fanzone for the tapped team. Example: inside
         * fanzone 12, tapping team "40" opens fanzone 40, while tapping team "12" or team "0" does
         * nothing.
         */
        private SimpleViewHolder.ViewHolderClickCallback mViewHolderClickCallback = new SimpleViewHolder.ViewHolderClickCallback() {
            @Override
            public void onViewHolderClicked(View caller, int position) {

                // getAdapterPosition yields NO_POSITION when the holder has no current adapter
                // position, for example after its item was removed.
                if (position == RecyclerView.NO_POSITION || mItems.get(position) == null
                        || mItems.get(position).getTeam() == null) {
                    return;
                }
                int fanzoneId = Integer.valueOf(mItems.get(position).getTeam().getId());
                // The team id is used as the fanzone id; non-positive ids and the fanzone already
                // shown are skipped.
                if (fanzoneId > 0 && fanzoneId != mFanzoneId) {
                    Intent intent = LaunchActivityUtils.getLaunchFanzoneStandAloneIntent(mContext, fanzoneId);
                    mContext.startActivity(intent);
                }
            }
        };

        /**
         * Holds a row's views, found by id without ButterKnife, plus the background and typefaces
         * captured after type styling, so a recycled row can drop an earlier own-team highlight.
         */
        public static class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public interface ViewHolderClickCallback {
                void onViewHolderClicked(View caller, int position);
            }

            public PercentRelativeLayout tablesItemPercentRelativeLayout;
            public TextView positionTextView;
            public TextView teamPlayerNameTextView;
            public TextView option1TextView;
            public TextView option2TextView;
            /**
             * The view type the holder was created for; onBindViewHolder switches on it to choose
             * which option columns to fill.
             */
            public int viewType;
            public ViewHolderClickCallback mListener;
            public Drawable defaultBackground;
            public Typeface defaultPositionTypeface;
            public Typeface defaultNameTypeface;
            public Typeface defaultOption1Typeface;
            public Typeface defaultOption2Typeface;

            public SimpleViewHolder(int type, View itemView, ViewHolderClickCallback clicksListerner) {

                super(itemView);

                mListener = clicksListerner;
                tablesItemPercentRelativeLayout = (PercentRelativeLayout) itemView.findViewById(R.id.tablesItemPercentRelativeLayout);
                positionTextView = (TextView) itemView.findViewById(R.id.positionTextView);
                teamPlayerNameTextView = (TextView) itemView.findViewById(R.id.teamPlayerNameTextView);
                option1TextView = (TextView) itemView.findViewById(R.id.option1TextView);
                option2TextView = (TextView) itemView.findViewById(R.id.option2TextView);
                viewType = type;

                // The holder itself receives the row's clicks and forwards them with its current
                // adapter position.
                itemView.setOnClickListener(this);

                WidgetUtils.updateUIForTypeLayout(false, type, positionTextView, teamPlayerNameTextView,
                        option1TextView, option2TextView);

                // Captured after updateUIForTypeLayout, so the saved state already includes the
                // type styling that onBindViewHolder restores for rows that are not highlighted.
                defaultBackground = tablesItemPercentRelativeLayout.getBackground();
                defaultPositionTypeface = positionTextView.getTypeface();
                defaultNameTypeface = teamPlayerNameTextView.getTypeface();
                defaultOption1Typeface = option1TextView.getTypeface();
                defaultOption2Typeface = option2TextView.getTypeface();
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
            public void onClick(View v) {

                // The position may be NO_POSITION; the adapter's callback checks for it before
                // reading the list.
                mListener.onViewHolderClicked(v, getAdapterPosition());
            }
        }

        /**
         * The list may be null; getItemCount then reports zero rows.
         */
        public TablesWidgetAdapter(Context context, int id, String template, List<Participant> array) {

            this.mContext = context;
            this.mFanzoneId = id;
            this.mTemplate = template;
            this.mItems = array;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with attachToRoot false because the RecyclerView adds the row view itself.
            return new SimpleViewHolder(viewType,
                    LayoutInflater.from(mContext).inflate(R.layout.tables_item, parent, false),
                    mViewHolderClickCallback);
        }

        /**
         * A null entry binds nothing. The name and the outcome are written only when non-null, and
         * the option columns depend on the holder's view type.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Rows of other teams are restyled back to the holder's original background and fonts.
            if (mItems.get(position) != null) {

                if (mItems.get(position).team != null) {

                    // Highlight the row of the fanzone's own team
                    if (mFanzoneId == Integer.valueOf(mItems.get(position).team.id)) {

                        // One medium font for all four texts marks the own team; the team id
                        // string is parsed for the comparison, so fanzone 12 matches team id "12".
                        Typeface typeface = FontUtils.getRobotoMediumFont();
                        ((SimpleViewHolder) holder).tablesItemPercentRelativeLayout.setBackgroundColor
                                (ContextCompat.getColor(mContext, R.color.tables_item_selected_bg));
                        ((SimpleViewHolder) holder).positionTextView.setTypeface(typeface);
                        ((SimpleViewHolder) holder).teamPlayerNameTextView.setTypeface(typeface);
                        ((SimpleViewHolder) holder).option1TextView.setTypeface(typeface);
                        ((SimpleViewHolder) holder).option2TextView.setTypeface(typeface);
                    } else {

                        SimpleViewHolder h = (SimpleViewHolder) holder;
                        // Restoring the saved drawable removes a selected colour that an earlier
                        // bind may have left on this recycled holder.
                        h.tablesItemPercentRelativeLayout.setBackgroundDrawable(h.defaultBackground);
                        h.positionTextView.setTypeface(h.defaultPositionTypeface);
                        h.teamPlayerNameTextView.setTypeface(h.defaultNameTypeface);
                        h.option1TextView.setTypeface(h.defaultOption1Typeface);
                        h.option2TextView.setTypeface(h.defaultOption2Typeface);
                    }

                    if (mItems.get(position).team.name != null) {

                        ((SimpleViewHolder) holder).setName(mItems.get(position).team.name);
                    }
                }

                // The outcome string is what fills the position column.
                if (mItems.get(position).outcome != null) {

                    ((SimpleViewHolder) holder).setPosition(mItems.get(position).outcome);
                }

                // Example: a type 1 row with played 10 and points 25 writes both through
                // formatNumber3 into option1 and option2; type 0 writes neither and type 3 writes
                // only option2.
                switch (((SimpleViewHolder) holder).viewType) {

                    case TablesView.TYPE_DEFAULT_LAYOUT:
                        break;

                    case TablesView.TYPE_1_LAYOUT:

                        ((SimpleViewHolder) holder).setOption1(String.valueOf(FormattingUtils.formatNumber3(mItems.get(position).played)));
                        ((SimpleViewHolder) holder).setOption2(String.valueOf(FormattingUtils.formatNumber3(mItems.get(position).points)));
                        break;

                    case TablesView.TYPE_2_LAYOUT:

                        ((SimpleViewHolder) holder).setOption1(String.valueOf(FormattingUtils.formatNumber3(mItems.get(position).won)));
                        ((SimpleViewHolder) holder).setOption2(String.valueOf(FormattingUtils.formatNumber3(mItems.get(position).lost)));
                        break;

                    case TablesView.TYPE_3_LAYOUT:

                        ((SimpleViewHolder) holder).setOption2(String.valueOf(FormattingUtils.formatNumber3(mItems.get(position).points)));
                        break;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {

            // Derived from the template passed at construction, the same source TablesView uses
            // for the header's type.
            return WidgetUtils.getLayoutType(mTemplate);
        }

        @Override
        public int getItemCount() {

            return (mItems != null) ? mItems.size() : 0;
        }
    }

    /**
     * Implemented by the owner to receive the group name; updateData calls it only when table data
     * exists, and the name itself may be null.
     */
    public interface OnTablesViewDataReturned{
        void dataReturned(String groupName);
    }
}

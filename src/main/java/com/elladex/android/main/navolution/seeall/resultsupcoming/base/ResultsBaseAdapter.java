/*
 * Base RecyclerView adapter for the results and upcoming list. It reads rows from the list passed
 * in, maps each row to a numeric view type, creates the holder for that type and hands the row's
 * data to it. getItemViewType, onCreateViewHolder and onBindViewHolder must agree: the type chosen
 * from an item decides which holder class is created, and binding then picks its call by checking
 * that holder's class. The two header holder classes and the golf and motorsport header ids are
 * defined here for subclasses that add sticky headers.
 */
package com.elladex.android.main.navolution.seeall.resultsupcoming.base;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elladex.android.R;
import com.elladex.android.components.EmptyViewHolder;
import com.elladex.android.components.recyclerview.LoadingViewHolder;
import com.elladex.android.components.recyclerview.RecyclerFeedBaseAdapter;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders.CricketEventViewHolder;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders.GolfF1EventViewHolder;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders.TennisEventViewHolder;
import com.elladex.android.main.navolution.seeall.resultsupcoming.base.viewholders.table.TableViewHolder;
import com.elladex.android.model.viewmodels.ResultEventViewModel;
import com.elladex.android.model.viewmodels.ResultTableViewModel;
import com.elladex.android.utils.SportsUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;

import java.util.List;

public abstract class ResultsBaseAdapter extends RecyclerFeedBaseAdapter {

    /**
     * Holds the title and date views of a date header. ButterKnife fills both fields from the
     * inflated view in the constructor.
     */
    public class DateHeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.titleTextView)
        TextView mTitleText;

        @InjectView(R.id.dateTextView)
        TextView mDateText;

        public DateHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public TextView getTitleText() {
            return mTitleText;
        }

        public TextView getDateText() {
            return mDateText;
        }
    }

    public class TournamentHeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.titleTextView)
        TextView mTitleText;

        public TournamentHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public TextView getTitleText() {
            return mTitleText;
        }
    }

    /**
     * Fixed ids that a subclass appends to date digits in place of a tournament id. This lets all
     * golf events, or all motorsport events, on one day share a header.
     */
    protected static final int HEADER_GOLF_ID = 1000;
    protected static final int HEADER_MOTORSPORT_ID = 2000;
    protected Context mContext;
    protected TaxonomyBaseResponse mTaxonomy;
    private List<ResultListItem> mResultsList;

    /**
     * The context must be an Activity because it is cast for the superclass constructor. The list
     * is kept by reference, so rows are always read from the caller's list.
     */
    public ResultsBaseAdapter(Context context, TaxonomyBaseResponse taxonomy, List<ResultListItem> resultsList) {
        super((Activity) context);
        mContext = context;
        mTaxonomy = taxonomy;
        mResultsList = resultsList;
    }

    /**
     * View type numbers returned by getItemViewType and switched on in onCreateViewHolder. Each
     * one must map to exactly one holder there.
     */
    private static final int TYPE_FACE_TO_FACE = 0;
    private static final int TYPE_TENNIS = 1;
    private static final int TYPE_CRICKET = 2;
    private static final int TYPE_GOLFMOTORSPORT = 3;
    private static final int TYPE_LOADING = 4;
    private static final int TYPE_TABLE = 5;
    private static final int TYPE_UNKNOWN = 6;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_FACE_TO_FACE:
                // The four event types share one row layout and differ only in the holder class
                // that fills it.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_upcoming_row_item, parent, false);
                holder = new FaceToFaceSportEventViewHolder(mTaxonomy, view);
                break;
            case TYPE_TENNIS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_upcoming_row_item, parent, false);
                holder = new TennisEventViewHolder(mTaxonomy, view);
                break;
            case TYPE_CRICKET:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_upcoming_row_item, parent, false);
                holder = new CricketEventViewHolder(mTaxonomy, view);
                break;
            case TYPE_GOLFMOTORSPORT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_upcoming_row_item, parent, false);
                holder = new GolfF1EventViewHolder(mTaxonomy, view);
                break;
            case TYPE_LOADING:
                // The loading row's view comes from getFooterView rather than from a layout
                // inflated here.
                view = getFooterView(parent);
                holder = new LoadingViewHolder(view);
                break;
            case TYPE_TABLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_table_row_item, parent, false);
                holder = new TableViewHolder(view);
                break;
            default:
                // unknown event types get an empty placeholder row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_silly_view, parent, false);
                holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding picks the call by the holder's class, not by the view type. Loading rows and
        // unknown-type rows receive no data.
        ResultListItem result = getItem(position);
        if (result != null) {
            int type = result.getItemType();
            if (type == ResultListItem.ViewType.EVENT.ordinal()) {
                if (holder instanceof FaceToFaceSportEventViewHolder) {
                    ((FaceToFaceSportEventViewHolder) holder).initView(((ResultEventViewModel) result).getEvent());
                } else if (holder instanceof TennisEventViewHolder) {
                    ((TennisEventViewHolder) holder).initView(((ResultEventViewModel) result).getEvent());
                } else if (holder instanceof CricketEventViewHolder) {
                    ((CricketEventViewHolder) holder).initView(((ResultEventViewModel) result).getEvent());
                } else if (holder instanceof GolfF1EventViewHolder) {
                    ((GolfF1EventViewHolder) holder).initView(((ResultEventViewModel) result).getEvent());
                }
            } else if (type == ResultListItem.ViewType.TABLE.ordinal()) {
                ((TableViewHolder) holder).init(((ResultTableViewModel) result).getEvent());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ResultListItem result = getItem(position);
        if (result != null) {
            int type = result.getItemType();
            if (type == ResultListItem.ViewType.EVENT.ordinal()) {
                // The checks run in order, so an event whose template is face-to-face gets that
                // holder even if it is also tennis or cricket. An event matching no sport becomes
                // TYPE_UNKNOWN and gets an empty row. Event rows must be ResultEventViewModel
                // instances with a non-null event.
                return SportsUtils.isFaceToFace(((ResultEventViewModel) result).mEvent.getTemplate()) ? TYPE_FACE_TO_FACE :
                        ((ResultEventViewModel) result).mEvent.isTennis() ? TYPE_TENNIS :
                                ((ResultEventViewModel) result).mEvent.isCricket() ? TYPE_CRICKET :
                                        ((ResultEventViewModel) result).mEvent.isGolf() || ((ResultEventViewModel) result).mEvent.isMotorsport() ? TYPE_GOLFMOTORSPORT :
                                                TYPE_UNKNOWN;
            } else if (type == ResultListItem.ViewType.TABLE.ordinal()) {
                return TYPE_TABLE;
            } else if (type == ResultListItem.ViewType.LOADING.ordinal()) {
                return TYPE_LOADING;
            }
        }
        // Null items, and item types other than event, table and loading, fall through to unknown.
        return TYPE_UNKNOWN;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mResultsList == null ? 0 : mResultsList.size();
    }

    /**
     * There is no bounds or null-list check here, so callers must pass positions below
     * getItemCount.
     */
    public ResultListItem getItem(int position) {
        return mResultsList.get(position);
    }
}

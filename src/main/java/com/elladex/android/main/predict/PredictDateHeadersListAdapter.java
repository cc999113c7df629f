/*
 * Feeds a list of dated events into rows that are grouped under day headers, on top of
 * HeaderListAdapter. getHeaderId turns each event's start time into a day key, so rows from the
 * same day share a header, and getHeaderView shows that day as relative text. getView fills each
 * row with the summary, a result or location subtitle, the time and a sport glyph, then calls
 * setPredictions to lay out the prediction bars and the two avatar images. ContentOptions
 * callbacks write prediction, like and share changes back into the event objects in
 * dateObjectArrayList. Taps open the event through openEvent, using the activityFromResult host.
 */
package com.elladex.android.main.predict;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.components.ContentOptions;
import com.elladex.android.components.lists.HeaderListAdapter;
import com.elladex.android.components.prediction.PredictionProgressBars;
import com.elladex.android.utils.DataEventsUtils;
import com.elladex.android.utils.FontUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.interfaces.IDateObject;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.PredictionResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

import java.util.ArrayList;

public class PredictDateHeadersListAdapter extends HeaderListAdapter {
    /**
     * margin and height are pixel sizes computed once in the constructor. setPredictions uses them
     * to put each avatar next to its option, at a top margin of height * pos + margin.
     */
    int margin;
    int height;
    /**
     * Both paths start from the same profile image URL, and setAvatarPath replaces only the
     * other-user one. getView loads them only when it inflates a new row, so a later change
     * reaches only rows inflated after it.
     */
    String other_user_avatar_path;
    String current_user_avatar_path;
    /**
     * Passed unchanged to openEvent for every tap, so it must be an Activity or a support
     * Fragment.
     */
    private Object activityFromResult;

    public PredictDateHeadersListAdapter(Context context, ArrayList<IDateObject> dataprovider, Object activityFromResult) {
        super(context, dataprovider);
        this.activityFromResult = activityFromResult;
        // At a display density of 2.0, 15dp gives a margin of 30px and 40dp gives a height of
        // 80px.
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());

        UserProfileModel user = UserProfileModel.getInstance();

        //AVATAR PATH
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 25dp square at density 2.0 gives size 50, so the URL asks for a 50x50 image.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
        // If there is no profile or no resize URL, both paths stay null and getView loads no
        // avatar images.
        if (user != null && user.profile_image_resize_url != null)
            other_user_avatar_path = ImageUtils.getImageURLWithDimensionsInPixels(user.profile_image_resize_url, size, size);
        if (user != null && user.profile_image_resize_url != null)
            current_user_avatar_path = ImageUtils.getImageURLWithDimensionsInPixels(user.profile_image_resize_url, size, size);
    }

    /**
     * Cached in the row view's tag so recycled rows skip findViewById. Header views use only the
     * base DateHeadersViewHolder.
     */
    static class ViewHolder extends DateHeadersViewHolder {
        protected PredictionProgressBars predictionProgressBars;
        protected ContentOptions eventOptions;
        protected ImageView avatar;
        protected ImageView otherUserAvatar;
        public TextView textIcon;
    }

    /**
     * Hyphens become spaces before the lookup, so "ice-hockey" is looked up as "ice hockey". A
     * null sport clears the text. A sport with no mapping leaves the view's current text in place.
     */
    public static void setTaxonomyIcon(TextView textIconView, String sport){
        if (sport == null){
            textIconView.setText(null);
        }
        else{
            sport = sport.replace("-", " ");
            String icon = FontUtils.TAXONOMY_FONT_MAPPING.get(sport);
            if (icon != null){
                textIconView.setText(icon);
            }
        }
    }

    /**
     * The bars are shown only when the event has at least one prediction option. The user's and
     * other user's prediction ids are passed, or null when there is none. The started flag is true
     * only when _results.started is TRUE. Both avatar views must have RelativeLayout.LayoutParams,
     * or the casts below throw ClassCastException.
     */
    public static void setPredictions(final ImageView avatar, final ImageView otherUserAvatar, final ContentOptions eventOptions, PredictionProgressBars predictionProgressBars, final EventBaseResponse event, Boolean userWon, Boolean otherUserWon, boolean finished, int margin, int height){
        if (event.prediction_options != null && event.prediction_options.size() > 0){
            predictionProgressBars.setVisibility(View.VISIBLE);
            predictionProgressBars.setPredictions(event, event.getPredictionOptions(), event.user_prediction != null ? event.user_prediction.id : null, event.otherUserPrediction != null ? event.otherUserPrediction.id : null, finished, event._results != null && event._results.started != null && event._results.started, userWon, otherUserWon, event.getContentName() != null ? event.getContentName() : "", false);

            // A new listener is set on each bind, so a recycled bar view writes to the event bound
            // to it now, not an earlier one.
            predictionProgressBars.setPredictionProgressBarListener(new PredictionProgressBars.PredictionProgressBarListener() {
                @Override
                public void progressBarPredictionMade(int predictionId) {
                    //Make sure the eventOptions and event are sync'd
                    eventOptions.setPrediction(predictionId);
                    // Only the option id is known here, so the other PredictionResponse fields are
                    // left null or 0.
                    event.user_prediction = new PredictionResponse(predictionId, null, null, null, null, 0);
                }
            });

            if (event.user_prediction != null){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
                int pos = predictionProgressBars.getPredictionPosition(event.user_prediction.id);
                // With height 80px, margin 30px and pos 2, the avatar's top margin is 80 * 2 + 30
                // = 190px.
                params.topMargin = (height * pos) + margin;
                avatar.setLayoutParams(params);
                avatar.setVisibility(View.VISIBLE);
            }
            else{
                avatar.setVisibility(View.GONE);
            }

            if (event.otherUserPrediction != null){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) otherUserAvatar.getLayoutParams();
                int pos = predictionProgressBars.getPredictionPosition(event.otherUserPrediction.id);
                params.topMargin = (height * pos) + margin;
                otherUserAvatar.setLayoutParams(params);
                otherUserAvatar.setVisibility(View.VISIBLE);
            }
            else{
                otherUserAvatar.setVisibility(View.GONE);
            }
        }
        else{
            predictionProgressBars.setVisibility(View.GONE);
        }
    }

    /**
     * activityFromResult must be an Activity or a support Fragment; anything else throws
     * ClassCastException. Both branches use request code LaunchActivityUtils.LAUNCH_EVENT_REQUEST,
     * so the caller's onActivityResult has to handle it.
     */
    public static void openEvent(EventBaseResponse event, Boolean openComments, Object activityFromResult) {
        Intent i;
        Context context;
        if (activityFromResult instanceof Activity) {
            context = (Context) activityFromResult;
        }
        else{
            context = ((Fragment) activityFromResult).getActivity();
        }
        // Football and detailed events are opened by id and pass openComments on. Other events are
        // built from the whole event and openComments is not passed.
        if (event.isFootball() || event.isDetailed()){
            i = LaunchActivityUtils.getEventFootballFromEventIDIntent(context, event.id, event.getContentName(), event.getSportName(), openComments);
        }
        else{
            i = LaunchActivityUtils.makeEventIntent(context, event, true);
        }
        if (activityFromResult instanceof Activity) {
            ((Activity) activityFromResult).startActivityForResult(i, LaunchActivityUtils.LAUNCH_EVENT_REQUEST);
        }
        else{
            ((Fragment) activityFromResult).startActivityForResult(i, LaunchActivityUtils.LAUNCH_EVENT_REQUEST);
        }
    }

    /**
     * Applies only to rows inflated after this call, because images are loaded at inflation.
     */
    public void setAvatarPath(String avatar_path){
        this.other_user_avatar_path = avatar_path;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Each item is cast to EventBaseResponse, so any other IDateObject type here throws
        // ClassCastException.
        EventBaseResponse event = (EventBaseResponse) dateObjectArrayList.get(position);

        DateHeadersViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, unlike the rows in getView.
            convertView = inflater.inflate(R.layout.main_notifications_list_header, null);
        }
        else{
            holder = (DateHeadersViewHolder) convertView.getTag();
        }

        // The text view is looked up on every call, including when the holder came from the tag.
        holder.text = (TextView) convertView.findViewById(R.id.homeDrawerListHeaderRendererText);

        // The text and colors are set only when the event has a start time.
        if (event != null && event.getStartTime() != null) {
            String headerString = FormattingUtils.dateToTomorrowTodayYesterday(event.getStartTime(), context.getResources(), false);
            holder.text.setText(headerString);
            holder.text.setTextColor(context.getResources().getColor(R.color.fanzones_header_adapter_text));
            holder.text.setBackgroundResource(R.color.fanzones_header_adapter_background);
        }

        convertView.setTag(holder);
        return convertView;
    }

    /**
     * The string from getDay must parse as a long, or NumberFormatException is thrown. Every item
     * without a start time gets the same id, -1.
     */
    @Override
    public long getHeaderId(int position) {
        //return the day of the start time as ID because this is what headers are based upon
        EventBaseResponse event = (EventBaseResponse) getItem(position);
        if (event != null && event.getStartTime() != null)
            return Long.parseLong(getDay(event.getStartTime()));
        else
            return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Set to true only when _results.finished is TRUE. setPredictions then shows the bars in
        // their finished state.
        boolean finished = false;
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.main_predict_list_row, parent, false);

            // Configure the ViewHolder
            holder.text = (TextView) convertView.findViewById(R.id.mainPredictRowText1);
            holder.timeText = (TextView) convertView.findViewById(R.id.mainPredictRowTextTime);
            holder.subtitle = (TextView) convertView.findViewById(R.id.mainPredictRowText2);
            holder.textIcon = (TextView) convertView.findViewById(R.id.mainPredictRowSportIcon);
            holder.predictionProgressBars = (PredictionProgressBars) convertView.findViewById(R.id.mainPredictRowPredictionsContainer);
            holder.eventOptions = (ContentOptions) convertView.findViewById(R.id.mainPredictRowEventOptions);
            holder.avatar = (ImageView) convertView.findViewById(R.id.mainPredictRowAvatar);
            holder.otherUserAvatar = (ImageView) convertView.findViewById(R.id.mainPredictRowOtherUserAvatar);

            // Runs only for a newly inflated view. A recycled view keeps the images it already
            // had, which works because every row shows the same two avatar paths.
            if (other_user_avatar_path != null)
                ImageLoader.getInstance().displayImage(other_user_avatar_path, holder.otherUserAvatar, ImageUtils.getAvatarOptionsLowQuality());

            if (current_user_avatar_path != null)
                ImageLoader.getInstance().displayImage(current_user_avatar_path, holder.avatar, ImageUtils.getAvatarOptionsLowQuality());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EventBaseResponse event = (EventBaseResponse) getItem(position);
        if (event != null) {
            if (event.summary != null){
                holder.text.setText(event.summary);
            }

            if (event._results != null && event._results.finished != null && event._results.finished){
                finished = true;
            }

            //SET THE RESULTS (IF NEEDED)
            Boolean userWon = DataEventsUtils.getUserPredictionStatus(event);
            // null means no result yet. The subtitle then shows the location in the default color.
            // Otherwise it shows the result summary, green if the user won and red if not.
            Boolean otherUserWon = DataEventsUtils.getOtherUserPredictionStatus(event);
            if (userWon != null) {
                // _results is used without a null check. This relies on getUserPredictionStatus
                // returning non-null only when results exist.
                holder.subtitle.setText(event._results.summary);
                if (userWon){
                    holder.subtitle.setTextColor(context.getResources().getColor(R.color.elladex_light_green));
                }
                else{
                    holder.subtitle.setTextColor(context.getResources().getColor(R.color.elladex_light_red));
                }
            }
            else{
                holder.subtitle.setText(event.location);
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.sub_text_default));
            }

            holder.timeText.setText(FormattingUtils.getFormattedTime(event.getStartTime()));

            // The glyph comes from the sport's root_slug, and no sport clears it.
            if (event.sport != null)
                setTaxonomyIcon(holder.textIcon, event.sport.root_slug);
            else
                setTaxonomyIcon(holder.textIcon, null);

            setPredictions(holder.avatar, holder.otherUserAvatar, holder.eventOptions, holder.predictionProgressBars, event, userWon, otherUserWon, finished, margin, height);

            // Final copy so the listener below can update the bars of this row.
            final ViewHolder finalHolder = holder;
            //Make sure the eventOptions and event are sync'd
            holder.eventOptions.setContentOptions(event, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again at click time rather than using the bound event, so
                    // after setValues this opens whatever item now sits at this position.
                    EventBaseResponse event = (EventBaseResponse) getItem(position);
                    openEvent(event, true, activityFromResult);
                }
            }, new ContentOptions.EventOptionsListener() {
                @Override
                public void eventOptionsPredictionMade(int id, int predictionId) {
                    //if the id is different than the one passed in, it means that the list item is different
                    if (((EventBaseResponse) getItem(position)).id != id){
                        //NEED TO FIND THE LIST ITEM
                        int size = getCount();
                        for(int i = 0; i < size; i++){
                            // The exact-class check skips subclasses and other IDateObject types
                            // before the cast.
                            if (getItem(i).getClass() == EventBaseResponse.class && ((EventBaseResponse)getItem(i)).id == id){
                                ((EventBaseResponse) getItem(i)).user_prediction = new PredictionResponse(predictionId, null, null, null, null, 0);
                                return;
                            }
                        }

                    }
                    else{
                        // When ids match, the bars and the stored event are both updated, so a
                        // rebind shows the new choice.
                        finalHolder.predictionProgressBars.setPrediction(predictionId);
                        ((EventBaseResponse) getItem(position)).user_prediction = new PredictionResponse(predictionId, null, null, null, null, 0);
                    }

                }

                // Same id check and search as for predictions, but it stores the liked flag and
                // like count given by the options view.
                @Override
                public void eventOptionsLiked(int id, boolean userLiked, int likeCount) {
                    //if the id is different than the one passed in, it means that the list item is different
                    if (((EventBaseResponse) getItem(position)).id != id){
                        //NEED TO FIND THE LIST ITEM
                        int size = getCount();
                        for(int i = 0; i < size; i++){
                            if (getItem(i).getClass() == EventBaseResponse.class && ((EventBaseResponse)getItem(i)).id == id){
                                ((EventBaseResponse) getItem(i)).user_liked = userLiked;
                                ((EventBaseResponse) getItem(i)).like_count = likeCount;
                                return;
                            }
                        }

                    }
                    else{
                        ((EventBaseResponse) getItem(position)).user_liked = userLiked;
                        ((EventBaseResponse) getItem(position)).like_count = likeCount;
                    }
                }

                // Sharing adds 1 to share_count and undoing subtracts 1, but never below 0. A
                // count of 3 with userShared false becomes 2. A count of 0 with userShared false
                // stays 0.
                @Override
                public void eventOptionsShared(int id, boolean userShared) {
                    //if the id is different than the one passed in, it means that the list item is different
                    if (((EventBaseResponse) getItem(position)).id != id){
                        //NEED TO FIND THE LIST ITEM
                        int size = getCount();
                        for(int i = 0; i < size; i++){
                            if (getItem(i).getClass() == EventBaseResponse.class && ((EventBaseResponse)getItem(i)).id == id){
                                EventBaseResponse eventBaseResponse = ((EventBaseResponse) getItem(i));
                                // The flag is set before the floor check, so it changes even when
                                // the count does not.
                                eventBaseResponse.user_shared = userShared;
                                //IF YOU UNDO A SHARE, DON'T GO BELOW 0
                                if (!userShared && eventBaseResponse.share_count <= 0)
                                    return;
                                else
                                    eventBaseResponse.share_count = userShared ? eventBaseResponse.share_count + 1 : eventBaseResponse.share_count - 1;
                                return;
                            }
                        }

                    }
                    else{
                        EventBaseResponse eventBaseResponse = ((EventBaseResponse) getItem(position));
                        eventBaseResponse.user_shared = userShared;
                        //IF YOU UNDO A SHARE, DON'T GO BELOW 0
                        if (!userShared && eventBaseResponse.share_count <= 0)
                            return;
                        else
                            eventBaseResponse.share_count = userShared ? eventBaseResponse.share_count + 1 : eventBaseResponse.share_count - 1;
                    }
                }

                // Follow events need no change to the event list here.
                @Override
                public void userFollow(int id, int userId, boolean followed) {

                }

                @Override
                public void userFollowable(int id, int followId, boolean followable) {

                }
            });

            // A tap on the whole row opens the event without comments. It uses the event captured
            // at bind time, unlike the options click above.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEvent(event, false, activityFromResult);
                }
            });
        }
        return convertView;
    }

    /**
     * Replaces the list reference and refreshes the list. The callbacks above read items through
     * getItem, so they see the new list.
     */
    public void setValues(ArrayList<IDateObject> dataprovider){
        dateObjectArrayList = dataprovider;
        notifyDataSetChanged();
    }
}

/*
 * Shows one event as the header of a scrolling comment list. onCreateView reads the event
 * parcelable from the arguments and initViews fills the inflated header in a fixed order: find the
 * views, schedule the banner, derive team names, avatars and status, write the text, then wire the
 * options row and prediction bars. setCommentsView then puts that header above a CommentList,
 * which becomes the fragment's root view. The listener callbacks from the prediction bars, content
 * options and comment list all change the shared event object in place. They also keep the two
 * prediction widgets showing the same choice.
 */
package com.elladex.android.components.event;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.components.ContentOptions;
import com.elladex.android.components.comments.CommentList;
import com.elladex.android.components.comments.CommentReplyActivity;
import com.elladex.android.components.prediction.PredictionProgressBars;
import com.elladex.android.main.BaseFragment;
import com.elladex.android.model.events.ActivityResultEvent;
import com.elladex.android.utils.DataEventsUtils;
import com.elladex.android.utils.FormattingUtils;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.EventBaseResponse;
import com.elladex.backend.models.responses.EventGenericResponse;
import com.elladex.backend.models.responses.PredictionResponse;
import com.elladex.backend.models.responses.ResultDetailsResponse;
import com.elladex.backend.models.responses.ResultGenericResponse;
import com.elladex.backend.models.responses.TaxonomyResponse;
import com.elladex.backend.models.responses.TennisSetResponse;
import com.squareup.otto.Subscribe;

public class EventDetailsFragmentNoDetails extends BaseFragment implements PredictionProgressBars.PredictionProgressBarListener, ContentOptions.EventOptionsListener, CommentList.CommentListListener{
    /**
     * Only activity results that arrive through the event bus with this request code are handled
     * by onActivityResultFromEventBus.
     */
    private static final int REQUEST_CODE_COMMENT_REPLY = 105;

    private View view;
    public static String TAG = "EventSummaryActivity";
    public static final String EVENT_ID = "EVENT_ID";
    /**
     * Argument key under which onCreateView expects the event parcelable.
     */
    public static final String EVENT = "EVENT";
    public static final int TYPE_GENERIC = 0;
    public static final int TYPE_LIVE_SCORES = 1;
    private EventBaseResponse event;
    private ImageView fanzoneImageView;
    private TextView eventNameTextView;
    private TextView eventSummaryTextView;
    private TextView taxonomyNameTextView;
    private TextView eventDateTextView;
    private TextView eventLocationTextView;
    private TextView homeTeamNameTextView;
    private ImageView homeTeamIconImageView;
    private LinearLayout homeTeamContainer;
    private TextView homeTeamScoreTextView;
    private TextView awayTeamNameTextView;
    private ImageView awayTeamIconImageView;
    private LinearLayout awayTeamContainer;
    private TextView awayTeamScoreTextView;
    private ProgressBar progress;
    /**
     * Pixel size read from R.dimen.teamIconSize and passed as both width and height when avatar
     * URLs are built, so it must be set before getAvatarUrlsAndTaxonomies runs.
     */
    private int avatarSize;
    private String homeTeamAvatar;
    private String awayTeamAvatar;
    /**
     * Either a team name from the event or, when the prediction options don't name two teams, the
     * event summary, which then stands as the single label.
     */
    private String homeTeamName;
    /**
     * Stays null unless two named teams were found; setAwayTeamView uses null to keep the away
     * container hidden.
     */
    private String awayTeamName;
    private Boolean finished;
    private Boolean started;
    private String resultSummary;
    private TaxonomyResponse awayTeamTaxonomy;
    private TaxonomyResponse homeTeamTaxonomy;
    private PredictionProgressBars predictionProgressBars;
    private ContentOptions eventContentOptions;
    private LayoutInflater viewInflater;
    /**
     * The header layout that initViews fills; setCommentsView attaches it to the comment list, so
     * it has to be inflated first.
     */
    private RelativeLayout genericLayoutMain;
    private RelativeLayout header;
    private CommentList commentList;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept because setLayoutFields inflates the header through it later,
        // outside this method.
        super.onCreateView(inflater, container, savedInstanceState);
        viewInflater = inflater;
        event = getArguments().getParcelable(EVENT);
        // The view is built only when an event was passed in. Without one, view is not assigned,
        // so the method returns whatever the field already holds, which is null on first creation.
        if(event != null) {
            setHasOptionsMenu(true);
            initViews();
            // Runs after initViews because it attaches the already-filled header; passing false
            // opens the list without jumping to the comments.
            setCommentsView(false);
            view = commentList;
        }
        else{
            Log.e("Event not found.");
        }
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The home item is consumed here without any action of its own.
            case android.R.id.home:
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    /**
     * Handed to the content options row, so tapping its comment control scrolls to the end of the
     * list and opens the keyboard for a new comment.
     */
    private View.OnClickListener commentClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            commentList.smoothScrollToBottomOpenKeyboard();
        }
    };

    private void initViews(){
        // The order matters: the later steps read fields set by the earlier ones. setVariables
        // must run before setInfoView and setPredictionProgressBar, which read the team names and
        // the started and finished flags it computes.
        setLayoutFields();
        setImageBanner();
        setVariables();
        setInfoView();

        eventContentOptions.setContentOptions(event, commentClick, this);
        setPredictionProgressBar();
    }

    private void setCommentsView(boolean openComments){
        try {
            // Any exception while building the list is only printed, which leaves commentList as
            // it was, possibly null, and onCreateView would then return that.
            commentList = new CommentList(getActivity());
            commentList.getList().addHeaderView(header);
            commentList.init(event, this, openComments);
        } catch (Exception e){
            e.printStackTrace();
        }
    }



    private void setLayoutFields(){
        // Inflated with no parent because it becomes a list header view rather than part of a
        // container.
        header = (RelativeLayout)viewInflater.inflate(R.layout.event_generic, null);
        fanzoneImageView = (ImageView)header.findViewById(R.id.event_image);
        taxonomyNameTextView = (TextView) header.findViewById(R.id.event_taxonomy);
        predictionProgressBars = (PredictionProgressBars) header.findViewById(R.id.event_predictions_container);
        eventNameTextView = (TextView) header.findViewById(R.id.event_name);
        eventContentOptions = (ContentOptions) header.findViewById(R.id.event_options_container);
        eventDateTextView = (TextView) header.findViewById(R.id.event_date);
        eventLocationTextView = (TextView) header.findViewById(R.id.event_location);
        eventSummaryTextView = (TextView) header.findViewById(R.id.event_summary);
        homeTeamContainer = (LinearLayout) header.findViewById(R.id.event_home_team_container);
        homeTeamNameTextView = (TextView) header.findViewById(R.id.event_home_team);
        homeTeamIconImageView = (ImageView) header.findViewById(R.id.event_home_team_icon);
        homeTeamScoreTextView = (TextView) header.findViewById(R.id.event_home_team_score);
        awayTeamContainer = (LinearLayout) header.findViewById(R.id.event_away_team_container);
        awayTeamNameTextView = (TextView) header.findViewById(R.id.event_away_team);
        awayTeamIconImageView = (ImageView) header.findViewById(R.id.event_away_team_icon);
        awayTeamScoreTextView = (TextView) header.findViewById(R.id.event_away_team_score);
    }

    private void setImageBanner(){
        ViewTreeObserver observer = fanzoneImageView.getViewTreeObserver();
        // The banner URL needs the image view's real size, which is zero before layout, so loading
        // waits for the first global layout pass.
        if(observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Removed on the first call so the banner is requested once rather than on
                    // every later layout.
                    fanzoneImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // The banner comes from the first taxonomy, when there is one.
                    if(!event.taxonomies.isEmpty()) {
                        String imageUrl = event.taxonomies.get(0).getEventBannerUrl(fanzoneImageView.getWidth(), fanzoneImageView.getHeight());
                        ImageLoader.getInstance().displayImage(imageUrl, fanzoneImageView, ImageUtils.getFanzoneCoverImageOptions());
                    }
                }
            });
        }
    }

    private void setVariables(){
        avatarSize = getResources().getDimensionPixelSize(R.dimen.teamIconSize);
        // A null option list counts as zero options, so the team test below falls through to the
        // summary.
        int predictOptions = event.prediction_options != null ? event.prediction_options.size() : 0;
        // Two named teams are shown only when the prediction options carry team names
        if (event.prediction_options != null && predictOptions > 0 && predictOptions <= 3 &&
                event.prediction_options.get(0).name != null &&
                        ((predictOptions == 2 && event.prediction_options.get(1).name != null) ||
                        (predictOptions > 2 && event.prediction_options.get(2).name != null))){
            homeTeamName = event.getHomeTeamNameString();
            awayTeamName = event.getAwayTeamNameString();
        } else {
            homeTeamName = event.summary;
        }

        // Must come after the names are set, since it finds avatars by matching taxonomy names
        // against them.
        getAvatarUrlsAndTaxonomies();
        finished = DataEventsUtils.getFinishedStatus(event);
        started = DataEventsUtils.getStartedStatus(event);
        resultSummary = DataEventsUtils.getResultSummary(event);
    }

    private void setInfoView(){
        taxonomyNameTextView.setText(DataEventsUtils.getTaxonomySlug(event));
        eventNameTextView.setText(DataEventsUtils.getEventName(event, DataEventsUtils.getTaxonomy(event)));
        eventDateTextView.setText(FormattingUtils.getEventsFormattedDate(event.getStartTime()));
        eventLocationTextView.setText(event.location);
        setHomeTeamView();
        setAwayTeamView();
        // The summary text view stays in its layout-defined visibility unless a non-empty result
        // summary exists.
        if(resultSummary != null && !TextUtils.isEmpty(resultSummary)) {
            eventSummaryTextView.setText(resultSummary);
            eventSummaryTextView.setVisibility(View.VISIBLE);
        }
    }
    private void setPredictionProgressBar(){
        // Prediction bars and the "Predictions" analytics page event happen only when the event
        // has at least one prediction option; a missing content name is passed as an empty string.
        if(event.prediction_options != null &&  event.prediction_options.size() > 0) {
            predictionProgressBars.setPredictions(event, event.getPredictionOptions(), DataEventsUtils.getUserPredictionID(event), DataEventsUtils.getOtherUserPredictionID(event), finished, started, DataEventsUtils.getUserPredictionStatus(event), DataEventsUtils.getOtherUserPredictionStatus(event), event.getContentName() != null ? event.getContentName() : "", true);
            predictionProgressBars.setPredictionProgressBarListener(this);
            MixpanelAnalyticsProvider.pageLoaded("Predictions", event != null ? event.summary : null, event != null ? String.valueOf(event.id) : null);
        }
    }


    private void getAvatarUrlsAndTaxonomies() {
        int taxSize = event.taxonomies.size();
        for(int i = 0; i < taxSize; i++) {
            // The first taxonomy whose name equals the home name wins; setting i to taxSize ends
            // the loop.
            if(event.taxonomies.get(i).name.equals(homeTeamName)){
                homeTeamAvatar = event.taxonomies.get(i).getAvatarUrl(avatarSize, avatarSize);
                homeTeamTaxonomy = event.taxonomies.get(i);
                i = taxSize;
            }
        }
        // With no name match, the last taxonomy supplies the home avatar and taxonomy. In that
        // case the else branch is skipped, so no away avatar is looked up. For example, with
        // taxonomies [league, teamA, teamB] and the summary as home name, teamB becomes the home
        // taxonomy.
        if(homeTeamAvatar == null && taxSize > 0){
            homeTeamAvatar = event.taxonomies.get(taxSize - 1).getAvatarUrl(avatarSize, avatarSize);
            homeTeamTaxonomy = event.taxonomies.get(taxSize - 1);
        } else if(awayTeamName != null){
            for(int i = 0; i < taxSize; i++) {
                if(event.taxonomies.get(i).name.equals(awayTeamName)){
                    awayTeamAvatar = event.taxonomies.get(i).getAvatarUrl(avatarSize, avatarSize);
                    awayTeamTaxonomy = event.taxonomies.get(i);
                    i = taxSize;
                }
            }
        }
    }

    private void setHomeTeamView() {
        homeTeamNameTextView.setText(homeTeamName);
        ImageLoader.getInstance().displayImage(homeTeamAvatar, homeTeamIconImageView, ImageUtils.getFanzoneImageOptions(true, true));
        // A score is shown only when it is non-empty and the event has started or finished;
        // otherwise the score view keeps its layout visibility.
        if(!DataEventsUtils.getHomeTeamScore(event).equals("") && (started || finished)) {
            homeTeamScoreTextView.setText(event.getHomeTeamScore());
            homeTeamScoreTextView.setVisibility(View.VISIBLE);
        }
        // The team block becomes a link to that team's fanzone only when a taxonomy was resolved
        // for it.
        if(homeTeamTaxonomy != null) {
            homeTeamContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LaunchActivityUtils.launchFanzoneStandAloneActivity(getActivity().getApplicationContext(), homeTeamTaxonomy);
                }
            });
        }
    }

    /**
     * For tennis events with results, this replaces the scores written earlier with a per-set game
     * string for each side. It casts the event to EventGenericResponse, so it relies on tennis
     * events with results being that type.
     */
    private void showTennisResults(EventBaseResponse event){
        if(event.getResults() != null && event.isTennis()){
            ResultGenericResponse resultsResponse = ((EventGenericResponse)event).results;
            if(resultsResponse != null){
                ResultDetailsResponse resultDetails = resultsResponse.details;
                if(resultDetails != null && resultDetails.sets != null) {
                    TennisSetResponse set1 = resultDetails.sets.set1;
                    TennisSetResponse set2 = resultDetails.sets.set2;
                    TennisSetResponse set3 = resultDetails.sets.set3;
                    TennisSetResponse set4 = resultDetails.sets.set4;
                    TennisSetResponse set5 = resultDetails.sets.set5;
                    TennisSetResponse set6 = resultDetails.sets.set6;

                    // Sets 1 to 6 are appended in order and any missing set or set without scores
                    // is skipped. For example, if only sets 1 and 2 exist, each side's text is
                    // set1 games followed by set2 games.
                    String homeScoreFinal = "";
                    String awayScoreFinal = "";
                    if(set1 != null && set1.scores != null){
                        homeScoreFinal += set1.getGamesString(0);
                        awayScoreFinal += set1.getGamesString(1);
                    }
                    if(set2 != null && set2.scores != null){
                        homeScoreFinal += set2.getGamesString(0);
                        awayScoreFinal += set2.getGamesString(1);
                    }
                    if(set3 != null && set3.scores != null){
                        homeScoreFinal += set3.getGamesString(0);
                        awayScoreFinal += set3.getGamesString(1);
                    }
                    if(set4 != null && set4.scores != null){
                        homeScoreFinal += set4.getGamesString(0);
                        awayScoreFinal += set4.getGamesString(1);
                    }
                    if(set5 != null && set5.scores != null){
                        homeScoreFinal += set5.getGamesString(0);
                        awayScoreFinal += set5.getGamesString(1);
                    }
                    if(set6 != null && set6.scores != null){
                        homeScoreFinal += set6.getGamesString(0);
                        awayScoreFinal += set6.getGamesString(1);
                    }
                    homeTeamScoreTextView.setText(homeScoreFinal);
                    awayTeamScoreTextView.setText(awayScoreFinal);
                    homeTeamScoreTextView.setVisibility(View.VISIBLE);
                    awayTeamScoreTextView.setVisibility(View.VISIBLE);

                    // An event that is not live gets the finished background colour on both score
                    // views, so completed and in-progress tennis scores look different.
                    if(!event.isLive()){
                        homeTeamScoreTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.event_finished));
                        awayTeamScoreTextView.setBackground(ContextCompat.getDrawable(getActivity(), R.color.event_finished));
                    }
                }
            }
        }
    }

    private void setAwayTeamView() {
        // The whole away block, including its score and the tennis results, is handled only when
        // two teams were identified.
        if(awayTeamName != null) {
            awayTeamContainer.setVisibility(View.VISIBLE);
            awayTeamNameTextView.setText(awayTeamName);
            ImageLoader.getInstance().displayImage(awayTeamAvatar, awayTeamIconImageView, ImageUtils.getFanzoneImageOptions(true, true));
            if (awayTeamTaxonomy != null) {
                awayTeamContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LaunchActivityUtils.launchFanzoneStandAloneActivity(getActivity().getApplicationContext(), awayTeamTaxonomy);
                    }
                });
            }
            if(!DataEventsUtils.getAwayTeamScore(event).equals("") && (started || finished)) {
                awayTeamScoreTextView.setText(event.getAwayTeamScore());
                awayTeamScoreTextView.setVisibility(View.VISIBLE);
            }
            showTennisResults(event);

        }
    }

    @Override
    public void progressBarPredictionMade(int predictId) {
        if(eventContentOptions != null) {
            eventContentOptions.setPrediction(predictId);
        }
        event.user_prediction = new PredictionResponse(predictId, null, null, null, null, 0);
    }

    @Override
    public void eventOptionsPredictionMade(int eventId, int predictId) {
        if(predictionProgressBars != null) {
            predictionProgressBars.setPrediction(predictId);
        }
        event.user_prediction = new PredictionResponse(predictId, null, null, null, null, 0);
    }

    @Override
    public void eventOptionsLiked(int eventId, boolean liked, int likeCount) {
        // Stores the like state and count reported by the options row on the shared event object.
        event.like_count = likeCount;
        event.user_liked = liked;
    }

    @Override
    public void eventOptionsShared(int eventId, boolean shared) {
        event.user_shared = shared;
        // Sharing adds one to the count and unsharing takes one away, but only when the count is
        // above zero, so it never drops below zero. For example, a count of 0 with shared false
        // stays 0.
        if(shared || event.share_count > 0){
            event.share_count = shared ? event.share_count + 1 : event.share_count - 1;
        }
    }

    /**
     * Follow callbacks from the comment list need no change to this screen.
     */
    @Override
    public void userFollow(int fromId, int followId, boolean isFollowing) {
        return;
    }

    @Override
    public void userFollowable(int profileId, int followingId, boolean followable) {
        return;
    }

    @Override
    public void commentMade() {
        // Keeps the comment counter in the options row in step with comments posted through the
        // list.
        if(eventContentOptions != null) {
            eventContentOptions.incrementComment();
        }
    }

    /**
     * Otto delivers activity results here through the event bus. The parameter shadows the event
     * field, so within this method "event" is the bus event, not the shown event.
     */
    @Subscribe
    public void onActivityResultFromEventBus(ActivityResultEvent event) {

        switch (event.getRequestCode()) {
            case REQUEST_CODE_COMMENT_REPLY:
                if (event.getResultCode() == Activity.RESULT_OK) {

                    // Both extras default to 0 when absent; a comment id of 0 is then looked up
                    // like any other id.
                    final int commentId = event.getData().getIntExtra(CommentReplyActivity.EXTRA_COMMENT_ID_RESULT, 0);
                    final int numberReplies = event.getData().getIntExtra(CommentReplyActivity.EXTRA_NUMBER_OF_REPLIES_RESULT, 0);
                    CommentDetailsResponse comment = commentList.getItemById(commentId);

                    // The list is refreshed only when the comment is still loaded and its reply
                    // count actually changed.
                    if (comment != null && numberReplies != comment.reply_count) {
                        comment.reply_count = numberReplies;
                        commentList.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }
}

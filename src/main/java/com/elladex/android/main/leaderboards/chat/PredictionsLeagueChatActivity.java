/*
 * Hosts the chat of one prediction league. onCreate reads the league id from the intent and starts
 * loading the league for the title and for sharing. On a first launch it adds the nested chat
 * fragment and, when the intent names a comment, opens that comment's conversation overlay over
 * the chat. The fragment reaches back through the listener interface that the activity implements,
 * to set the filter subtitle and to open the overlay. The activity keeps the loaded league and the
 * overlay fragment as shared state, and both back and the toolbar's up button close a visible
 * overlay before they leave the screen.
 */
package com.elladex.android.main.leaderboards.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elladex.android.ApplicationErrorConstants;
import com.elladex.android.R;
import com.elladex.android.enums.ChatType;
import com.elladex.android.enums.MediaType;
import com.elladex.android.main.AppCompatBaseActivity;
import com.elladex.android.main.event.chat.NavolutionChatFragment;
import com.elladex.android.main.event.chat.PLChatInteractor;
import com.elladex.android.main.event.chat.conversationoverlay.ConversationOverlayFragment;
import com.elladex.android.main.event.chat.sendphotoscreen.SendMediaToChatActivity;
import com.elladex.android.model.events.TrackChatMadeCommentEvent;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.services.pubnub.PubNubService;
import com.elladex.android.utils.CroutonUtils;
import com.elladex.android.utils.ScreenUtils;
import com.elladex.android.utils.ShareUtils;
import com.elladex.backend.builders.get.LeaderBoardRequestBuilder;
import com.elladex.backend.logs.Log;
import com.elladex.backend.models.responses.leaderboards.LeaderBoardFullResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

/**
 * The chat of one prediction league ("leaderboardId"); with a "comment_id" the conversation of
 * that comment opens over it.
 */
public class PredictionsLeagueChatActivity extends AppCompatBaseActivity implements NavolutionChatFragment.OnFragmentInteractionListener {

    /**
     * Intent extra key for the league id; the fragment also stores the id in its arguments under
     * this same key.
     */
    public static final String LEADERBOARD_ID = "leaderboardId";
    /**
     * Optional int extra; when it is present on a first launch, the overlay opens on that comment.
     */
    public static final String COMMENT_ID = "comment_id";
    /**
     * Fragment tags under which the chat and the overlay are found again, for example after the
     * activity is recreated.
     */
    private static final String TAG_CHAT_FRAGMENT = "TAG_CHAT_FRAGMENT";
    private static final String TAG_CHAT_OVERLAY_FRAGMENT = "TAG_CHAT_OVERLAY_FRAGMENT";

    /**
     * Zero when the intent lacks the extra, since getIntExtra falls back to 0.
     */
    private int mLeaderBoardId;
    /**
     * Null until the league request answers, and it stays null if the request fails; the title,
     * sharing and the overlay's name all depend on it.
     */
    private LeaderBoardFullResponse mLeaderBoard;
    /**
     * Kept so that back can dismiss the overlay. It is re-read from the fragment manager after a
     * recreate and whenever an overlay already exists.
     */
    private ConversationOverlayFragment mConversationOverlayFragment;

    /**
     * The league chat: the event chat screen fed by the prediction league endpoints, with no ads.
     */
    public static class PredictionsLeagueChatFragment extends NavolutionChatFragment {

        private static final int RECYCLERVIEW_LAYOUT_FULLY_SHOWN = 400;

        /**
         * The id travels in the fragment arguments, so it survives the fragment manager recreating
         * the fragment.
         */
        public static PredictionsLeagueChatFragment newInstance(int leaderBoardId) {
            PredictionsLeagueChatFragment fragment = new PredictionsLeagueChatFragment();
            Bundle args = new Bundle();
            args.putInt(LEADERBOARD_ID, leaderBoardId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayout() {
            return R.layout.fragment_event_chat;
        }

        @Override
        protected void init() {
            // The endpoint id and the interactor are assigned before super.init(), so the base
            // setup that runs there finds them in place. The filter is reported after
            // super.init(), using mFollowingFilter as it stands at that point.
            mEndpointId = getArguments().getInt(LEADERBOARD_ID);
            mChatInteractor = new PLChatInteractor();
            super.init();
            mListener.setChatFilter(getChatFilterLabel());
        }

        /**
         * One label serves both the toolbar subtitle and the send-media screen, so the two always
         * agree.
         */
        private String getChatFilterLabel() {
            return mFollowingFilter ? "Users You Follow" : "All Messages";
        }

        @Override
        protected int getRecyclerViewHeightFullyShown() {
            return RECYCLERVIEW_LAYOUT_FULLY_SHOWN;
        }

        @Override
        protected void trackChatMadeComment(TrackChatMadeCommentEvent event) {
        }

        @Override
        protected void trackLeftChat() {
        }

        @Override
        public void trackAdImpression(int position) {
            // League chats carry no ads.
        }

        @Override
        public void openSendMediaActivity(String imageUriPath, Message parentMessage, MediaType mediaType) {
            // Hands the send screen what it needs to post back into this chat: the typed text so
            // it is not lost, the league id as the endpoint, the PREDICTION_LEAGUE chat type, the
            // filter label and the message being replied to. Any other media type, or null,
            // matches no branch below, so nothing is started.
            Intent intent = SendMediaToChatActivity.getSendPhotoToChatActivityIntent(getContext());
            intent.putExtra("media_type", mediaType);
            intent.putExtra("media_file_path", imageUriPath);
            intent.putExtra("populated_text", mChatMessageEditText.getText().toString());
            intent.putExtra("endpoint_id", mEndpointId);
            intent.putExtra("chat_type", ChatType.PREDICTION_LEAGUE);
            intent.putExtra("container_name", mEventName);
            intent.putExtra("current_chat_filter", getChatFilterLabel());
            intent.putExtra("parent_message", parentMessage);
            intent.putExtra("opened_from", SendMediaToChatActivity.ComingFrom.CHAT);
            // The same request codes as the event chat: 105 images, 106 videos, 107 GIFs.
            if (mediaType == MediaType.IMAGE) {
                startActivityForResult(intent, SEND_PHOTO_REQUEST_CODE);
            } else if (mediaType == MediaType.VIDEO) {
                startActivityForResult(intent, SEND_VIDEO_REQUEST_CODE);
            } else if (mediaType == MediaType.GIF) {
                startActivityForResult(intent, SEND_GIF_REQUEST_CODE);
            }
        }

        @Override
        public void showConversationOverlay(String commentId) {
            // commentId must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException. The activity opens the overlay, not the fragment.
            mListener.launchConversationOverlay(Integer.valueOf(commentId), mEndpointId);
        }

        @Override
        public String getChannelName() {
            // Concatenation turns the int id into text, so league 42 gives the channel name built
            // for "42".
            return PubNubService.pubnubChannelNameForActivitiesForPredictionLeaguesID("" + mEndpointId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predictions_league_chat);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar() is set only by the line before, so the up button can be enabled
        // only after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mLeaderBoardId = getIntent().getIntExtra(LEADERBOARD_ID, 0);
        // The request is asynchronous, so everything below runs before its answer arrives.
        loadLeaderBoard();

        // This runs only on a first creation. After a recreate the fragment manager restores both
        // fragments itself, and adding the chat again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, PredictionsLeagueChatFragment.newInstance(mLeaderBoardId), TAG_CHAT_FRAGMENT)
                    .commit();
            if (getIntent().hasExtra(COMMENT_ID)) {
                // The league has not answered yet at this point, so this overlay gets a null name.
                launchConversationOverlay(getIntent().getIntExtra(COMMENT_ID, 0), mLeaderBoardId);
            }
        } else {
            // Re-links the restored overlay, if there is one, so back still dismisses it; the
            // field stays null when no overlay was showing.
            mConversationOverlayFragment = (ConversationOverlayFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT_OVERLAY_FRAGMENT);
        }
    }

    /**
     * The league gives the title and what an invite shares.
     */
    private void loadLeaderBoard() {
        // On success the title becomes the response's name. On failure the title stays as it was,
        // and an error banner is shown.
        LeaderBoardRequestBuilder.newBuilder(mLeaderBoardId)
                .setResponseListener(new Response.Listener<LeaderBoardFullResponse>() {
                    @Override
                    public void onResponse(LeaderBoardFullResponse response) {
                        mLeaderBoard = response;
                        setTitle(response.name);
                    }
                }, LeaderBoardFullResponse.class)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(ApplicationErrorConstants.ERROR_FETCHING_PREDICTION_LEAGUE_DATA_FOR_CHAT);
                        CroutonUtils.error(PredictionsLeagueChatActivity.this, R.string.error_generic);
                    }
                })
                .setTag(TAG_CHAT_FRAGMENT)
                .build()
                .execute();
    }

    @Override
    public void setChatFilter(String filter) {
        // The fragment's init calls this with the filter label, which becomes the toolbar
        // subtitle.
        getSupportActionBar().setSubtitle(filter);
    }

    @Override
    public void showBackgroundImages(boolean show) {
        // The league chat has no background images.
    }

    @Override
    public void swipeOn() {
    }

    @Override
    public void swipeOff() {
    }

    @Override
    public void shareClicked() {
        // Does nothing until the league has loaded. The current user counts as the owner only when
        // the league has an owner whose id equals the profile's id.
        if (mLeaderBoard != null) {
            boolean isOwner = mLeaderBoard.owner != null && mLeaderBoard.owner.id == UserProfileModel.getInstance().id;
            ShareUtils.launchLeaderBoardShare(this, mLeaderBoard, isOwner);
        }
    }

    @Override
    public void launchConversationOverlay(int messageId, int leaderBoardId) {
        // The keyboard is hidden even when no overlay ends up being added.
        ScreenUtils.hideKeyboard(this);
        // No fragment transaction is committed on an activity that is finishing.
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            // At most one overlay exists: a second request while one is present only re-reads the
            // existing fragment, and its messageId is ignored.
            if (fm.findFragmentByTag(TAG_CHAT_OVERLAY_FRAGMENT) == null) {
                String name = mLeaderBoard != null ? mLeaderBoard.name : null;
                mConversationOverlayFragment = ConversationOverlayFragment.newInstance(messageId, leaderBoardId, name, ChatType.PREDICTION_LEAGUE);
                fm.beginTransaction().setCustomAnimations(R.anim.slide_in_up_fast, R.anim.fadeout)
                        .add(R.id.frame_layout, mConversationOverlayFragment, TAG_CHAT_OVERLAY_FRAGMENT).commit();
            } else {
                mConversationOverlayFragment = (ConversationOverlayFragment) fm.findFragmentByTag(TAG_CHAT_OVERLAY_FRAGMENT);
            }
        }
    }

    @Override
    public void stopAudioPlayback() {
        // Asks any music player to pause, as the event chat does.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        sendBroadcast(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so it too closes a visible overlay first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An overlay that is present but not visible does not block leaving the screen.
        if (mConversationOverlayFragment != null && mConversationOverlayFragment.isVisible()) {
            mConversationOverlayFragment.dismissOverlay();
        } else {
            super.onBackPressed();
        }
    }
}

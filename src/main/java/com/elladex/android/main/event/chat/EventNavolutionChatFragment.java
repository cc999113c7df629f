/*
 * Specialises the base chat fragment for one event. It reads the event id, name and sport from its
 * arguments, supplies an EventChatInteractor, its layout, the PubNub channel for the event, and
 * event analytics labels, and starts the send-media screen with a request code chosen by media
 * type. On scroll it forwards list positions to the presenter. It counts an ad impression only
 * when the ad row is at least half visible both immediately and one second later.
 */
package com.elladex.android.main.event.chat;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elladex.android.R;
import com.elladex.android.analytics.MixpanelAnalyticsProvider;
import com.elladex.android.enums.ChatType;
import com.elladex.android.enums.MediaType;
import com.elladex.android.main.event.chat.sendphotoscreen.SendMediaToChatActivity;
import com.elladex.android.model.events.EventNavolutionEvent;
import com.elladex.android.model.events.TrackChatMadeCommentEvent;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.services.pubnub.PubNubService;

import org.greenrobot.eventbus.Subscribe;

public class EventNavolutionChatFragment extends NavolutionChatFragment{

    public static final String TAG = EventNavolutionChatFragment.class.getSimpleName();

    @Override
    protected int getLayout() {
        return R.layout.fragment_event_chat;
    }

    public static final String EVENT_NAME  = "event_name";
    public static final String EVENT_SPORT = "event_sport";

    private static final int RECYCLERVIEW_LAYOUT_FULLY_SHOWN = 400;

    /**
     * The event id travels as a string under "event_id", and init parses it with Integer.valueOf,
     * so it must be a decimal int string or init throws NumberFormatException.
     */
    public static EventNavolutionChatFragment newInstance(final String eventId, final String eventName, final String eventSport) {
        EventNavolutionChatFragment fragment = new EventNavolutionChatFragment();
        Bundle args = new Bundle();
        args.putString("event_id", eventId);
        args.putString(EVENT_NAME, eventName);
        args.putString(EVENT_SPORT, eventSport);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAudioRecordingLayout.setEventName(mEventName);
        mAudioRecordingLayout.setEventSportType(mEventSportType);
    }

    @Override
    protected void init(){

        // Without arguments, the endpoint id, name and sport keep whatever values they already
        // had.
        Bundle bundle = getArguments();

        if(bundle != null) {

            mEndpointId = Integer.valueOf(bundle.getString("event_id")) ;
            mEventName = bundle.getString(EVENT_NAME);
            mEventSportType = bundle.getString(EVENT_SPORT);
        }

        // The interactor and the filter label on the host are both set before super.init() runs.
        mChatInteractor = new EventChatInteractor();
        setChatFilterOnActivity();
        super.init();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // used to show the ads at the correct position in the list of comments
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The presenter receives the negated mFacebookAds flag, the current list, and the
                // last fully visible, first visible and last visible positions from the layout
                // manager.
                mChatPresenter.onScrolled(
                        !mFacebookAds,
                        mChatActivityModelList,
                        mLinearLayoutManager.findLastCompletelyVisibleItemPosition(),
                        mLinearLayoutManager.findFirstVisibleItemPosition(),
                        mLinearLayoutManager.findLastVisibleItemPosition());
            }
        });
    }

    @Override
    public void trackAdImpression(final int itemPosition) {
        // Visibility is checked now and again after 1000 ms, so an ad only scrolled past does not
        // count. It is tracked only if the presenter does not report that position as already
        // tracked.
        if(isListItemHalfVisible(itemPosition)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isListItemHalfVisible(itemPosition) && !mChatPresenter.isAdTracked(itemPosition)) {
                        mChatPresenter.trackAd(itemPosition);

                        MixpanelAnalyticsProvider.trackEventAdImpression("Event", mListNativeAdsManager.getCampaign(), mEventName, mEndpointId);
                    }
                }

            }, 1000);
        }
    }

    /**
     * Uses integer percent math. With a 300 px item and 160 px visible, 16000/300 = 53 gives true;
     * with 140 px visible, 14000/300 = 46 gives false.
     */
    private boolean isListItemHalfVisible(int itemPosition) {
        Rect rect = new Rect();

        View view = mLinearLayoutManager.findViewByPosition(itemPosition);
        if (view != null){

            boolean isHalfVisible = false;

            view.getLocalVisibleRect(rect);

            int itemHeight = view.getHeight();
            int currentVisibleItemHeight = rect.height();

           int percent = (currentVisibleItemHeight*100)/itemHeight;
            if(percent >= 50)
                isHalfVisible = true;

            return isHalfVisible;
        }

        // findViewByPosition returns null for a position not currently laid out, which counts as
        // not visible.
        return false;
    }

    public void setChatFilterOnActivity(){
        // mFollowingFilter maps to the same two labels used for comment tracking and the
        // send-media intent.
        String filterLabel = (mFollowingFilter) ? "Users You Follow" : "All Messages";
        mListener.setChatFilter(filterLabel);

    }

    @Override
    protected void trackChatMadeComment(TrackChatMadeCommentEvent event) {
        String filterLabel = (mFollowingFilter) ? "Users You Follow" : "All Messages";
        // The filter label sent to analytics is derived from mFollowingFilter, the same way as the
        // host's label.
        MixpanelAnalyticsProvider.trackEventNavolutionChatCommentMade(
                event.getMediaType(),
                mEventName,
                String.valueOf(mEndpointId),
                mEventSportType,
                filterLabel,
                event.getReplyLink(),
                event.getEventLocation(),
                event.getUploadingMediaSuccess());
    }

    @Override
    protected int getRecyclerViewHeightFullyShown() {
        return RECYCLERVIEW_LAYOUT_FULLY_SHOWN;
    }

    @Override
    protected void trackLeftChat() {
        MixpanelAnalyticsProvider.trackEventNavolutionLeftChat(mEventName, String.valueOf(mEndpointId));
    }

    @Override
    public void openSendMediaActivity(final String imageUriPath, final Message parentMessage, MediaType mediaType) {
        String filter = (mFollowingFilter) ? "Users You Follow" : "All Messages";

        // The extras carry the typed text, endpoint, event name, sport, filter label and parent
        // message, so the send screen can post into this event chat.
        Intent intent = SendMediaToChatActivity.getSendPhotoToChatActivityIntent(getContext());
        intent.putExtra("media_type", mediaType);
        intent.putExtra("media_file_path", imageUriPath);
        intent.putExtra("populated_text", mChatMessageEditText.getText().toString());
        intent.putExtra("endpoint_id", mEndpointId);
        intent.putExtra("chat_type", ChatType.EVENT);
        intent.putExtra("container_name", mEventName);
        intent.putExtra("sport_type", mEventSportType);
        intent.putExtra("current_chat_filter", filter);
        intent.putExtra("parent_message", parentMessage);
        intent.putExtra("opened_from", SendMediaToChatActivity.ComingFrom.CHAT);

        // The request code depends on the media type, so the result handler can tell them apart.
        // Any other type launches nothing.
        if (mediaType == MediaType.IMAGE) {
            startActivityForResult(intent, SEND_PHOTO_REQUEST_CODE);
        } else if(mediaType == MediaType.VIDEO) {
            startActivityForResult(intent, SEND_VIDEO_REQUEST_CODE);
        } else if(mediaType == MediaType.GIF) {
            startActivityForResult(intent, SEND_GIF_REQUEST_CODE);
        }
    }

    @Override
    public void showConversationOverlay(String commentId) {
        // commentId must be a decimal int string; Integer.valueOf throws NumberFormatException
        // otherwise.
        mListener.launchConversationOverlay(Integer.valueOf(commentId), mEndpointId);
    }

    @Override
    public String getChannelName() {
        // The channel name is built from the endpoint id in string form, so it only matches the
        // event set up in init.
        return PubNubService.pubnubChannelNameForActivitiesForEventID("" + mEndpointId);
    }

    @Subscribe
    public void onEvent(EventNavolutionEvent event) {
        if(event != null) {
            // Scrolls only when the header is expanded and the base class has flagged that the
            // next messages should scroll to the bottom; a null event does nothing.
            if(event.isHeaderExpanded && mScrollToBottomOfListNextChatMessages) scrollToBottomOfChat();
        }
    }
}

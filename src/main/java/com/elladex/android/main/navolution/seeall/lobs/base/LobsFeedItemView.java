/*
 * Declares what a single lob row in the feed exposes: preparing and stopping its video players,
 * opening fullscreen video at a given position, opening a user profile, handling detachment from
 * the window, and showing or hiding the lob's text.
 */
package com.elladex.android.main.navolution.seeall.lobs.base;

import com.elladex.android.analytics.VideoInfo;
import com.elladex.android.components.widget.lobs.LobsItemBaseView;
import com.elladex.android.model.models.video.Video;

public interface LobsFeedItemView extends LobsItemBaseView {
    void setupYoutubeVideo(Video lobVideo);
    void stopYoutubeVideo();
    void setupElladexVideo(Video lobVideo);
    void setupEplayer();
    /**
     * Tells the other rows showing this lob its new like state and counts.
     */
    void postLikeEventToSubscribers(String lobId, int likes, boolean userLike, int comments, int shares);
    @Override
    void launchUserProfileView(int userId);
    void launchFullscreenVideo(VideoInfo videoInfo, Video lobVideo, long videoPositionInSeconds);
    void onChildViewDetachedFromWindow();
    void showLobContent(String content, String contentSummary);
    void hideLobContent();
}

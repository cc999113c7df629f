/*
 * Pairs a YouTubePlayer with a boxed fullscreen flag; being a Boolean, the flag may also be null.
 */
package com.elladex.android.model.events;

import com.google.android.youtube.player.YouTubePlayer;

public class YoutubeFullscreenEvent {

    public Boolean fullscreen;
    public YouTubePlayer player;

    public YoutubeFullscreenEvent(Boolean fullscreen, YouTubePlayer player) {
        this.fullscreen = fullscreen;
        this.player = player;
    }
}

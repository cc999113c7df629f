/*
 * Builds renderers for an HLS stream in two steps. buildRenderers starts an asynchronous playlist
 * load, and PlaylistCallback then creates the chunk source, sample source and both renderers and
 * passes them to Player.onRenderers, or passes a load error to Player.onRenderersError. Only the
 * latest callback is remembered, and cancel sets its flag so a result that arrives later is
 * dropped instead of preparing a player that has moved on.
 */
package com.elladex.android.components.video.player;

import android.content.Context;
import android.media.MediaCodec;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

/**
 * Renderers for an HLS stream: the playlist is loaded first, then one sample source feeds the
 * video and audio renderers. Cancelling drops a playlist that arrives afterwards.
 */
public class HlsRendererBuilder implements Player.RendererBuilder {

    /**
     * 64 KiB allocations times 254 give the sample source a buffer cap of 16,646,144 bytes.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int MAIN_BUFFER_SEGMENTS = 254;

    private final Context context;
    private final String userAgent;
    private final String url;

    /**
     * The callback of the last buildRenderers call; null before the first one and after cancel.
     */
    private PlaylistCallback currentCallback;

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void buildRenderers(Player player) {
        currentCallback = new PlaylistCallback(player);
        ManifestFetcher<HlsPlaylist> playlistFetcher = new ManifestFetcher<>(url,
                new DefaultUriDataSource(context, userAgent), new HlsPlaylistParser());
        // Callbacks run on the looper of Player's handler, so onRenderers and onRenderersError are
        // reached on the thread that created the Player.
        playlistFetcher.singleLoad(player.getMainHandler().getLooper(), currentCallback);
    }

    @Override
    public void cancel() {
        // The null check makes cancel before any build, or a second cancel, do nothing.
        if (currentCallback != null) {
            // The load itself keeps going; only its result is ignored.
            currentCallback.canceled = true;
            currentCallback = null;
        }
    }

    private class PlaylistCallback implements ManifestFetcher.ManifestCallback<HlsPlaylist> {

        private final Player player;
        private boolean canceled;

        PlaylistCallback(Player player) {
            this.player = player;
        }

        @Override
        public void onSingleManifest(HlsPlaylist playlist) {
            if (canceled) {
                return;
            }
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // The chunk source loads the media segments listed in the playlist and uses the
            // bandwidth meter's estimates when picking among variants.
            HlsChunkSource chunkSource = new HlsChunkSource(true, new DefaultUriDataSource(context, userAgent), playlist,
                    DefaultHlsTrackSelector.newDefaultInstance(context), bandwidthMeter, new PtsTimestampAdjusterProvider());
            HlsSampleSource sampleSource = new HlsSampleSource(chunkSource,
                    new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE)), MAIN_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE);
            MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, sampleSource,
                    MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000);
            MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);
            // The same video-then-audio order that Player relies on for its track type indexes.
            player.onRenderers(videoRenderer, audioRenderer);
        }

        @Override
        public void onSingleManifestError(IOException e) {
            // A failure after cancel is dropped too; otherwise Player tells its error listeners
            // and then reports STATE_IDLE.
            if (canceled) {
                return;
            }
            player.onRenderersError(e);
        }
    }
}

/*
 * Builds the video and audio renderers for content read straight from a URI, with no manifest
 * step. Both renderers share one ExtractorSampleSource, and the pair reaches Player.onRenderers
 * during the buildRenderers call itself, so there is never a pending result to cancel.
 */
package com.elladex.android.components.video.player;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * Renderers for a plain media file (e.g. a local mp4), read through an ExtractorSampleSource.
 */
public class ExtractorRendererBuilder implements Player.RendererBuilder {

    /**
     * 64 KiB per allocation; with 256 of them the sample source may buffer up to 16,777,216 bytes
     * (16 MiB).
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(Player player) {
        // One source feeds both renderers, so audio and video are demuxed from the same stream.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, new DefaultUriDataSource(context, userAgent),
                new DefaultAllocator(BUFFER_SEGMENT_SIZE), BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, sampleSource,
                MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);
        // Video first, audio second: Player prepares them in this order, and that order is what
        // TYPE_VIDEO 0 and TYPE_AUDIO 1 index.
        player.onRenderers(videoRenderer, audioRenderer);
    }

    @Override
    public void cancel() {
        // Do nothing: the renderers are built at once.
    }
}

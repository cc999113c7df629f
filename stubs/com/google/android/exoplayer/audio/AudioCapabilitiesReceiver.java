// Stand-in for ExoPlayer 1.x's AudioCapabilitiesReceiver (1.x not served): listens for HDMI audio
// plug broadcasts and reports the new capabilities to its listener.
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;
    private final Listener listener;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public AudioCapabilities register() {
        Intent sticky = context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isInitialStickyBroadcast()) {
                    listener.onAudioCapabilitiesChanged(fromIntent(intent));
                }
            }
        }, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        return fromIntent(sticky);
    }

    private static AudioCapabilities fromIntent(Intent intent) {
        boolean plugged = intent != null && intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1;
        // Only the channel count is kept in this stub; ExoPlayer's capabilities also hold the
        // supported encodings read from the broadcast.
        return new AudioCapabilities(plugged ? intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 2) : 2);
    }
}

/*
 * Turns the system's volume-changed broadcast into a callback with the current music-stream level.
 * A caller sets a listener, calls registerReceiver, and later calls unregisterReceiver on the same
 * activity; the receiver field links those two calls.
 */
package com.nordevex.aicamera.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Reports the music volume each time the system changes it.
 */
public class VolumeChangeObserver {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private final Activity activity;
    private final AudioManager audioManager;
    private VolumeChangeListener listener;
    private BroadcastReceiver receiver;

    public VolumeChangeObserver(Activity activity) {
        this.activity = activity;
        audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new receiver and overwrites the field, so pair every call with one
     * unregisterReceiver before calling it again.
     */
    public void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for other streams are dropped, and a missing stream-type extra reads
                // as -1, which is no stream. The level reported is read from AudioManager at that
                // moment, not from the intent.
                if (listener != null && VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
        };
        activity.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        // Returns early when nothing is registered, so a repeated call or a call before
        // registerReceiver does nothing; clearing the field below keeps that true.
        if (receiver == null) return;
        activity.unregisterReceiver(receiver);
        receiver = null;
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }
}

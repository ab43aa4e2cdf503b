/*
 * Pairs a short full-volume tone on the music stream with a vibration; the tone player is made in
 * the constructor and held until close, while the vibrator lives as long as the object.
 */
package com.evveno.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * The beep and buzz that confirm a scanned code.
 */
public class BeepManager {
    private static final int BEEP_MILLIS = 150;
    private static final long VIBRATE_MILLIS = 200;

    private final Vibrator mVibrator;
    /**
     * Not final because close sets it to null, which playBeepSoundAndVibrate checks before
     * beeping.
     */
    private ToneGenerator mToneGenerator;

    public BeepManager(Activity activity) {
        mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
    }

    public void playBeepSoundAndVibrate() {
        if (mToneGenerator != null) {
            mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLIS);
        }
        // The vibration runs whether or not the tone player has been freed.
        mVibrator.vibrate(VIBRATE_MILLIS);
    }

    /** Frees the tone player; the beep is silent after this. */
    public void close() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }
}

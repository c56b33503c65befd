package com.purplebrain.giftiz.sdk.util;

import android.media.AudioManager;
import android.media.SoundPool;

/** Utility class to play a sound. */
public class SoundPlayer {

    private static Integer soundId;

    private static SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

    /** Immediately plays the sound, if one is set. */
    public static void playSound() {
        if (soundId != null) {
            soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1);
        }
    }

}

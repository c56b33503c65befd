/*
 * Stands in for SoundPool in Robolectric runs: every load records the clip's file offset, and
 * every play records the offset of the clip it plays.
 */
package com.garnorio.drawing;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

/** Host set-up: a sound pool that remembers where each clip was loaded from and what played. */
@Implements(SoundPool.class)
public class ClipPool extends ShadowSoundPool {
	static final List<Long> loadedOffsets = new ArrayList<>();
	static final List<Long> playedOffsets = new ArrayList<>();

	@Implementation
	protected int load(FileDescriptor fd, long offset, long length, int priority) {
		loadedOffsets.add(offset);
		// Ids are 1-based positions in loadedOffsets, so id n reads entry n - 1 in _play.
		return loadedOffsets.size();
	}

	@Implementation
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
		playedOffsets.add(loadedOffsets.get(soundID - 1));
		return soundID;
	}
}

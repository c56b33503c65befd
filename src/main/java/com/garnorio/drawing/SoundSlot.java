package com.garnorio.drawing;

/**
 * One loaded effect: its SoundPool id, its volume and its loop count (-1 loops forever).
 */
class SoundSlot {
	int soundId;
	float volume;
	int loop;

	SoundSlot(int soundId, float volume, int loop) {
		this.soundId = soundId;
		this.volume = volume;
		this.loop = loop;
	}
}

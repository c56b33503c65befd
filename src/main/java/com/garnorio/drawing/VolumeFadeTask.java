/*
 * A TimerTask that moves the owning SoundManager's music volume linearly from one value to
 * another, one step per run. configure sets the range and returns the task, so it can be scheduled
 * in the same expression. Each run locks the owner and updates its volume and player. The last
 * step sets the target exactly and cancels the owner's fade timer.
 */
package com.garnorio.drawing;

import java.util.TimerTask;

class VolumeFadeTask extends TimerTask {
	
	final SoundManager owner;
	
	VolumeFadeTask(SoundManager owner) {
		this.owner = owner;
	}
	
	float fromVolume;
	float toVolume;
	int durationMs;
	int remainingMs;
	
	public TimerTask configure(float fromVolume, float toVolume, int durationMs) {
		this.fromVolume = fromVolume;
		this.toVolume = toVolume;
		this.durationMs = durationMs;
		this.remainingMs = durationMs;
		return this;
	}

	@Override
	public void run() {
		synchronized (owner) {
			if (owner.player != null) {
				remainingMs -= 33;
				if (remainingMs > 0) {
					// Example: a 330 ms fade from 1.0 to 0.0 gives 297 / 330 = 0.9 on the first
					// run and reaches 0.0 on the tenth.
					float relativeVolume = (float)remainingMs / durationMs;
					float volume = toVolume + relativeVolume * (fromVolume - toVolume);
					owner.volume = volume;
					owner.player.setVolume(volume, volume);
				} else {
					owner.volume = toVolume;
					owner.player.setVolume(toVolume, toVolume);
					if (owner.fadeTimer != null) {
						owner.fadeTimer.cancel();
						owner.fadeTimer.purge();
						owner.fadeTimer = null;
					}
				}
			}
		}
	}
	
}

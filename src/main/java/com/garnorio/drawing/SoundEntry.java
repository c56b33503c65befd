/*
 * Offset and length of one clip inside the asset archive, as found by findSoundEntry.
 */
package com.garnorio.drawing;

final class SoundEntry {
	public int offset;
	public int length;
}

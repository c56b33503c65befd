/*
 * Lists the three animation playback modes: single, circular and bouncing.
 */
package com.garnorio.drawing;

public enum AnimType {
	animT_single,
	animT_circular,
	animT_bouncing
}

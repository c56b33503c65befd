/*
 * Plays sound 1 through SoundManager when the dialog it is attached to is cancelled.
 */
package com.garnorio.drawing;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		SoundManager.playSound(1, 0);
	}
}

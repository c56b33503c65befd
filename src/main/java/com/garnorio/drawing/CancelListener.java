/*
 * Plays sound slot 1 whenever the dialog it is attached to is cancelled.
 */
package com.garnorio.drawing;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	
	public CancelListener() {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		SoundManager.playSound(1, 0);
	}

}

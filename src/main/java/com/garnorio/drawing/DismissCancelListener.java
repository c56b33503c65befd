/*
 * When the dialog is cancelled, only plays sound 1; the stored activity is not used here.
 */
package com.garnorio.drawing;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
	
	final CGameLevelSelectionActivity activity;
	
	DismissCancelListener(CGameLevelSelectionActivity activity) {
		this.activity = activity;
	}
	
	public void onCancel(DialogInterface dialog) {
		SoundManager.playSound(1, 0);
	}
	
}

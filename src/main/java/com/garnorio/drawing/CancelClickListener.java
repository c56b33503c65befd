/*
 * Plays sound 1, dismisses the activity's exit dialog and clears the activity's reference to it.
 */
package com.garnorio.drawing;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final CGameLevelSelectionActivity activity;
	
	CancelClickListener(CGameLevelSelectionActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		SoundManager.playSound(1, 0);
		activity.exitDialog.dismiss();
		activity.exitDialog = null;
	}
	
}

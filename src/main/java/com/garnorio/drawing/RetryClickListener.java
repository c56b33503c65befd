/*
 * Plays sound 1, dismisses and clears the exit dialog, pauses the menu controller and then
 * finishes the activity.
 */
package com.garnorio.drawing;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final CGameLevelSelectionActivity activity;
	
	RetryClickListener(CGameLevelSelectionActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		SoundManager.playSound(1, 0);
		activity.exitDialog.dismiss();
		activity.exitDialog = null;
		activity.menuController.pause();
		activity.finish();
	}
	
}

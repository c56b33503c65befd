/*
 * Plays sound 1, then dismisses the dialog held in InfoDialog and sets that static field back to
 * null.
 */
package com.garnorio.drawing;

import android.view.View;

final class YesClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {

		SoundManager.playSound(1, 0);
		InfoDialog.dialog.dismiss();
		InfoDialog.dialog = null;
	}
}

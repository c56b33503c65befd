/*
 * Plays sound slot 1, then dismisses the shared rating dialog and clears
 * RatingDialog.ratingDialog.
 */
package com.garnorio.drawing;

import android.view.View;

final class NoButtonListener implements View.OnClickListener {

	public NoButtonListener() {
	}

	@Override
	public void onClick(View v) {
		SoundManager.playSound(1, 0);
		RatingDialog.ratingDialog.dismiss();
		RatingDialog.ratingDialog = null;
	}

}

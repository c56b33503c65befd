package com.garnorio.drawing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The rating dialog's rate button: records that it was pressed, closes the dialog and opens the
 * game's store page.
 */
final class YesButtonListener implements View.OnClickListener {
	private final Activity activity;

	YesButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playSound(1, 0);
		RatingDialog.setYesPressed();
		RatingDialog.ratingDialog.dismiss();
		RatingDialog.ratingDialog = null;
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}

package com.garnorio.drawing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the game's Facebook page, whose address is string row 31.
 */
final class FacebookLink {
	static void open(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ImageResources.getLocalizedString(31))));
	}
}

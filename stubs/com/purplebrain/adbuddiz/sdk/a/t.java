/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.a;

import android.media.MediaPlayer;

class t implements MediaPlayer.OnCompletionListener {
	final ABVASTAdDisplayer displayer;

	t(ABVASTAdDisplayer displayer) {
		this.displayer = displayer;
	}

	public void onCompletion(MediaPlayer mp) {
		displayer.completed = true;
		displayer.closeControl.a(true);
	}
}

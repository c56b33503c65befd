/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.a;

import android.media.MediaPlayer;

class u implements MediaPlayer.OnErrorListener {
	final ABVASTAdDisplayer displayer;

	u(ABVASTAdDisplayer displayer) {
		this.displayer = displayer;
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		displayer.failures.a(new Exception("MediaPlayer error " + what));
		return true;
	}
}

/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.a;

import android.media.MediaPlayer;

class r implements MediaPlayer.OnPreparedListener {
	final ABVASTAdDisplayer displayer;

	r(ABVASTAdDisplayer displayer) {
		this.displayer = displayer;
	}

	public void onPrepared(MediaPlayer mp) {
		displayer.p();
		displayer.b(false);
	}
}

/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.a;

import android.view.SurfaceHolder;

class q implements SurfaceHolder.Callback {
	final ABVASTAdDisplayer displayer;

	q(ABVASTAdDisplayer displayer) {
		this.displayer = displayer;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (displayer.player != null) {
			displayer.player.setDisplay(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}

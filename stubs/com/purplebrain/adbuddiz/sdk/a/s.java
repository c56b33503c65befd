/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.a;

import android.view.View;

class s implements View.OnClickListener {
	final ABVASTAdDisplayer displayer;

	s(ABVASTAdDisplayer displayer) {
		this.displayer = displayer;
	}

	public void onClick(View view) {
		if (displayer.closeControl.closable) {
			displayer.g();
		}
	}
}

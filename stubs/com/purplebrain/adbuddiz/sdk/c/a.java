/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.c;

import android.content.Context;
import android.view.View;

public class a extends View {
	public Double e;

	public a(Context context) {
		super(context);
	}
}

package com.garnorio.drawing;

import com.purplebrain.adbuddiz.sdk.b_2;
import com.purplebrain.adbuddiz.sdk.c_2;

/**
 * Ad callbacks for the level activity. Only a(c_2) and d() act; the other callbacks do nothing.
 */
class AdCallback implements b_2 {
	final CGameLevelActivity activity;
	
	AdCallback(CGameLevelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {
		
	}
	
	@Override
	public void a(c_2 reason) { 

			// The game is resumed before the level loads, the same order used in d().
			activity.levelScreen.resumeGame();
			activity.levelScreen.onResume();
	}
	
	@Override
	public void b() {
		
		
	}
	
	@Override
	public void c() {
		
		
	}
	
	@Override
	public void d() {
		activity.levelScreen.resumeGame();
		activity.levelScreen.onResume();
	}
}

/*
 * When the callback's a() fires, asks the owning LevelSelectionThread to refresh its gift button.
 */
package com.garnorio.drawing;

class GiftizCallback implements com.purplebrain.giftiz.sdk.e {
	
	final LevelSelectionThread owner;
	
	GiftizCallback(LevelSelectionThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void a() {
		
		owner.refreshGiftButton();
	}

}

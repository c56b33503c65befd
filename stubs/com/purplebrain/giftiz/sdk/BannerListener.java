package com.purplebrain.giftiz.sdk;

/* Stand-in for the outside Giftiz SDK (no registry serves it): the banner listener. No network. */
public interface BannerListener {
	void onBannerDisplayed(String text);
}

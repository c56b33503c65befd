/* Stand-in for the outside Giftiz SDK (no registry serves it): the banner listener. No network. */
package com.purplebrain.giftiz.sdk;

public interface BannerListener {
	void onBannerDisplayed(String text);
}

package com.purplebrain.giftiz.sdk;

/* Stand-in for the outside Giftiz SDK (no registry serves it): the button listener. No network. */
public interface e {
	void a();
}

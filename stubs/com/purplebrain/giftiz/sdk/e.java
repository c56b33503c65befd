/* Stand-in for the outside Giftiz SDK (no registry serves it): the button listener. No network. */
package com.purplebrain.giftiz.sdk;

public interface e {
	void a();
}

/* Stand-in for the outside Giftiz SDK (no registry serves it): the button styles. No network. */
package com.purplebrain.giftiz.sdk;

public enum f {
	ButtonInvisible, ButtonNaked, ButtonBadge, ButtonWarning
}

package com.purplebrain.giftiz.sdk;

/* Stand-in for the outside Giftiz SDK (no registry serves it): the button styles. No network. */
public enum f {
	ButtonInvisible, ButtonNaked, ButtonBadge, ButtonWarning
}

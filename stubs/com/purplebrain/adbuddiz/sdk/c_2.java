/* Stand-in for the outside AdBuddiz SDK (no registry serves it): the reason an ad failed. No network. */
package com.purplebrain.adbuddiz.sdk;

public enum c_2 {
	NO_MORE_AVAILABLE_ADS
}

/*
 * Builds an SdkInfo from three values: the identifier that OverrideStore returns (an override or
 * the device id), and the publisher key and SDK version held by AdBuddizCore.
 */
package com.purplebrain.adbuddiz.sdk.params;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddizCore;
import com.purplebrain.adbuddiz.sdk.util.OverrideStore;

public final class SdkInfoFactory {

	public static SdkInfo create (Context context) {
		SdkInfo sdkInfo = new SdkInfo();
		sdkInfo.identifier = OverrideStore.getIdentifier(context);
		sdkInfo.publisherKey = AdBuddizCore.getPublisherKey();
		sdkInfo.sdkVersion = AdBuddizCore.getSdkVersion();

		return sdkInfo;
	}

}

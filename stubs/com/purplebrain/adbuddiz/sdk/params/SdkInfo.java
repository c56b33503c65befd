/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.params;

public class SdkInfo {
	public String identifier;
	public String publisherKey;
	public String sdkVersion;
}

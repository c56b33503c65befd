/* Stand-in for the outside AdBuddiz SDK (no registry serves it): the ad delegate interface. No network. */
package com.purplebrain.adbuddiz.sdk;

public interface b_2 {
	void a();

	void a(c_2 reason);

	void b();

	void c();

	void d();
}

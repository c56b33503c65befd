/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.purplebrain.adbuddiz.sdk.e.a.a_2;

public abstract class e {
	/** Lets the ad be closed or not. */
	public static class CloseControl {
		public boolean closable;

		public void a(boolean closable) {
			this.closable = closable;
		}
	}

	/** Records impressions. */
	public static class Impressions {
		public int count;

		public void a(a_2 ad, String zoneId, boolean first) {
			count++;
		}
	}

	/** Receives display failures. */
	public static class Failures {
		public Throwable last;

		public void a(Throwable t) {
			last = t;
		}
	}

	public Activity activity;
	public a_2 ad;
	public String zoneId;
	public CloseControl closeControl = new CloseControl();
	public Impressions impressions = new Impressions();
	public Failures failures = new Failures();
	private final boolean fullScreen;
	private boolean closed;

	public e() {
		this(true);
	}

	public e(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public View a(Activity activity, Bundle bundle, a_2 ad, String zoneId) {
		this.activity = activity;
		this.ad = ad;
		this.zoneId = zoneId;
		if (bundle != null) {
			b(bundle);
		}
		View content = b();
		content.setLayoutParams(a(content));
		return content;
	}

	protected ViewGroup.LayoutParams a(View contentView) {
		int size = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
		return new ViewGroup.LayoutParams(size, size);
	}

	public void a(Bundle outState) {
	}

	protected abstract View b();

	protected void b(Bundle savedInstanceState) {
	}

	public void e() {
	}

	/** True while the ad is shown. */
	public boolean f() {
		return activity != null && !closed;
	}

	/** Closes the ad. */
	public void g() {
		i();
		j();
		l();
		closed = true;
	}

	protected void i() {
	}

	protected void j() {
		k();
	}

	public void k() {
	}

	public void l() {
	}

	protected com.purplebrain.adbuddiz.sdk.c.a m() {
		return new com.purplebrain.adbuddiz.sdk.c.a(activity);
	}
}

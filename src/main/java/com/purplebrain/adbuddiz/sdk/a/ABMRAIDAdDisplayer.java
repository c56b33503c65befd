package com.purplebrain.adbuddiz.sdk.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.purplebrain.adbuddiz.sdk.e.a.a_2;
import com.purplebrain.adbuddiz.sdk.util.aa;
import com.purplebrain.adbuddiz.sdk.util.x;

import java.io.IOException;
import java.io.InputStream;

/** A Displayer class that displays an MRAID ad in a full-screen WebView. */
public final class ABMRAIDAdDisplayer extends e implements ViewTreeObserver.OnGlobalLayoutListener {
	private com.purplebrain.adbuddiz.sdk.f.c mraidController;
	com.purplebrain.adbuddiz.sdk.f.b closeTimer;

	com.purplebrain.adbuddiz.sdk.f.i impressionSender = null;

	/** Opens the given URI with an ACTION_VIEW intent. */
	static void openUri(ABMRAIDAdDisplayer displayer, Uri uri) {
		// Acts only when f() is true. g() runs whether or not the launch threw.
		if (displayer.f()) {
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			try {
				displayer.activity.startActivity(intent);
			} catch (Exception ex) {
				x.a("ABMRAIDAdDisplayer.openUri()", ex);
			}
			displayer.g();
		}
	}

	/** Opens the given URI as an mp4 video with an ACTION_VIEW intent. */
	static void playVideo(ABMRAIDAdDisplayer displayer, Uri uri) {
		if (displayer.f()) {
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			// Sets data and type together. The plain URI from the constructor is replaced by the
			// same URI with type video/mp4.
			intent.setDataAndType(uri, "video/mp4");
			try {
				displayer.activity.startActivity(intent);
			} catch (Exception ex) {
				x.a("ABMRAIDAdDisplayer.playVideo()", ex);
			}
			displayer.g();
		}
	}

	@Override
	public final View a(Activity activity, Bundle bundle, a_2 ad, String zoneId) {
		com.purplebrain.adbuddiz.sdk.e.b sessionData = com.purplebrain.adbuddiz.sdk.d.h.a().b();

		// Counts as a first show only when both counters are zero.
		boolean isFirstShow = sessionData.v_2 == 0 && sessionData.w == 0;
		if (isFirstShow) {
			impressions.a(ad, zoneId, true);
		} else {
			impressionSender = new com.purplebrain.adbuddiz.sdk.f.i(ad, zoneId, impressions, bundle);
			impressionSender.a(false, impressionSender.j);
		}

		View contentView = super.a(activity, bundle, ad, zoneId);

		ViewTreeObserver vto = activity.findViewById(android.R.id.content).getViewTreeObserver();
		vto.addOnGlobalLayoutListener(this);

		closeControl.a(true);

		/* Start close timer */
		com.purplebrain.adbuddiz.sdk.e.b sessionInfo = com.purplebrain.adbuddiz.sdk.d.h.a().b();
		if (sessionInfo.t != null) {
			// A displayer restored with "canClose" true does not restart the close timer.
			if (bundle == null || !bundle.getBoolean("canClose", false)) {
				closeControl.a(false);

				closeTimer = com.purplebrain.adbuddiz.sdk.f.b.a(closeControl);
				closeTimer.start();
			}
		}

		return contentView;
	}

	/** Uses a full-screen size instead of a WRAP_CONTENT one. */
	@Override
	protected final ViewGroup.LayoutParams a(View contentView) {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return lp;
	}

	/** Save the instance state of the ad displayer. */
	@Override
	public final void a(Bundle outState) {
		// Stored as true when no close timer was started or when closeTimer.a() is true.
		boolean canClose = closeTimer == null || closeTimer.a();
		outState.putBoolean("canClose", canClose);
		if (impressionSender != null) {
			outState.putBoolean("MRAID_shouldSendImpression", impressionSender.f);
		}
	}

	@Override
	protected final View b() {
		WebView webView = new WebView(activity);

		/* Initialize MRAID from the ad content */
		mraidController = new com.purplebrain.adbuddiz.sdk.f.c((com.purplebrain.adbuddiz.sdk.e.a.i) ad);
		mraidController.h_3 = s;
		mraidController.i = r;
		
		mraidController.d = com.purplebrain.adbuddiz.sdk.f.l.LOADING;
		mraidController.e = false;
		mraidController.f = false;
		mraidController.b = webView;

		// webView
		webView.setWebViewClient(new com.purplebrain.adbuddiz.sdk.f.e(mraidController));
		webView.setWebChromeClient(new com.purplebrain.adbuddiz.sdk.f.d(mraidController));
		com.purplebrain.adbuddiz.sdk.f.c.a(webView);
		com.purplebrain.adbuddiz.sdk.f.c.a();

		//bridge
		mraidController.c = new com.purplebrain.adbuddiz.sdk.f.a(webView);
		com.purplebrain.adbuddiz.sdk.f.a.a(webView);

		/* Announce inline video support */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			mraidController.c.a("_setSupportFor", "inlineVideo", "true");
		}

		/* Load ad content from resources to the WebView */
		try {
			com.purplebrain.adbuddiz.sdk.e.f config = com.purplebrain.adbuddiz.sdk.h.a.d.a();
			com.purplebrain.adbuddiz.sdk.e.a.a.a media = com.purplebrain.adbuddiz.sdk.h.a_2.a(mraidController.a,
					com.purplebrain.adbuddiz.sdk.e.a.a.c.MEDIA, config);
			InputStream is = null;
			try {
				is = com.purplebrain.adbuddiz.sdk.d.j.a(media);
				String adContent = aa.a(is);

				// Null or empty content goes to the IOException handler below, which passes it to
				// failures. The WebView is still returned.
				if (adContent == null || adContent.length() <= 0) {
					throw new IOException("Cannot read ad content from resource.");
				}

				/* Load content */
				mraidController.b.loadData(adContent, "text/html", "UTF-8");
			} finally {
				// The Throwable catch also absorbs a NullPointerException when the stream was
				// never opened.
				try {
					is.close();
				} catch (Throwable t) {
				}
			}
		} catch (IOException ex) {
			failures.a(ex);
		}

		return webView;
	}

	@Override
	protected final void j() {
		super.j();
		mraidController.a(com.purplebrain.adbuddiz.sdk.f.l.HIDDEN);
		// WebView.onPause is only available from API 11.
		if (mraidController.b != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mraidController.b.onPause();
		}
		if (closeTimer != null) {
			closeTimer.cancel();
		}
	}

	@Override
	public final void l() {
		ViewTreeObserver vto = activity.findViewById(android.R.id.content).getViewTreeObserver();
		vto.removeGlobalOnLayoutListener(this);
	}

	@Override
	protected final com.purplebrain.adbuddiz.sdk.c.a m() {
		com.purplebrain.adbuddiz.sdk.e.a.i ad = (com.purplebrain.adbuddiz.sdk.e.a.i) this.ad;
		com.purplebrain.adbuddiz.sdk.c.a adWrapper = super.m();

		/* Match the wrapper's ratio to the ad's declared size */
		if (ad.h_3 != null && ad.g != null) {
			// Example: a declared width of 320 and height of 480 give a ratio of 0.667. The
			// wrapper is invalidated only when the ratio changes.
			Double expectedRatio = (double) ad.h_3 / (double) ad.g;
			if (adWrapper.e != expectedRatio) {
				adWrapper.e = expectedRatio;
				adWrapper.invalidate();
			}
		}
		return adWrapper;
	}

	/** Pushes size and visibility changes of the WebView to the MRAID bridge. */
	@Override
	public final void onGlobalLayout() {
		boolean sizeChanged;
		// g stays at 0,0 until it is set below, so the one-time setup at the end runs on the first
		// layout pass only.
		if (mraidController.g.x == 0 && mraidController.g.y == 0) {
			sizeChanged = false;
		} else {
			sizeChanged = true;
		}

		/* Update max size and screen size */
		DisplayMetrics metrics = mraidController.b();
		Point maxSize = new Point();
		if (mraidController.a.h_3 != null && mraidController.a.g != null) {
			maxSize.x = mraidController.a.h_3;
			maxSize.y = mraidController.a.g;
		} else {
			// With no declared size, the WebView size in dp is used: 1080 px at density 3.0 gives
			// 360.
			maxSize.x = (int) Math.floor(mraidController.b.getWidth() / metrics.density);
			maxSize.y = (int) Math.floor(mraidController.b.getHeight() / metrics.density);
		}
		boolean fireChange = false;
		if (maxSize.x != mraidController.g.x || maxSize.y != mraidController.g.y) {
			mraidController.c.a("_setMaxSize", maxSize.x, maxSize.y);
			mraidController.c.a("_setScreenSize", maxSize.x, maxSize.y);
			fireChange = true;
		}
		if (fireChange) {
			// SIZE_CHANGE is fired only after READY has been sent, with the new size.
			if (mraidController.e) {
				mraidController.c.a(com.purplebrain.adbuddiz.sdk.f.h.SIZE_CHANGE, maxSize.x, maxSize.y);
			}
			mraidController.g = maxSize;
		}

		/* Update visibility */
		boolean currentIsViewable = mraidController.b.getVisibility() == View.VISIBLE;
		// _setVisible is pushed only when visibility actually changes.
		if (mraidController.f != currentIsViewable) {
			mraidController.f = currentIsViewable;
			mraidController.c.a("_setVisible", currentIsViewable);
			if (mraidController.e) {
				mraidController.c.a(com.purplebrain.adbuddiz.sdk.f.h.VIEWABLE_CHANGE, currentIsViewable);
			}
		}

		if (!sizeChanged) {
			/* Correct WebView default scale */
			if (mraidController.a.g != null && mraidController.a.h_3 != null) {
				DisplayMetrics dm = mraidController.b();
				int adWidth = mraidController.a.h_3;
				int adHeight = mraidController.a.g;
				// Example: a 1080×1920 px view, a 320×480 ad and density 3 give min(1.125, 1.333)
				// = 1.125, so the initial scale is round(337.5) = 338 percent.
				double scale = Math.min(mraidController.b.getWidth() / ((double) adWidth * dm.density),
						mraidController.b.getHeight() / ((double) adHeight * dm.density));
				mraidController.b.setInitialScale((int) Math.round(scale * dm.density * 100.0));
			}

			/* Set controller to default state */
			mraidController.a(com.purplebrain.adbuddiz.sdk.f.l.DEFAULT);

			/* Set ready state */
			// READY is sent at most once per controller.
			if (!mraidController.e) {
				mraidController.e = true;
				mraidController.c.a(com.purplebrain.adbuddiz.sdk.f.h.READY);
			}
		}
	}

	private com.purplebrain.adbuddiz.sdk.f.g r = new n(this);

	private com.purplebrain.adbuddiz.sdk.f.f s = new o(this);
}

/*
 * Vertical counterpart of the horizontal view, reporting to a ScrollListener2. onScrollStart fires
 * once per arming, on the first draw after rearmDrawCallback or after construction. onScrolled
 * fires on every scroll offset change.
 */
package com.garnorio.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CExtendedScrollView extends ScrollView {

	private ScrollListener2 listener = null;
	
	private boolean notifyOnDraw = true;
	
	
	
	public CExtendedScrollView(Context context) {
		super(context);
	}

	
	public CExtendedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	public CExtendedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	public void rearmDrawCallback() {
		notifyOnDraw = true;
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (notifyOnDraw) {
			notifyOnDraw = false;
			if (listener != null)
				listener.onScrollStart(this);
		}
	}
	
	
	@Override
	protected void onScrollChanged (int l, int t, int oldl, int oldt) {
		// After the base class handling, the listener gets the new offsets (l, t) and the previous
		// ones (oldl, oldt).
		super.onScrollChanged(l, t, oldl, oldt);
		
		if (listener != null)
			listener.onScrolled(this, l, t, oldl, oldt);
	}
	
	
	public void setExtendedScrollViewListener(ScrollListener2 listener) {
		this.listener = listener;
	}
}

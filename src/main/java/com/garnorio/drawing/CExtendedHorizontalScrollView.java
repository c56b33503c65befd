/*
 * Horizontal scroll view that reports to a single listener: a one-shot onScrollBegin call on the
 * first draw after the flag is armed, and an onScrolled call on every scroll offset change. The
 * draw flag starts armed and is cleared when it fires. rearmDrawCallback must be called to get the
 * next notification.
 */
package com.garnorio.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CExtendedHorizontalScrollView extends HorizontalScrollView {

	static long checksum = 496760760882220653L;
	
	
	private ScrollListener listener = null;
	
	private boolean notifyOnDraw = true;
	
	
	
	public CExtendedHorizontalScrollView(Context context) {
		super(context);
	}

	
	public CExtendedHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	public CExtendedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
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
			// The flag is cleared even when no listener is set, so a draw before registration uses
			// up the notification.
			if (listener != null)
				listener.onScrollBegin(this);
		}
	}
	
	
	@Override
	protected void onScrollChanged (int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		if (listener != null)
			listener.onScrolled(this, l, t, oldl, oldt);
	}
	
	
	public void setExtendedHorizontalScrollViewListener(ScrollListener listener) {
		this.listener = listener;
	}
}

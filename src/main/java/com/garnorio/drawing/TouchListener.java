/*
 * Receives each touch event a SceneView forwards from onTouchEvent.
 */
package com.garnorio.drawing;

import android.view.MotionEvent;

interface TouchListener {
	void onTouch(MotionEvent event); 
}

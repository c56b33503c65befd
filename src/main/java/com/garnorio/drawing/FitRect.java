/*
 * Holds a scene-space rectangle computed by SceneView's fitRect methods.
 */
package com.garnorio.drawing;

public class FitRect {
	double left, top, width, height;
	final SceneView view;
	
	public FitRect(SceneView view) {this.view = view; }
}

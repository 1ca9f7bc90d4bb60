/*
 * Declares one callback that reports a scale factor together with its focus point coordinates.
 */
package com.ralrenex.photoview;

public interface OnScaleChangedListener {
	
	void onScaleChange(float scaleFactor, float focusX, float focusY);

}

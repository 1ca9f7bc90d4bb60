/*
 * Declares one callback that receives the horizontal and vertical drag distances as floats.
 */
package com.ralrenex.photoview;

public interface OnViewDragListener {

	void onDrag(float dx, float dy);
}

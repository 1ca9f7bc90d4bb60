/*
 * Package-private callbacks carrying drag deltas, fling start and velocities, and scale factor
 * with focus point.
 */
package com.ralrenex.photoview;

interface OnGestureListener {
	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}

/*
 * Declares a fling callback that receives both MotionEvents and returns a boolean to report
 * whether it handled the fling.
 */
package com.ralrenex.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}

/*
 * Declares one callback that receives a RectF when listeners are told of a matrix change.
 */
package com.ralrenex.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

	void onMatrixChanged(RectF rect);
}

/*
 * Declares one callback that receives the ImageView when a tap lands outside its photo.
 */
package com.ralrenex.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

	void onOutsidePhotoTap(ImageView imageView);
}

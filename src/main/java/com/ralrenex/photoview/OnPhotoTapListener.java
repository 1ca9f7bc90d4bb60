package com.ralrenex.photoview;

import android.widget.ImageView;

/**
 * Gets the tapped ImageView and tap coordinates; the caller decides what range x and y are in.
 */
public interface OnPhotoTapListener {

	/**
	 * A callback to receive where the user taps on a photo.
	 * 
	 * @param view - View the user tapped.
	 * @param x - horizontal position of the tap.
	 * @param y - vertical position of the tap.
	 */
	void onPhotoTap(ImageView view, float x, float y);
}

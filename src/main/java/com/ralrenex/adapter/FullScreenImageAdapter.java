/*
 * Builds the pages of a full-screen image pager. The pager asks getCount for the number of pages.
 * It then calls instantiateItem, which creates an ImageView, attaches it to the container and has
 * Glide fill it from the path at that position. When a page leaves the range the pager keeps,
 * destroyItem detaches it. The returned view is itself the page key, so isViewFromObject compares
 * identity.
 */
package com.ralrenex.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per image URL, each image fitted to the full screen.
 */
public class FullScreenImageAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<String> imagePaths;

    public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads asynchronously, so the page is attached empty and shows the picture once it
        // arrives.
        Glide.with(activity).load(imagePaths.get(position)).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

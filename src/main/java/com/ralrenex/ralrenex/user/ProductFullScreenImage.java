/*
 * Shows a product's images full screen in a swipeable pager, opening at the image the caller
 * picked.
 */
package com.ralrenex.ralrenex.user;

import android.app.Activity;
import android.os.Bundle;

import com.ralrenex.adapter.FullScreenImageAdapter;
import com.ralrenex.ralrenex.R;

import java.util.ArrayList;

public class ProductFullScreenImage extends Activity {
    ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_viewpager);
        HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.pager);
        images = new ArrayList<String>();
        // The image list and start index come from the intent extras "product_imageslist" and
        // "position". The index defaults to 0.
        ArrayList<String> imageslist = (ArrayList<String>) getIntent().getSerializableExtra("product_imageslist");
        int position = getIntent().getIntExtra("position", 0);
        FullScreenImageAdapter adapter = new FullScreenImageAdapter(ProductFullScreenImage.this,
                imageslist);
        viewPager.setAdapter(adapter);
        // Set after the adapter so the pager has pages to move to.
        viewPager.setCurrentItem(position);
    }


}

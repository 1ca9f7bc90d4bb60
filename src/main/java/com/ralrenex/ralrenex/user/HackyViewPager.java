/*
 * Adds no behaviour to ViewPager. The two constructors let it be created in code or inflated from
 * layout XML with attributes.
 */
package com.ralrenex.ralrenex.user;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the full-screen product images.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

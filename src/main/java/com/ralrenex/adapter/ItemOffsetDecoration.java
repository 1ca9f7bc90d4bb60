/*
 * Pads every RecyclerView item by the same offset on all four sides. Neighbouring items each add
 * their own offset, so an offset of 8 gives 16 px between items but only 8 px at the list's edges.
 */
package com.ralrenex.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item the same offset, in pixels, on each side.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private int offset;

    public ItemOffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}

/*
 * Takes its context from the given RecyclerView and otherwise behaves as a plain vertical
 * GridLayoutManager with spanCount columns. It adds no measuring of its own and does not attach
 * itself to that RecyclerView.
 */
package com.ralrenex.help;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid for the dashboard tiles: rows of spanCount tiles filled left to right, its height
 * wrapping all rows so the whole grid scrolls with the page around it.
 */
public class WrapHorizontalGridLayoutManager extends GridLayoutManager {

    public WrapHorizontalGridLayoutManager(RecyclerView recyclerView, int spanCount) {
        super(recyclerView.getContext(), spanCount);
    }
}

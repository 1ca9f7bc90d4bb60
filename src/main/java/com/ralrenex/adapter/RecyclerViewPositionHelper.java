/*
 * Keeps the layout manager the RecyclerView has when createHelper is called, so the manager must
 * be set first; a later setLayoutManager call is not seen by an existing helper.
 */
package com.ralrenex.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reads the item count and the first visible position of a list laid out by a
 * LinearLayoutManager, for the paging checks of the list screens.
 */
public class RecyclerViewPositionHelper {
    private final RecyclerView.LayoutManager layoutManager;

    RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        return new RecyclerViewPositionHelper(recyclerView);
    }

    public int getItemCount() {
        return layoutManager == null ? 0 : layoutManager.getItemCount();
    }

    public int findFirstVisibleItemPosition() {
        // Assumes a LinearLayoutManager, and GridLayoutManager counts as one. Any other manager
        // throws ClassCastException, and a null manager throws here, although getItemCount reports
        // 0 for it.
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }
}

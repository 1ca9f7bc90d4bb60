/*
 * Declares one no-argument callback, onLoadMore, that implementers supply and callers trigger.
 */
package com.ralrenex.model;

public interface OnLoadMoreListener {
	public void onLoadMore();
}

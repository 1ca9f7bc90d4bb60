/*
 * Inherits the whole paged, filtered ads list and changes only searchText, which now returns the
 * Store value "SearchData". The same text is shown as the toolbar title once the parent's onCreate
 * has built the layout.
 */
package com.ralrenex.ralrenex.user;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrenex.ralrenex.R;
import com.ralrenex.util.Store;

/**
 * The ads matching the search saved in Store as "SearchData", paged and filtered like all ads.
 */
public class SearchBarProductList extends MoreAllProductAds {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.customtool).findViewById(R.id.actiontext)).setText(searchText());
    }

    @Override
    protected String searchText() {
        return Store.getvalue("SearchData", this);
    }
}

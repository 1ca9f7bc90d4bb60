/*
 * Checks the home dashboard's latest-ads and vendor strips and the two "more" screens behind them.
 * The all-ads screen pages through ads ten at a time as its list reaches the end, and must keep
 * paging after its search was cleared and after a page request failed. The vendor screen hands a
 * submitted search to a screen of its own.
 */
package com.ralrenex.ralrenex.user;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrenex.ralrenex.AppTest;
import com.ralrenex.ralrenex.R;
import com.ralrenex.task.ConstantUrl;

import org.junit.Test;

public class DashboardTest extends AppTest {

    @Test
    public void latestAdsAndVendorsFillFromTheService() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.dashboard_adlayout).getVisibility());
        RecyclerView ads = (RecyclerView) home.findViewById(R.id.horizontal_recycler_view);
        assertEquals(10, ads.getAdapter().getItemCount());
        RecyclerView vendors = (RecyclerView) home.findViewById(R.id.horizontal_recycler_view_vendor);
        assertEquals(4, vendors.getAdapter().getItemCount());
    }

    @Test
    public void moreAdsPagesThroughAllAdsAlsoOnceItsSearchWasUsedOrAPageFailed() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        home.findViewById(R.id.dashboard_moreads).performClick();
        MoreAllProductAds all = next(home, MoreAllProductAds.class);
        RecyclerView ads = (RecyclerView) all.findViewById(R.id.listshow);
        assertEquals(10, ads.getAdapter().getItemCount());
        // "q07" matches none of the loaded ads, so the filter empties the list; the empty query
        // brings the rows back.
        all.search.setQuery("q07", false);
        assertEquals(0, ads.getAdapter().getItemCount());
        all.search.setQuery("", false);
        String url = ConstantUrl.url;
        // ConstantUrl.url is a static value shared by all requests, so pointing it at a page that
        // does not exist makes the next page request fail.
        ConstantUrl.url = url.replace("webservice.php", "missing.php");
        try {
            scrollToTheEnd(ads);
        } finally {
            // Restored in finally so a failure here cannot leave later steps or tests on the wrong
            // address.
            ConstantUrl.url = url;
        }
        assertEquals("Connection Time Out", alert());
        scrollToTheEnd(ads);
        // The failed page added nothing, so this scroll loads the second page: 10 + 10 = 20.
        assertEquals(20, ads.getAdapter().getItemCount());
    }

    @Test
    public void moreVendorsListsVendorsAndItsSearchFindsThem() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        home.findViewById(R.id.dashboard_morevendor).performClick();
        VendorProfileList vendors = next(home, VendorProfileList.class);
        RecyclerView rows = (RecyclerView) vendors.findViewById(R.id.listshow);
        assertEquals(4, rows.getAdapter().getItemCount());

        // With true the query is submitted, which opens the vendor search screen instead of
        // filtering in place.
        vendors.search.setQuery("sharma", true);
        SearchBarVendorList found = next(vendors, SearchBarVendorList.class);
        rows = (RecyclerView) found.findViewById(R.id.listshow);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Priya Sharma", ((TextView) rows.getChildAt(0).findViewById(R.id.product_title)).getText().toString());
        // A vendor row's price field holds the shop name and its ad count in parentheses.
        assertEquals("Sharma Mobile Point Ads(6)", ((TextView) rows.getChildAt(0).findViewById(R.id.product_price)).getText().toString());
    }
}

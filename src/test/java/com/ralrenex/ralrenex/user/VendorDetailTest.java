/*
 * Drives the buyer-side vendor page through Robolectric. Opening the first vendor from
 * VendorProfileList must fill VendorDetail's name, company and ad count and a latest-ads list of
 * ten rows, and its right menu item must open VendorProductList. A second test binds one
 * VendorProductListAdapter row twice to check that a reused row takes the offer badge of the ad
 * bound last. A third holds every AsyncTask in a list so the test runs each request itself,
 * breaking only the second by swapping the shared ConstantUrl.url.
 */
package com.ralrenex.ralrenex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrenex.adapter.user.VendorProductListAdapter;
import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.AppTest;
import com.ralrenex.ralrenex.R;
import com.ralrenex.task.ConstantUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class VendorDetailTest extends AppTest {

    /**
     * Casts the found view to TextView, so an id that names another kind of view throws
     * ClassCastException.
     */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aVendorShowsItsProfileLatestAdsAndAllAds() {
        VendorProfileList vendors = start(VendorProfileList.class);
        ((RecyclerView) vendors.findViewById(R.id.listshow)).getChildAt(0).performClick();
        VendorDetail detail = next(vendors, VendorDetail.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Rahul Mehta", text(screen, R.id.user_vendor_name));
        assertEquals("Mehta Electronics", text(screen, R.id.user_vendor_company));
        assertEquals("14", text(screen, R.id.user_vendor_totalads));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.user_vendor_latestadshide).getVisibility());
        RecyclerView latest = (RecyclerView) detail.findViewById(R.id.user_vendor_latestads_recyclerview);
        // Ten rows although the vendor counts 14 ads, so the latest list shows only part of them.
        assertEquals(10, latest.getAdapter().getItemCount());

        shadowOf(detail).clickMenuItem(R.id.menu_right_text);
        VendorProductList all = next(detail, VendorProductList.class);
        RecyclerView ads = (RecyclerView) all.findViewById(R.id.listshow);
        // The full list also starts at ten rows, fewer than the 14 counted above.
        assertEquals(10, ads.getAdapter().getItemCount());
        assertEquals("Sony Bravia 43 inch LED TV", text(ads.getChildAt(0), R.id.product_title));
    }

    @Test
    public void aRecycledRowShowsTheOfferOfItsNewAd() {
        Dashboarditem plain = new Dashboarditem();
        plain.setOffer("");
        Dashboarditem hot = new Dashboarditem();
        hot.setOffer("HOT");
        VendorProductList screen = start(VendorProductList.class);
        RecyclerView.Adapter adapter = new VendorProductListAdapter(Arrays.asList(plain, hot), screen);
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(screen), 0);
        // Binding position 0 (empty offer) and then position 1 ("HOT") into the same holder mimics
        // reuse: the badge must end visible, so any hidden state left by the first bind must be
        // undone by the second.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.product_offer).getVisibility());
    }

    @Test
    public void aFailedLatestAdsRequestIsReportedOnTheScreen() {
        List<Runnable> requests = new ArrayList<>();
        // From here on every AsyncTask is queued in requests instead of running, so the test picks
        // when each one runs and in what order.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        store("user_vendorid", "1");
        VendorDetail detail = Robolectric.buildActivity(VendorDetail.class).setup().get();
        // The first queued request runs with the normal URL, before the second one is broken.
        requests.remove(0).run();
        idle();
        String url = ConstantUrl.url;
        // Points the base URL at a page that does not exist, so only the second queued request
        // fails.
        ConstantUrl.url = url.replace("webservice.php", "missing.php");
        try {
            requests.remove(0).run();
        } finally {
            ConstantUrl.url = url;
        }
        idle();
        // A dialog's context can be a wrapper around the activity, so the loop strips
        // ContextWrapper layers until it reaches detail or a non-wrapper; assertSame then proves
        // the error dialog was shown on this screen.
        Context shownOn = ShadowAlertDialog.getLatestAlertDialog().getContext();
        while (shownOn instanceof ContextWrapper && shownOn != detail) {
            shownOn = ((ContextWrapper) shownOn).getBaseContext();
        }
        assertSame(detail, shownOn);
    }
}

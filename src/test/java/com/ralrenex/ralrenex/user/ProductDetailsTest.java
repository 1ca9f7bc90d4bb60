/*
 * Opens ads from the home strip, the all-ads list and the search results, and checks the details
 * screen and where back leads from it. Title and price are read from the tapped row first, so the
 * details are compared with what the list showed and not with fixed text.
 */
package com.ralrenex.ralrenex.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrenex.ralrenex.AppTest;
import com.ralrenex.ralrenex.R;

import org.junit.Test;

public class ProductDetailsTest extends AppTest {

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aLatestAdShowsItsDetailsAndImagesFullScreen() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        View row = ((RecyclerView) home.findViewById(R.id.horizontal_recycler_view)).getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.P_adname)).getText().toString();
        String price = ((TextView) row.findViewById(R.id.P_adoffer)).getText().toString();
        row.performClick();
        RelatedAdproductDetails ad = next(home, RelatedAdproductDetails.class);
        assertEquals(title, text(ad, R.id.actiontext));
        assertEquals(title, text(ad, R.id.productform_title));
        assertEquals(price, text(ad, R.id.productform_price));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.user_product_detail_hide).getVisibility());
        // The count text has the form "N Images", so "3 Images" gives 3, which must equal the
        // pager's page count.
        int images = Integer.parseInt(text(ad, R.id.productform_totalimages).replace(" Images", ""));

        ad.findViewById(R.id.productform_imagedisplay).performClick();
        ProductFullScreenImage pager = next(ad, ProductFullScreenImage.class);
        assertEquals(images, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());

        // Back from this details screen is expected to start home again.
        ad.onBackPressed();
        assertEquals(MainNavigationScreen.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The parameter type is MoreAllProductAds, so the SearchBarProductList passed below must be a
     * subclass of it; the check uses the list's runtime class, so back must return to that exact
     * screen.
     */
    static void backFromTheFirstAdReturnsTo(MoreAllProductAds list) {
        ((RecyclerView) list.findViewById(R.id.listshow)).getChildAt(0).performClick();
        ProductDetails ad = next(list, ProductDetails.class);
        ad.onBackPressed();
        assertEquals(list.getClass().getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromAnAdReturnsToAllAdsOrToTheSearchResults() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        home.findViewById(R.id.dashboard_moreads).performClick();
        backFromTheFirstAdReturnsTo(next(home, MoreAllProductAds.class));

        // The first next() consumed the all-ads intent, so the search-result intent is next in the
        // queue.
        EditText box = SearchTest.openSearch(home);
        box.setText("iphone");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        backFromTheFirstAdReturnsTo(next(home, SearchBarProductList.class));
    }
}

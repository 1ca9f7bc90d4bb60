package com.ralrenex.ralrenex.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
        int images = Integer.parseInt(text(ad, R.id.productform_totalimages).replace(" Images", ""));

        ad.findViewById(R.id.productform_imagedisplay).performClick();
        ProductFullScreenImage pager = next(ad, ProductFullScreenImage.class);
        assertEquals(images, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());

        ad.onBackPressed();
        assertEquals(MainNavigationScreen.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsToTheScreenTheAdWasOpenedFrom() {
        String[][] backs = {
                {"UVPL", VendorProductList.class.getName()},
                {"UVPLA", VendorDetail.class.getName()},
                {"MoreAllProductAds", MoreAllProductAds.class.getName()},
                {"SearchBarProductList", SearchBarProductList.class.getName()},
                {"category", ProductList.class.getName()},
                {"subcatlist", ProductList.class.getName()},
                {"usernav", MainNavigationScreen.class.getName()}};
        store("Product_id", "2");
        for (String[] back : backs) {
            store("backprofile", back[0]);
            ProductDetails ad = start(ProductDetails.class);
            ad.onBackPressed();
            assertEquals(back[0], back[1], shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

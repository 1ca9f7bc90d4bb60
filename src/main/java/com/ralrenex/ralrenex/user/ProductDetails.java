/*
 * Reuses the vendor detail screen. After the parent's onCreate has built the layout, it retitles
 * the toolbar with the Store value "profile_name" and turns the toolbar icon into a back button.
 * Back picks its target from the "backprofile" Store value, so each list must write its tag before
 * opening this screen. Subclasses change only backScreen.
 */
package com.ralrenex.ralrenex.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrenex.ralrenex.R;
import com.ralrenex.util.Store;

/**
 * A buyer's view of one ad: the vendor's detail view of it, titled with the ad and going back to
 * the screen it was opened from.
 */
public class ProductDetails extends com.ralrenex.ralrenex.vendor.ProductDetails {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View toolbar = findViewById(R.id.customtool);
        ((TextView) toolbar.findViewById(R.id.actiontext)).setText(Store.getvalue("profile_name", this));
        toolbar.findViewById(R.id.toolbaricon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * The screen named by the "backprofile" the opening list stored.
     */
    protected Class<?> backScreen() {
        // Any tag not matched falls through to MainNavigationScreen; "category" and "subcatlist"
        // both lead to ProductList.
        String backprofile = Store.getvalue("backprofile", this);
        if (backprofile.equals("UVPL")) {
            return VendorProductList.class;
        } else if (backprofile.equals("UVPLA")) {
            return VendorDetail.class;
        } else if (backprofile.equals("MoreAllProductAds")) {
            return MoreAllProductAds.class;
        } else if (backprofile.equals("SearchBarProductList")) {
            return SearchBarProductList.class;
        } else if (backprofile.equals("category") || backprofile.equals("subcatlist")) {
            return ProductList.class;
        }
        return MainNavigationScreen.class;
    }

    private void back() {
        Intent i = new Intent(this, backScreen());
        // CLEAR_TOP with SINGLE_TOP reuses the list screen if it is still in the task, instead of
        // stacking a new copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // finish() only marks this screen to close, so back() can still start the target from it.
        finish();
        back();
    }
}

/*
 * Overrides only backScreen, so the backprofile Store value is ignored and back always goes to
 * MainNavigationScreen.
 */
package com.ralrenex.ralrenex.user;

/**
 * A buyer's view of an ad opened from the dashboard's latest ads; back returns to the dashboard.
 */
public class RelatedAdproductDetails extends ProductDetails {

    @Override
    protected Class<?> backScreen() {
        return MainNavigationScreen.class;
    }
}

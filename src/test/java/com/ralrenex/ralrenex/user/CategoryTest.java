/*
 * Follows the path from a home tile to its subcategories and on to one subcategory's ads, and from
 * a drawer child straight to its ads. Ad lists first show 10 rows and fetch more when scrolled to
 * the end, and the counts below follow the service's seeded ads.
 */
package com.ralrenex.ralrenex.user;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralrenex.ralrenex.AppTest;
import com.ralrenex.ralrenex.R;

import org.junit.Test;

public class CategoryTest extends AppTest {

    static String text(RecyclerView list, int row, int id) {
        // getChildAt indexes attached rows, so row 0 is the first visible one.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void tileOpensSubcategoriesAndASubcategoryItsPagedAds() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        RecyclerView tiles = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Tile 5 is expected to open the subcategory list, held here as electronics.
        tiles.getChildAt(5).performClick();
        SubCategoryList electronics = next(home, SubCategoryList.class);
        RecyclerView subcategories = (RecyclerView) electronics.findViewById(R.id.listshow);
        assertEquals(14, subcategories.getAdapter().getItemCount());
        assertEquals("Mobile", text(subcategories, 0, R.id.subitem));
        // The count text matches the 13 ads the Mobile list reaches below.
        assertEquals("13 ads", text(subcategories, 0, R.id.subitem_ad));

        subcategories.getChildAt(0).performClick();
        ProductList mobiles = next(electronics, ProductList.class);
        RecyclerView ads = (RecyclerView) mobiles.findViewById(R.id.listshow);
        assertEquals(10, ads.getAdapter().getItemCount());
        // The first page holds 10 ads; reaching the end loads the other 3, for 13.
        scrollToTheEnd(ads);
        assertEquals(13, ads.getAdapter().getItemCount());

        // With false the query filters the loaded rows in place without submitting, leaving the 2
        // whose titles match.
        mobiles.search.setQuery("iphone", false);
        assertEquals(2, ads.getAdapter().getItemCount());
    }

    @Test
    public void drawerChildOpensItsSubcategoryAds() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        ExpandableListView tree = (ExpandableListView) home.findViewById(R.id.navigationmenu);
        // Group 11 is the last drawer group, "Others"; it must be expanded before its first child
        // has a flat position.
        tree.expandGroup(11);
        int child = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(11, 0));
        // The row comes from the adapter because performItemClick needs a view, and the flat
        // position makes the list handle it as a child click.
        View row = tree.getExpandableListAdapter().getChildView(11, 0, false, null, tree);
        tree.performItemClick(row, child, 0);
        // The child's name is stored before the next screen starts, and that screen shows it as
        // its title.
        assertEquals("Hardware Equipment", stored("activity_name"));
        ProductList hardware = next(home, ProductList.class);
        RecyclerView ads = (RecyclerView) hardware.findViewById(R.id.listshow);
        assertEquals("Hardware Equipment", ((TextView) hardware.findViewById(R.id.actiontext)).getText().toString());
        assertEquals(2, ads.getAdapter().getItemCount());
    }
}

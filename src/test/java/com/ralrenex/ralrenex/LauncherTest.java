/*
 * Checks that the launch intent the package manager reports leads to the home screen, and that
 * this screen fills its category tiles and the drawer's category groups. The counts and the first
 * and last names pin both lists, which differ in length and order.
 */
package com.ralrenex.ralrenex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralrenex.ralrenex.user.MainNavigationScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends AppTest {

    @Test
    public void launcherOpensHomeWithCategoryTilesAndDrawerGroups() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity is loaded by the class name in the launch intent, so the check follows the
        // manifest and not a fixed class.
        Activity home = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        assertEquals(MainNavigationScreen.class, home.getClass());

        RecyclerView tiles = (RecyclerView) home.findViewById(R.id.recycler_view);
        // getChildCount counts only attached views, so all 15 tiles must be laid out on the
        // default screen.
        assertEquals(15, tiles.getChildCount());
        assertEquals("Mobiles & Tablets", ((TextView) tiles.getChildAt(0).findViewById(R.id.dashboard_name)).getText());
        assertEquals("Others", ((TextView) tiles.getChildAt(14).findViewById(R.id.dashboard_name)).getText());

        ExpandableListView categories = (ExpandableListView) home.findViewById(R.id.navigationmenu);
        assertEquals(12, categories.getExpandableListAdapter().getGroupCount());
        assertEquals("Furniture", categories.getExpandableListAdapter().getGroup(0));
        assertEquals("Others", categories.getExpandableListAdapter().getGroup(11));
    }
}

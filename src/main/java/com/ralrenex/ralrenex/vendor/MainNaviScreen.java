/*
 * Vendor dashboard. onCreate fills the header from Store values (picture, name, status, remaining
 * days) and lays out four fixed tiles in a two-column grid. The options menu opens ads management,
 * password change or the vendor's own profile, or signs out. Signing out overwrites VendorLoginID
 * with "emptydata" and restarts the task at the buyer's home screen.
 */
package com.ralrenex.ralrenex.vendor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrenex.adapter.vendor.VendorDashboardAdapter;
import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.R;
import com.ralrenex.ralrenex.user.MainNavigationScreen;
import com.ralrenex.ralrenex.user.VendorDetail;
import com.ralrenex.util.Store;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The vendor's home: the details stored at sign-in, four tiles to the ad screens and a menu with
 * the vendor's account actions.
 */
public class MainNaviScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vendor_activity_main_navi);
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        // The shared toolbar's icon is hidden and its own TextView carries the title. The default
        // action-bar title is then switched off so it does not show beside that text.
        t.findViewById(R.id.toolbaricon).setVisibility(View.GONE);
        ((TextView) t.findViewById(R.id.actiontext)).setText("Dashboard");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        CircleImageView image = (CircleImageView) findViewById(R.id.vendor_main_image);
        // The stored picture value is compared with the literal text "null". That value gets the
        // bundled placeholder instead of being passed to Glide as a path.
        if (Store.getvalue("Vendorimage", this).equals("null")) {
            Glide.with(getApplicationContext()).load(R.drawable.large_userwhite).into(image);
        } else {
            Glide.with(getApplicationContext()).load(Store.getvalue("Vendorimage", this)).into(image);
        }
        ((TextView) findViewById(R.id.vendor_main_name)).setText(Store.getvalue("Vendorname", this));
        ((TextView) findViewById(R.id.vendor_main_status)).setText("Status: " + Store.getvalue("Vendorstatus", this));
        ((TextView) findViewById(R.id.vendor_main_remainingdays)).setText("Remaining days: " + Store.getvalue("VendorRemainingday", this));

        // VendorDashboardAdapter opens the screens by position, so the tiles keep this order.
        List<Dashboarditem> tiles = new ArrayList<>();
        tiles.add(new Dashboarditem("Create Ad", R.drawable.large_createad));
        tiles.add(new Dashboarditem("All Ads", R.drawable.large_allads));
        tiles.add(new Dashboarditem("Deactivated Ads", R.drawable.large_deactivateads));
        tiles.add(new Dashboarditem("Running Ads", R.drawable.large_runningads));
        RecyclerView recycler = (RecyclerView) findViewById(R.id.vendor_main_recycler);
        // A plain two-column grid, so the four tiles form two rows, with Create Ad and All Ads on
        // top.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.setAdapter(new VendorDashboardAdapter(tiles, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vendor_menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.vendor_menu_manageads:
                startActivity(new Intent(this, MangesAdsList.class));
                return true;
            case R.id.vendor_menu_changepassword:
                startActivity(new Intent(this, PasswordChangeForm.class));
                return true;
            case R.id.vendor_menu_profile:
                // VendorDetail reads the same keys a buyer's vendor list writes; "Vendorproduct"
                // sends its back button here.
                Store.setvalue("user_vendorid", Store.getvalue("VendorLoginID", this), this);
                Store.setvalue("user_vendorname", Store.getvalue("Vendorname", this), this);
                Store.setvalue("backprofile_ads", "Vendorproduct", this);
                startActivity(new Intent(this, VendorDetail.class));
                return true;
            case R.id.vendor_menu_logout:
                // Only the id is overwritten; name, image and status stay in Store. NEW_TASK with
                // CLEAR_TASK wipes the back stack, so back from the home screen cannot return
                // here.
                Store.setvalue("VendorLoginID", "emptydata", this);
                Intent home = new Intent(this, MainNavigationScreen.class);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home);
                finish();
                return true;
            default:
                // Other items fall through to AppCompatActivity's default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}

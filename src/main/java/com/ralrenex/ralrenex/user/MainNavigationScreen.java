/*
 * Hosts the app's main screen. It shows a dashboard fragment inside a toolbar-driven layout with a
 * left navigation drawer and a right drawer holding an expandable category list. It also provides
 * a search bar with server-side autocomplete and voice input, and an interstitial ad that is shown
 * as soon as it loads. onCreate wires the pieces in a fixed order: the ad, the toolbar, the first
 * fragment, the connection detector, the drawer toggle, the category data, and then the login
 * header, the category list and the search view. Shared state passes through the Store key/value
 * helper. The key "userLoginid" holding "emptydata" means no one is logged in, and other keys
 * carry the chosen subcategory and back-navigation hints to the activities started from here. The
 * login header and its menu groups are refreshed again on every resume.
 */
package com.ralrenex.ralrenex.user;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.ralrenex.adapter.user.NavigationRightExpandableListAdapter;
import com.ralrenex.help.ExpandableListData;
import com.ralrenex.ralrenex.R;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.LoadImageTask;
import com.ralrenex.task.PostResponseAsyncTask;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.MD5;
import com.ralrenex.util.ShowAlertDialog;
import com.ralrenex.util.Store;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainNavigationScreen extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        LoadImageTask.Listener {
    /**
     * Static, so the last back-press time outlives any single instance of this activity within the
     * process; it starts at 0, so the first press never exits.
     */
    private static long back_pressed_time;
    /**
     * Window in milliseconds for the double-back-to-exit check in onBackPressed.
     */
    private static long PERIOD = 2000;

    DrawerLayout drawer;
    Toolbar toolbar;
    ExpandableListAdapter mMenuAdapter;
    ExpandableListView expandableList;
    ActionBarDrawerToggle toggle;
    MaterialSearchView searchView;
    /**
     * Source of the category headers, child names and per-category subcategory id arrays; the
     * right-drawer adapter and the child click handler both read it, so it must exist before
     * expandablelistshowcode runs.
     */
    ExpandableListData data;
    /**
     * The last child row clicked in the category list, kept so its highlight can be cleared when
     * another child is picked.
     */
    View view_Group;
    ConnectionDetector cd;

    NavigationView navlogin;
    LinearLayout login_signup_header;
    CircleImageView Login_image;
    TextView Login_name;
    /**
     * True while the home menu group is visible in the left drawer and false while the profile
     * group is; the header click flips it and sign-out resets it to true.
     */
    Boolean check = true;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.user_activity_leftdrawer_navigation);
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource; loading starts immediately, and the
        // listener below shows the ad the moment onAdLoaded fires.
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen_ad));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Dashboard Fragment view
        Fragment fragment = new FragDashboard();
        // The first dashboard is added to the back stack, unlike the fragments swapped in later by
        // selectDrawerItem and defaultFragDash.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                fragment,
                fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
        // Must be created here, because the header, search and category listeners all call
        // cd.hasInternetConnection when the user taps them.
        cd = new ConnectionDetector(this);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        data = new ExpandableListData();
        navlogin = (NavigationView) findViewById(R.id.nav_view_home);
        // Installs the item listener on the left drawer; navlogin must be assigned first because
        // loginheader also reads its header view and menu.
        setupDrawerContent(navlogin);
        expandablelistshowcode();
        searchviewcode();
        loginheader();
    }

    /**
     * Guards against showing before loading has finished; the only caller is onAdLoaded, so the
     * check normally passes.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Binds the left drawer's header views and fills them from Store. A logged-in user gets their
     * stored image, loaded asynchronously through LoadImageTask, which reports back to
     * onImageLoaded or onError, and their stored name; otherwise a placeholder image and a login
     * prompt are shown. Any exception while reading Store or setting views is only logged, and the
     * click listener is still attached afterwards.
     */
    public void loginheader() {
        View headerview = navlogin.getHeaderView(0);
        login_signup_header = (LinearLayout) headerview.findViewById(R.id.header_login);
        Login_image = (CircleImageView) headerview.findViewById(R.id.header_login_image);
        Login_name = (TextView) headerview.findViewById(R.id.header_login_name);
        try {
            if (!Store.getvalue("userLoginid", MainNavigationScreen.this).equals("emptydata")) {
                new LoadImageTask(MainNavigationScreen.this).execute(Store.getvalue("user_image", MainNavigationScreen.this));
                Login_name.setText(Store.getvalue("user_name", MainNavigationScreen.this));
            } else {
                Glide.with(getApplicationContext())
                        .load(R.drawable.large_userwhite)
                        .centerCrop()
                        .crossFade(1000)
                        .into(Login_image);
                Login_name.setText("Login/SignUp");
            }
        } catch (Exception e) {
            Log.e("exveption", "" + e);
        }
        login_signup_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Step 1. Internet Connection Checking
                if (cd.hasInternetConnection()) {
                    //Step 2. Store Value Checking Is Having empty data
                    if (!Store.getvalue("userLoginid", MainNavigationScreen.this).equals("emptydata")) {
                        // For a logged-in user the header acts as a switch between the two menu
                        // groups: the first tap hides home and shows profile, the next tap
                        // reverses it, and so on.
                        if (check) {
                            navlogin.getMenu().setGroupVisible(R.id.groupHome, false);
                            navlogin.getMenu().setGroupVisible(R.id.groupprofile, true);
                            check = false;
                        } else {
                            navlogin.getMenu().setGroupVisible(R.id.groupHome, true);
                            navlogin.getMenu().setGroupVisible(R.id.groupprofile, false);
                            check = true;
                        }
                    } else {
                        // Records where LoginForm was opened from before starting it.
                        Store.setvalue("logindetailback", "usernavigationscreen", MainNavigationScreen.this);
                        Intent i = new Intent(MainNavigationScreen.this, LoginForm.class);
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enable Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Search View Coding
     */
    private void searchviewcode() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setEllipsize(true);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Requires at least two characters, so "a" only shows the toast, while "ab"
                // continues on to the connection check.
                if (query.length() > 1) {
                    //Step 1. Internet Connection Checking
                    if (cd.hasInternetConnection()) {
                        // The query goes through Store rather than the Intent, so
                        // SearchBarProductList must read "SearchData" from Store.
                        Store.setvalue("SearchData", query, getApplicationContext());
                        Intent i = new Intent(MainNavigationScreen.this, SearchBarProductList.class);
                        startActivity(i);
                        // Returning true marks the submit as handled; the false return below
                        // covers both the too-short and the offline cases.
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Enable Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enter minimum word 2", Toast.LENGTH_SHORT).show();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Sends a server request on every text change, including when the text becomes
                // empty, so several requests may be in flight and their replies may arrive in any
                // order.
                gettingSearchingwordlist(newText);
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });
    }

    // Result are received from the voice recognition activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only voice-search results are handled here; every other request code or result is passed
        // to the superclass.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    // Fills the search box with the best (first) recognition match without
                    // submitting it, so the user still has to confirm.
                    searchView.setQuery(searchWrd, false);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Getting the autocompletion word from server
     *
     * @param text typed search text
     */
    public void gettingSearchingwordlist(String text) {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("action", "Autocomplete");
        postData.put("token", MD5.getMd5Key("GetAutoCom"));
        postData.put("search", text);
        PostResponseAsyncTask task = new PostResponseAsyncTask(MainNavigationScreen.this, postData, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    if (obj.getBoolean("status")) {
                        JSONArray objarray = obj.getJSONArray("results");
                        // Sized from the results array so each suggestion lands at the same index
                        // as its JSON object; an empty array yields no suggestions to show.
                        String[] droplist = new String[objarray.length()];
                        for (int i = 0; i < objarray.length(); i++) {
                            droplist[i] = objarray.getJSONObject(i).getString("name");
                        }
                        searchView.setSuggestions(droplist);
                        searchView.showSuggestions();
                    }
                } catch (Exception e) {
                    ShowAlertDialog.showAlertDialog(MainNavigationScreen.this, "Server ", "Connection Time Out", false);
                }

            }

        });
        task.execute();
    }


    /**
     * Single Expandablelist View For the right side
     */
    public void expandablelistshowcode() {
        expandableList = (ExpandableListView) findViewById(R.id.navigationmenu);
        //Adding Header
        View listHeaderView = getLayoutInflater().inflate(R.layout.user_navigationscreen_drawer_header_category, null, false);
        // Passing false for isSelectable makes the header row non-clickable; it still counts as a
        // list position, but the child and group callbacks give positions relative to the adapter.
        expandableList.addHeaderView(listHeaderView, null, false);

        expandableList.setChildDivider(getResources().getDrawable(R.color.white));
        expandableList.setDivider(getResources().getDrawable(R.color.white));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        if (navigationView != null) {
            // setupDrawerContent installs its own item listener, which replaces the one set to
            // this activity a few lines earlier.
            setupDrawerContent(navigationView);
        }
        mMenuAdapter = new NavigationRightExpandableListAdapter(MainNavigationScreen.this, data.getheaderList(), data.getchildList());
        expandableList.setAdapter(mMenuAdapter);
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                v.setSelected(true);
                //Step 1. Internet Connection Checking
                if (cd.hasInternetConnection()) {
                    List<String> childNames;
                    //Step 2. Expandablelist Class Child Selection
                    switch (groupPosition) {
                        case 0:
                            childNames = data.listDataChild.get("Furniture");
                            Store.setvalue("subcatid", data.furnituresubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                        case 1:
                            childNames = data.listDataChild.get("Women Fashion");
                            Store.setvalue("subcatid", data.Womensubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());

                            subchildNextAcivityDrawer();
                            break;
                        case 2:
                            childNames = data.listDataChild.get("Man Fashion");
                            Store.setvalue("subcatid", data.Mansubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                        case 3:
                            childNames = data.listDataChild.get("Hotels");
                            Store.setvalue("subcatid", data.hotelsubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                        case 4:
                            childNames = data.listDataChild.get("Electronics & Appliances");
                            Store.setvalue("subcatid", data.electricsubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                        case 5:
                            childNames = data.listDataChild.get("Education & Learning");
                            Store.setvalue("subcatid", data.educationsubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                        case 6:
                            childNames = data.listDataChild.get("Real Estate");
                            Store.setvalue("subcatid", data.estatesubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                        case 7:
                            childNames = data.listDataChild.get("Services");
                            Store.setvalue("subcatid", data.servicesubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                        case 8:
                            childNames = data.listDataChild.get("Pets & Pet Care");
                            Store.setvalue("subcatid", data.petsubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                        case 9:
                            childNames = data.listDataChild.get("Vehicles");
                            Store.setvalue("subcatid", data.vehiclesubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                        case 10:
                            childNames = data.listDataChild.get("Home & Lifestyle");
                            Store.setvalue("subcatid", data.homelifestylesubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                        case 11:
                            childNames = data.listDataChild.get("Others");
                            Store.setvalue("subcatid", data.otherssubid[childPosition], getApplicationContext());
                            Store.setvalue("activity_name", childNames.get(childPosition), getApplicationContext());
                            subchildNextAcivityDrawer();
                            break;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // This is for get selected background....
                if (view_Group != null) {
                    view_Group.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                view_Group = v;
                view_Group.setBackgroundColor(Color.parseColor("#DDDDDD"));
                drawer.closeDrawers();
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                v.setSelected(true);
                // Returning false lets the list expand or collapse the group as usual, which in
                // turn triggers the expand listener below.
                return false;
            }
        });

        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-reads the adapter from the list, then collapses every group except the one
                // just expanded, so only one category is open at a time.
                mMenuAdapter = expandableList.getExpandableListAdapter();
                if (mMenuAdapter != null) {
                    int len = mMenuAdapter.getGroupCount();
                    for (int i = 0; i < len; i++) {
                        if (i != groupPosition) {
                            expandableList.collapseGroup(i);
                        }
                    }
                }
            }
        });
    }


    /**
     * Child Activity Next Intent
     */
    public void subchildNextAcivityDrawer() {
        Store.setvalue("backprofile", "category", getApplicationContext());
        Intent i = new Intent(this, ProductList.class);
        startActivity(i);
    }


    // Places the group expand indicator near the right edge of the list
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            expandableList.setIndicatorBounds(
                    expandableList.getRight() - 80, expandableList.getWidth());
        } else {
            expandableList.setIndicatorBoundsRelative(
                    expandableList.getRight() - 80, expandableList.getWidth());
        }
    }

    /**
     * Every item selection marks the item checked, hands it to selectDrawerItem and closes all
     * drawers. selectDrawerItem also checks the item and closes the drawers, so the two calls
     * overlap.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        selectDrawerItem(menuItem);
                        drawer.closeDrawers();
                        return true;
                    }
                });
    }

    /**
     * Maps a drawer item to either a fragment for content_frame or an action. Home, about,
     * contact, terms, sign-out and any unknown id each set a fragment. Share, edit profile and
     * change password leave fragment null, so no transaction runs for them. These replacements are
     * not added to the back stack. The title always becomes the item's title, even for items that
     * only start another activity.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        // Create a new fragment and specify the fragment to show based on nav item clicked
        Fragment fragment = null;
        switch (menuItem.getItemId()) {
            case R.id.navigation_drawer_home:
                fragment = new FragDashboard();
                break;
            case R.id.navigation_drawer_about:
                fragment = new FragAbout();
                break;
            case R.id.navigation_drawer_contact:
                fragment = new FragContact();
                break;
            case R.id.navigation_drawer_termsofuse:
                fragment = new FragTerms();
                break;
            case R.id.navigation_drawer_share:
                // Puts the dashboard back before the share chooser opens, because share sets no
                // fragment of its own.
                defaultFragDash();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=com.ralrenex.ralrenex";
                String shareSub = "RalreNex";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                break;
            case R.id.navigation_drawer_EditProfile:
                // Edit profile and change password both need a connection and a logged-in user; a
                // user who is not logged in is sent to LoginForm instead, without the
                // "logindetailback" hint the header click stores.
                if (cd.hasInternetConnection()) {
                    if (!Store.getvalue("userLoginid", MainNavigationScreen.this).equals("emptydata")) {
                        Intent profile = new Intent(MainNavigationScreen.this, ProfileUpdateForm.class);
                        startActivity(profile);
                    } else {
                        Intent i = new Intent(MainNavigationScreen.this, LoginForm.class);
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enable Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.navigation_drawer_changePassword:
                if (cd.hasInternetConnection()) {
                    if (!Store.getvalue("userLoginid", MainNavigationScreen.this).equals("emptydata")) {
                        Intent changepass = new Intent(MainNavigationScreen.this, UserChangePassword.class);
                        startActivity(changepass);
                    } else {
                        Intent i = new Intent(MainNavigationScreen.this, LoginForm.class);
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enable Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.navigation_drawer_signout:
                // Logs out by writing the "emptydata" sentinel, then resets the menu groups, the
                // toggle flag and the header name. CLEAR_TOP with SINGLE_TOP brings back the
                // existing instance of this activity rather than stacking a new one, and the
                // dashboard is then shown.
                Store.setvalue("userLoginid", "emptydata", MainNavigationScreen.this);
                Intent i = new Intent(MainNavigationScreen.this, MainNavigationScreen.class);
                navlogin.getMenu().setGroupVisible(R.id.groupHome, true);
                navlogin.getMenu().setGroupVisible(R.id.groupprofile, false);
                check = true;
                Login_name.setText("Login/SignUp");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                fragment = new FragDashboard();
                break;
            default:
                fragment = new FragDashboard();
                break;
        }

        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
        }

        // Highlight the selected item, update the title, and close the drawer
        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        drawer.closeDrawers();

    }

    /**
     * Swaps the dashboard into content_frame, tagged with its class name, without adding the
     * change to the back stack.
     */
    public void defaultFragDash() {
        Fragment fragment = new FragDashboard();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                fragment,
                fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            getFragmentManager().popBackStack();
        } else if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            getFragmentManager().popBackStack();
        } else if (searchView.isSearchOpen()) {
            searchView.closeSearch();
            getFragmentManager().popBackStack();
        } else {
            if (back_pressed_time + PERIOD > System.currentTimeMillis()) {
                super.onBackPressed();
                this.finish();
            } else {
                getFragmentManager().popBackStack();
                Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
                back_pressed_time = System.currentTimeMillis();
            }
        }

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        toggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer toggle can adjust its indicator after rotation or other
        // configuration changes handled by this activity.
        toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_material_search_dashboard, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Hands the search menu item to MaterialSearchView, which then opens itself when the item
        // is tapped; searchView is already set because searchviewcode runs in onCreate.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The category item opens the right-hand drawer, and the search item is reported handled
        // because MaterialSearchView reacts to it; every other item is passed to the superclass.
        switch (item.getItemId()) {
            case R.id.category:
                //Open right side navigationdrawer
                drawer.openDrawer(Gravity.RIGHT);
                break;
            case R.id.action_search:
                handled = true;
                break;
            default:
                // If we got here, the user's action was not recognized. Invoke the superclass to handle it.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        Login_image.setImageBitmap(bitmap);
    }


    @Override
    public void onError() {
        Glide.with(getApplicationContext())
                .load(R.drawable.ab_userwhite)
                .crossFade(1000)
                .into(Login_image);
    }

    @Override
    protected void onPostResume() {
        try {
            if (!Store.getvalue("userLoginid", MainNavigationScreen.this).equals("emptydata")) {
                new LoadImageTask(MainNavigationScreen.this).execute(Store.getvalue("user_image", MainNavigationScreen.this));
                Login_name.setText(Store.getvalue("user_name", MainNavigationScreen.this));
            } else {
                Glide.with(getApplicationContext())
                        .load(R.drawable.large_userwhite)
                        .centerCrop()
                        .crossFade(1000)
                        .into(Login_image);
                Login_name.setText("Login/SignUp");
            }
        } catch (Exception e) {
            Log.e("EXCEPTION", "" + e);
        }

        super.onPostResume();
    }
}

/*
 * Shows the profile of the vendor whose id is held in Store under "user_vendorid", followed by a
 * horizontal strip of that vendor's latest ads. onCreate sets up the toolbar and the banner ad,
 * then binds the views and starts the detail request if a connection is present. The two requests
 * are chained: the ads request runs only after the detail request succeeds. The profile and ads
 * sections start hidden, and the response callbacks make them visible. The toolbar's back icon and
 * the hardware back key both pick their destination from the value stored under "backprofile_ads".
 */
package com.ralrenex.ralrenex.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralrenex.adapter.user.VendorDetailLatestAdAdapter;
import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.R;
import com.ralrenex.ralrenex.vendor.MainNaviScreen;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.PostResponseAsyncTask;
import com.ralrenex.task.PostResponseAsyncTaskDialog;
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

public class VendorDetail extends AppCompatActivity {
    CircleImageView profileimage;
    TextView name, company, phone, email, address, totalads, website;
    ConnectionDetector cd;
    /**
     * Holds the text of the R.string.Rs resource, read once in onCreate and placed before every ad
     * price.
     */
    String currency;
    RecyclerView horizontal_recycler_view_Vendor_latestad;
    VendorDetailLatestAdAdapter latestadapterad;
    /**
     * Filled by getLatestAd and handed to a new VendorDetailLatestAdAdapter on each successful ads
     * response.
     */
    List<Dashboarditem> vendorlatestadlist = new ArrayList<>();
    /**
     * hidelatestad wraps the latest-ads section and hidelayout wraps the profile section; the
     * response callbacks change their visibility.
     */
    LinearLayout hidelatestad, hidelayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_vendor_detail);
        actionbarshow();
        AdView ad1 = (AdView) findViewById(R.id.adView10);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);
        cd = new ConnectionDetector(getApplicationContext());
        currency = getString(R.string.Rs);
        // The RecyclerView and the other views must be bound before any request starts, because
        // the response callbacks write to them.
        imageslide();
        layoutid();
        //check wheller divice is connected to internet or not
        if (cd.hasInternetConnection()) {
            getvendordetail();
        } else {
            Toast.makeText(getApplicationContext(), "Please enable internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /*Attach id to layout*/
    public void layoutid() {
        profileimage = (CircleImageView) findViewById(R.id.user_vendor_imageprofile);
        name = (TextView) findViewById(R.id.user_vendor_name);
        company = (TextView) findViewById(R.id.user_vendor_company);
        phone = (TextView) findViewById(R.id.user_vendor_phone);
        email = (TextView) findViewById(R.id.user_vendor_email);
        address = (TextView) findViewById(R.id.user_vendor_address);
        totalads = (TextView) findViewById(R.id.user_vendor_totalads);
        website = (TextView) findViewById(R.id.user_vendor_website);
        hidelatestad = (LinearLayout) findViewById(R.id.user_vendor_latestadshide);
        // The ads section is removed from the layout until the ads request succeeds.
        hidelatestad.setVisibility(View.GONE);
        hidelayout = (LinearLayout) findViewById(R.id.user_vendor_hidelayout);
        // INVISIBLE, not GONE, keeps the profile section's space in the layout while it waits for
        // data.
        hidelayout.setVisibility(View.INVISIBLE);
    }

    /*Horizontal Slide list*/
    public void imageslide() {
        horizontal_recycler_view_Vendor_latestad = (RecyclerView) findViewById(R.id.user_vendor_latestads_recyclerview);
        //horizontal manager
        LinearLayoutManager vendorhorizontal = new LinearLayoutManager(VendorDetail.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view_Vendor_latestad.setLayoutManager(vendorhorizontal);
    }

    /*API function call for latest ad*/
    public void getLatestAd() {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("action", "GetVendorLatestAds");
        postData.put("token", MD5.getMd5Key("GetLatestVAds"));
        // The vendor id is not sent as stored: it is passed through MD5.getMd5Key first, the same
        // way as in getvendordetail.
        postData.put("vendorID", MD5.getMd5Key(Store.getvalue("user_vendorid", VendorDetail.this)));
        PostResponseAsyncTask task = new PostResponseAsyncTask(VendorDetail.this, postData, new AsyncResponse() {

            @Override
            public void processFinish(String output) {
                // Logs the raw ads response on the error channel under the tag "response".
                Log.e("response", "" + output);
                try {
                    JSONObject obj = new JSONObject(output);

                    // The list is emptied before parsing, so a repeated call replaces the old
                    // items instead of adding to them.
                    vendorlatestadlist.clear();
                    // With a false status, the list stays empty, the ads section stays hidden, and
                    // no adapter is set.
                    if (obj.getBoolean("status")) {
                        hidelayout.setVisibility(View.VISIBLE);
                        hidelatestad.setVisibility(View.VISIBLE);
                        JSONArray objarray = obj.getJSONArray("results");
                        for (int i = 0; i < objarray.length(); i++) {
                            Dashboarditem item = new Dashboarditem();
                            item.setId(objarray.getJSONObject(i).getString("aid"));
                            item.setTitle(objarray.getJSONObject(i).getString("title"));
                            // The price is the currency text, a space, and the server value: a
                            // price of "250" is shown as the R.string.Rs text followed by " 250".
                            item.setPrice(currency + " " + objarray.getJSONObject(i).getString("price"));
                            item.setProductimage(objarray.getJSONObject(i).getString("smallimage1"));
                            vendorlatestadlist.add(item);
                        }
                        // A new adapter is built on every successful response rather than updating
                        // an existing one.
                        latestadapterad = new VendorDetailLatestAdAdapter(vendorlatestadlist, VendorDetail.this);
                        horizontal_recycler_view_Vendor_latestad.setAdapter(latestadapterad);
                    }
                } catch (Exception e) {
                    // Parse errors or missing keys such as "aid" or "smallimage1" are reported to
                    // the user as a connection time-out.
                    ShowAlertDialog.showAlertDialog(VendorDetail.this, "Server  ", "Connection time out", false);


                }
            }
        });
        // Running on the thread pool executor lets this task run in parallel with other AsyncTasks
        // instead of waiting in the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /*API function call for vendor detail*/
    public void getvendordetail() {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("action", "GetVendorByID");
        postData.put("token", MD5.getMd5Key("GetVendorInfo"));
        postData.put("vendorID", MD5.getMd5Key(Store.getvalue("user_vendorid", VendorDetail.this)));
        // Unlike the ads request, this one uses the dialog variant, which shows progress while the
        // profile loads.
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(VendorDetail.this, postData, new AsyncResponse() {

            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    // With a false status nothing is shown: the profile section stays invisible
                    // and the ads request is never made.
                    if (obj.getBoolean("status")) {
                        JSONObject objjson = obj.getJSONObject("results");
                        hidelayout.setVisibility(View.VISIBLE);
                        // The picture field is compared with the literal text "null"; in that case
                        // the bundled large_userwhite drawable is loaded, and otherwise the value
                        // is passed to Glide as an image location.
                        if (objjson.getString("profilepic").equals("null")) {
                            // Glide is given the application context, not the activity context.
                            Glide.with(VendorDetail.this.getApplicationContext()).
                                    load(R.drawable.large_userwhite).
                                    into(profileimage);
                        } else {
                            Glide.with(VendorDetail.this.getApplicationContext()).
                                    load(objjson.getString("profilepic")).
                                    into(profileimage);
                        }
                        // First and last name are always joined with one space, even when one of
                        // them is empty.
                        name.setText(objjson.getString("firstname") + " " + objjson.getString("lastname"));
                        // Each optional field follows the same rule: an empty string hides its
                        // TextView, and any other value is shown as is.
                        if (objjson.getString("company").equals("")) {
                            company.setVisibility(View.GONE);
                        } else {
                            company.setText(objjson.getString("company"));
                        }
                        if (objjson.getString("phone").equals("")) {
                            phone.setVisibility(View.GONE);
                        } else {
                            phone.setText(objjson.getString("phone"));
                        }

                        if (objjson.getString("email").equals("")) {
                            email.setVisibility(View.GONE);
                        } else {
                            email.setText(objjson.getString("email"));
                        }
                        if (objjson.getString("address").equals("")) {
                            address.setVisibility(View.GONE);
                        } else {
                            address.setText(objjson.getString("address"));
                        }
                        if (objjson.getString("ads").equals("")) {
                            totalads.setVisibility(View.GONE);
                        } else {
                            totalads.setText(objjson.getString("ads"));
                        }
                        if (objjson.getString("website").equals("")) {
                            website.setVisibility(View.GONE);
                        } else {
                            website.setText(objjson.getString("website"));
                        }
                        // Chaining here means the latest ads are requested only after the vendor
                        // profile has loaded.
                        getLatestAd();
                    }
                } catch (Exception e) {
                    // Any missing key in "results", such as "firstname", aborts the rest of the
                    // binding and shows a time-out alert.
                    ShowAlertDialog.showAlertDialog(VendorDetail.this, "Server ", "Connection Time Out", false);

                }
            }
        });
        task.execute();
    }
    /*Create action bar*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vendor_menu_right_text, menu);
        // The single right-hand menu item is relabelled "All Ads" in code, whatever title the menu
        // resource gives it.
        menu.findItem(R.id.menu_right_text).setTitle("All Ads");
        return true;
    }

    /*Action Bar item click*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //for action bar right text
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_right_text:
                // Opens VendorProductList as a new activity on top of this one, without the
                // clear-top flags used elsewhere.
                Intent nav = new Intent(VendorDetail.this, VendorProductList.class);
                startActivity(nav);
                handled = true;
                break;
            default:
                // Any other item falls back to the default AppCompatActivity handling.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /*Create Action text*/
    private void actionbarshow() {
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        ImageView icon = (ImageView) t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The stored "backprofile_ads" value selects the back target: "usernav" goes to
                // MainNavigationScreen, "VendorProfileList" to VendorProfileList, "Vendorproduct"
                // to MainNaviScreen, "SearchBarVendorList" to SearchBarVendorList, and any other
                // value to MainNavigationScreen.
                if (Store.getvalue("backprofile_ads", VendorDetail.this).equals("usernav")) {
                    Intent i = new Intent(VendorDetail.this, MainNavigationScreen.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                } else if (Store.getvalue("backprofile_ads", VendorDetail.this).equals("VendorProfileList")) {
                    Intent i = new Intent(VendorDetail.this, VendorProfileList.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                } else if (Store.getvalue("backprofile_ads", VendorDetail.this).equals("Vendorproduct")) {
                    Intent i = new Intent(VendorDetail.this, MainNaviScreen.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }else if (Store.getvalue("backprofile_ads", VendorDetail.this).equals("SearchBarVendorList")) {
                    Intent i = new Intent(VendorDetail.this, SearchBarVendorList.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }

                else {
                    Intent i = new Intent(VendorDetail.this, MainNavigationScreen.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }
            }
        });

        TextView txt = (TextView) t.findViewById(R.id.actiontext);
        // The toolbar title comes from the vendor name stored under "user_vendorname", not from
        // the detail response.
        txt.setText(Store.getvalue("user_vendorname", VendorDetail.this));
        setSupportActionBar(t);
        // The default title is turned off so that only the custom actiontext view shows the vendor
        // name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /*Mobile back press*/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same "backprofile_ads" mapping as the toolbar icon, but this runs after the
        // default back handling has already finished the activity.
        if (Store.getvalue("backprofile_ads", VendorDetail.this).equals("usernav")) {
            Intent i = new Intent(VendorDetail.this, MainNavigationScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (Store.getvalue("backprofile_ads", VendorDetail.this).equals("VendorProfileList")) {
            Intent i = new Intent(VendorDetail.this, VendorProfileList.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (Store.getvalue("backprofile_ads", VendorDetail.this).equals("Vendorproduct")) {
            Intent i = new Intent(VendorDetail.this, MainNaviScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
        else if (Store.getvalue("backprofile_ads", VendorDetail.this).equals("SearchBarVendorList")) {
            Intent i = new Intent(VendorDetail.this, SearchBarVendorList.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
        else {
            Intent i = new Intent(VendorDetail.this, MainNavigationScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }
}

/*
 * Lists all product ads in pages fetched from the server and lets the user filter the loaded ads
 * by title. onCreate sets up the toolbar, banner ad and list, then requests the first page. A
 * scroll listener requests the next page once the last row is on screen. productList posts the
 * current offset and searchText(), appends each result to productitemlist, and binds the adapter
 * only for the first page. The search box created in onCreateOptionsMenu narrows that same list
 * through filter. The toolbar arrow and Back both return to MainNavigationScreen.
 */
package com.ralrenex.ralrenex.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralrenex.adapter.RecyclerViewPositionHelper;
import com.ralrenex.adapter.user.SearchAllProductAdAdpater;
import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.R;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.PostResponseAsyncTaskDialog;
import com.ralrenex.util.MD5;
import com.ralrenex.util.ShowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAllProductAds extends AppCompatActivity {
    LinearLayout nodataImage;
    RecyclerView listshowrcy;
    SearchAllProductAdAdpater adapter;
    int visibleItemCount;
    /**
     * Item count at which the last page request was made. A new request waits until the list
     * reports a different count. A failed request resets this to 0 so the same count can trigger a
     * retry.
     */
    protected int m_PreviousTotalCount;
    int totalItemCount;
    RecyclerViewPositionHelper mRecyclerViewHelper;
    int firstVisibleItem;
    /**
     * Prefix read from the Rs string resource and put, with a space, before each price.
     */
    String currency;
    SearchView search;
    Menu menu;
    /**
     * Every item loaded so far; the adapter shows those that match the search box.
     */
    List<Dashboarditem> productitemlist = new ArrayList<>();
    /**
     * Number of items received so far, sent as the offset of the next page. It stays 0 until a
     * non-empty page arrives, which is also how productList knows the adapter must still be
     * created.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listshow);
        actionbarshow();
        // The banner ad loads with a default request and does not depend on the list.
        AdView ad1 = (AdView) findViewById(R.id.adView7);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);
        currency = getApplication().getString(R.string.Rs);
        listshowrcy = (RecyclerView) findViewById(R.id.listshow);
        // Tells the RecyclerView its own size does not change with adapter contents, so item
        // changes do not re-layout the view itself.
        listshowrcy.setHasFixedSize(true);
        listshowrcy.setLayoutManager(new LinearLayoutManager(this));
        listshowrcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                                // The helper is rebuilt from the current recycler
                                                // view on every scroll state change, so the counts
                                                // below are always fresh.
                                                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                                                visibleItemCount = recyclerView.getChildCount();
                                                totalItemCount = mRecyclerViewHelper.getItemCount();
                                                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                                                // Nothing is requested before the adapter exists, so
                                                // the first page comes only from the call in
                                                // onCreate.
                                                if (totalItemCount != 0 && adapter != null) {
                                                    if (m_PreviousTotalCount != totalItemCount) {
                                                        boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount); // last item shown in list
                                                        // For example, with 10 items, the first visible at 4
                                                        // and 6 rows on screen, 4 + 6 >= 10 asks for the
                                                        // next page. m_PreviousTotalCount then becomes 10,
                                                        // and further scroll events at 10 items send
                                                        // nothing.
                                                        if (loadMore) {
                                                            m_PreviousTotalCount = totalItemCount;
                                                            productList();

                                                        }
                                                    }
                                                }
                                            }
                                        }
        );
        // The first page is requested here with offset 0.
        productList();
    }

    /**
     * Shows or hides the search menu item. Until onCreateOptionsMenu has stored the menu, calls do
     * nothing.
     */
    public void searchiconenableDisable(Boolean status) {
        if (menu != null) {
            MenuItem item_down = menu.findItem(R.id.search);
            item_down.setVisible(status);
        }
    }

    /**
     * The search sent with each page; empty here, for all ads.
     */
    protected String searchText() {
        return "";
    }

    public void productList() {
        // The request body holds a fixed action name, a token from MD5.getMd5Key over a fixed
        // string, the offset of the next item and the search text.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("action", "GetSearchData");
        postData.put("token", MD5.getMd5Key("GetSearch"));
        postData.put("offset", String.valueOf(count));
        postData.put("search", searchText());
        // The task sends postData and passes the response text to processFinish. A parse error or
        // a missing field lands in the catch below.
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(this, postData, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    // A true status means a page of results arrived, so the search icon is shown
                    // because there is something to filter.
                    if (obj.getBoolean("status")) {
                        JSONArray objarray = obj.getJSONArray("results");
                        searchiconenableDisable(true);
                        for (int i = 0; i < objarray.length(); i++) {
                            Dashboarditem item = new Dashboarditem();
                            item.setId(objarray.getJSONObject(i).getString("aid"));
                            item.setTitle(objarray.getJSONObject(i).getString("title"));
                            // The price is stored ready for display: the currency prefix, a space,
                            // then the server's price text.
                            item.setPrice(currency + " " + objarray.getJSONObject(i).getString("price"));
                            item.setOffer(objarray.getJSONObject(i).getString("offer"));
                            item.setProductimage(objarray.getJSONObject(i).getString("smallimage1"));
                            productitemlist.add(item);
                        }
                        // count is still 0 only for the first page. The adapter is created once
                        // and later pages hand it the loaded items that match the search box.
                        if (count == 0) {
                            // The adapter is also given this activity's simple class name as its
                            // third argument.
                            adapter = new SearchAllProductAdAdpater(productitemlist, MoreAllProductAds.this, MoreAllProductAds.this.getClass().getSimpleName());
                            listshowrcy.setAdapter(adapter);
                        } else {
                            adapter.setFilter(filter(productitemlist, search.getQuery().toString()));
                        }

                        // The offset advances by the page size, for example 20 + 10 = 30; an empty
                        // page leaves it where it is.
                        count += objarray.length();
                        // Once at least one item has arrived, the empty-state layout is hidden.
                        if (count > 0) {
                            if (obj.getBoolean("status")) {
                                nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                                nodataImage.setVisibility(View.GONE);
                            }
                        }
                    } else {

                        // A false status with items already loaded means no more pages. The list
                        // stays, and the empty-state layout stays hidden.
                        if (count > 0) {
                            if (!obj.getBoolean("status")) {
                                nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                                nodataImage.setVisibility(View.GONE);
                            }
                        } else {
                            // A false status on the very first request means there are no ads at
                            // all, so search is hidden and the empty-state layout is shown.
                            searchiconenableDisable(false);
                            nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // count was not advanced, so resetting this lets the next scroll event ask
                    // again for the same offset.
                    m_PreviousTotalCount = 0;
                    ShowAlertDialog.showAlertDialog(MoreAllProductAds.this, "Server ", "Connection Time Out", false);
                }

            }
        });
        task.execute();
    }

    /**
     * Sets up the custom toolbar with a back arrow and a fixed title, then hides the default title
     * so only the custom text shows.
     */
    private void actionbarshow() {
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        ImageView icon = (ImageView) t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MoreAllProductAds.this, MainNavigationScreen.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainNavigationScreen forward and
                // closes the activities above it, instead of stacking a new instance.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        TextView txt = (TextView) t.findViewById(R.id.actiontext);
        txt.setText("All Ads");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so searchiconenableDisable can reach the search item later. The icon starts hidden
        // until a page of results arrives.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.user_product_list_search_sorting, menu);
        searchiconenableDisable(false);
        final MenuItem myActionMenuItem = menu.findItem(R.id.search);
        // Stored in a field because productList reads its current query when later pages arrive.
        search = (SearchView) myActionMenuItem.getActionView();
        // Makes the typed text white, and the next statement makes the hint white too.
        changeSearchViewTextColor(search);
        ((EditText) search.findViewById(R.id.search_src_text)).setHintTextColor(
                getResources().getColor(R.color.white));

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting closes the field and collapses the action view. Filtering already
                // happened while typing, and returning false leaves the default submit handling to
                // the SearchView.
                if (!search.isIconified()) {
                    search.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change refilters all loaded items rather than the previous result, so
                // deleting characters brings items back.
                final List<Dashboarditem> filteredModelList = filter(productitemlist, s);
                adapter.setFilter(filteredModelList);
                return true;
            }
        });


        return true;
    }

    /**
     * Keeps items whose lower-cased title contains the lower-cased query, in their original order.
     * An empty query keeps every item. For example, "sofa" keeps "Leather Sofa" and drops "Dining
     * Table".
     */
    private List<Dashboarditem> filter(List<Dashboarditem> models, String query) {
        query = query.toLowerCase();
        final List<Dashboarditem> filteredModelList = new ArrayList<>();
        for (Dashboarditem model : models) {
            final String text = model.getTitle().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Walks the view tree depth-first and makes every TextView white. This covers the SearchView's
     * EditText, since EditText is a TextView.
     */
    private void changeSearchViewTextColor(View view) {
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.WHITE);
                return;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    changeSearchViewTextColor(viewGroup.getChildAt(i));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then MainNavigationScreen is brought forward with the same
        // flags the toolbar arrow uses.
        super.onBackPressed();
        Intent i = new Intent(this, MainNavigationScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}

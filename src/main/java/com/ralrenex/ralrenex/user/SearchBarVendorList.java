/*
 * Lists vendors that match a search term saved in Store under "VendorSearchData", and fetches them
 * from the server one page at a time. onCreate wires up a RecyclerView whose scroll listener calls
 * Vendorlist whenever the end of the list is reached. Each response appends to vendorlist and
 * advances count, which is the offset sent with the next request. The toolbar SearchView narrows
 * the already loaded vendors by name through filter and adapter.setFilter, without making a new
 * request. The toolbar arrow and the back key both return to VendorProfileList.
 */
package com.ralrenex.ralrenex.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralrenex.adapter.user.VendorListAdapter;
import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.R;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.PostResponseAsyncTaskDialog;
import com.ralrenex.util.MD5;
import com.ralrenex.util.ShowAlertDialog;
import com.ralrenex.util.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchBarVendorList extends AppCompatActivity {
     RecyclerView listshowrcy;
    /**
     * Holds every vendor received across all pages; filtering always starts from this full list,
     * so narrowing the view never drops loaded data.
     */
    List<Dashboarditem> vendorlist = new ArrayList<>();
    VendorListAdapter adapter;
    String currency;
    /**
     * Item total at which the last scroll-triggered request fired; a second scroll event at the
     * same end sees the same total and requests nothing until a page adds items.
     */
    protected int m_PreviousTotalCount;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    LinearLayout nodataImage;
    /**
     * Offset sent with each request and the number of vendors received so far; zero means no page
     * has arrived yet.
     */
    int count = 0;
    RecyclerViewPositionHelper mRecyclerViewHelper;
    /**
     * Set in onCreateOptionsMenu and null until then, which is why searchiconenableDisable checks
     * it.
     */
    Menu menu;
    SearchView search;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listshow);
        actionbarshow();

        AdView ad1 = (AdView) findViewById(R.id.adView7);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);

        currency = getApplication().getString(R.string.Rs);
        listshowrcy = (RecyclerView) findViewById(R.id.listshow);
        listshowrcy.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listshowrcy.setLayoutManager(linearLayoutManager);
        listshowrcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The position helper is rebuilt on each scroll-state change, so the counts below
                // reflect the current adapter.
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                // Load the next page once the end of the list is reached
                if (totalItemCount != 0 && adapter != null) {
                    // Example: with 20 items, first visible position 15 and 5 children on screen,
                    // 15 + 5 >= 20 holds; the previous total of 0 differs, so a page is requested
                    // and 20 is remembered, and later events at the same end do nothing.
                    if (m_PreviousTotalCount != totalItemCount && (firstVisibleItem + visibleItemCount >= totalItemCount) == true) {
                        m_PreviousTotalCount = totalItemCount;
                        Vendorlist();
                    }
                }
            }
        });

        // The first page is requested with offset 0.
        Vendorlist();
    }


    /**
     * Shows or hides the search menu item; does nothing before the menu has been created.
     */
    public void searchiconenableDisable(Boolean status) {
        if (menu != null) {
            MenuItem item_down = menu.findItem(R.id.search);
            item_down.setVisible(status);
        }
    }

    /**
     * Posts the search term and the current offset; the callback receives the raw response text
     * and updates the list, the no-data view and the search icon.
     */
    public void Vendorlist() {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("action", "GetVendorSearchBar");
        postData.put("token", MD5.getMd5Key("searchVendor"));
        postData.put("search",Store.getvalue("VendorSearchData",this));
        postData.put("offset", String.valueOf(count));
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(SearchBarVendorList.this, postData, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    if (obj.getBoolean("status") == true) {
                        JSONArray objarray = obj.getJSONArray("results");
                        // The search icon becomes usable once any page reports status true.
                        searchiconenableDisable(true);
                        for (int i = 0; i < objarray.length(); i++) {
                            Dashboarditem item = new Dashboarditem();
                            item.setId(objarray.getJSONObject(i).getString("vendorID"));
                            item.setName(objarray.getJSONObject(i).getString("firstname") + " " + objarray.getJSONObject(i).getString("lastname"));
                            item.setCompany(objarray.getJSONObject(i).getString("company") + " Ads(" + objarray.getJSONObject(i).getString("totalads") + ")");
                            item.setVendorimage(objarray.getJSONObject(i).getString("profilepic"));
                            vendorlist.add(item);
                        }
                        // Only the first page creates and attaches the adapter. Later pages hand
                        // it the loaded vendors that match the search box.
                        if (count == 0) {
                            adapter = new VendorListAdapter(vendorlist, SearchBarVendorList.this,"SearchBarVendorList");
                            listshowrcy.setAdapter(adapter);
                        } else {
                            // Applying the current query keeps later pages consistent with what
                            // the user typed; with an empty query every name contains "", so all
                            // loaded vendors are shown.
                            adapter.setFilter(filter(vendorlist, search.getQuery().toString()));
                        }
                        // Example: a first page of 10 vendors moves count from 0 to 10, so the
                        // next request asks for offset 10.
                        count += objarray.length();
                        if (count > 0 && obj.getBoolean("status")) {
                            nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(View.GONE);

                        }

                    } else {
                        // A false status after earlier pages means there are no further results,
                        // so the loaded list stays and the no-data view is hidden; only when
                        // nothing was ever loaded is the search icon hidden and the no-data view
                        // shown.
                        if (count > 0 && obj.getBoolean("status") != true) {
                            nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(View.GONE);


                        } else {
                            searchiconenableDisable(false);
                            nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {

                    // Clearing the remembered total lets the next scroll to the end retry the same
                    // page, since count was not advanced.
                    m_PreviousTotalCount = 0;
                    ShowAlertDialog.showAlertDialog(SearchBarVendorList.this, "Server  ", "Connection Time Out", false);
                }
            }

        });
        task.execute();

    }

    /**
     * Sets up the custom toolbar with a back arrow and a fixed title, and turns off the default
     * title text.
     */
    private void actionbarshow() {
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        ImageView icon = (ImageView) t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(SearchBarVendorList.this, VendorProfileList.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing VendorProfileList to the front and
                // removes the activities stacked above it, instead of adding a new copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        TextView txt = (TextView) t.findViewById(R.id.actiontext);
        txt.setText("Vendor List");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that searchiconenableDisable can reach the search item; the item starts hidden
        // here.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.user_product_list_search_sorting, menu);
        searchiconenableDisable(false);
        final MenuItem myActionMenuItem = menu.findItem(R.id.search);
         search = (SearchView) myActionMenuItem.getActionView();
        changeSearchViewTextColor(search);
        ((EditText) search.findViewById(R.id.search_src_text))
                .setHintTextColor(getResources().getColor(R.color.white));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only closes the search box, because the list was already filtered as
                // each character was typed; returning false leaves the default submit handling in
                // place.
                if (!search.isIconified()) {
                    search.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Filters on every keystroke from the full vendorlist, so deleting characters
                // widens the result again.
                final List<Dashboarditem> filteredModelList = filter(vendorlist, s);
                adapter.setFilter(filteredModelList);
                return true;
            }
        });

        return true;
    }

    /**
     * Matches a case-insensitive substring against vendor names and returns a new list, leaving
     * the input unchanged. Example: the query "AN" becomes "an" and keeps any vendor whose
     * lowercased name contains "an".
     */
    private List<Dashboarditem> filter(List<Dashboarditem> models, String query) {
        query = query.toLowerCase();

        final List<Dashboarditem> filteredModelList = new ArrayList<>();
        for (Dashboarditem model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Walks the view tree depth first and turns every TextView white, including the search
     * EditText; the search does not descend below a TextView.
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
        // After the default back handling, reopens VendorProfileList the same way the toolbar
        // arrow does.
        super.onBackPressed();
        Intent i = new Intent(SearchBarVendorList.this, VendorProfileList.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}

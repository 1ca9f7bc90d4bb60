/*
 * Shows the ads of one subcategory in pages from the server, with a search box that filters the
 * loaded ads by title. The subcategory id, the toolbar title and where Back leads are all read
 * from Store, under "subcatid", "activity_name" and "backprofile". onCreate requests the first
 * page, and a scroll listener requests each next page once the last row is visible. productList
 * appends results to productitemlist, binds the adapter for the first page, and refilters it by
 * the current query on later pages.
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
import com.ralrenex.adapter.user.ProductListAdapter;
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

public class ProductList extends AppCompatActivity {
    LinearLayout nodataImage;
    RecyclerView listshowrcy;
    ProductListAdapter adapter;
    int visibleItemCount;
    /**
     * Item count at which the last page was requested. It blocks repeat requests until the list
     * size changes, and it is set back to 0 when a response fails so the same size can retry.
     */
    protected int m_PreviousTotalCount;
    int totalItemCount;
    RecyclerViewPositionHelper mRecyclerViewHelper;
    int firstVisibleItem;
    String currency;
    SearchView search;
    Menu menu;
    /**
     * Every item loaded so far; the adapter shows those that match the search box.
     */
    List<Dashboarditem> productitemlist = new ArrayList<>();
    /**
     * Items received so far, used as the next offset. While it is 0, the adapter has not been
     * created yet.
     */
    int count = 0;
    /**
     * Overwritten for each result, so after a page it holds the category text of that page's last
     * ad.
     */
    String category;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listshow);
        actionbarshow();
        AdView ad1 = (AdView) findViewById(R.id.adView7);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);
        // Currency prefix from the Rs string resource, joined to each price with a space.
        currency = getApplication().getString(R.string.Rs);
        listshowrcy = (RecyclerView) findViewById(R.id.listshow);
        // The RecyclerView's own size is fixed, so adapter changes do not re-measure the view
        // itself.
        listshowrcy.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listshowrcy.setLayoutManager(linearLayoutManager);
        listshowrcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                                // Counts are recomputed on every scroll state change
                                                // through a helper built from the current recycler
                                                // view.
                                                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                                                visibleItemCount = recyclerView.getChildCount();
                                                totalItemCount = mRecyclerViewHelper.getItemCount();
                                                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                                                // No adapter means no first page yet. That page
                                                // comes only from the call at the end of onCreate.
                                                if (totalItemCount != 0 && adapter != null) {
                                                    if (m_PreviousTotalCount != totalItemCount) {
                                                        boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount); // last item shown in list
                                                        // For example, with 20 items, the first visible at
                                                        // 15 and 5 rows shown, 15 + 5 >= 20 asks for more.
                                                        // Recording 20 then stops repeat requests until the
                                                        // list grows.
                                                        if (loadMore) {
                                                            m_PreviousTotalCount = totalItemCount;
                                                            productList();
                                                        }
                                                    }
                                                }
                                            }
                                        }
        );
        // Requests the first page, at offset 0.
        productList();
    }

    /**
     * Toggles the search menu item. It is ignored while menu is still null, before
     * onCreateOptionsMenu runs.
     */
    public void searchiconenableDisable(Boolean status) {
        if (menu != null) {
            MenuItem item_down = menu.findItem(R.id.search);
            item_down.setVisible(status);


        }
    }

    public void productList() {
        // The body sends a fixed action, a token from MD5.getMd5Key over a fixed string, the
        // subcategory id and the offset of the next item.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("action", "GetSubCategoryAds");
        postData.put("token", MD5.getMd5Key("GetSubCatAd"));
        // The subcategory id is taken from Store under "subcatid", not from the intent.
        postData.put("id", Store.getvalue("subcatid", this));
        postData.put("offset", String.valueOf(count));
        // processFinish gets the response text. A bad response or a missing field falls into the
        // catch below.
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(this, postData, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    // A true status carries a page of results, so the search icon is made visible.
                    if (obj.getBoolean("status")) {
                        JSONArray objarray = obj.getJSONArray("results");
                        searchiconenableDisable(true);
                        for (int i = 0; i < objarray.length(); i++) {
                            Dashboarditem item = new Dashboarditem();
                            item.setId(objarray.getJSONObject(i).getString("aid"));
                            item.setTitle(objarray.getJSONObject(i).getString("title"));
                            // Price is kept display-ready as the currency prefix, a space and the
                            // server's price text.
                            item.setPrice(currency + " " + objarray.getJSONObject(i).getString("price"));
                            item.setOffer(objarray.getJSONObject(i).getString("offer"));
                            item.setProductimage(objarray.getJSONObject(i).getString("smallimage1"));
                            category = objarray.getJSONObject(i).getString("category");
                            productitemlist.add(item);
                        }
                        // Only the first page creates and binds the adapter. Later pages hand it
                        // the loaded items that match the search box.
                        if (count == 0) {
                            adapter = new ProductListAdapter(productitemlist, ProductList.this);
                            listshowrcy.setAdapter(adapter);
                        } else {
                            adapter.setFilter(filter(productitemlist, search.getQuery().toString()));
                        }

                        // The offset grows by the page size, for example 10 + 10 = 20; an empty
                        // page leaves it where it is.
                        count += objarray.length();
                        // Any successful non-empty load hides the empty-state layout.
                        if (count > 0) {
                            if (obj.getBoolean("status")) {
                                nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                                nodataImage.setVisibility(View.GONE);
                            }
                        }
                    } else {

                        // A false status after items were loaded marks the end of the list, so the
                        // loaded ads stay and the empty-state layout stays hidden.
                        if (count > 0) {
                            if (!obj.getBoolean("status")) {
                                nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                                nodataImage.setVisibility(View.GONE);
                            }
                        } else {
                            // A false status with nothing loaded means the subcategory has no ads,
                            // so search is hidden and the empty-state layout is shown.
                            searchiconenableDisable(false);
                            nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // count was not advanced, so the next scroll event can request the same offset
                    // again.
                    m_PreviousTotalCount = 0;
                    ShowAlertDialog.showAlertDialog(ProductList.this, "Server ", "Connection Time Out", false);
                }

            }
        });
        task.execute();
    }

    /**
     * Builds the custom toolbar with a back arrow and a title from Store, and hides the default
     * title.
     */
    private void actionbarshow() {
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        ImageView icon = (ImageView) t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination depends on "backprofile" in Store. "subcatlist" returns to
                // SubCategoryList, and "category" or any other value goes to MainNavigationScreen.
                // Each target is brought forward with CLEAR_TOP and SINGLE_TOP instead of being
                // stacked anew.
                if (Store.getvalue("backprofile", ProductList.this).equals("subcatlist")) {
                    Intent i = new Intent(ProductList.this, SubCategoryList.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                } else if (Store.getvalue("backprofile", ProductList.this).equals("category")) {
                    Intent i = new Intent(ProductList.this, MainNavigationScreen.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                } else {
                    Intent i = new Intent(ProductList.this, MainNavigationScreen.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }
            }
        });
        TextView txt = (TextView) t.findViewById(R.id.actiontext);
        // The title shown is whatever text was saved under "activity_name" in Store.
        txt.setText(Store.getvalue("activity_name", this));

        setSupportActionBar(t);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored so searchiconenableDisable can toggle the search item later. The item starts
        // hidden until results arrive.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.user_product_list_search_sorting, menu);
        searchiconenableDisable(false);
        final MenuItem myActionMenuItem = menu.findItem(R.id.search);
        // Kept in a field because productList reads its query when later pages arrive.
        search = (SearchView) myActionMenuItem.getActionView();
        // Recursively whitens the SearchView's text, and the next statement whitens its hint.
        changeSearchViewTextColor(search);
        ((EditText) search.findViewById(R.id.search_src_text)).setHintTextColor(
                getResources().getColor(R.color.white));

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting closes and collapses the search field. Returning false lets the
                // SearchView run its default submit handling, since filtering already happens
                // while typing.
                if (!search.isIconified()) {
                    search.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Refilters the full loaded list on each change, so shortening the query widens
                // the result again.
                final List<Dashboarditem> filteredModelList = filter(productitemlist, s);
                adapter.setFilter(filteredModelList);
                return true;
            }
        });
        return true;
    }

    /**
     * Case-insensitive substring match on titles, keeping the original order. An empty query keeps
     * every item. For example, "bike" keeps "Mountain Bike" and drops "Car Seat".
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
     * Depth-first walk that turns every TextView white, including the SearchView's EditText,
     * because EditText is a TextView.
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
        // super finishes this activity first. The "backprofile" value then picks where to go, as
        // with the toolbar arrow.
        super.onBackPressed();
        if (Store.getvalue("backprofile", this).equals("subcatlist")) {
            Intent i = new Intent(ProductList.this, SubCategoryList.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (Store.getvalue("backprofile", this).equals("category")) {
            Intent i = new Intent(this, MainNavigationScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else {
            Intent i = new Intent(this, MainNavigationScreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);

        }
    }
}

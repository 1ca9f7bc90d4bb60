/*
 * Shows a paged, searchable list of ratings and reviews for the product whose id is stored under
 * "Product_id". reviewList posts a GetReview request using count as the offset, parses each result
 * into a RatingReviewVendor and appends it to the shared ratingreviewlist. The first page creates
 * the adapter, and later pages re-apply the current search query through filter. A scroll listener
 * requests the next page once the last row is visible, and m_PreviousTotalCount stops the same
 * list size from triggering a request twice. The toolbar back icon and the back key return to one
 * of four list screens, chosen by the stored "VendorAd" value.
 */
package com.ralrenex.ralrenex.vendor;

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

import com.ralrenex.adapter.RecyclerViewPositionHelper;
import com.ralrenex.adapter.vendor.VendorRatingReviewAdapter;
import com.ralrenex.model.RatingReviewVendor;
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

public class ReviewRating extends AppCompatActivity {
    RecyclerView listshowrcy;
    LinearLayout nodataImage;
    VendorRatingReviewAdapter adapter;
    /**
     * Holds every review loaded so far across all pages; filter always searches this full list,
     * while the adapter may be showing only a filtered copy.
     */
    List<RatingReviewVendor> ratingreviewlist= new ArrayList<>();
    Menu menu;
    SearchView search;
    String currency;
    /**
     * Number of reviews received so far, sent as the request offset; zero means no page has loaded
     * yet, which decides both adapter creation and whether the empty view is shown.
     */
    int count=0;
    RecyclerViewPositionHelper mRecyclerViewHelper;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * Item count at which the last page request was triggered; it is reset to 0 when a response
     * fails to parse so the same scroll position can retry.
     */
    protected int m_PreviousTotalCount;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listshow);
        actionbarshow();
        currency= getApplication().getString(R.string.Rs);
        listshowrcy = (RecyclerView)findViewById(R.id.listshow);
        listshowrcy.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listshowrcy.setLayoutManager(linearLayoutManager);
        // Loads the next page once the end of the list has been reached
        listshowrcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The helper is rebuilt from the recycler view on every scroll state change, so
                // the counts below always reflect the current layout.
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                // Requires an adapter, i.e. a first page already loaded; the initial page comes
                // from onCreate, not from scrolling.
                if (totalItemCount != 0&&adapter!=null) {
                    if (m_PreviousTotalCount != totalItemCount) {
                        // Example: first visible position 15 with 5 children on screen and 20
                        // items gives 15+5=20 >= 20, so a page is requested; a later scroll with
                        // the total still 20 is blocked by the check above.
                        boolean loadMore = (firstVisibleItem + visibleItemCount) >= totalItemCount;
                        if (loadMore) {
                            m_PreviousTotalCount = totalItemCount;
                            reviewList();
                        }
                    }
                }
            }
        });
        // First page, requested with offset 0.
        reviewList();
    }
    /**
     * Does nothing while menu is still null, that is, before onCreateOptionsMenu has stored it.
     */
    public void searchiconenableDisable(Boolean status)
    {
        if (menu!=null) {
            MenuItem item_down = menu.findItem(R.id.search);
            item_down.setVisible(status);
        }
        }

    public void reviewList() {
        // Request body: the product id comes from Store and the offset is the number of reviews
        // already held.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("action", "GetReview");
        postData.put("token",MD5.getMd5Key("GetReveiwData"));
        postData.put("adid",Store.getvalue("Product_id",this));
        postData.put("offset",String.valueOf(count));
        // The callback receives the raw response text; a parse failure or a missing key in any
        // result jumps to the catch block.
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(this, postData, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                   // A true status means this page carries results to append.
                   if (obj.getBoolean("status")==true) {
                        JSONArray objarray = obj.getJSONArray("results");
                       // The search icon is shown only after a successful page.
                       searchiconenableDisable(true);
                        for (int i = 0; i < objarray.length(); i++) {
                            RatingReviewVendor item = new RatingReviewVendor();
                            item.setRating_name(objarray.getJSONObject(i).getString("name"));
                            item.setRating_email(objarray.getJSONObject(i).getString("email"));
                            item.setRating_message(objarray.getJSONObject(i).getString("message"));
                            item.setRating_time(objarray.getJSONObject(i).getString("date"));
                            item.setRating_rating(objarray.getJSONObject(i).getString("rating"));
                            ratingreviewlist.add(item);
                        }
                       // The first page binds a new adapter to the shared list; later pages keep
                       // that adapter and pass it a copy filtered by the current query, so new
                       // rows still respect an active search.
                       if (count==0) {
                           adapter = new VendorRatingReviewAdapter(ratingreviewlist, ReviewRating.this);
                           listshowrcy.setAdapter(adapter);
                       }
                       else
                       {
                           adapter.setFilter(filter(ratingreviewlist, search.getQuery().toString()));
                       }
                            // Advances the offset by the rows in this page, e.g. pages of 10 and
                            // 10 make the next offset 20.
                            count+=objarray.length();
                        // Once anything has loaded, the empty-data view is hidden.
                        if(count>0) {
                            if (obj.getBoolean("status")) {
                                nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                                nodataImage.setVisibility(View.GONE);
                            }
                        }

                    }
                   else {
                       // A false status after earlier pages means no more data; the list stays as
                       // it is and the empty view stays hidden.
                       if(count>0) {
                           if (obj.getBoolean("status") == false) {
                               nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                               nodataImage.setVisibility(View.GONE);
                           }
                       }
                       else
                       {
                           // Nothing was ever loaded, so search is hidden and the empty-data view
                           // is shown.
                           searchiconenableDisable(false);
                          nodataImage= (LinearLayout) findViewById(R.id.nodatalist);
                           nodataImage.setVisibility(View.VISIBLE);
                       }

                   }
                } catch (Exception e) {
                    // Clearing the guard lets the next scroll to the end request this page again.
                    m_PreviousTotalCount = 0;
                    ShowAlertDialog.showAlertDialog(ReviewRating.this,"Server ","Connection Time Out",false);
                }
            }
        });
        task.execute();
    }
    /**
     * Sets up the custom toolbar: the back icon navigates like the back key, and the title shows
     * the stored "Vendor_productname".
     */
    private void actionbarshow() {
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        ImageView icon = (ImageView) t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored "VendorAd" value picks the screen to return to; CLEAR_TOP with
                // SINGLE_TOP brings an existing instance of that screen forward and removes the
                // activities above it in the task.
                if (Store.getvalue("VendorAd",ReviewRating.this).equals("VendorRunningAd"))
                {
                    Intent runningad=new Intent(ReviewRating.this,RunningAdsList.class);
                    runningad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(runningad);
                }
                else if (Store.getvalue("VendorAd",ReviewRating.this).equals("VendorDeactivateAd"))
                {
                    Intent deactivead=new Intent(ReviewRating.this,DeactivateAdsList.class);
                    deactivead.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(deactivead);
                }
                else if (Store.getvalue("VendorAd",ReviewRating.this).equals("VendorTotalLikeAd"))
                {
                    Intent allads=new Intent(ReviewRating.this,VendorAllAds.class);
                    allads.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(allads);
                }
                else
                {
                    // Any other stored value returns to MangesAdsList.
                    Intent managesad=new Intent(ReviewRating.this,MangesAdsList.class);
                    managesad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(managesad);
                }
            }
        });
        TextView txt=(TextView)t.findViewById(R.id.actiontext);
        txt.setText(Store.getvalue("Vendor_productname",ReviewRating.this));
        setSupportActionBar(t);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    @Override
    public void onBackPressed() {
        // super finishes this activity first, then the same "VendorAd" routing as the toolbar icon
        // starts the chosen list screen.
        super.onBackPressed();
        if (Store.getvalue("VendorAd",ReviewRating.this).equals("VendorRunningAd"))
        {
            Intent runningad=new Intent(ReviewRating.this,RunningAdsList.class);
            runningad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(runningad);
        }
        else if (Store.getvalue("VendorAd",ReviewRating.this).equals("VendorDeactivateAd"))
        {
            Intent deactivead=new Intent(ReviewRating.this,DeactivateAdsList.class);
            deactivead.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(deactivead);
        }
        else if (Store.getvalue("VendorAd",ReviewRating.this).equals("VendorTotalLikeAd"))
        {
            Intent allads=new Intent(ReviewRating.this,VendorAllAds.class);
            allads.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(allads);
        }
        else
        {
            Intent managesad=new Intent(ReviewRating.this,MangesAdsList.class);
            managesad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(managesad);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so searchiconenableDisable can toggle the search item when responses arrive.
        this.menu=menu;
        getMenuInflater().inflate(R.menu.user_product_list_search_sorting, menu);
        // The search item starts hidden; a successful page shows it.
        searchiconenableDisable(false);
        final MenuItem myActionMenuItem = menu.findItem( R.id.search);
        search = (SearchView) myActionMenuItem.getActionView();
      // Recursively recolors every text view inside the SearchView white.
      changeSearchViewTextColor(search);
        EditText searchEditText = (EditText) search.findViewById(R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // On submit the search view is iconified and collapsed; returning false lets
                // SearchView run its default submit handling.
                if(!search.isIconified())
                {
                    search.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke filters the full loaded list again, so deleting characters brings
                // rows back.
                final List<RatingReviewVendor> filteredModelList = filter(ratingreviewlist, s);
                adapter.setFilter(filteredModelList);
                return true;
            }
        });
        return true;
    }
    /**
     * Keeps models whose name contains the query, ignoring case, in their original order; an empty
     * query matches every model and yields a new list of all of them.
     */
    private List<RatingReviewVendor> filter(List<RatingReviewVendor> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();
        final List<RatingReviewVendor> filteredModelList = new ArrayList<>();
        for (RatingReviewVendor model : models) {
            final String text = model.getRating_name().toLowerCase();
            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Depth-first walk: any TextView, which includes the search EditText, is colored white and not
     * descended into, ViewGroups are searched child by child, and all other views are left alone.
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
}

/*
 * Shows a paged, searchable list of the ads that belong to the vendor stored under
 * "user_vendorid". onCreate requests the first page with offset 0. After that, the scroll listener
 * calls productList again each time the user reaches the end of the loaded items. Each response is
 * appended to vendorproductlist, and count moves forward by the number of rows returned. The
 * adapter is created on the first page. Later pages are passed through the same title filter the
 * search box uses. The back arrow and the system back key both return to VendorDetail.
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
import com.ralrenex.adapter.user.VendorProductListAdapter;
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

public class VendorProductList extends AppCompatActivity
{
    /**
     * Collects every page fetched so far, in arrival order. It backs the adapter created on the
     * first page and is also the full source the search filter scans.
     */
    List<Dashboarditem> vendorproductlist = new ArrayList<Dashboarditem>();
    RecyclerView listshowrcy;
    Menu menu;
    VendorProductListAdapter adapter;
    SearchView search;
    LinearLayout nodataImage;
    /**
     * Number of ads received so far. It is sent as the request offset, and 0 means the adapter has
     * not been created yet.
     */
    int count=0;
    /**
     * category is overwritten for each result row, so after a page it holds the last row's value.
     */
    String currency,category;
    int firstVisibleItem,visibleItemCount,totalItemCount;
    /**
     * The item total at the moment the last scroll-triggered load started. Scroll events that see
     * the same total are ignored, so one page is not requested repeatedly.
     */
    protected int m_PreviousTotalCount;
    RecyclerViewPositionHelper mRecyclerViewHelper;
    protected void onCreate (@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listshow);
        actionbarshow();
        AdView ad1 = (AdView)findViewById(R.id.adView7);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);
        currency=getApplication().getString(R.string.Rs);
        listshowrcy=(RecyclerView)findViewById(R.id.listshow);
        listshowrcy.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        listshowrcy.setLayoutManager(linearLayoutManager);
        listshowrcy.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached and the total has changed since the last load
                if (totalItemCount!=0 && adapter!=null)
                {

                    if (m_PreviousTotalCount != totalItemCount)
                    {
                        // Example: 10 items loaded, first visible position 6, 4 children on
                        // screen. 6+4=10>=10, so the next page is requested and
                        // m_PreviousTotalCount becomes 10. Further scrolling at the end does
                        // nothing until the total changes, so a page that adds nothing stops
                        // paging.
                        boolean loadMore = ((firstVisibleItem + visibleItemCount) >= totalItemCount);
                        if (loadMore)
                        {
                            m_PreviousTotalCount = totalItemCount;
                            productList();
                        }

                    }
                }
            }
        });
        productList();
    }

    /**
     * Calls made while menu is still null, before onCreateOptionsMenu, have no effect.
     */
    public void searchiconenableDisable(Boolean status)
    {
        if (menu != null) {
            MenuItem item_down = menu.findItem(R.id.search);
            item_down.setVisible(status);
        }
    }
    /**
     * Posts one page request starting at count and handles the reply in processFinish.
     */
    public void productList()
    {
        HashMap<String,String> postData = new HashMap<String, String>();
        postData.put("action", "GetAllVendorAds");
        postData.put("token", MD5.getMd5Key("GetAllVendorAdInfo"));
        // The stored vendor id is passed through MD5.getMd5Key before it is sent, like the token.
        postData.put("vendorID",MD5.getMd5Key(Store.getvalue("user_vendorid",VendorProductList.this)));
        postData.put("offset",String.valueOf(count));
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(VendorProductList.this,postData, new AsyncResponse()
        {
            @Override
            public void processFinish(String output)
            {
                try
                {
                    JSONObject obj = new JSONObject(output);
                    if(obj.getBoolean("status"))
                    {
                        JSONArray objarray=obj.getJSONArray("results");
                        searchiconenableDisable(true);
                        for(int i=0;i<objarray.length();i++)
                        {
                            Dashboarditem item = new Dashboarditem();
                            item.setId(objarray.getJSONObject(i).getString("aid"));
                            item.setTitle(objarray.getJSONObject(i).getString("title"));
                            // A price of "250" is stored as the currency string, a space, then
                            // 250.
                            item.setPrice(currency+" "+objarray.getJSONObject(i).getString("price"));
                            item.setOffer(objarray.getJSONObject(i).getString("offer"));
                            item.setProductimage(objarray.getJSONObject(i).getString("smallimage1"));
                            category=objarray.getJSONObject(i).getString("category");
                            vendorproductlist.add(item);
                        }
                        // The first page attaches the adapter over the shared list. Later pages
                        // re-apply the current search text, so newly added ads obey the filter the
                        // user has typed.
                        if(count==0)
                        {
                            adapter = new VendorProductListAdapter(vendorproductlist,VendorProductList.this);
                            listshowrcy.setAdapter(adapter);
                        }
                        else
                        {
                            adapter.setFilter(filter(vendorproductlist, search.getQuery().toString()));
                        }
                        // Example: after a 10-row first page, count goes from 0 to 10 and the next
                        // request asks for offset 10.
                        count=count+objarray.length();
                        if(count>0 && obj.getBoolean("status"))
                        {
                            nodataImage = (LinearLayout)findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // A false status with items already loaded means there are no more pages,
                        // so the list stays. With nothing loaded, search is hidden and the empty
                        // placeholder is shown.
                        if(count>0 &&!obj.getBoolean("status"))
                        {
                            nodataImage = (LinearLayout)findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(LinearLayout.GONE);
                        }
                        else
                        {
                            searchiconenableDisable(false);
                            nodataImage = (LinearLayout)findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
                catch(Exception e)
                {
                    // Any parse or request failure lands here. Resetting to 0 makes the next
                    // scroll to the end differ from the current total, so the page is requested
                    // again.
                    m_PreviousTotalCount = 0;
                    ShowAlertDialog.showAlertDialog(VendorProductList.this, "Server ", "Connection Time Out",false);
                }
            }
        });
        task.execute();
    }
    /**
     * The built-in action bar title is hidden because the title text lives in the toolbar's own
     * TextView.
     */
    private void actionbarshow()
    {
        Toolbar t=(Toolbar)findViewById(R.id.customtool);
        ImageView icon = (ImageView)t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(VendorProductList.this, VendorDetail.class);
                // With these flags, if VendorDetail is already in the task, the activities above
                // it are cleared and the existing instance is reused rather than a new one being
                // stacked.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        TextView title=(TextView)t.findViewById(R.id.actiontext);
        title.setText("All Ads");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.menu=menu;
        getMenuInflater().inflate(R.menu.user_product_list_search_sorting, menu);
        searchiconenableDisable(false);
        final MenuItem myActionMenuItem = menu.findItem(R.id.search);
        search = (SearchView) myActionMenuItem.getActionView();
        changeSearchViewTextColor(search);
        EditText et = (EditText) search.findViewById(R.id.search_src_text);
        et.setHintTextColor(getResources().getColor(R.color.white));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                if( ! search.isIconified())
                {
                    search.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                // Returning false leaves the submit to SearchView's default handling after the
                // view is collapsed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every keystroke rebuilds the visible list from the full vendorproductlist, so
                // deleting characters brings back items that were hidden.
                final List<Dashboarditem> filteredModelList = filter(vendorproductlist, s);
                adapter.setFilter(filteredModelList);
                return true;
            }
        });
        return true;
    }
    /**
     * Case-insensitive substring match on the title that keeps the original order. For example,
     * "bag" keeps "Leather Bag", and an empty query keeps every item.
     */
    private List<Dashboarditem> filter(List<Dashboarditem> models, String query) {
        final String s = query.toLowerCase();

        final List<Dashboarditem> filteredModelList = new ArrayList<>();
        for (Dashboarditem model : models) {
            final String text = model.getTitle().toLowerCase();
            if (text.contains(s)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    /**
     * Walks the view tree depth first and turns every TextView white. The query EditText counts
     * too, since it is a TextView. A branch stops at its first TextView because a TextView has no
     * children to visit.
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
    public void onBackPressed()
    {
        // super finishes this screen, then VendorDetail is brought forward with the same flags the
        // toolbar arrow uses.
        super.onBackPressed();
        Intent i = new Intent(this, VendorDetail.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}

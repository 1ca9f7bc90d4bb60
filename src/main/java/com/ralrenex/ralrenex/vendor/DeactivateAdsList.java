/*
 * Shows a vendor's deactivated ads in a RecyclerView, fetched from the server page by page with
 * the number of ads already received sent as the offset. A scroll listener asks for the next page
 * when the last row comes into view, and each response is appended to running_ad_list. The adapter
 * shows that list, or a copy filtered by title from the toolbar SearchView. Row buttons either
 * change an ad's status through adsStatusChange, which on success resets all paging state and
 * reloads from offset zero, or write ids into Store and open another screen. The activity and
 * adapter share running_ad_list, count, m_PreviousTotalCount, adapter and search.
 */
package com.ralrenex.ralrenex.vendor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrenex.adapter.RecyclerViewPositionHelper;
import com.ralrenex.model.RunningAds;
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

public class DeactivateAdsList extends AppCompatActivity {
    /**
     * Every ad received so far across all pages, unfiltered; the adapter may hold this list itself
     * or a filtered copy of it.
     */
    List<RunningAds> running_ad_list=new ArrayList<>();
    RecyclerView listshowrcy;
    VendorAcDeAdAdapter adapter;
    RecyclerViewPositionHelper mRecyclerViewHelper;
    LinearLayout nodataImage;
    SearchView search;
    Menu menu;
    /**
     * Item count at which the last page request was made; it stops repeat requests while the list
     * size stays the same, and is set back to 0 after a failed response or a status change.
     */
    protected int m_PreviousTotalCount;
    /**
     * count is the number of ads received so far; it is sent as the offset and tells the callback
     * whether it is handling the first page. The other three are overwritten on every scroll state
     * change.
     */
    int count=0,totalItemCount,
            visibleItemCount, firstVisibleItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listshow);

        // Needs to run after setContentView, because it looks up the toolbar inside the inflated
        // layout.
        actionbarshow();
        listshowrcy=(RecyclerView)findViewById(R.id.listshow);
        listshowrcy.setHasFixedSize(true);
        listshowrcy.setLayoutManager(new LinearLayoutManager(this));
        listshowrcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The helper is rebuilt on every event from the RecyclerView passed in, so it
                // always reads the current layout and item count.
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                visibleItemCount =recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (totalItemCount != 0 && adapter != null)
                {
                    // Example: with 10 items, first visible position 4 and 6 visible children, 4+6
                    // is at least 10, so a page is requested and the guard becomes 10. Later
                    // events at 10 items request nothing until the list grows, so a page that
                    // returns no rows ends paging.
                    if (m_PreviousTotalCount != totalItemCount)
                    {
                        boolean loadMore = (firstVisibleItem + visibleItemCount) >= totalItemCount;
                        if (loadMore)
                        {
                            m_PreviousTotalCount = totalItemCount;
                                deactivateads();
                        }
                    }
                }
            }
        });
        // First request: count is still 0, so its callback creates and attaches the adapter.
        deactivateads();

    }

    /**
     * Builds the POST for one page and returns at once; the rows are handled later in
     * processFinish, which also updates count and the empty-list view.
     */
    public void deactivateads() {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("action", "GetDeactiveAds");
        postData.put("token", MD5.getMd5Key("GetDetacitve"));
        postData.put("vendorID",Store.getvalue("VendorLoginID",this));
        // The offset is the number of ads already received, for example 0, then 10, then 20 with
        // pages of ten.
        postData.put("offset",String.valueOf(count));


        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(this,
                postData, new AsyncResponse() {
            public void processFinish(String str) {
                try {
                    JSONObject obj = new JSONObject(str);

                    // The results array is read only when status is true; a missing field in any
                    // element throws and is handled by the catch below.
                    if (obj.getBoolean("status")) {

                        JSONArray objarray = obj.getJSONArray("results");
                        for (int i = 0; i < objarray.length(); i++) {
                            RunningAds ads = new RunningAds();
                            ads.setAd_aid(objarray.getJSONObject(i).getString("aid"));
                            ads.setAd_Title(objarray.getJSONObject(i).getString("title"));
                            ads.setAd_price(objarray.getJSONObject(i).getString("price"));
                            ads.setAd_status(objarray.getJSONObject(i).getString("status"));
                            ads.setAd_image(objarray.getJSONObject(i).getString("smallimage1"));
                            ads.setAd_offer(objarray.getJSONObject(i).getString("offer"));
                            ads.setAd_likes(objarray.getJSONObject(i).getString("likes"));
                            ads.setAd_rating(objarray.getJSONObject(i).getString("rating"));
                            ads.setAd_views(objarray.getJSONObject(i).getString("views"));
                            running_ad_list.add(ads);
                        }
                        // count of 0 means the first page, or the first page after a reset, so a
                        // new adapter is attached. When a query is already typed, the adapter gets
                        // the filtered list instead of the shared one.
                        if (count==0) {
                            adapter = new VendorAcDeAdAdapter(search == null ? running_ad_list : filter(running_ad_list, search.getQuery().toString()), DeactivateAdsList.this);
                            listshowrcy.setAdapter(adapter);
                        }
                        else
                        {
                            // Later pages hand the adapter a freshly filtered copy of the whole
                            // accumulated list, not only the new rows, so the current search still
                            // applies.
                            adapter.setFilter(filter(running_ad_list, search.getQuery().toString()));
                        }
                        // Advances the offset by the rows in this page, for example from 10 to 20
                        // when ten rows arrive.
                        count = count + objarray.length();
                        if (count>0 && obj.getBoolean("status"))
                        {
                            nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(View.GONE);
                        }
                    }
                    else {
                        // A false status after rows were already shown means no more data, so the
                        // empty-list view stays hidden. A false status on the first request shows
                        // it.
                        if (count>0 && !obj.getBoolean("status"))
                        {
                            nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(View.GONE);
                        }
                        else {
                            nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                            nodataImage.setVisibility(View.VISIBLE);
                        }
                    }

                }
                catch (Exception e)
                {
                    // Clears the guard so the next scroll event at the same list size can send the
                    // request again.
                    m_PreviousTotalCount = 0;
                    ShowAlertDialog.showAlertDialog(DeactivateAdsList.this, "Server  ", "Connection Time Out", false);
                }

            }
        });
        task.execute();

    }

    /**
     * Holds its own reference to the list it shows; after setFilter that is a separate copy, not
     * running_ad_list.
     */
    class VendorAcDeAdAdapter extends RecyclerView.Adapter<vendorDeactivateAdHolder> {
        private List<RunningAds> runningads_list;
        List<String> act_deact_status=new ArrayList<>();
        private Context context;
        public VendorAcDeAdAdapter(List<RunningAds> subcatlist, Context context) {
            this.runningads_list = subcatlist;
            this.context = context;
        }

        @Override
        public vendorDeactivateAdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendor_custom_runningads, parent, false);
            vendorDeactivateAdHolder holder = new vendorDeactivateAdHolder(layout);

            return holder;
        }

        @Override
        public void onBindViewHolder(final vendorDeactivateAdHolder holder, final int position) {
            holder.Title_txt.setText(runningads_list.get(position).getAd_Title());
            // Every row gets the same red status colour and button image, because all ads on this
            // screen are deactivated.
            holder.status_txt.setTextColor(Color.parseColor("#FFF50801"));
            holder.Deactivate_activate_btn.setImageResource(R.drawable.ab_deactivetbn);
            holder.status_txt.setText(runningads_list.get(position).getAd_status());
            holder.price_txt.setText(runningads_list.get(position).getAd_price());
            holder.views_txt.setText(runningads_list.get(position).getAd_views());
            holder.likes_txt.setText(runningads_list.get(position).getAd_likes());
            holder.rating_txt.setText(runningads_list.get(position).getAd_rating());
            Glide.with(context)
                    .load(runningads_list.get(position).getAd_image())
                    .into(holder.ad_image);

            // The click handlers capture the position from bind time and use it to look up the ad
            // in runningads_list.
            holder.Deactivate_activate_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final android.app.AlertDialog.Builder builder =new android.app.AlertDialog.Builder(context);

                    builder.setPositiveButton("Activate",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Status code 1 is sent to activate the ad; the label is also
                                    // passed to the request task.
                                    adsStatusChange(1,"Activate",position);

                                }
                            });
                    builder.setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    // Setting alert dialog message
                    builder.setMessage("Are you sure you want to Activate this Ad")
                            .setTitle("Ad");

                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();


                }

            });

            holder.view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The next screen reads the ad id, the origin marker and the title from Store,
                    // so all three are written before it starts.
                    Store.setvalue("Product_id",runningads_list.get(position).getAd_aid(),context);
                    Store.setvalue("VendorAd","VendorDeactivateAd",DeactivateAdsList.this);
                    Store.setvalue("Vendor_productname", runningads_list.get(position).getAd_Title(), context);
                    Intent edit=new Intent(context,ProductDetails.class);
                    context.startActivity(edit);
                }
            });
            holder.edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Store.setvalue("VendorAd","VendorDeactivateAd",DeactivateAdsList.this);
                    // The edit form is given the ad id under the AdAid key, unlike the view and
                    // review buttons, which use Product_id.
                    Store.setvalue("AdAid",runningads_list.get(position).getAd_aid(),DeactivateAdsList.this);
                    Intent edit=new Intent(DeactivateAdsList.this,AdUpdateForm.class);
                    context.startActivity(edit);
                }
            });
            holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final android.app.AlertDialog.Builder builder =new android.app.AlertDialog.Builder(context);

                    builder.setPositiveButton("Delete",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Status code 3 is sent for a delete; the rest of the flow is
                                    // the same as activate.
                                    adsStatusChange(3,"Delete",position);

                                }
                            });
                    builder.setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    // Setting alert dialog message
                    builder.setMessage("Are you sure you want to delete this Ad")
                            .setTitle("Delete Ad");

                    android.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            });
            holder.review_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Store.setvalue("Product_id",runningads_list.get(position).getAd_aid(),context);
                    Store.setvalue("VendorAd","VendorDeactivateAd",DeactivateAdsList.this);
                    Store.setvalue("Vendor_productname", runningads_list.get(position).getAd_Title(), context);
                    Intent edit=new Intent(DeactivateAdsList.this,ReviewRating.class);
                    context.startActivity(edit);
                }
            });

        }


        @Override
        public int getItemCount() {
            // Returns the size of the held list, so an empty list gives 0 rows.
            return (runningads_list != null && runningads_list.size() <= 0) ? 0 : runningads_list.size();

        }

        /**
         * Copies the given list into a new one, so that later changes to the adapter's list do not
         * alter the list passed in.
         */
        public void setFilter(List<RunningAds> list)
        {
            runningads_list = new ArrayList<>();
            runningads_list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Posts the id of the ad at the given position in the adapter's current list, which may be
         * filtered, together with the numeric status code. msg_progressbar is passed to the task
         * as its label.
         */
        public void adsStatusChange(int countstatus,final String msg_progressbar,final int postion)
        {
            HashMap<String, String> postData = new HashMap<String, String>();
            postData.put("action", "AdStatusChange");
            postData.put("token", MD5.getMd5Key("ChangeStatus"));
            postData.put("adid", runningads_list.get(postion).getAd_aid());
            postData.put("vendorid", Store.getvalue("VendorLoginID", context));
            postData.put("status", String.valueOf(countstatus));

            PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(context, postData, msg_progressbar ,
                    new AsyncResponse() {
                        public void processFinish(String str) {
                            try {
                                JSONObject obj1 = new JSONObject(str);
                                if (obj1.getBoolean("status")) {
                                    // On success, both lists are cleared and count and the guard
                                    // are set to zero. deactivateads then fetches from offset 0,
                                    // and because count is 0 its callback attaches a new adapter.
                                    runningads_list.clear();
                                    running_ad_list.clear();
                                    count=0;
                                    m_PreviousTotalCount=0;
                                    adapter.notifyDataSetChanged();
                                    // This listener takes the place of the earlier one, so they do not pile up.
                                    listshowrcy.clearOnScrollListeners();
                                    listshowrcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                            mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                                            visibleItemCount =recyclerView.getChildCount();
                                            totalItemCount = mRecyclerViewHelper.getItemCount();
                                            firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                                            if (totalItemCount != 0 && adapter != null)
                                            {
                                                if (m_PreviousTotalCount != totalItemCount)
                                                {
                                                    boolean loadMore = (firstVisibleItem + visibleItemCount) >= totalItemCount;
                                                    if (loadMore)
                                                    {
                                                        m_PreviousTotalCount = totalItemCount;
                                                        deactivateads();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                   // Reloads the first page after the reset above.
                                   deactivateads();
                                } else {
                                    // On a false status, the server's message from results.msg is
                                    // shown and the list is left unchanged.
                                    ShowAlertDialog.showAlertDialog(context, "Ad " , obj1.getJSONObject("results").getString("msg"), false);
                                }
                            } catch (Exception e) {
                                // Any parse failure, including a missing results.msg, ends here
                                // and leaves the list as it is.
                                ShowAlertDialog.showAlertDialog(context, "Server Error ", "Sorry server in maintainces try again later", false);
                            }
                        }

                    });
            task.execute();

        }
    }


    /**
     * Looks up the row's views once, so onBindViewHolder only sets their contents.
     */
    class vendorDeactivateAdHolder extends RecyclerView.ViewHolder{
        TextView Title_txt,status_txt,price_txt,views_txt,likes_txt,rating_txt;
        ImageView ad_image;
        ImageButton view_btn,edit_btn,delete_btn,review_btn,Deactivate_activate_btn;

    /**
     * The ids belong to the vendor_custom_runningads layout inflated in onCreateViewHolder.
     */
    vendorDeactivateAdHolder(View itemView) {
        super(itemView);
       ad_image=(ImageView)itemView.findViewById(R.id.vendor_ad_image);
       Title_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_title_txt);
       status_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_status_txt);
       price_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_price_txt);
       likes_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_likes_txt);
       views_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_views_txt);
       rating_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_rating_txt);
       Deactivate_activate_btn=(ImageButton) itemView.findViewById(R.id.vendor_runningad_dec_act_btn);
       view_btn=(ImageButton) itemView.findViewById(R.id.vendor_runningad_viewad_btn);
       review_btn=(ImageButton) itemView.findViewById(R.id.vendor_runningad_review_btn);
       edit_btn=(ImageButton) itemView.findViewById(R.id.vendor_runningad_edit_btn);
       delete_btn=(ImageButton) itemView.findViewById(R.id.vendor_runningad_delete_btn);
   }
}



    @Override
    public boolean onCreateOptionsMenu(Menu st_menu) {
        // search stays null until the menu is created, which is why deactivateads checks it before
        // filtering the first page.
        menu=st_menu;
        getMenuInflater().inflate(R.menu.user_product_list_search_sorting, menu);
        final MenuItem myActionMenuItem =  menu.findItem(R.id.search);
        search =(SearchView) myActionMenuItem.getActionView();
        changeSearchViewTextColor(search);
        // The query field is looked up by the appcompat id so its hint text can be made white as
        // well.
        EditText searchEditText = (EditText) search.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        search.setOnQueryTextListener(new  SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Submitting closes the search view and collapses the menu item; returning false
                // leaves the default submit handling in place.
                if( ! search.isIconified()) {
                    search.setIconified(true);
                }
                myActionMenuItem.collapseActionView();

                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // no ads loaded yet, nothing to filter
                if (adapter == null) {
                    return true;
                }
                // Always filters the full running_ad_list, so deleting characters widens the
                // results again.
                final List<RunningAds> filteredModelList = filter(running_ad_list, s);
                adapter.setFilter(filteredModelList);
                return true;
            }
        });
        return true;
    }
    /**
     * Matches case-insensitively on a substring of the title; for example, the query "Bik" becomes
     * "bik" and matches "Mountain Bike". The given list is never changed.
     */
    private List<RunningAds> filter(List<RunningAds> models, String query) {
        query = query.toLowerCase();

        final List<RunningAds> filteredModelList = new ArrayList<>();
        for (RunningAds model : models) {
            final String text = model.getAd_Title().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Walks the view tree recursively and sets every TextView it finds, such as the query field,
     * to white; a null view is skipped.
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


    private void actionbarshow()
    {
        // Sets up the custom toolbar: its icon becomes a back arrow to MainNaviScreen and its
        // TextView shows the screen title.
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        ImageView icon = (ImageView) t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(DeactivateAdsList.this, MainNaviScreen.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainNaviScreen in the task and
                // finishes the activities above it, instead of stacking a new copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);

            }
        });
        TextView title=(TextView)t.findViewById(R.id.actiontext);
        title.setText("Deactivate Ads");
        // Registering the toolbar as the action bar is what lets onCreateOptionsMenu inflate the
        // search menu into it. The default title is hidden because the custom TextView shows it.
        setSupportActionBar(t);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    @Override
    public void onBackPressed()
    {
        // The default back handling runs first, then MainNaviScreen is started with the same flags
        // the toolbar icon uses.
        super.onBackPressed();
        Intent i= new Intent(DeactivateAdsList.this,MainNaviScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);

    }

}

/*
 * Shows a vendor's ads from the server as a paged, searchable list, with per-row actions to view,
 * edit, review, activate or deactivate, and delete an ad. manageAllAds posts a request using
 * `count` as the offset, appends the parsed rows to running_ad_list, and then either builds the
 * adapter (first page) or pushes a re-filtered copy into it (later pages). A scroll listener calls
 * manageAllAds again when the end of the list is reached. A successful status change or delete
 * clears all paging state and reloads from offset zero. The activity fields `count`,
 * `m_PreviousTotalCount`, `adapter` and `running_ad_list` are shared by the activity, the adapter
 * and the async callbacks.
 */
package com.ralrenex.ralrenex.vendor;

import android.app.AlertDialog;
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

public class MangesAdsList extends AppCompatActivity {
    Menu menu;
    RecyclerView listshowrcy;
    LinearLayout nodataImage;
    /**
     * Every ad loaded so far, across all pages, in server order; search filters always work on
     * this full list, never on the adapter's list.
     */
    List<RunningAds> running_ad_list = new ArrayList<>();
    VendorAcDeAdAdapter adapter;
    SearchView search;

    /**
     * Item total seen when the last page load was triggered; it keeps one scroll position from
     * starting the same page load twice.
     */
    protected int m_PreviousTotalCount;
    RecyclerViewPositionHelper mRecyclerViewHelper;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * Running offset sent to the server, raised by the size of each page received; zero also means
     * the adapter has not been built yet.
     */
    int count = 0;
    /**
     * Label for the activate/deactivate dialog, set on each click just before the dialog is built.
     */
    String action_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listshow);
        actionbarshow();

        listshowrcy = (RecyclerView) findViewById(R.id.listshow);
        listshowrcy.setHasFixedSize(true);
        listshowrcy.setLayoutManager(new LinearLayoutManager(this));

        // Paging trigger. Example: with 10 items, first visible 6 and 4 on screen, 6+4 >= 10 and
        // the previous total 0 differs from 10, so the next page loads and the previous total
        // becomes 10. Further scrolling does nothing until the item count changes.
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

                // The adapter null check keeps scrolls from loading pages before the first page
                // has arrived.
                if (totalItemCount != 0 && adapter != null &&
                        (m_PreviousTotalCount != totalItemCount && (firstVisibleItem + visibleItemCount) >= totalItemCount))
                {
                    // Here call your method which load remaining items from server
                    m_PreviousTotalCount = totalItemCount;
                    manageAllAds();
                }
            }
        });
        // Loads the first page at offset zero.
        manageAllAds();
    }
    /**
     * Fetches one page of this vendor's ads starting at `count`; the response is handled on the
     * callback passed to PostResponseAsyncTaskDialog.
     */
    public void manageAllAds(){
        HashMap<String, String> postData = new HashMap<>();
        postData.put("action", "GetAllAds");
        postData.put("token", MD5.getMd5Key("GetAllad"));
        postData.put("vendorID", Store.getvalue("VendorLoginID",this));
        // Offset as a string; it grows with each page, e.g. 0, then 10 after a 10-row page, then
        // 20.
        postData.put("offset",String.valueOf(count));

        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(this, postData,
                new AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        try {
                            // Any parse failure, including a missing key in a row, falls through
                            // to the catch below and drops the whole page.
                            JSONObject obj = new JSONObject(output);
                            if (obj.getBoolean("status")) {
                                JSONArray objarray = obj.getJSONArray("results");
                                for(int i=0;i<objarray.length();i++){
                                    RunningAds item = new RunningAds();
                                    item.setAd_aid(objarray.getJSONObject(i).getString("aid"));
                                    item.setAd_Title(objarray.getJSONObject(i).getString("title"));
                                    item.setAd_price(objarray.getJSONObject(i).getString("price"));
                                    item.setAd_status(objarray.getJSONObject(i).getString("status"));
                                    item.setAd_image(objarray.getJSONObject(i).getString("smallimage1"));
                                    item.setAd_offer(objarray.getJSONObject(i).getString("offer"));
                                    item.setAd_likes(objarray.getJSONObject(i).getString("likes"));
                                    item.setAd_rating(objarray.getJSONObject(i).getString("rating"));
                                    item.setAd_views(objarray.getJSONObject(i).getString("views"));
                                    // Rows are appended, so earlier pages stay in the list and the
                                    // filter always sees everything loaded.
                                    running_ad_list.add(item);
                                }

                                // On the first page the adapter is created; with no SearchView yet
                                // it is handed running_ad_list itself, otherwise a filtered copy
                                // using the current query.
                                if(count==0) {
                                    adapter = new VendorAcDeAdAdapter(search == null ? running_ad_list : filter(running_ad_list, search.getQuery().toString()), MangesAdsList.this);
                                    listshowrcy.setAdapter(adapter);
                                }
                                else{
                                    // Later pages replace the adapter's list with a freshly
                                    // filtered copy, so the visible rows follow whatever query is
                                    // typed.
                                    adapter.setFilter(filter(running_ad_list, search.getQuery().toString()));
                                }
                                // Offset advances only after the rows are stored; an empty result
                                // leaves `count` unchanged.
                                count=count+objarray.length();
                                if (count > 0 && obj.getBoolean("status")) {
                                    nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                                    nodataImage.setVisibility(View.GONE);
                                }
                            } else {
                                // A false status after rows already exist is treated as the end of
                                // the data, so the list stays visible; the empty-state view is
                                // shown only when nothing was ever loaded.
                                if (count > 0 && !obj.getBoolean("status")) {
                                    nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                                    nodataImage.setVisibility(View.GONE);
                                } else {
                                    nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                                    nodataImage.setVisibility(View.VISIBLE);

                                }
                            }

                        } catch (Exception e) {
                            // Resetting the marker lets the next scroll to the end retry the page
                            // that failed.
                            m_PreviousTotalCount = 0;
                            ShowAlertDialog.showAlertDialog(MangesAdsList.this, "Server  ", "Connection Time Out", false);
                        }
                    }
                });
        task.execute();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.user_product_list_search_sorting, menu);
        final MenuItem myActionMenuItem = menu.findItem( R.id.search);
        search= (SearchView) myActionMenuItem.getActionView();
        changeSearchViewTextColor(search);
        ((EditText) search.findViewById(R.id.search_src_text)).setHintTextColor(getResources().getColor(R.color.white));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // On submit the search is collapsed; returning false leaves the default submit
                // handling to SearchView.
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
                // Each keystroke re-filters the full loaded list, so deleting characters brings
                // back rows that were hidden earlier.
                final List<RunningAds> filteredModelList = filter(running_ad_list, s);
                adapter.setFilter(filteredModelList);
                return true;
            }
        });
        return true;
    }

    /**
     * Case-insensitive substring match on the ad title; the input order is kept, and an empty
     * query matches every ad because every string contains the empty string.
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
     * Walks the view tree depth-first and turns every TextView white; a TextView ends its branch,
     * and each ViewGroup has each of its children visited.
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
    /**
     * Sets the custom toolbar as the action bar, with a back icon that returns to MainNaviScreen
     * and its own title text.
     */
    private void actionbarshow(){
        Toolbar t=(Toolbar)findViewById(R.id.customtool);

        ImageView icon=(ImageView)t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MangesAdsList.this, MainNaviScreen.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });

        TextView txt= (TextView)t.findViewById(R.id.actiontext);
        txt.setText("Manage Ads");
        setSupportActionBar(t);
        // The default title is hidden so only the toolbar's own TextView shows a title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }
    @Override
    public void onBackPressed() {
        // super finishes this activity first; CLEAR_TOP with SINGLE_TOP then brings an existing
        // MainNaviScreen in the task to the front instead of stacking a new one.
        super.onBackPressed();
        Intent i=new Intent(this, MainNaviScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
    /**
     * Binds ads to rows and runs the row actions; its list is either running_ad_list itself or a
     * filtered copy set through setFilter.
     */
    class VendorAcDeAdAdapter extends RecyclerView.Adapter<vendorManageAdHolder> {
        private List<RunningAds> runningads_list;
        private Context context;


         /**
          * The list is stored as given, not copied, so the caller's list and this one can be the
          * same object.
          */
         VendorAcDeAdAdapter(List<RunningAds> subcatlist, Context context) {
            this.runningads_list = subcatlist;
            this.context = context;
        }

        @Override
        public vendorManageAdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vendor_custom_runningads, parent, false);
            vendorManageAdHolder vh = new vendorManageAdHolder(layout);
            return vh;
        }

        @Override
        public void onBindViewHolder(vendorManageAdHolder holder, final int position) {
            // The status text decides both the status colour and the toggle image; any value other
            // than "Deactive" is drawn as active.
            if(runningads_list.get(position).getAd_status().equals("Deactive")){
                holder.status_txt.setTextColor(Color.parseColor("#FFF50801"));
                holder.Deactivate_activate_btn.setImageResource(R.drawable.ab_deactivetbn);
            }
            else{
                holder.status_txt.setTextColor(Color.parseColor("#4CAF50"));
                holder.Deactivate_activate_btn.setImageResource(R.drawable.ab_activebtn);
            }
            holder.Title_txt.setText(runningads_list.get(position).getAd_Title());
            holder.status_txt.setText(runningads_list.get(position).getAd_status());
            holder.price_txt.setText( runningads_list.get(position).getAd_price());
            holder.views_txt.setText( runningads_list.get(position).getAd_views());
            holder.likes_txt.setText( runningads_list.get(position).getAd_likes());
            holder.rating_txt.setText(runningads_list.get(position).getAd_rating());
            Glide.with(context)
                    .load(runningads_list.get(position).getAd_image())
                    .into(holder.ad_image);
            // The click handlers capture the position from bind time and read the row again from
            // the adapter's current list when clicked.
            holder.Deactivate_activate_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                 // The dialog button offers the opposite of the current status.
                 if(runningads_list.get(position).getAd_status().equals("Deactive")){
                     action_name="Activate";
                 }
                    else{
                     action_name="Deactivate";
                 }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setPositiveButton(action_name, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The status is checked again when confirmed: "Deactive" sends code 1
                            // (activate), anything else sends code 2 (deactivate).
                            if(runningads_list.get(position).getAd_status().equals("Deactive")){
                                adsStatusChange(1,"Activate",position);
                            }
                            else{
                                adsStatusChange(2,"Deactivate",position);
                            }

                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage("Are you sure you want to "+ action_name + " this Ad").setTitle("Ad");

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
            holder.view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad id, a screen marker and the title go to Store, and the new screen is
                    // started with no intent extras, so these values are the only data passed.
                    Store.setvalue("Product_id", runningads_list.get(position).getAd_aid(), context);
                    Store.setvalue("VendorAd", "VendorMangesAd", MangesAdsList.this);
                    Store.setvalue("Vendor_productname", runningads_list.get(position).getAd_Title(), context);
                    Intent edit = new Intent(context, ProductDetails.class);
                    context.startActivity(edit);
                }
            });
            holder.edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Store.setvalue("VendorAd", "VendorMangesAd", MangesAdsList.this);
                    // The edit screen gets the ad id through Store under "AdAid", not "Product_id"
                    // as the view and review buttons use.
                    Store.setvalue("AdAid",runningads_list.get(position).getAd_aid(),MangesAdsList.this);
                    Intent edit = new Intent(MangesAdsList.this, AdUpdateForm.class);
                    context.startActivity(edit);
                }
            });
            holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                          // Code 3 asks the server to delete the ad, using the same request as the
                          // activate/deactivate toggle.
                          adsStatusChange(3,"Delete",position);
                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setMessage("Are you sure you want to delete this Ad").setTitle("Delete Ad");

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
            holder.review_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Store.setvalue("Product_id", runningads_list.get(position).getAd_aid(), context);
                    Store.setvalue("VendorAd", "VendorMangesAd", MangesAdsList.this);
                    Store.setvalue("Vendor_productname", runningads_list.get(position).getAd_Title(), context);
                    Intent edit = new Intent(MangesAdsList.this, ReviewRating.class);
                    context.startActivity(edit);
                }
            });
        }

        @Override
        public int getItemCount() {
            return runningads_list.size();
        }

        /**
         * Replaces the displayed list with a new copy of the given one and redraws every row, so
         * later changes to the caller's list do not reach the adapter.
         */
        void setFilter(List<RunningAds> list) {
            runningads_list = new ArrayList<>();
            runningads_list.addAll(list);
            notifyDataSetChanged();
        }
        /**
         * Posts a status code (1 activate, 2 deactivate, 3 delete) for the ad at the given
         * position; the message is passed as the progress text.
         */
        void adsStatusChange(final int countstatus, String msg_progressbar, final int postion){
            HashMap<String, String> postData = new HashMap<>();
            postData.put("action", "AdStatusChange");
            postData.put("token", MD5.getMd5Key("ChangeStatus"));
            postData.put("adid", runningads_list.get(postion).getAd_aid());
            postData.put("vendorid", Store.getvalue("VendorLoginID",context));
            postData.put("status",String.valueOf(countstatus));

            PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(context, postData,msg_progressbar,
                    new AsyncResponse() {
                        @Override
                        public void processFinish(String output) {
                            try {
                                JSONObject obj1 = new JSONObject(output);
                                if (obj1.getBoolean("status")) {
                                    // Both lists are cleared, since they may be separate copies or
                                    // the same object; `count` and the scroll marker go back to
                                    // zero so the reload rebuilds the adapter from the first page.
                                    runningads_list.clear();
                                    running_ad_list.clear();
                                    count=0;
                                    m_PreviousTotalCount=0;
                                    adapter.notifyDataSetChanged();
                                    // This listener takes the place of the earlier one, so they do not pile up.
                                    listshowrcy.clearOnScrollListeners();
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

                                            if (totalItemCount != 0 && adapter != null &&
                                                    (m_PreviousTotalCount != totalItemCount && (firstVisibleItem + visibleItemCount) >= totalItemCount))
                                            {
                                                // Here call your method which load remaining items from server
                                                m_PreviousTotalCount = totalItemCount;
                                                manageAllAds();
                                            }
                                        }
                                    });
                                    // Reloads from offset zero so the list shows the server's
                                    // updated statuses and no longer includes deleted ads.
                                    manageAllAds();
                                } else {
                                    // On a false status the server's message from results.msg is
                                    // shown, and the list is not changed.
                                    ShowAlertDialog.showAlertDialog(context, "Ad ", obj1.getJSONObject("results").getString("msg"), false);
                                }
                            } catch (Exception e) {
                                ShowAlertDialog.showAlertDialog(context, "Server Error ", "Sorry server in maintainces try again later", false);
                            }
                        }
                    });
            task.execute();
        }
    }
    /**
     * Holds the views of one row, looked up once when the row layout is inflated and reused for
     * each bind.
     */
    class vendorManageAdHolder extends RecyclerView.ViewHolder {
        ImageView ad_image;
        TextView status_txt,Title_txt,price_txt,likes_txt,views_txt,rating_txt;
        ImageButton Deactivate_activate_btn,view_btn, edit_btn, delete_btn, review_btn;

         vendorManageAdHolder(View itemView) {
            super(itemView);
            ad_image=(ImageView)itemView.findViewById(R.id.vendor_ad_image);
            Title_txt= (TextView) itemView.findViewById(R.id.vendor_runningad_title_txt);
            status_txt= (TextView) itemView.findViewById(R.id.vendor_runningad_status_txt);
            price_txt= (TextView) itemView.findViewById(R.id.vendor_runningad_price_txt);
            likes_txt= (TextView) itemView.findViewById(R.id.vendor_runningad_likes_txt);
            views_txt= (TextView) itemView.findViewById(R.id.vendor_runningad_views_txt);
            rating_txt= (TextView) itemView.findViewById(R.id.vendor_runningad_rating_txt);

            Deactivate_activate_btn=(ImageButton)itemView.findViewById(R.id.vendor_runningad_dec_act_btn);
            view_btn=(ImageButton)itemView.findViewById(R.id.vendor_runningad_viewad_btn);
            review_btn=(ImageButton)itemView.findViewById(R.id.vendor_runningad_review_btn);
            edit_btn=(ImageButton)itemView.findViewById(R.id.vendor_runningad_edit_btn);
            delete_btn=(ImageButton)itemView.findViewById(R.id.vendor_runningad_delete_btn);

        }
    }
}

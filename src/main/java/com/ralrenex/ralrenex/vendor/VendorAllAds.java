/*
 * Shows a vendor's ads in a paged, searchable list and lets the vendor activate, deactivate,
 * delete, view, edit or review each one. totalLikeAds posts the vendor ID and an offset, appends
 * each returned page to running_ad_list and hands the adapter the entries that match the search
 * box. A scroll listener calls it again when the end of the list comes into view. A successful
 * status change in the adapter empties both lists, resets count and m_PreviousTotalCount and
 * reloads from offset zero. The inner adapter reads and writes these activity fields directly.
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
import android.util.Log;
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

public class VendorAllAds extends AppCompatActivity
{
   RecyclerView listshowrcy;
  LinearLayout nodataImage;
    /**
     * Offset for the next page request, equal to the number of ads loaded since the last reset.
     */
    int count=0;
    /**
     * Every ad loaded since the last reset, unfiltered; the adapter may hold a filtered copy
     * instead.
     */
    List<RunningAds> running_ad_list=new ArrayList<>();
    VendorAcDeAdAdapter adapter;
    /**
     * Label for the status confirmation dialog, set again on each click of a row's status button.
     */
    String action_name;
    Menu menu;
    /**
     * Null until onCreateOptionsMenu runs, which is why the first page checks it before reading
     * the query.
     */
    SearchView search;

    RecyclerViewPositionHelper mRecyclerViewHelper;
    /**
     * Written only by the scroll listeners, each time the scroll state changes.
     */
    int visibleItemCount,totalItemCount,firstVisibleItem;
    /**
     * Row count at which the last page was requested. For example, with 10 rows and the last one
     * visible, the listener stores 10 and asks for more; further scroll events at 10 rows ask for
     * nothing until the row count changes.
     */
    protected int m_PreviousTotalCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before actionbarshow looks up the toolbar inside it.
        setContentView(R.layout.activity_listshow);
        actionbarshow();
       listshowrcy=(RecyclerView)findViewById(R.id.listshow);
       listshowrcy.setHasFixedSize(true);
       listshowrcy.setLayoutManager(new LinearLayoutManager(this));

        listshowrcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The helper is rebuilt from the current layout manager on every state change.
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                // True once the last visible position reaches the end. For example, first visible
                // 3 plus 7 visible gives 10, which meets a total of 10.
                boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);
                // A null adapter means the first page has not arrived yet; the comparison with
                // m_PreviousTotalCount stops repeat requests for the same end of list.
                if(totalItemCount!=0 && adapter!=null &&   m_PreviousTotalCount != totalItemCount && loadMore) {
                    m_PreviousTotalCount = totalItemCount;
                    totalLikeAds();
                }
            }
        });
        // First page, sent with count still 0.
        totalLikeAds();
    }
    /**
     * Requests one page of ads at offset count and merges it into the list on the UI callback.
     */
    public void totalLikeAds()
    {
       HashMap<String,String>postData=new HashMap<>();
        postData.put("action", "GetTotalLikeAds");
        // Each request carries a token built by MD5.getMd5Key from a fixed string for this action.
        postData.put("token", MD5.getMd5Key("GetTotalLike"));
        postData.put("vendorID", Store.getvalue("VendorLoginID", VendorAllAds.this));
        postData.put("offset", String.valueOf(count));
       PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(VendorAllAds.this, postData, new AsyncResponse() {
           @Override
           public void processFinish(String output) {
               try {
                   // Unparsable output, or a missing key, throws and lands in the catch below.
                   JSONObject obj = new JSONObject(output);
                   if (obj.getBoolean("status")) {
                       JSONArray objarray = obj.getJSONArray("results");
                       // getString throws JSONException if a result lacks any of these nine
                       // fields, which the catch below handles.
                       for (int i = 0; i < objarray.length(); i++) {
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
                           running_ad_list.add(item);
                       }
                       // Each page hands the adapter the loaded ads that match the search box (the
                       // first page builds it on running_ad_list itself until the menu makes the box),
                       // so a reload after a status change keeps the search.
                       if (count == 0) {

                           adapter = new VendorAcDeAdAdapter(search == null ? running_ad_list : filter(running_ad_list, search.getQuery().toString()), VendorAllAds.this);
                           listshowrcy.setAdapter(adapter);

                       }
                       else
                       {adapter.setFilter(filter(running_ad_list, search.getQuery().toString()));}
                       // count is the offset sent with the next request and grows by each page's
                       // size. For example, pages of 10 move it 0, 10, 20. An empty page leaves it
                       // where it is.
                       count = count + objarray.length();
                       // The empty-list placeholder is hidden once at least one ad has been
                       // loaded.
                       if(count>0 && obj.getBoolean("status")) {
                           nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                           nodataImage.setVisibility(View.GONE);
                       }
                   } else {
                       // A false status after earlier pages is treated like an empty later page,
                       // so the placeholder stays hidden; it shows only when nothing has been
                       // loaded yet.
                       if(count>0 && obj.getBoolean("status")==false) {
                           nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                           nodataImage.setVisibility(View.GONE);
                       }
                       else {
                           nodataImage = (LinearLayout) findViewById(R.id.nodatalist);
                           nodataImage.setVisibility(View.VISIBLE);
                       }
                   }
               } catch (Exception e) {
                   // Resetting this lets the next scroll event at the same row count request the
                   // page again.
                   m_PreviousTotalCount = 0;
                   ShowAlertDialog.showAlertDialog(VendorAllAds.this, "Server ", "Connection time out", false);
               }
           }
       });
        // The request runs in the background; processFinish above receives its output.
        task.execute();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only logs; returning to this screen does not reload the list.
        Log.e("VendorAllAds","reload");
    }
    //********************* TOOL BAR MENU CREATE START *************************************//
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.user_product_list_search_sorting, menu);

        MenuItem myActionMenuItem = menu.findItem( R.id.search);
        // Storing the view here lets later pages and reloads apply the current query.
        search = (SearchView)myActionMenuItem.getActionView();
        // Walks the search view's children and gives every TextView inside it white text.
        changeSearchViewTextColor(search);
       EditText searchEditText = (EditText)search.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting closes the search field; the filter was already applied as the text
                // changed.
                if(!search.isIconified()) {
                    search.setIconified(true);
                }
                myActionMenuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // filter recycler view as the query text changes
                final List<RunningAds> filteredModelList = filter(running_ad_list, s);
                // The adapter is null until the first page arrives; that page then reads the query
                // from search itself.
                if (adapter != null) {
                    adapter.setFilter(filteredModelList);
                }

                return true;
            }
        });
        return true;
    }

    /**
     * Case-insensitive substring match on the title, returning a new list and leaving models
     * untouched. An empty query matches every ad; the query "bike" matches the title "Red Bike
     * Stand".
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

    private void changeSearchViewTextColor(View view) {
        // Depth-first walk: a TextView is recoloured and ends that branch, a ViewGroup passes each
        // child on, and any other view is left as it is.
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
    //********************* TOOL BAR MENU CREATE END  *************************************//

    private void actionbarshow() {
        // The back icon opens MainNaviScreen with CLEAR_TOP and SINGLE_TOP, so a running instance
        // is reused and the activities above it are closed.
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        ImageView icon = (ImageView) t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(VendorAllAds.this, MainNaviScreen.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        TextView pagetitle = (TextView) t.findViewById(R.id.actiontext);
        pagetitle.setText("All Ads");
        setSupportActionBar(t);
        // The built-in title is hidden because the custom TextView set above shows the page title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and then brings MainNaviScreen forward with the same flags as the
        // toolbar icon.
        super.onBackPressed();
        Intent i = new Intent(this, MainNaviScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
 /**
  * Holds the views of one ad row so that binding does not look them up again.
  */
 class vendorTotalAdHolder extends RecyclerView.ViewHolder
{
 ImageView ad_image;
 TextView Title_txt,status_txt,price_txt,likes_txt,views_txt,rating_txt;
 ImageButton Deactivate_activate_btn,view_btn,edit_btn,delete_btn,review_btn;

    vendorTotalAdHolder(View itemView)
    {
        super(itemView);
        ad_image=(ImageView) itemView.findViewById(R.id.vendor_ad_image);
        Title_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_title_txt);
        status_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_status_txt);
        price_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_price_txt);
        likes_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_likes_txt);
        views_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_views_txt);
        rating_txt=(TextView)itemView.findViewById(R.id.vendor_runningad_rating_txt);

        Deactivate_activate_btn=(ImageButton)itemView.findViewById(R.id.vendor_runningad_dec_act_btn);
        view_btn=(ImageButton)itemView.findViewById(R.id.vendor_runningad_viewad_btn);
        review_btn=(ImageButton)itemView.findViewById(R.id.vendor_runningad_review_btn);
        edit_btn=(ImageButton)itemView.findViewById(R.id.vendor_runningad_edit_btn);
        delete_btn=(ImageButton)itemView.findViewById(R.id.vendor_runningad_delete_btn);

    }
}

  /**
   * An inner class, so the row handlers can call totalLikeAds and reset the activity's fields
   * after a status change.
   */
  class VendorAcDeAdAdapter extends RecyclerView.Adapter<vendorTotalAdHolder>
 {

     private Context context;
     private List<RunningAds> runningads_list;

     VendorAcDeAdAdapter(List<RunningAds> subcatlist,Context context)
    {
        // Keeps the given list without copying it, so on the first page it can be the activity's
        // list itself.
        runningads_list=subcatlist;
        this.context=context;
    }

    @Override
    public vendorTotalAdHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendor_custom_runningads, parent, false);
        return new vendorTotalAdHolder(layout);
    }

    @Override
    public void onBindViewHolder(final vendorTotalAdHolder holder, final int position)
    {
        // Only the status "Deactive" gets the inactive colour and button image; every other status
        // is shown as active.
        if(runningads_list.get(position).getAd_status().equals("Deactive"))
        {
            holder.status_txt.setTextColor(Color.parseColor("#FFF50801"));
            holder.Deactivate_activate_btn.setImageResource(R.drawable.ab_deactivetbn);
        }
        else
        {
            holder.status_txt.setTextColor(Color.parseColor("#4CAF50"));
            holder.Deactivate_activate_btn.setImageResource(R.drawable.ab_activebtn);
        }
        holder.Title_txt.setText(runningads_list.get(position).getAd_Title());
        holder.status_txt.setText(runningads_list.get(position).getAd_status());
        holder.price_txt.setText(runningads_list.get(position).getAd_price());
        holder.views_txt.setText(runningads_list.get(position).getAd_views());
        holder.likes_txt.setText(runningads_list.get(position).getAd_likes());
        holder.rating_txt.setText(runningads_list.get(position).getAd_rating());
        // Glide loads the image from the ad's smallimage1 value into the row.
        Glide.with(context).load(runningads_list.get(position).getAd_image()).into(holder.ad_image);

        // The click handlers use the position captured when this row was bound.
        holder.Deactivate_activate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The button's action is the opposite of the current status, and the same word is
                // used for the dialog button and message.
                if(runningads_list.get(position).getAd_status().equals("Deactive"))
                {action_name="Activate";}
                else
                {action_name="Deactivate";}

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setPositiveButton(action_name,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The server receives status 1 to activate and 2 to deactivate;
                                // delete below sends 3.
                                if(runningads_list.get(position).getAd_status().equals("Deactive"))
                                {
                                    adsStatusChange(1,"Activate",position);
                                }
                                else
                                {adsStatusChange(2,"Deactivate",position);}
                            }
                        });
                builder.setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.setMessage("Are you sure you want to "+action_name +" this Ad").setTitle("Ad");
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

holder.view_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Saves the ad ID, a marker for this screen and the title in Store before opening
        // ProductDetails.
        Store.setvalue("Product_id",runningads_list.get(position).getAd_aid(),context);
        Store.setvalue("VendorAd","VendorTotalLikeAd",VendorAllAds.this);
        Store.setvalue("Vendor_productname",runningads_list.get(position).getAd_Title(),context);
        Intent edit = new Intent(context, ProductDetails.class);
        context.startActivity(edit);
    }
});

  holder.edit_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Saves the marker and the ad ID under AdAid before opening the edit form.
        Store.setvalue("VendorAd","VendorTotalLikeAd",VendorAllAds.this);
        Store.setvalue("AdAid",runningads_list.get(position).getAd_aid(),VendorAllAds.this);
          Intent edit = new Intent(VendorAllAds.this, AdUpdateForm.class);
          context.startActivity(edit);
      }
  });

  holder.delete_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          // Deletion waits for confirmation; cancel only closes the dialog.
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setPositiveButton("Delete",
                  new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int id) {
                              adsStatusChange(3,"Delete",position);
                      }
                  });
          builder.setNegativeButton("cancel",
                  new DialogInterface.OnClickListener() {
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
                // Saves the same three values as the view button before opening ReviewRating.
                Store.setvalue("Product_id",runningads_list.get(position).getAd_aid(),context);
                Store.setvalue("VendorAd","VendorTotalLikeAd",VendorAllAds.this);
                Store.setvalue("Vendor_productname",runningads_list.get(position).getAd_Title(),context);
                Intent edit = new Intent(VendorAllAds.this, ReviewRating.class);
                context.startActivity(edit);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Returns the list size, which is 0 for an empty list.
        return (null != runningads_list && runningads_list.size()<=0 ? 0 : runningads_list.size());
    }

     // *********** SEARCH FILTER *********** //
     void setFilter(List<RunningAds> list){
         runningads_list = new ArrayList<>();
         runningads_list.addAll(list);
         notifyDataSetChanged();
     }

     // ******** ACTIVATE, DEACTIVATE OR DELETE AD
      public void adsStatusChange(int countstatus,String msg_progressbar,int postion)
      {
          HashMap<String,String> postData = new HashMap<>();
          postData.put("action", "AdStatusChange");
          postData.put("token",MD5.getMd5Key("ChangeStatus"));
          // postion indexes the adapter's list, which may be the filtered one, so the ID comes
          // from the row the user tapped.
          postData.put("adid",runningads_list.get(postion).getAd_aid());
          postData.put("vendorid",Store.getvalue("VendorLoginID",context));
          postData.put("status",String.valueOf(countstatus));

          PostResponseAsyncTaskDialog task=new PostResponseAsyncTaskDialog(context,postData, msg_progressbar,new AsyncResponse()
          {
              @Override
              public void processFinish(String output)
              {
                  try
                  {
                      JSONObject obj1=new JSONObject(output);
                      if(obj1.getBoolean("status"))
                      {

                          // A successful change clears the adapter's list and the screen's own list
                          // (after a search they differ) and resets the offset and the row count the
                          // scroll listener last paged at. The next totalLikeAds call then sees
                          // count == 0, builds a new adapter and reloads from the first page.
                          runningads_list.clear();
                          running_ad_list.clear();
                          count=0;
                          m_PreviousTotalCount=0;
                          // Notifying after the clear removes the old rows before the reload
                          // arrives.
                          adapter.notifyDataSetChanged();
                          // This listener takes the place of the earlier one, so they do not pile up.
                          listshowrcy.clearOnScrollListeners();
                          // Same paging rule as the listener added in onCreate.
                          listshowrcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                              @Override
                              public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                  super.onScrollStateChanged(recyclerView, newState);
                                  mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                                  visibleItemCount = recyclerView.getChildCount();
                                  totalItemCount = mRecyclerViewHelper.getItemCount();
                                  firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                                  boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);
                                  if(totalItemCount!=0 && adapter!=null &&   m_PreviousTotalCount != totalItemCount && loadMore) {
                                      m_PreviousTotalCount = totalItemCount;
                                      totalLikeAds();
                                  }
                              }
                          });
                          // Reloads from offset 0, and the new first page reapplies the current
                          // search query.
                          totalLikeAds();

                      }
                      else
                      {
                          // On failure the list is left as it is, and the server's message from
                          // results.msg is shown.
                          ShowAlertDialog.showAlertDialog(context, "Total Like Ad ",obj1.getJSONObject("results").getString("msg"), false);
                      }
                  }
                  catch(Exception e)
                  {
                      // Any failure to parse the response is reported as a connection time-out.
                      ShowAlertDialog.showAlertDialog(VendorAllAds.this,"Server ","Connection time out",false);
                  }
              }
          });
          task.execute();
      }



}
}

/*
 * Shows the subcategories of the category whose id and name were saved in Store under "catid" and
 * "catname". onCreate sets up the toolbar and the list, then subcatlist makes a single server
 * request. Its response fills subitemlist and attaches the adapter. The toolbar arrow and the back
 * key both go to MainNavigationScreen.
 */
package com.ralrenex.ralrenex.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralrenex.adapter.user.SubCategoryListAdapter;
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

public class SubCategoryList extends AppCompatActivity {
    RecyclerView listshowrcy;
    /**
     * Filled once by the response to subcatlist; the adapter receives this list only after all
     * items are added.
     */
    List<Dashboarditem> subitemlist = new ArrayList<>();
    SubCategoryListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listshow);
        actionbarshow();
        AdView ad1 = (AdView) findViewById(R.id.adView7);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);
        listshowrcy=(RecyclerView)findViewById(R.id.listshow);
        listshowrcy.setHasFixedSize(true);
        listshowrcy.setLayoutManager(new LinearLayoutManager(this));
        subcatlist();

    }
    /**
     * Posts the stored category id with the "subcategory" action; each result becomes one row with
     * its id, name and ad count.
     */
    public void subcatlist(){
        HashMap<String,String> postData=new HashMap<String,String>();

        postData.put("action", "subcategory");
        postData.put("token", MD5.getMd5Key("GetCategoryData"));
        postData.put("id", Store.getvalue("catid",SubCategoryList.this));
        PostResponseAsyncTaskDialog task=new PostResponseAsyncTaskDialog(SubCategoryList.this,postData,new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    // When status is false, nothing is added and no adapter is attached, so the
                    // list stays empty and no message appears.
                    if (obj.getBoolean("status") == true) {
                        JSONArray objarray = obj.getJSONArray("results");
                        for (int i=0;i<objarray.length();i++){
                            Dashboarditem item=new Dashboarditem();
                            item.setId(objarray.getJSONObject(i).getString("id"));
                            item.setName(objarray.getJSONObject(i).getString("name"));
                            // The count is shown as text: for example, "5" becomes "5 ads".
                            item.setAd(objarray.getJSONObject(i).getString("totalads")+" ads");
                            subitemlist.add(item);
                        }
                        adapter=new SubCategoryListAdapter(subitemlist,SubCategoryList.this);
                        listshowrcy.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    // Any failure while parsing the response lands here, including a missing field
                    // in one result; items added before the failure remain in subitemlist, but no
                    // adapter is attached.
                    ShowAlertDialog.showAlertDialog(SubCategoryList.this, "Server ", "Connection Time Out", false);
                }
            }

        });
        task.execute();
    }

    private void actionbarshow() {
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        ImageView icon = (ImageView) t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(SubCategoryList.this, MainNavigationScreen.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        TextView txt = (TextView) t.findViewById(R.id.actiontext);
        // The title comes from the category name saved alongside its id.
        txt.setText(Store.getvalue("catname",SubCategoryList.this));
        setSupportActionBar(t);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, reopens MainNavigationScreen with the same flags as the
        // toolbar arrow.
        super.onBackPressed();
        Intent i = new Intent(SubCategoryList.this, MainNavigationScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}

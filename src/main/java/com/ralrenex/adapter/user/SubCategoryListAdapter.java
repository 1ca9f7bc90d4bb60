/*
 * Shows a list of subcategory rows, each with a name and an ad text, and opens the product list
 * screen when a row is tapped. onCreateViewHolder inflates a row, and the holder finds its two
 * text views once. onBindViewHolder fills those views from the item at that position and attaches
 * a click listener. On a tap with a connection, the subcategory id, its name and a return marker
 * are written to Store and then ProductList is started; without a connection a Snackbar asks for
 * one.
 */
package com.ralrenex.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.R;
import com.ralrenex.ralrenex.user.ProductList;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.Store;

import java.util.List;

public class SubCategoryListAdapter extends RecyclerView.Adapter<SubCategoryListAdapter.SubCategoryListViewHolder> {
    /**
     * Held by reference from the constructor, not copied, so binding and getItemCount read
     * whatever the caller's list holds.
     */
    private List<Dashboarditem> subcatlist;
    private ConnectionDetector cd;
    private Context context;

    public SubCategoryListAdapter(List<Dashboarditem> subcatlist, Context context)
    {
        this.subcatlist =subcatlist;
        this.context=context;
    }
    @Override
    public SubCategoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewtype)
    {
        View layoutview= LayoutInflater.from(parent.getContext()).inflate(R.layout.user_custom_subcat_list_item, parent, false);
        return new SubCategoryListViewHolder(layoutview);
    }
    @Override
    public void onBindViewHolder(SubCategoryListViewHolder subCategoryListViewHolder, final int i)
    {
        // getName() and getAd() must not return null, since trim is called on them; trim drops
        // leading and trailing spaces before display.
        subCategoryListViewHolder.subcattxt.setText(subcatlist.get(i).getName().trim());
        subCategoryListViewHolder.adtxt.setText(subcatlist.get(i).getAd().trim());
        subCategoryListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new detector is made on each tap, so the check reflects the connection at tap
                // time rather than at bind time.
                cd = new ConnectionDetector(context);
                if (cd.hasInternetConnection()) {
                    // i is the position captured when the row was bound. The three values are
                    // written before startActivity, so they are already in Store when the new
                    // screen is launched.
                    Store.setvalue("subcatid", subcatlist.get(i).getId(),context);
                    Store.setvalue("activity_name", subcatlist.get(i).getName(),context);
                    Store.setvalue("backprofile", "subcatlist",context);
                    Intent intent = new Intent(context, ProductList.class);
                    context.startActivity(intent);
                } else {
                    Snackbar.make(v, "Please enable internet connection", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();

                }
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return subcatlist.size();
    }
    class SubCategoryListViewHolder extends RecyclerView.ViewHolder {
        TextView subcattxt,adtxt;
        SubCategoryListViewHolder(View view)
        {
            super(view);
            subcattxt=(TextView)view.findViewById(R.id.subitem);
            adtxt=(TextView)view.findViewById(R.id.subitem_ad);
        }
    }
}

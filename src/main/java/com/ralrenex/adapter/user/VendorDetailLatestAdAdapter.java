/*
 * Shows a vendor's latest ads as rows with title, price and image, and opens ProductDetails for a
 * tapped ad. Rows are inflated from the popular-ads layout, and the holder looks up their views
 * once. onBindViewHolder fills the text, starts an asynchronous Picasso image load and attaches a
 * click listener. A tap with a connection writes the ad id, its title and the marker "UVPLA" to
 * Store and then launches ProductDetails; without one it shows a Snackbar instead.
 */
package com.ralrenex.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.R;
import com.ralrenex.ralrenex.user.ProductDetails;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.Store;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VendorDetailLatestAdAdapter extends RecyclerView.Adapter<VendorDetailLatestAdAdapter.VendorPopularAdViewHolder>{

    private List<Dashboarditem> rowListItem;
    /**
     * Package-private, unlike the list field; used for image loading, for Store writes and to
     * launch ProductDetails.
     */
    Context context;
    private ConnectionDetector cd;

    public VendorDetailLatestAdAdapter(List<Dashboarditem> rowListItem, Context context) {
        this.rowListItem = rowListItem;
        this.context = context;
    }

    @Override
    public VendorPopularAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutview=LayoutInflater.from(parent.getContext()).inflate(R.layout.user_custom_popular_ads_item,parent, false);
        return new VendorPopularAdViewHolder(layoutview);
    }

    @Override
    public void onBindViewHolder(final VendorPopularAdViewHolder vendorPopularAdViewHolder, final int position) {
       vendorPopularAdViewHolder.adname.setText(rowListItem.get(position).getTitle());
       vendorPopularAdViewHolder.adprice.setText(rowListItem.get(position).getPrice());
       // Picasso loads the image off the main thread and sets it when done; calling into again on
       // a recycled ImageView replaces that view's earlier request, so a reused row does not end
       // up with a stale image.
       Picasso.with(context).load(rowListItem.get(position).getProductimage()).into(vendorPopularAdViewHolder.adimage);
        vendorPopularAdViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd=new ConnectionDetector(context);
                if(cd.hasInternetConnection())
                {
                    // These keys match the ones VendorProductListAdapter writes. Only the
                    // backprofile value differs, "UVPLA" here and "UVPL" there, so Store records
                    // which of the two lists launched ProductDetails.
                    Store.setvalue("Product_id",rowListItem.get(position).getId(),context);
                    Store.setvalue("profile_name",rowListItem.get(position).getTitle(),context);
                    Store.setvalue("backprofile","UVPLA",context);
                    Intent intent=new Intent(context,ProductDetails.class);
                    context.startActivity(intent);
                }
                else {

                    // setAction with a null listener adds no working action, so the Snackbar only
                    // shows the message for the long duration.
                    Snackbar.make(v, "Please enable internet connection", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return rowListItem.size();
    }
    class VendorPopularAdViewHolder extends RecyclerView.ViewHolder{

        ImageView adimage;
        TextView adname,adprice;
        VendorPopularAdViewHolder(View view)
        {
            super(view);
            // The offer-named view is the one bound to getPrice() below, so it shows the price.
            adimage=(ImageView)view.findViewById(R.id.P_adimage);
            adname=(TextView)view.findViewById(R.id.P_adname);
            adprice=(TextView)view.findViewById(R.id.P_adoffer);
        }
    }


}

/*
 * Lists a vendor's products with title, price, optional offer and image, and opens ProductDetails
 * for a tapped product. The holder finds four views in the product row layout. onBindViewHolder
 * fills them, shows or hides the offer for each item, loads the image with Glide and sets a click
 * listener. A tap with a connection stores the product id, its title and the marker "UVPL", then
 * launches ProductDetails; otherwise a Snackbar asks for a connection. setFilter swaps in a new
 * list and redraws.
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

import com.bumptech.glide.Glide;
import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.R;
import com.ralrenex.ralrenex.user.ProductDetails;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.Store;

import java.util.ArrayList;
import java.util.List;

public class VendorProductListAdapter extends RecyclerView.Adapter<VendorProductListAdapter.UserVendorProductlistHolder>{
    /**
     * Starts as the caller's list and is later replaced, never cleared, by setFilter; getItemCount
     * and every bind read the current one.
     */
    private List<Dashboarditem> productlist;
    private ConnectionDetector cd;
    private Context context;

    public VendorProductListAdapter(List<Dashboarditem> productlist, Context context)
    {
        this.productlist = productlist;
        this.context =context;
    }
    @Override
    public UserVendorProductlistHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layoutview= LayoutInflater.from(parent.getContext()).inflate(R.layout.user_custom_product_list_item, parent, false);
        return new UserVendorProductlistHolder(layoutview);
    }
    @Override
    public void onBindViewHolder(UserVendorProductlistHolder holder, final int i)
    {
        holder.p_title.setText(productlist.get(i).getTitle());
        holder.p_price.setText(productlist.get(i).getPrice());
        // An empty offer hides the offer view. getOffer() must not be null, since equals is
        // called on it.
        if(productlist.get(i).getOffer().equals("")){
            holder.p_Offer.setVisibility(View.GONE);
        }
        else {
            // Visibility is set in both branches because rows are recycled. A row last bound to an
            // item with an empty offer comes back GONE. Example: if an item with offer "10%" is
            // bound into that row, then without this line the text would be set but stay hidden.
            holder.p_Offer.setVisibility(View.VISIBLE);
            holder.p_Offer.setText(productlist.get(i).getOffer());
        }
        // Glide loads the image asynchronously and drops any earlier request on this recycled
        // ImageView before starting the new one.
        Glide.with(context).load(productlist.get(i).getProductimage()).into(holder.p_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked at tap time; the Store writes and the activity start
                // happen only when the check passes.
                cd=new ConnectionDetector(context);
                if(cd.hasInternetConnection())
                {
                    Store.setvalue("Product_id",productlist.get(i).getId(),context);
                    Store.setvalue("profile_name",productlist.get(i).getTitle(),context);
                    // Same keys as VendorDetailLatestAdAdapter, but "UVPL" instead of "UVPLA"
                    // under backprofile, so Store records which list launched ProductDetails.
                    Store.setvalue("backprofile","UVPL",context);
                    Intent intent=new Intent(context,ProductDetails.class);
                    context.startActivity(intent);
                }
                else {
                    Snackbar.make(v, "Please enable internet connection", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return productlist.size();
    }
    class UserVendorProductlistHolder extends RecyclerView.ViewHolder {
        TextView p_title,p_price,p_Offer;
        ImageView p_image;
        /**
         * VendorListAdapter inflates the same layout and looks up these same four view ids.
         */
        UserVendorProductlistHolder(View view) {
            super(view);
            p_image=(ImageView)view.findViewById(R.id.product_image);
            p_title=(TextView) view.findViewById(R.id.product_title);
            p_price=(TextView)view.findViewById(R.id.product_price);
            p_Offer=(TextView)view.findViewById(R.id.product_offer);
        }


    }
    /**
     * Swaps in a new list holding a copy of the given one, so the adapter no longer shares the list
     * passed to the constructor. A null argument throws from addAll.
     */
    public void setFilter(List<Dashboarditem> list)
    {
        productlist =new ArrayList<>();
        productlist.addAll(list);
        // All rows, including their offer visibility, are rebound from the new list.
        notifyDataSetChanged();
    }
}

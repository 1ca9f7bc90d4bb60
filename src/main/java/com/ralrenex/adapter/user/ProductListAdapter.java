/*
 * Lists products with a title, a price, an optional offer line and an image loaded by Glide. Rows
 * are bound from productlist by position. Each bind attaches a click listener that, when a
 * connection is available, writes the product id and title through Store.setvalue and opens
 * ProductDetails. setFilter swaps in a new list, such as a narrowed set of products, and redraws
 * every row.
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

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductListViewHolder> {
    /**
     * Not final, because setFilter replaces it. Click listeners read this field at tap time, so
     * they see whichever list is current.
     */
    private List<Dashboarditem> productlist;
    private Context context;
    private ConnectionDetector cd;

    public ProductListAdapter(List<Dashboarditem> productlist, Context context) {
        this.productlist = productlist;
        this.context = context;
    }

    @Override
    public ProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.user_custom_product_list_item, parent, false);
        ProductListViewHolder rcv = new ProductListViewHolder(layout);
        return rcv;
    }

    @Override
    public void onBindViewHolder(ProductListViewHolder holder, final int position) {
        holder.p_title.setText(productlist.get(position).getTitle());
        holder.p_price.setText(productlist.get(position).getPrice());
        // The offer is compared with the empty string, so getOffer must not return null. An empty
        // offer hides the line. Visibility is set in both branches because a recycled holder keeps
        // whatever state its previous row left.
        if (productlist.get(position).getOffer().equals("")) {
            holder.p_Offer.setVisibility(View.GONE);
        } else {
            holder.p_Offer.setVisibility(View.VISIBLE);
            holder.p_Offer.setText(productlist.get(position).getOffer());
        }
        // Glide loads the product image into the row using the adapter's context, not the
        // parent's.
        Glide.with(context).load(productlist.get(position).getProductimage()).into(holder.p_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd=new ConnectionDetector(context);
                if (cd.hasInternetConnection()) {
                    // The position was captured at bind time. setFilter calls
                    // notifyDataSetChanged, which rebinds rows, so listeners are refreshed after
                    // filtering.
                    Store.setvalue("Product_id", productlist.get(position).getId(), context);
                    Store.setvalue("profile_name", productlist.get(position).getTitle(), context);
                    Intent next = new Intent(context, ProductDetails.class);
                    context.startActivity(next);
                }
                else {
                    Snackbar.make(view, "Please enable internet connection", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productlist.size();
    }


    /**
     * Copies the given entries into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter, and the previous list is no longer read. An empty list leaves zero rows.
     * notifyDataSetChanged makes RecyclerView rebind all visible rows.
     */
    public void setFilter(List<Dashboarditem> list) {
        productlist = new ArrayList<>();
        productlist.addAll(list);
        notifyDataSetChanged();
    }

    class ProductListViewHolder extends RecyclerView.ViewHolder {
        ImageView p_image;
        TextView p_title, p_price, p_Offer;

        ProductListViewHolder(View itemView) {
            super(itemView);
            p_image = (ImageView) itemView.findViewById(R.id.product_image);
            p_title = (TextView) itemView.findViewById(R.id.product_title);
            p_price = (TextView) itemView.findViewById(R.id.product_price);
            p_Offer = (TextView) itemView.findViewById(R.id.product_offer);
        }
    }
}

/*
 * Lists product search results with a title, a price, an optional offer and an image that Glide
 * fades in over one second. It uses the same row layout as the product list. A tap checks
 * connectivity, then stores the product id, the title and the caller-supplied class name under
 * backprofile before opening ProductDetails. setFilter replaces the shown results with a copy of a
 * new list and redraws.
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

public class SearchAllProductAdAdpater extends RecyclerView.Adapter<SearchAllProductAdAdpater.SearchWordListProductHolder> {
    /**
     * Given by the code that creates the adapter and written unchanged to backprofile on every
     * tap, so the stored value depends on which caller built the adapter.
     */
    String class_name;
    private List<Dashboarditem> productlist;
    private Context context;
    private ConnectionDetector cd;

    public SearchAllProductAdAdpater(List<Dashboarditem> productlist, Context context, String classname) {
        this.productlist = productlist;
        this.context = context;
        this.class_name = classname;
    }

    @Override
    public SearchWordListProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.user_custom_product_list_item, parent, false);
        SearchWordListProductHolder rcv = new SearchWordListProductHolder(layout);
        return rcv;
    }

    @Override
    public void onBindViewHolder(SearchWordListProductHolder holder, final int position) {
        holder.p_title.setText(productlist.get(position).getTitle());
        holder.p_price.setText(productlist.get(position).getPrice());
        // Comparing with the empty string requires a non-null offer; an empty offer hides the
        // line. Both branches set visibility, because recycled holders otherwise keep the previous
        // row's state.
        if (productlist.get(position).getOffer().equals("")) {
            holder.p_Offer.setVisibility(View.GONE);
        } else {
            holder.p_Offer.setVisibility(View.VISIBLE);
            holder.p_Offer.setText(productlist.get(position).getOffer());
        }
        // crossFade(1000) fades the loaded image in over 1000 milliseconds.
        Glide.with(context).load(productlist.get(position).getProductimage()).crossFade(1000).into(holder.p_image);
        // A fresh listener on each bind ties the tap to the item now shown, using the position
        // captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd = new ConnectionDetector(context);
                if (cd.hasInternetConnection()) {
                    // The list field is read at tap time, and all three keys are written before
                    // ProductDetails is started.
                    Store.setvalue("Product_id", productlist.get(position).getId(), context);
                    Store.setvalue("profile_name", productlist.get(position).getTitle(), context);
                    Store.setvalue("backprofile", class_name, context);

                    Intent next = new Intent(context, ProductDetails.class);
                    context.startActivity(next);
                } else {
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
     * Copies the entries into a new ArrayList, so the caller's list can change afterwards without
     * affecting the rows. An empty list shows nothing. notifyDataSetChanged rebinds all rows,
     * which also refreshes their captured positions.
     */
    public void setFilter(List<Dashboarditem> list) {
        productlist = new ArrayList<>();
        productlist.addAll(list);
        notifyDataSetChanged();
    }

    class SearchWordListProductHolder extends RecyclerView.ViewHolder {
        ImageView p_image;
        TextView p_title, p_price, p_Offer;

        SearchWordListProductHolder(View itemView) {
            super(itemView);
            p_image = (ImageView) itemView.findViewById(R.id.product_image);
            p_title = (TextView) itemView.findViewById(R.id.product_title);
            p_price = (TextView) itemView.findViewById(R.id.product_price);
            p_Offer = (TextView) itemView.findViewById(R.id.product_offer);
        }
    }
}

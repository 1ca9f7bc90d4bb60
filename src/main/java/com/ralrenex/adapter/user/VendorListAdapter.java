/*
 * Lists vendors with name, company and image, and opens the VendorDetail screen for a tapped
 * vendor. It reuses the product list row layout: the title view shows the name, the price view
 * shows the company, and the offer view is hidden. A tap with a connection writes the vendor id,
 * the vendor name and the class name supplied by the creator to Store before starting
 * VendorDetail. setFilter replaces the shown list with a copy of a new one and redraws every row.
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
import com.ralrenex.ralrenex.user.VendorDetail;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.Store;

import java.util.ArrayList;
import java.util.List;

public class VendorListAdapter extends RecyclerView.Adapter<VendorListAdapter.VendorlistHolder> {
    private List<Dashboarditem> Vendorlist;
    private ConnectionDetector cd;
    private Context context;
    /**
     * Supplied by whichever screen builds this adapter and written under "backprofile_ads" on each
     * tap, so Store records which screen listed the vendor.
     */
    String class_name;

    public VendorListAdapter(List<Dashboarditem> Vendorlist, Context context,String classname)
    {
     this.Vendorlist =Vendorlist;
     this.context=context;
     this.class_name=classname;
    }
    @Override
    public VendorlistHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layoutview= LayoutInflater.from(parent.getContext()).inflate(R.layout.user_custom_product_list_item, parent, false);
        return new VendorlistHolder(layoutview);
    }
    @Override
    public void onBindViewHolder(VendorlistHolder holder, final int i)
    {
        holder.v_name.setText(Vendorlist.get(i).getName());
        holder.v_ads.setText(Vendorlist.get(i).getCompany());
        // Hidden on every bind because the reused product layout has an offer view that vendors do
        // not fill. Setting it each time also keeps a recycled row from carrying over another
        // visibility state.
        holder.p_Offer.setVisibility(View.GONE);
        // Glide ties the load to the context given at construction and clears any earlier request
        // on this ImageView when the row is reused.
        Glide.with(context).load(Vendorlist.get(i).getVendorimage()).into(holder.v_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd=new ConnectionDetector(context);
                if(cd.hasInternetConnection())
                {
                    // i is fixed when the row is bound. After setFilter, notifyDataSetChanged
                    // rebinds the rows, so taps then read the new list.
                    Store.setvalue("user_vendorid", Vendorlist.get(i).getId(),context);
                    Store.setvalue("user_vendorname",Vendorlist.get(i).getName(),context);
                    Store.setvalue("backprofile_ads",class_name,context);
                    Intent intent=new Intent(context, VendorDetail.class);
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
        return Vendorlist.size();
    }
    class VendorlistHolder extends RecyclerView.ViewHolder {
        TextView v_name,v_ads,p_Offer;
        ImageView v_image;
        VendorlistHolder(View view) {
            super(view);
            v_image=(ImageView)view.findViewById(R.id.product_image);
            v_name=(TextView) view.findViewById(R.id.product_title);
            v_ads=(TextView)view.findViewById(R.id.product_price);
            p_Offer=(TextView)view.findViewById(R.id.product_offer);
        }


    }
    public void setFilter(List<Dashboarditem> list)
    {
        // A fresh ArrayList is made instead of clearing the old one, so the caller's original
        // list, held since the constructor, is not emptied. addAll throws if list is null.
        Vendorlist=new ArrayList<>();
        Vendorlist.addAll(list);
        // Every row is rebound, since no per-item change is tracked.
        notifyDataSetChanged();
    }
}

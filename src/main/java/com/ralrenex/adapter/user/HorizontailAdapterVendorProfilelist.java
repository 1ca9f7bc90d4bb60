/*
 * Shows a row of vendor cards, each with a vendor name, a company line and an image that Picasso
 * loads from the item's vendor image value. Each bind attaches a click listener that captures the
 * row position. A tap with a connection writes the vendor id, the vendor name and a return marker
 * through Store.setvalue, then opens VendorDetail. Without a connection a Snackbar is shown
 * instead.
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
import com.ralrenex.ralrenex.user.VendorDetail;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.Store;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontailAdapterVendorProfilelist extends RecyclerView.Adapter<HorizontailAdapterVendorProfilelist.VendorProfileViewHolder> {
    private List<Dashboarditem> rowListItem;
    Context context;
    private ConnectionDetector cd;

    public HorizontailAdapterVendorProfilelist(List<Dashboarditem> rowListItem, Context context) {
        this.rowListItem = rowListItem;
        this.context=context;
    }
    @Override
    public VendorProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the card gets the RecyclerView's layout params.
        // attachToRoot is false because RecyclerView adds the view itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_custom_popular_vendor, parent, false);
        VendorProfileViewHolder rcv = new VendorProfileViewHolder(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(VendorProfileViewHolder holder, final int position) {
        holder.vendorname.setText(rowListItem.get(position).getName());
        holder.company.setText(rowListItem.get(position).getCompany());
        Picasso.with(context).load(rowListItem.get(position).getVendorimage()).into(holder.vendorprofile);
        // A new listener replaces the old one on every bind, so a recycled card's tap refers to
        // the item it currently shows. The position is fixed at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd=new ConnectionDetector(context);
                if (cd.hasInternetConnection()) {
                    // The id and name are read from the list at tap time using the captured
                    // position. backprofile_ads is set to usernav next to them, and all three are
                    // written before VendorDetail starts.
                    Store.setvalue("user_vendorid",rowListItem.get(position).getId(),context);
                    Store.setvalue("user_vendorname",rowListItem.get(position).getName(),context);
                    Store.setvalue("backprofile_ads","usernav",context);
                    Intent next=new Intent(context,VendorDetail.class);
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
        return rowListItem.size();
    }

    class VendorProfileViewHolder extends RecyclerView.ViewHolder {
        ImageView vendorprofile;
        TextView vendorname, company;

        VendorProfileViewHolder(View itemView) {
            super(itemView);
            // The company text is shown in the view with id P_adoffer.
            vendorprofile = (ImageView) itemView.findViewById(R.id.P_adimage);
            vendorname = (TextView) itemView.findViewById(R.id.P_adname);
            company = (TextView) itemView.findViewById(R.id.P_adoffer);

        }
    }
}

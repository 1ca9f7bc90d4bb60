/*
 * Shows the vendor dashboard as a list of tiles, each bound from a Dashboarditem's photo, name and
 * ad text. A tap on a tile first checks the connection through ConnectionDetector. If that passes,
 * the tile's adapter position picks the vendor screen to open; otherwise a snackbar asks the user
 * to enable the connection. The mapping depends on position alone, so the order of itemList has to
 * match the order of the switch cases.
 */
package com.ralrenex.adapter.vendor;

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
import com.ralrenex.ralrenex.vendor.CreateAdForm;
import com.ralrenex.ralrenex.vendor.DeactivateAdsList;
import com.ralrenex.ralrenex.vendor.RunningAdsList;
import com.ralrenex.ralrenex.vendor.VendorAllAds;
import com.ralrenex.util.ConnectionDetector;

import java.util.List;

public class VendorDashboardAdapter extends RecyclerView.Adapter<VendorDashboardAdapter.DashRecyclerViewHolder>{
    private List<Dashboarditem> itemList;
    private Context context;
    public VendorDashboardAdapter(List<Dashboarditem> itemList, Context context) {
        this.itemList = itemList;
        this.context=context;
    }
    class DashRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Set from the tapped view on each click, not from the adapter's context field.
         */
        Context context;
        TextView dashboardName,dashboardadcount;
        ImageView dashboardImage;
        DashRecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            dashboardImage=(ImageView)itemView.findViewById(R.id.dashboard_adimage);
            dashboardName=(TextView)itemView.findViewById(R.id.dashboard_adname);
            dashboardadcount=(TextView)itemView.findViewById(R.id.dashboard_adcount);
        }

        @Override
        public void onClick(View v) {
            Intent i = null;
            context=v.getContext();
            // A new detector is built on every tap, so the check reflects the connection at the
            // moment of the click.
            ConnectionDetector cd=new ConnectionDetector(context);
            if(cd.hasInternetConnection()) {
                // Positions 0 to 3 open CreateAdForm, VendorAllAds, DeactivateAdsList and
                // RunningAdsList in that order; moving a tile in itemList changes which screen it
                // opens.
                switch (getAdapterPosition()){
                    case 0:
                        i=new Intent(context, CreateAdForm.class);
                        break;
                    case 1:
                        i=new Intent(context, VendorAllAds.class);
                        break;
                    case 2:
                        i=new Intent(context, DeactivateAdsList.class);
                        break;
                    case 3:
                        i=new Intent(context, RunningAdsList.class);
                        break;
                }
                context.startActivity(i);
            }else {
                Snackbar.make(v, "Please Enable Internet Connection", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        }
    }

    @Override
    public DashRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li= LayoutInflater.from(parent.getContext());
        View view=li.inflate(R.layout.vendor_custom_dashboard,null);
        DashRecyclerViewHolder dashview=new DashRecyclerViewHolder(view);
        return dashview;
    }

    @Override
    public void onBindViewHolder(DashRecyclerViewHolder holder, int position) {
        // getPhoto has to return a drawable resource id, because setImageResource takes an int
        // resource.
        holder.dashboardImage.setImageResource(itemList.get(position).getPhoto());
        holder.dashboardName.setText(itemList.get(position).getName());
        holder.dashboardadcount.setText(itemList.get(position).getAd());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}

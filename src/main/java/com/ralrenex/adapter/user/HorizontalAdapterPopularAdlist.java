/*
 * Shows a row of popular ads, each with a title, a price and a product image loaded by Picasso.
 * Each bind attaches a click listener that captures the row position. On a tap with a connection,
 * it writes Product_id and profile_name through Store.setvalue and opens RelatedAdproductDetails.
 * Otherwise it shows a Snackbar.
 */
package com.ralrenex.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.R;
import com.ralrenex.ralrenex.user.RelatedAdproductDetails;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.Store;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalAdapterPopularAdlist extends RecyclerView.Adapter<HorizontalAdapterPopularAdlist.PopularAdViewHolder> {
    private List<Dashboarditem> rowListItem;
    Context context;
    private ConnectionDetector cd;

    public HorizontalAdapterPopularAdlist(List<Dashboarditem> rowListItem,Context context) {

        this.rowListItem = rowListItem;
        this.context=context;
    }

    @Override
    public PopularAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params, without attaching, because RecyclerView
        // adds the row itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_custom_popular_ads_item, parent, false);
        PopularAdViewHolder rcv = new PopularAdViewHolder(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(PopularAdViewHolder holder, final int position) {

        holder.adname.setText(rowListItem.get(position).getTitle());
        holder.adprice.setText(rowListItem.get(position).getPrice());
        Picasso.with(context).load(rowListItem.get(position).getProductimage()).into(holder.adimage);
        // Replaced on each bind, so a recycled row's tap refers to the item now shown at that
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd=new ConnectionDetector(context);
                if (cd.hasInternetConnection()) {
                    // Both values are written before the activity starts, so they are already set
                    // when RelatedAdproductDetails is launched.
                    Store.setvalue("Product_id",rowListItem.get(position).getId(),context);
                    Store.setvalue("profile_name",rowListItem.get(position).getTitle(),context);
                    // Logs the connection state at error level. This calls hasInternetConnection a
                    // second time instead of reusing the first result.
                    Log.e("connection ",cd.hasInternetConnection()+"");
                    Intent next=new Intent(context,RelatedAdproductDetails.class);
                    context.startActivity(next);
                }
                else {
                    // Offline path: nothing is stored and no screen opens; a long Snackbar on the
                    // tapped row asks for a connection.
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

    class PopularAdViewHolder extends RecyclerView.ViewHolder {
        ImageView adimage;
        TextView adname, adprice;

        PopularAdViewHolder(View itemView) {
            super(itemView);
            adimage = (ImageView) itemView.findViewById(R.id.P_adimage);
            adname = (TextView) itemView.findViewById(R.id.P_adname);
            adprice = (TextView) itemView.findViewById(R.id.P_adoffer);

        }
    }
}

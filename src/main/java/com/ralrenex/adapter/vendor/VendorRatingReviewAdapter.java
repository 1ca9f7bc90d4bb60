/*
 * Lists vendor ratings and reviews, one row per RatingReviewVendor, with name, email, message,
 * rating and time each shown in its own text view. setFilter replaces the shown list with a copy
 * of another list and redraws every row.
 */
package com.ralrenex.adapter.vendor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrenex.model.RatingReviewVendor;
import com.ralrenex.ralrenex.R;
import com.ralrenex.util.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

public class VendorRatingReviewAdapter extends RecyclerView.Adapter<VendorRatingReviewAdapter.VendorlistHolder> {
    private Context context;
    private List<RatingReviewVendor> ratinglist;
    private ConnectionDetector cd;


    public VendorRatingReviewAdapter(List<RatingReviewVendor> data, Context context) {
        this.ratinglist = data;
        this.context = context;
    }

    @Override
    public VendorlistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // Passing parent with false gives the row the parent's layout parameters without attaching
        // it; RecyclerView attaches rows itself.
        View mview=li.inflate(R.layout.vendor_custom_rating_review,parent,false);
        VendorlistHolder listholder=new VendorlistHolder(mview);
        return listholder;
    }

    @Override
    public void onBindViewHolder(VendorlistHolder holder, int position) {
        // Each row reads all five fields fresh from ratinglist at its position, so after setFilter
        // the rows show the new list's entries.
        holder.vRating_name.setText(ratinglist.get(position).getRating_name());
        holder.vRating_email.setText(ratinglist.get(position).getRating_email());
        holder.vRating_message.setText(ratinglist.get(position).getRating_message());
        holder.vRating_rating.setText(ratinglist.get(position).getRating_rating());
        holder.vRating_time.setText(ratinglist.get(position).getRating_time());
    }

    class VendorlistHolder extends RecyclerView.ViewHolder {
        TextView vRating_name,vRating_email,vRating_message,vRating_rating,vRating_time;
        VendorlistHolder(View itemView) {
            super(itemView);
            vRating_name=(TextView)itemView.findViewById(R.id.vendor_rating_review_name);
            vRating_email=(TextView)itemView.findViewById(R.id.vendor_rating_review_email);
            vRating_message=(TextView)itemView.findViewById(R.id.vendor_rating_review_message);
            vRating_rating=(TextView)itemView.findViewById(R.id.vendor_rating_review_rating);
            vRating_time=(TextView)itemView.findViewById(R.id.vendor_rating_review_time);
        }
    }

    public void setFilter(List<RatingReviewVendor> list) {
        // A fresh copy is made, so later changes to the passed list do not show until setFilter is
        // called again, and the list given to the constructor is no longer used.
        ratinglist = new ArrayList<>();
        ratinglist.addAll(list);
        // The whole list may have changed, so every row is redrawn instead of tracking single
        // inserts or removals.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ratinglist.size();
    }
}

/*
 * Shows a grid of bitmaps picked for a new ad and lets the user remove any of them. The adapter
 * holds the caller's list itself, so each removal through a row's remove button also shrinks that
 * list for the caller. Unlike the update grid, nothing is kept aside when an entry is removed.
 * Binding puts the stored bitmap straight into the row's image view.
 */
package com.ralrenex.adapter.vendor;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralrenex.ralrenex.R;
import com.ralrenex.util.ConnectionDetector;

import java.util.List;

public class GridViewImageAddAd extends RecyclerView.Adapter<GridViewImageAddAd.VendorImageAddAds> {
    /**
     * The caller's list, kept by reference. Entries may be null, and binding handles a null with a
     * toast instead of an image.
     */
    private List<Bitmap> mDataSet;
    ConnectionDetector cd;
    private Context mContext;
    public GridViewImageAddAd(Context context, List<Bitmap> data){
        mDataSet=data;
        mContext=context;
    }
    class VendorImageAddAds extends RecyclerView.ViewHolder{
        ImageView addImages;
        ImageButton mRemoveButton;
        VendorImageAddAds(View itemView) {
            super(itemView);
            addImages=(ImageView)itemView.findViewById(R.id.vendor_addImages_show);
            mRemoveButton=(ImageButton)itemView.findViewById(R.id.vendor_addImages_remove);
            mRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal and notification both use the adapter position taken at the tap, so
                    // they stay correct after earlier removals. A tap on a row already being removed
                    // has no position and does nothing.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mDataSet.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds the rows below the removed one. For example, with 3 bitmaps and a
                    // tap on row 0, two rows starting at 0 are redrawn, now showing what were
                    // entries 1 and 2.
                    notifyItemRangeChanged(position, mDataSet.size() - position);
                }
            });
        }
    }

    @Override
    public VendorImageAddAds onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater=LayoutInflater.from(parent.getContext());
        View mGridView=mInflater.inflate(R.layout.vendor_custom_capture_image,null);
        VendorImageAddAds vga=new VendorImageAddAds(mGridView);
        return vga;
    }

    @Override
    public void onBindViewHolder(VendorImageAddAds holder, int position) {
        if(mDataSet.get(position)!=null){
            if(mDataSet.get(position).toString().substring(0,4).equals("http")) {
                Glide.with(mContext).load(mDataSet.get(position)).into(holder.addImages);
            }else {
                // This branch uses the stored bitmap as it is, with no scaling or compression
                // here.
                Bitmap b = mDataSet.get(position);
                holder.addImages.setImageBitmap(b);
            }
        }else{
            Toast.makeText(mContext, "Allow the permission  Settings - Apps - RalreNex\n\" +\n                    \"Select Permissions\\n\" +\n                    \"Enable the permission you denied with \"never ask again\\", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
}

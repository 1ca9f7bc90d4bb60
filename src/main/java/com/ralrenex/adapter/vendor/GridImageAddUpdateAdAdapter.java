/*
 * Shows a grid of images for an ad being edited, where each entry is a string that is either an
 * http URL or a value that ImageUtils turns into a bitmap. The adapter works on the caller's own
 * two lists. A tap on a row's remove button moves that entry from the data list into the delete
 * list, so the caller can read both the kept and the removed images afterwards. Binding chooses
 * Glide or ImageUtils by the first four characters of the entry.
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
import com.ralrenex.help.ImageUtils;
import com.ralrenex.ralrenex.R;
import com.ralrenex.util.ConnectionDetector;

import java.util.List;

public class GridImageAddUpdateAdAdapter extends RecyclerView.Adapter<GridImageAddUpdateAdAdapter.VendorImageAddUpdateAds>{
    /**
     * The caller's list, kept by reference rather than copied, so removals made here are seen by
     * the caller too.
     */
    private List<String> mDataSet;
    ConnectionDetector cd;
    private Context mContext;
    /**
     * The same list object the caller passed in. Removed entries are appended here in tap order,
     * and this adapter never takes them out again.
     */
    private List<String> deletelist;
    public GridImageAddUpdateAdAdapter(Context context, List<String> data,List<String> delete){
        mDataSet=data;
        deletelist=delete;
        mContext=context;
    }
    class VendorImageAddUpdateAds extends RecyclerView.ViewHolder{
        ImageView addImages;
        ImageButton mRemoveButton;
        VendorImageAddUpdateAds(View itemView) {
            super(itemView);
            addImages=(ImageView)itemView.findViewById(R.id.vendor_addImages_show);
            mRemoveButton=(ImageButton)itemView.findViewById(R.id.vendor_addImages_remove);
            mRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is copied to deletelist before it is removed. After the remove,
                    // this position holds the next item. A tap on a row already being removed has
                    // no position and does nothing.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    deletelist.add(mDataSet.get(position));
                    mDataSet.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds the rows that shifted up. For example, with 5 items and a tap on row
                    // 1, the list drops to 4 and rows 1 to 3 are redrawn with their new entries.
                    notifyItemRangeChanged(position, mDataSet.size() - position);
                    notifyItemRangeChanged(position, deletelist.size());
                }
            });
        }
    }

    @Override
    public VendorImageAddUpdateAds onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater=LayoutInflater.from(parent.getContext());
        View mGridView=mInflater.inflate(R.layout.vendor_custom_capture_image,null);
        VendorImageAddUpdateAds vga=new VendorImageAddUpdateAds(mGridView);
        return vga;
    }

    @Override
    public void onBindViewHolder(VendorImageAddUpdateAds holder, int position) {
        if(mDataSet.get(position)!=null){
            // A non-null entry must be at least four characters long for substring(0,4). Anything
            // starting with http, which includes https, is loaded by Glide, and any other prefix
            // goes to getCompressedBitmap.
            if(mDataSet.get(position).substring(0,4).equals("http")) {
                Glide.with(mContext).load(mDataSet.get(position)).into(holder.addImages);
            }else {
                Bitmap b = ImageUtils.getInstance().getCompressedBitmap(mDataSet.get(position));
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

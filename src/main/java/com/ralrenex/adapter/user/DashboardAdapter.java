/*
 * Fills a list of fixed dashboard tiles, each showing an image resource and a name from a
 * Dashboarditem, and turns a tap into navigation to a category screen. RecyclerView asks for the
 * row count, creates one holder per inflated tile and binds the image and name by position. Each
 * holder listens for clicks on its own tile. On a tap it checks connectivity, writes the chosen
 * category's keys through Store.setvalue, then starts either ProductList or SubCategoryList. The
 * category a tile opens depends only on its adapter position, not on the bound item, so the list's
 * order must match the switch.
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
import com.ralrenex.ralrenex.user.ProductList;
import com.ralrenex.ralrenex.user.SubCategoryList;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.Store;

import java.util.List;

/**
 * Row count is the item list's size, and rows are bound from that list by index.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashRecyclerViewHolder> {
    private List<Dashboarditem> itemList;
    private Context context;

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it are what
     * getItemCount and binding see.
     */
    public DashboardAdapter(List<Dashboarditem> itemList, Context context) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public DashRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.user_custom_dashoard_screen, null);
        DashRecyclerViewHolder rcv = new DashRecyclerViewHolder(layout);
        return rcv;
    }

    @Override
    public void onBindViewHolder(DashRecyclerViewHolder holder, int position) {
        // getPhoto goes to setImageResource, so it must be a drawable resource id. Binding sets
        // only the image and name, because the click handling lives in the holder.
        holder.dashboardImage.setImageResource(itemList.get(position).getPhoto());
        holder.dashboardName.setText(itemList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Acts as the view cache for one tile and also as that tile's click listener, so a recycled
     * holder keeps its listener and looks up the current position when tapped.
     */
    class DashRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        ImageView dashboardImage;
        TextView dashboardName;

        DashRecyclerViewHolder(View itemView) {
            super(itemView);

            // Registered once, when the holder is created. The tap handler reads
            // getAdapterPosition each time instead of using a position captured at bind time.
            itemView.setOnClickListener(this);
            dashboardImage = (ImageView) itemView.findViewById(R.id.dashboard_image);
            dashboardName = (TextView) itemView.findViewById(R.id.dashboard_name);
        }

        @Override
        public void onClick(View v) {
            Intent intent=null;
            // Taken from the clicked view on every tap, then used for the connectivity check, the
            // Store writes and startActivity.
            context = v.getContext();
            ConnectionDetector cd=new ConnectionDetector(context);
            // Connectivity is checked first, so when offline nothing is written to Store and no
            // screen opens.
            if (cd.hasInternetConnection()) {
                // Maps the tile position to a fixed destination. Positions 0, 4, 8, 11 and 12 open
                // ProductList and write subcatid, activity_name and backprofile set to category.
                // The other listed positions open SubCategoryList and write catid and catname.
                switch (getAdapterPosition()) {
                    case 0:
                        intent=new Intent(context,ProductList.class);
                        Store.setvalue("subcatid","1",context);
                        Store.setvalue("activity_name","Mobiles & Tablets",context);
                        Store.setvalue("backprofile","category",context);
                        break;
                    case 1:
                        intent=new Intent(context,SubCategoryList.class);
                        Store.setvalue("catid","2",context);
                        Store.setvalue("catname","Furniture",context);
                        break;
                    case 2:
                        intent=new Intent(context,SubCategoryList.class);
                        Store.setvalue("catid","3",context);
                        Store.setvalue("catname","Women Fashion",context);
                        break;
                    case 3:
                        intent=new Intent(context,SubCategoryList.class);
                        Store.setvalue("catid","4",context);
                        Store.setvalue("catname","Man Fashion",context);
                        break;
                    // Example: the fifth tile, at position 4, opens ProductList with subcatid 50
                    // and activity_name Hotels.
                    case 4:
                        intent=new Intent(context,ProductList.class);
                        Store.setvalue("subcatid","50",context);
                        Store.setvalue("activity_name","Hotels",context);
                        Store.setvalue("backprofile","category",context);
                        break;
                    case 5:
                        intent=new Intent(context,SubCategoryList.class);
                        Store.setvalue("catid","6",context);
                        Store.setvalue("catname","Electronics & Appliances",context);
                        break;
                    case 6:
                        intent=new Intent(context,SubCategoryList.class);
                        Store.setvalue("catid","7",context);
                        Store.setvalue("catname","Education & Learning",context);
                        break;
                    case 7:
                        intent=new Intent(context,SubCategoryList.class);
                        Store.setvalue("catid","8",context);
                        Store.setvalue("catname","Real State",context);
                        break;
                    case 8:
                        intent=new Intent(context,ProductList.class);
                        Store.setvalue("subcatid","69",context);
                        Store.setvalue("activity_name","Catering",context);
                        Store.setvalue("backprofile","category",context);
                        break;
                    // catid does not simply follow position plus one. Position 5 writes 6,
                    // position 9 writes 9, and position 13 writes 12.
                    case 9:
                        intent=new Intent(context,SubCategoryList.class);
                        Store.setvalue("catid","9",context);
                        Store.setvalue("catname","service",context);
                        break;
                    case 10:
                        intent=new Intent(context,SubCategoryList.class);
                        Store.setvalue("catid","10",context);
                        Store.setvalue("catname","Pets & Pet Care",context);
                        break;
                    case 11:
                        intent=new Intent(context,ProductList.class);
                        Store.setvalue("subcatid","79",context);
                        Store.setvalue("activity_name","Cars",context);
                        Store.setvalue("backprofile","category",context);
                        break;
                    case 12:
                        intent=new Intent(context,ProductList.class);
                        Store.setvalue("subcatid","80",context);
                        Store.setvalue("activity_name","Bikes",context);
                        Store.setvalue("backprofile","category",context);
                        break;
                    case 13:
                        intent=new Intent(context,SubCategoryList.class);
                        Store.setvalue("catid","12",context);
                        Store.setvalue("catname","Home & LifeStyle",context);
                        break;
                    case 14:
                        intent=new Intent(context,SubCategoryList.class);
                        Store.setvalue("catid","13",context);
                        Store.setvalue("catname","Others",context);
                        break;
                }
                // Runs after the Store writes, so the chosen category's keys are already set when
                // the destination activity is launched.
                context.startActivity(intent);
            }
            else{
                // Offline path: a long Snackbar anchored on the tapped tile asks the user to
                // enable the connection.
                Snackbar.make(v, "Please enable internet connection", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
        }
    }
    }
}

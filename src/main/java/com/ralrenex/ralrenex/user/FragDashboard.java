/*
 * Builds the user dashboard with two banner ads, a three-span grid of items from
 * ExpandableListData, and two horizontal rows filled from the server. When a connection is
 * present, onCreateView calls getLatestAd. Its callback fills productitemlist, reveals the ad
 * section and only then calls getVendorDetail, so the vendor request runs only after a successful
 * ad response. onResume reads the same productitemlist and requests ads again while it is empty.
 * The two "more" labels open the full lists through onClick.
 */
package com.ralrenex.ralrenex.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ralrenex.adapter.ItemOffsetDecoration;
import com.ralrenex.adapter.user.DashboardAdapter;
import com.ralrenex.adapter.user.HorizontailAdapterVendorProfilelist;
import com.ralrenex.adapter.user.HorizontalAdapterPopularAdlist;
import com.ralrenex.help.ExpandableListData;
import com.ralrenex.help.WrapHorizontalGridLayoutManager;
import com.ralrenex.model.Dashboarditem;
import com.ralrenex.ralrenex.R;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.PostResponseAsyncTask;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.MD5;
import com.ralrenex.util.ShowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragDashboard extends Fragment implements View.OnClickListener {
	List<Dashboarditem> rowListItem;
	WrapHorizontalGridLayoutManager gridLayoutManager;
	RecyclerView horizontal_recycler_view,horizontal_recycler_view_Vendor;
    HorizontalAdapterPopularAdlist horizontalAdapter;
	HorizontailAdapterVendorProfilelist vendorhorizontalAdapter;
	/**
	 * This list is reused across requests and cleared at the start of every ad response, so it is
	 * empty in onResume until a response with a true status has added items.
	 */
	List<Dashboarditem> productitemlist=new ArrayList<>();
	List<Dashboarditem> vendorlist=new ArrayList<>();
	/**
	 * Prefix for every displayed price, read once from R.string.Rs in onCreateView.
	 */
	String currency;
	ExpandableListData data;
	private AdView ad1, ad2;
    AdRequest adRequest1, adRequest2;
	ConnectionDetector cd;
	LinearLayout hidelayout;
	TextView moreadsproduct,moreadsvendor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.user_fragment_dashboard,
				container, false);
		// Initializes the mobile ads SDK before the two banners below request their ads.
		MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");
		ad1 = (AdView) rootView.findViewById(R.id.adView4);
		adRequest1 = new AdRequest.Builder().build();
		ad1.loadAd(adRequest1);
		ad2 = (AdView) rootView.findViewById(R.id.adView42);
		adRequest2 = new AdRequest.Builder().build();
		ad2.loadAd(adRequest2);
        moreadsproduct=(TextView)rootView.findViewById(R.id.dashboard_moreads);
        moreadsvendor=(TextView)rootView.findViewById(R.id.dashboard_morevendor);
		hidelayout=(LinearLayout)rootView.findViewById(R.id.dashboard_adlayout);
        // The ad section starts hidden and becomes visible only in getLatestAd's callback when the
        // response reports a true status.
        hidelayout.setVisibility(View.GONE);
		cd=new ConnectionDetector(getActivity());
		data = new ExpandableListData();
		currency = getActivity().getString(R.string.Rs);
		// Keeps this fragment instance across configuration changes such as rotation, so the
		// fetched lists held in its fields are not lost.
		setRetainInstance(true);
		rowListItem = data.getAllItemList();
		gridcode(rootView);
		imageslide(rootView);
		moreadsproduct.setOnClickListener(this);
		moreadsvendor.setOnClickListener(this);
		// When offline, only a toast is shown and the rows stay blank. onResume requests the ads
		// later if a connection is present and the list is still empty.
		if(cd.hasInternetConnection()){
		getLatestAd();
		}else {
			Toast.makeText(getContext(),"Please enable internet connection", Toast.LENGTH_LONG).show();
		}
		return rootView;
	}

	@Override
	public void onClick(View view) {
		Intent more;
		// Both labels share this handler. Each destination activity opens only when a connection
		// is present; otherwise a short toast is shown.
		switch (view.getId()){
			case R.id.dashboard_moreads:
				if(cd.hasInternetConnection()){
					 more = new Intent(getActivity(), MoreAllProductAds.class);
					startActivity(more);
				}else {
					Toast.makeText(getContext(), "Please Enable Internet Connection", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.dashboard_morevendor:
				if(cd.hasInternetConnection()){
					 more = new Intent(getActivity(), VendorProfileList.class);
					startActivity(more);
				}else {
					Toast.makeText(getContext(), "Please Enable Internet Connection", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	public void gridcode(View rootView) {
		RecyclerView rview = (RecyclerView) rootView
				.findViewById(R.id.recycler_view);
		ItemOffsetDecoration itemdecoration = new ItemOffsetDecoration(1);
		// Passes 3 to the grid manager; setHasFixedSize tells RecyclerView that changes to the
		// grid's items will not change its own size.
		gridLayoutManager = new WrapHorizontalGridLayoutManager(rview, 3);
		rview.setHasFixedSize(true);
		rview.setLayoutManager(gridLayoutManager);
		rview.addItemDecoration(itemdecoration);
		DashboardAdapter rcadapter = new DashboardAdapter(rowListItem,
				getActivity());
		rview.setAdapter(rcadapter);
	}

	public void imageslide(View rootView) {
		horizontal_recycler_view = (RecyclerView) rootView.findViewById(R.id.horizontal_recycler_view);
		// Only layout managers are set here. Adapters are attached later in the request callbacks,
		// so both rows stay empty until their data arrives.
		LinearLayoutManager horizontalLayoutManager  = new  LinearLayoutManager (getActivity(), LinearLayoutManager.HORIZONTAL, false );
		horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
		horizontal_recycler_view_Vendor= (RecyclerView) rootView.findViewById(R.id.horizontal_recycler_view_vendor);
		LinearLayoutManager vendorhorizontal = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		horizontal_recycler_view_Vendor.setLayoutManager(vendorhorizontal);
	}

	public void getLatestAd() {
		HashMap<String, String> postData = new HashMap<>();
		postData.put("action", "GetLatestAds");
		// The action field names the server operation. The token comes from MD5.getMd5Key applied
		// to a fixed phrase, which differs from the phrase getVendorDetail uses.
		postData.put("token", MD5.getMd5Key("GetLastest"));
		PostResponseAsyncTask task = new PostResponseAsyncTask(getActivity(),
				postData, new AsyncResponse() {
			@Override
			public void processFinish(String output) {
				try {
					JSONObject obj = new JSONObject(output);
					// Clearing happens before the status check, so a response with a false status
					// leaves the list empty, and the next onResume requests the ads again.
					productitemlist.clear();
					if (obj.getBoolean("status")) {
						hidelayout.setVisibility(View.VISIBLE);
						JSONArray objarray = obj.getJSONArray("results");
						for (int i = 0; i < objarray.length(); i++) {
							Dashboarditem item=new Dashboarditem();
							item.setId(objarray.getJSONObject(i).getString("aid"));
							item.setTitle(objarray.getJSONObject(i).getString("title"));
							// The price is the currency string, a space, then the server value; a
							// price of "250" becomes the currency text followed by " 250".
							item.setPrice(currency + " "+objarray.getJSONObject(i).getString("price"));
							item.setProductimage(objarray.getJSONObject(i).getString("smallimage1"));
							productitemlist.add(item);
						}
						horizontalAdapter = new HorizontalAdapterPopularAdlist(
								productitemlist, getActivity());
						horizontal_recycler_view.setAdapter(horizontalAdapter);
						// The vendor request is chained here, so vendors are fetched only after a
						// true-status ad response has been parsed without an exception.
						getVendorDetail();
					}
				} catch (Exception e) {
					// Any exception, such as malformed JSON or a missing key, ends here. Items
					// added before the failure stay in the list, but no new adapter is set.
					ShowAlertDialog.showAlertDialog(getContext(),"Server","Connection Time Out",false);
				}
			}
		});
		// Runs on the shared thread pool instead of AsyncTask's default serial executor, so this
		// request does not wait behind other queued tasks.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void getVendorDetail(){
		HashMap<String, String> postData = new HashMap<>();
		postData.put("action", "GetRandomVendors");
		postData.put("token", MD5.getMd5Key("GetVendorData"));
		PostResponseAsyncTask task = new PostResponseAsyncTask(getActivity(),
				postData, new AsyncResponse() {
			@Override
			public void processFinish(String output) {
				try {
					JSONObject obj = new JSONObject(output);
					vendorlist.clear();
					// On a false status the vendor list is left cleared, and any adapter already
					// attached to the vendor row is kept as it was.
					if (obj.getBoolean("status")) {
						JSONArray objarray = obj.getJSONArray("results");
						for (int i = 0; i < objarray.length(); i++) {
							Dashboarditem item=new Dashboarditem();
							item.setId(objarray.getJSONObject(i).getString("vendorID"));
							// The name joins first and last name with one space; for example, "A"
							// and "B" give "A B".
							item.setName(objarray.getJSONObject(i).getString("firstname")+" "
							+objarray.getJSONObject(i).getString("lastname"));
							// The company line appends the ad count in parentheses; for example,
							// company "Shop" with ads "4" gives "Shop Ads(4)".
							item.setCompany(objarray.getJSONObject(i).getString("company")+" Ads("
							+objarray.getJSONObject(i).getString("ads")+")");
							item.setVendorimage(objarray.getJSONObject(i).getString("profilepic"));
							vendorlist.add(item);
						}
						vendorhorizontalAdapter = new HorizontailAdapterVendorProfilelist(
								vendorlist, getActivity());
						horizontal_recycler_view_Vendor.setAdapter(vendorhorizontalAdapter);
					}
				} catch (Exception e) {
					ShowAlertDialog.showAlertDialog(getContext(),"Server  ","Connection time out",false);
				}
			}
		});
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The activity title is reset each time this view is created, because other screens may
		// have changed it.
		getActivity().setTitle("RalreNex");
	}

    @Override
    public void onResume() {
        super.onResume();
        if(cd.hasInternetConnection()){
            // Ads are requested again only while the list is empty, so returning to a screen that
            // has already loaded does not repeat the requests.
            if(productitemlist.isEmpty()){
                getLatestAd();
            }
        }else {
            Toast.makeText(getContext(), "Please Enable Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }
}

/*
 * Loads one of the vendor's existing ads from the server and shows it for editing: text fields, an
 * offer spinner and a three-column grid of up to five images. The ad id and vendor id come from
 * Store, and both the load and the update are posted through PostResponseAsyncTaskDialog.
 * imageshowlist and deleteimagelist are shared with the grid adapter, and updateCreateAd reads
 * both when it builds the request. The order of use is: onCreate loads the ad, the add button
 * picks extra gallery images, and the "Update" menu item checks the form and then sends the
 * changes.
 */
package com.ralrenex.ralrenex.vendor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenex.adapter.vendor.GridImageAddUpdateAdAdapter;
import com.ralrenex.help.ImageUtils;
import com.ralrenex.ralrenex.R;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.PostResponseAsyncTaskDialog;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.MD5;
import com.ralrenex.util.ShowAlertDialog;
import com.ralrenex.util.Store;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class AdUpdateForm extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Running index for the images[n] keys built in updateCreateAd; it is reset to 0 on each call.
	 */
	int pos;
	/**
	 * Never changed in this class, so each picked image is inserted at index 0, ahead of the
	 * images loaded from the server.
	 */
	int position = 0;
	static int RESULT_LOAD_IMAGE = 1;
	Button mButtonAdd;
	EditText category, subcategory, title, description, price;
	Spinner offer;
	/**
	 * Running indexes for the urls[n] and deleteimages[n] keys, reset on each updateCreateAd call.
	 */
	int count, deletecount;
	/**
	 * Entries beginning with "http" are treated as images already on the server, and any other
	 * entry as a local file path; both lists are handed to the adapter.
	 */
	ArrayList<String> imageshowlist, deleteimagelist;
	RecyclerView.LayoutManager mLayoutManager;
	RecyclerView mRecyclerView;
	GridImageAddUpdateAdAdapter mAdapter;
	Context mContext;
	String picturePath;
	ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vendor_activity_create_update_ad);
		// The application context, not the activity, is what the layout manager and the grid
		// adapter receive.
		mContext = this.getApplicationContext();
		actionbarshow();
		layoutId();
		cd = new ConnectionDetector(this);
		mRecyclerView = (RecyclerView) findViewById(R.id.vendor_dashboardRecycler_edit);
		// Copied into an ArrayList because the list that Arrays.asList returns has a fixed size,
		// so the later add calls would throw on it.
		String[] imagepath = {};
		imageshowlist = new ArrayList<>(Arrays.asList(imagepath));
		deleteimagelist = new ArrayList<>();
		mLayoutManager = new GridLayoutManager(mContext, 3);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mAdapter = new GridImageAddUpdateAdAdapter(mContext, imageshowlist, deleteimagelist);
		mRecyclerView.setAdapter(mAdapter);
		// Without a connection the ad is not loaded, and the form stays empty apart from the
		// spinner.
		if (cd.hasInternetConnection()) {
			getCreatedAdData();
		} else {

			Toast.makeText(getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void layoutId() {
		category = (EditText) findViewById(R.id.vendor_category_edit);
		// Category and subcategory are only displayed; updateCreateAd does not send them.
		category.setEnabled(false);
		subcategory = (EditText) findViewById(R.id.vendor_subcategory_edit);
		subcategory.setEnabled(false);
		offer = (Spinner) findViewById(R.id.vendor_offer_edit);
		title = (EditText) findViewById(R.id.vendor_title_edit);
		description = (EditText) findViewById(R.id.vendor_description_edit);
		price = (EditText) findViewById(R.id.vendor_price_edit);
		mButtonAdd = (Button) findViewById(R.id.btn_add_edit);
		mButtonAdd.setOnClickListener(this);
		ArrayAdapter<String> offer_adapter;
		// getCreatedAdData selects index 1 for HOT, 2 for SALE and 0 otherwise, so the order of
		// R.array.offer must match those positions.
		offer_adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, getResources()
						.getStringArray(R.array.offer));
		offer_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		offer.setAdapter(offer_adapter);
		offer.setPrompt("offer");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_add_edit:
				// Five images at most: with four in the grid the picker opens, and with five only
				// the toast appears.
				if (imageshowlist.size() < 5) {
					Intent pickIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(pickIntent, RESULT_LOAD_IMAGE);
				} else {
					Toast.makeText(getApplicationContext(),
							"Maximum 5 Image Only", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on a successful result from the picker opened in onClick, and ignores a
		// cancelled pick.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
			Uri selectedImage = data.getData();
			// Queries the DATA column to turn the picked content URI into a file path, which
			// updateCreateAd later reads and compresses.
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			picturePath = null;
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0) {
					picturePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}
			if (picturePath != null) {
				// The adapter is told about the insertion at the same index so the grid shows the
				// new image without a full refresh.
				imageshowlist.add(position, picturePath);
				mAdapter.notifyItemInserted(position);
				mRecyclerView.scrollToPosition(position);
			}
			// A null path means the picked image gave no file path, and nothing is added. The
			// message points the user to the app's permission settings.
			if (picturePath == null) {
				Toast.makeText(getApplicationContext(),
						"Allow the permission  Settings - Apps - RalreNex\nSelect Permissions\nEnable the permission you denied with \"never ask again\" ",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Compresses the bitmap to JPEG at quality 90 and Base64-encodes the bytes; the DEFAULT flag
	 * wraps the output into lines.
	 */
	public String convert(Bitmap bitmap) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		Log.e("newlenght", bitmap.getRowBytes() + "*" + bitmap.getHeight());
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
		return Base64.encodeToString(outputStream.toByteArray(),
				Base64.DEFAULT);
	}

	/**
	 * Posts the ad and vendor ids and, when the response has status true, fills the fields and the
	 * image list from "results".
	 */
	public void getCreatedAdData() {
		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("action", "GetAdByVendorID");
		postData.put("token", MD5.getMd5Key("GetVendorAD"));
		postData.put("adid", Store.getvalue("AdAid", this));
		postData.put("vendorid", Store.getvalue("VendorLoginID", this));
		PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(
				this, postData, new AsyncResponse() {
			@Override
			public void processFinish(String output) {
				try {
					JSONObject json = new JSONObject(output);
					if (json.getBoolean("status")) {
						JSONObject results = json.getJSONObject("results");
						title.setText(results.getString("title"));
						description.setText(results.getString("description"));
						category.setText(results.getString("category"));
						subcategory.setText(results.getString("subcategory"));
						price.setText(results.getString("price"));
						if (results.getString("offer").equals("HOT")) {
							offer.setSelection(1);
						} else if (results.getString("offer").equals("SALE")) {
							offer.setSelection(2);
						} else {
							offer.setSelection(0);
						}
						// The server sends the text "null" for an empty image slot, and such a
						// slot is skipped; the others are added in slot order 1 to 5.
						if (!results.getString("smallimage1").equals("null")) {
							imageshowlist.add(results.getString("smallimage1"));
						}
						if (!results.getString("smallimage2").equals("null")) {
							imageshowlist.add(results.getString("smallimage2"));
						}
						if (!results.getString("smallimage3").equals("null")) {
							imageshowlist.add(results.getString("smallimage3"));
						}
						if (!results.getString("smallimage4").equals("null")) {
							imageshowlist.add(results.getString("smallimage4"));
						}
						if (!results.getString("smallimage5").equals("null")) {
							imageshowlist.add(results.getString("smallimage5"));
						}
						// The adapter is made again here, after a successful load, and it shares
						// imageshowlist and deleteimagelist with this activity.
						mLayoutManager = new GridLayoutManager(mContext, 3);
						mRecyclerView.setLayoutManager(mLayoutManager);
						mAdapter = new GridImageAddUpdateAdAdapter(mContext,
								imageshowlist, deleteimagelist);
						mRecyclerView.setAdapter(mAdapter);
					}
				} catch (Exception e) {
					ShowAlertDialog.showAlertDialog(AdUpdateForm.this, "Server ", "Connection time out",
							false);
				}

			}
		});
		// Runs on the thread pool, not on the serial default executor used for the update in
		// updateCreateAd.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Builds one form post in which every grid entry is sent either as a URL to keep or as a new
	 * encoded image, together with the deleted URLs and the edited fields.
	 */
	public void updateCreateAd() {
		HashMap<String, String> postData = new HashMap<String, String>();
		postData.put("action", "UpdateAd");
		postData.put("token", MD5.getMd5Key("UpdateVendorAd"));
		postData.put("VendorID", Store.getvalue("VendorLoginID", this));
		postData.put("adID", Store.getvalue("AdAid", this));
		count = 0;
		pos = 0;
		deletecount = 0;
		// Example: a grid of [local path, http A, http B] gives images[0] with the encoded local
		// file, urls[0]=A and urls[1]=B.
		for (int i = 0; i < imageshowlist.size(); i++) {
			if (imageshowlist.get(i).substring(0, 4)
					.equals("http")) {
				postData.put("urls[" + count + "]", imageshowlist.get(i));
				count++;
			} else {
				// The local file is compressed by ImageUtils, converted to Base64 and sent with a
				// data-URI style prefix.
				postData.put("images[" + pos + "]",
						"data:profilepic/jpeg;base64,"
								+ convert(ImageUtils.getInstance()
								.getCompressedBitmap(
										imageshowlist.get(i))));
				pos++;
			}
		}
		// Only deleted entries that start with "http" are sent, so removing a local image that was
		// never uploaded adds no key.
		for (int i = 0; i < deleteimagelist.size(); i++) {
			if (deleteimagelist.get(i).substring(0, 4)
					.equals("http")) {
				postData.put("deleteimages[" + deletecount + "]", deleteimagelist
						.get(i));
				deletecount++;
			}
		}
		postData.put("Title", title.getText().toString());
		postData.put("Description", description.getText().toString());
		postData.put("Price", price.getText().toString());
		// Sends the spinner's visible text, which is the offer value that getCreatedAdData
		// compares against.
		postData.put("Offer", offer.getSelectedItem().toString());

		PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(
				this, postData, new AsyncResponse() {
			@Override
			public void processFinish(String output) {
				try {
					JSONObject json = new JSONObject(output);
					if (json.getBoolean("status")) {
						Toast.makeText(getApplicationContext(),
								"Your Ad is updated...!!!!",
								Toast.LENGTH_SHORT).show();
					} else {
						JSONObject results = json.getJSONObject("results");
						ShowAlertDialog.showAlertDialog(AdUpdateForm.this, "Update Ad "
								, results.getString("msg"), false);
					}
				} catch (Exception e) {
					ShowAlertDialog.showAlertDialog(AdUpdateForm.this, "Server ", "Connection Time Out",
							false);
				}
			}
		});
		// Runs on the default serial executor, unlike the load in getCreatedAdData.
		task.execute();

	}

	/**
	 * Sets up the custom toolbar: a back icon that opens a list screen and the "Update Ad" heading
	 * in place of the default title.
	 */
	private void actionbarshow() {
		Toolbar tool = (Toolbar) findViewById(R.id.customtool);
		final ImageView iconback = (ImageView) tool
				.findViewById(R.id.toolbaricon);
		iconback.setImageResource(R.drawable.ic_arrow_backwhite);
		iconback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored "VendorAd" value picks the list screen to return to, and any other
				// value leads to MangesAdsList; CLEAR_TOP with SINGLE_TOP reuses an instance of
				// that screen already in the task.
				if (Store.getvalue("VendorAd", AdUpdateForm.this).equals("VendorRunningAd")) {
					Intent runningad = new Intent(AdUpdateForm.this, RunningAdsList.class);
					runningad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(runningad);
				} else if (Store.getvalue("VendorAd", AdUpdateForm.this).equals("VendorDeactivateAd")) {
					Intent deactivead = new Intent(AdUpdateForm.this, DeactivateAdsList.class);
					deactivead.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(deactivead);
				} else if (Store.getvalue("VendorAd", AdUpdateForm.this).equals("VendorTotalLikeAd")) {
					Intent allads = new Intent(AdUpdateForm.this, VendorAllAds.class);
					allads.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(allads);
				} else {
					Intent managesad = new Intent(AdUpdateForm.this, MangesAdsList.class);
					managesad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(managesad);
				}
			}
		});
		final TextView iconname = (TextView) tool
				.findViewById(R.id.actiontext);
		iconname.setText("Update Ad");
		setSupportActionBar(tool);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	@Override
	public void onBackPressed() {
		// Finishes this screen first, then opens the list screen chosen by the same "VendorAd"
		// rule as the toolbar icon, with CLEAR_TOP only.
		super.onBackPressed();
		if (Store.getvalue("VendorAd", AdUpdateForm.this).equals("VendorRunningAd")) {
			Intent runningad = new Intent(AdUpdateForm.this, RunningAdsList.class);
			runningad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(runningad);
		} else if (Store.getvalue("VendorAd", AdUpdateForm.this).equals("VendorDeactivateAd")) {
			Intent deactivead = new Intent(AdUpdateForm.this, DeactivateAdsList.class);
			deactivead.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(deactivead);
		} else if (Store.getvalue("VendorAd", AdUpdateForm.this).equals("VendorTotalLikeAd")) {
			Intent allads = new Intent(AdUpdateForm.this, VendorAllAds.class);
			allads.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(allads);
		} else {
			Intent managesad = new Intent(AdUpdateForm.this, MangesAdsList.class);
			managesad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(managesad);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.vendor_menu_right_text, menu);
		// The single menu item from vendor_menu_right_text is relabelled and works as the submit
		// button.
		menu.findItem(R.id.menu_right_text).setTitle("Update");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
			case R.id.menu_right_text:
				// Checks run in order: at least one image, a title of at least 5 characters, a
				// description of at least 15, then a connection; the first that fails shows its
				// toast and nothing is sent.
				if (imageshowlist.size() > 0) {
					if (title.getText().length() < 5
							|| title.getText().length() == 0) {
						Toast.makeText(getApplicationContext(),
								"title must be 5 character ",
								Toast.LENGTH_SHORT).show();
					} else if (description.getText().length() < 15
							|| title.getText().length() == 0) {
						Toast.makeText(getApplicationContext(),
								"description must be  15 character ",
								Toast.LENGTH_SHORT).show();
					} else {
						if (cd.hasInternetConnection()) {
							updateCreateAd();

						} else {

							Toast.makeText(getApplicationContext(),
									"Please check your internet connection",
									Toast.LENGTH_SHORT).show();
						}

					}
				} else {
					Toast.makeText(getApplicationContext(),
							"please select minimum 1 image",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				// Any other item goes to the default handling, and its result is returned.
				returnValue = super.onOptionsItemSelected(item);
				break;
		}
		return returnValue;
	}

}

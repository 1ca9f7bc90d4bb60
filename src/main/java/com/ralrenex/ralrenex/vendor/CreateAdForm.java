/*
 * Lets a vendor build an ad and post it to the server. onCreate binds the views and, when a
 * connection is present, loads categories. Picking a category starts subcatlist, whose listener
 * records subcategoryid. Pictures picked from the gallery collect in a three-column grid, up to
 * five. The submit button checks the form in a fixed order and calls userCreateAdApi, which sends
 * pictures and fields in one request and closes the screen on success. The label lists, the
 * parallel id lists and the two selected ids are shared state: network callbacks fill them, and
 * selection listeners and the submit request read them.
 */
package com.ralrenex.ralrenex.vendor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenex.adapter.vendor.GridViewImageAddAd;
import com.ralrenex.help.ImageUtils;
import com.ralrenex.ralrenex.R;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.PostResponseAsyncTask;
import com.ralrenex.task.PostResponseAsyncTaskDialog;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.MD5;
import com.ralrenex.util.ShowAlertDialog;
import com.ralrenex.util.Store;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateAdForm extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to the gallery picker and matched in onActivityResult.
     * REQUEST_EXTERNAL_STORAGE has the same value, but it is used only for permission requests,
     * which arrive on a separate callback.
     */
    static int RESULT_LOAD_IMAGE = 1;
    Context mContext;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    GridViewImageAddAd mAdapter;
    Button mButtonAdd;
    /**
     * Pictures chosen so far. The same list object is handed to the grid adapter in onCreate, so
     * adding to it and notifying the adapter shows the picture. Its size enforces the one-to-five
     * picture rule in onClick.
     */
    ArrayList<Bitmap> imageshowlist;
    String picturePath;
    Bitmap profileimage;
    /**
     * Never changed in this class, so it stays 0, every new picture is inserted at index 0, and
     * the newest appears first in the grid.
     */
    int position = 0;
    EditText title, description, price;
    String charset = "UTF-8";
    ConnectionDetector cd;
    Spinner category, subcategory, offer;
    Button uploadimage;
    /**
     * The label lists and the id lists work in pairs: index i of a spinner's labels matches index
     * i of its ids. Index 0 is always a placeholder label paired with id "0". For example, a
     * single result {id "7", name "Cars"} gives labels ["Select category", "Cars"] and ids ["0",
     * "7"].
     */
    List<String> categoryList = new ArrayList();
    List<String> category_id_List = new ArrayList();
    List<String> subcategory_id_List = new ArrayList();
    List<String> subCategoryList = new ArrayList();
    /**
     * Both ids stay null until the matching spinner reports a selection. They are then copied from
     * the id lists and posted as Category and Subcategory.
     */
    String categoryid;
    String subcategoryid;
    /**
     * Storage Permissions variables
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for both storage permissions together if either is missing. requestPermissions returns
     * at once and the user's answer arrives through a callback, so callers continue without
     * waiting for it.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have storage permissions
        int permissionWriteStorage = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadStorage = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED || permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Order matters: layoutId must bind the spinners before vendorCategory's callback fills them,
     * and the adapter must be attached before pictures are added.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vendor_activity_create_new_ad);
        mContext = getApplicationContext();
        actionbarshow();
        layoutId();
        verifyStoragePermissions(this);
        cd = new ConnectionDetector(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.vendor_dashboardRecycler);
        // Create an array to populate the grid view
        String imagepath[] = {};
        // The empty array gives an empty list. It is copied into an ArrayList because the list
        // from Arrays.asList is fixed-size, and onActivityResult needs to add to it.
        imageshowlist = new ArrayList(Arrays.asList(imagepath));
        mLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // set up the RecyclerView
        mAdapter = new GridViewImageAddAd(mContext, imageshowlist);
        mRecyclerView.setAdapter(mAdapter);
        // Without a connection the category spinner stays empty, and the submit check on
        // category.getCount() catches that later.
        if (cd.hasInternetConnection()) {
            vendorCategory();
        }
        else
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();

    }

    /**
     * Binds the form views, routes both buttons to onClick, and fills the offer spinner from a
     * string-array resource. Offer is the only spinner that does not depend on the server.
     */
    public void layoutId() {
        category = (Spinner) findViewById(R.id.vendor_category);
        subcategory = (Spinner) findViewById(R.id.vendor_subcategory);
        offer = (Spinner) findViewById(R.id.vendor_offer);
        title = (EditText) findViewById(R.id.vendor_title);
        description = (EditText) findViewById(R.id.vendor_description);
        price = (EditText) findViewById(R.id.vendor_price);
        uploadimage = (Button) findViewById(R.id.vendor_createad_btn);
        mButtonAdd = (Button) findViewById(R.id.btn_add);
        uploadimage.setOnClickListener(this);
        mButtonAdd.setOnClickListener(this);
        ArrayAdapter<String> offer_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, getResources()
                .getStringArray(R.array.offer));
        offer_adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        offer.setAdapter(offer_adapter);
        offer.setPrompt("offer");
    }

    /**
     * Checks only the write permission, and requests it if missing. Below API 23 it returns true,
     * because permissions are granted at install time there.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:

                // Five is the upper bound. At sizes 0 to 4 the gallery picker opens, and a sixth
                // picture is refused with a toast.
                if (imageshowlist.size() < 5) {
                    // Start the Intent
                    verifyStoragePermissions(this);
                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                } else
                    Toast.makeText(getApplicationContext(), "Maximum image 5 only", Toast.LENGTH_SHORT).show();
                break;
            case R.id.vendor_createad_btn:
                // Checks run in this order and only the first failure is shown: at least one
                // picture, category list loaded, real category picked, subcategory list loaded,
                // real subcategory picked, title of 5 or more characters, description of 15 or
                // more, then a connection.
                if (imageshowlist.size() > 0) {
                    // An empty spinner means the category or subcategory response never filled it.
                    // This differs from a placeholder selection, which is caught by comparing the
                    // label text.
                    if (category.getCount() == 0)
                        Toast.makeText(getApplicationContext(), "Check Your Internet Connection and Select Category again ", Toast.LENGTH_SHORT).show();
                    else if (category.getSelectedItem().toString().equals("Select category"))
                        Toast.makeText(getApplicationContext(), "Please Select category", Toast.LENGTH_SHORT).show();
                    else if (subcategory.getCount() == 0)
                        Toast.makeText(getApplicationContext(), "Check Your Internet Connection and Select Category again ", Toast.LENGTH_SHORT).show();
                    else if (subcategory.getSelectedItem().toString().equals("Select subcategory"))
                        Toast.makeText(getApplicationContext(), "Please Select subcategory", Toast.LENGTH_SHORT).show();
                    else if (title.getText().length() < 5 || title.getText().toString().isEmpty())
                        Toast.makeText(getApplicationContext(), "Please Enter Title must be 5 character ", Toast.LENGTH_SHORT).show();
                    else if (description.getText().length() < 15 || title.getText().toString().isEmpty())
                        Toast.makeText(getApplicationContext(), "Please Enter Description must be 15 character ", Toast.LENGTH_SHORT).show();
                    else if (cd.hasInternetConnection())
                        userCreateAdApi();
                    else
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getApplicationContext(), "Please select minimum 1 image", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Handles only successful gallery picks carrying data. It reads the file path of the chosen
     * picture, compresses it, inserts it at the front of the grid and scrolls there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an Image is picked
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            // Get the Image from data
            Uri selectedImage = data.getData();
            // MediaStore's DATA column holds the picture's file path on storage. The cursor is
            // read from its first row only.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            if (cursor != null) {
                cursor.moveToFirst();
            }
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            }

            // Add the compressed image to the list
            imageshowlist.add(position, ImageUtils.getInstance().getCompressedBitmap(picturePath));
            mAdapter.notifyItemInserted(position);                    //notify this position that it has been change
            mRecyclerView.scrollToPosition(position);                 //focus on grid from this point on
            // A null path is taken as a sign that storage access was refused, so the toast sends
            // the user to the app's permission settings.
            if (picturePath == null)
                Toast.makeText(getApplicationContext(), "Allow the permission  Settings - Apps - RalreNex\n" +
                        "Select Permissions\n" +
                        "Enable the permission you denied with \"never ask again\" ", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Writes the bitmap as JPEG at quality 90 and returns it as Base64. Base64.DEFAULT wraps
     * lines, so the string contains line breaks.
     */
    public String convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Builds one POST map from the whole form and sends it with a dialog-showing task. categoryid
     * and subcategoryid come from the spinner listeners, not from reading the spinners here.
     */
    public void userCreateAdApi() {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("action", "CreateAd");
        postData.put("token", MD5.getMd5Key("CreatVAd"));
        // Each picture gets its own indexed key. Three pictures give images[0], images[1] and
        // images[2], each value being the data prefix plus Base64 JPEG.
        for (int i = 0; i < imageshowlist.size(); i++)
            postData.put("images[" + i + "]", "data:profilepic/jpeg;base64," + convert(imageshowlist.get(i)));
        postData.put("VendorID", Store.getvalue("VendorLoginID", this));
        postData.put("Category", categoryid);
        postData.put("Subcategory", subcategoryid);
        postData.put("Title", title.getText().toString());
        postData.put("Description", description.getText().toString());
        postData.put("Price", price.getText().toString());
        postData.put("Offer", offer.getSelectedItem().toString());

        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(this, postData,
                new AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        try {
                            JSONObject obj1 = new JSONObject(output);
                            // A true status closes the screen after the toast. A false status
                            // shows the server's results.msg in an alert and keeps the form so it
                            // can be edited and sent again.
                            if (obj1.getBoolean("status")) {
                                Toast.makeText(getApplicationContext(), "Thanks for posting ad...!!!!", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                ShowAlertDialog.showAlertDialog(
                                        CreateAdForm.this,
                                        "Create Ad ", obj1.getJSONObject("results").getString("msg"),
                                        false);
                            }
                        } catch (Exception e) {
                            // Any parsing failure, including a missing status or msg field, is
                            // reported as a connection time-out.
                            ShowAlertDialog.showAlertDialog(
                                    CreateAdForm.this,
                                    "Server ", "Connection time out",
                                    false);
                        }
                    }
                });
        task.execute();
    }

    /*
    * Vendor category list api
    * */
    public void vendorCategory() {
        // Requests the category list without a token. The spinner and its listener are set up only
        // in the response callback, so no subcategory request can start before categories exist.
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("action", "category");
        PostResponseAsyncTask task = new PostResponseAsyncTask(CreateAdForm.this, postData, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj1 = new JSONObject(output);
                    // The placeholder pair is added before the status check. A false status
                    // therefore leaves the lists holding only the placeholder, while the spinner
                    // gets no adapter and stays empty.
                    categoryList.add("Select category");
                    category_id_List.add("0");
                    if (obj1.getBoolean("status")) {
                        JSONArray objarray = obj1.getJSONArray("results");
                        for (int i = 0; i < objarray.length(); i++) {
                            category_id_List.add(objarray.getJSONObject(i).getString("id"));
                            categoryList.add(objarray.getJSONObject(i).getString("name"));
                        }
                        ArrayAdapter<String> categoryadapter = new ArrayAdapter<String>(CreateAdForm.this,
                                android.R.layout.simple_spinner_item, categoryList);
                        categoryadapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        category.setAdapter(categoryadapter);
                        category.setPrompt("Category");
                        // Also fires for the initial placeholder selection. That gives categoryid
                        // "0" and a subcategory request for id "0".
                        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            public void onItemSelected(final AdapterView<?> parentView,
                                                       final View selectedItemView, int position, final long id) {
                                // Both subcategory lists are emptied before the new request, so
                                // the response rebuilds them from index 0. Without this, labels
                                // and ids from earlier categories would pile up and shift the
                                // pairing.
                                subCategoryList.clear();
                                subcategory_id_List.clear();
                                // Reads the spinner's current position, which indexes the parallel
                                // id list directly. Position 1 in the earlier example yields "7".
                                categoryid = category_id_List.get(category.getSelectedItemPosition());
                                subcatlist(categoryid);
                            }

                            public void onNothingSelected(final AdapterView<?> parentView) {

                            }
                        });
                        categoryadapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    ShowAlertDialog.showAlertDialog(
                            CreateAdForm.this,
                            "Server ", "Connection time out",
                            false);
                }
            }
        });
        task.execute();
    }

    /**
     * Fetches the subcategories for the given category id. It refills the shared subcategory lists
     * and replaces the spinner's adapter on each call.
     */
    public void subcatlist(String index) {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("action", "subcategory");
        postData.put("token", MD5.getMd5Key("GetCategoryData"));
        postData.put("id", index);
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(CreateAdForm.this, postData, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    // Puts the placeholder back at index 0, keeping labels and ids aligned the
                    // same way as the category lists.
                    subCategoryList.add("Select subcategory");
                    subcategory_id_List.add("0");
                    if (obj.getBoolean("status")) {
                        JSONArray objarray = obj.getJSONArray("results");
                        for (int i = 0; i < objarray.length(); i++) {
                            subcategory_id_List.add(objarray.getJSONObject(i).getString("id"));
                            subCategoryList.add(objarray.getJSONObject(i).getString("name"));
                        }

                        ArrayAdapter<String> subcategory_adapter = new ArrayAdapter(
                                CreateAdForm.this,
                                android.R.layout.simple_spinner_item, subCategoryList);
                        subcategory_adapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        subcategory.setAdapter(subcategory_adapter);
                        subcategory.setPrompt("subcategory");
                        subcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            public void onItemSelected(final AdapterView<?> parentView,
                                                       final View selectedItemView, int position, final long id) {
                                // Sets subcategoryid only when a selection occurs. Choosing the
                                // placeholder stores "0", which submit rejects by comparing the
                                // label text.
                                subcategoryid = subcategory_id_List.get(subcategory.getSelectedItemPosition());
                            }

                            public void onNothingSelected(final AdapterView<?> parentView) {

                            }
                        });
                        subcategory_adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    ShowAlertDialog.showAlertDialog(
                            CreateAdForm.this,
                            "Server ", "Connection time out",
                            false);
                }
            }
        });
        // The shared thread pool lets this request run in parallel, instead of queuing behind
        // other tasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Installs the custom toolbar with a back icon and a fixed title. The default action bar title
     * is hidden so only the toolbar's own text shows.
     */
    private void actionbarshow() {
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        ImageView icon = (ImageView) t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CreateAdForm.this, MainNaviScreen.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainNaviScreen to the front,
                // clearing the activities above it, instead of stacking a new instance.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
        TextView title = (TextView) t.findViewById(R.id.actiontext);
        title.setText("Create Ad");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * super.onBackPressed finishes this screen, and the intent then returns to MainNaviScreen the
     * same way the toolbar icon does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, MainNaviScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}

/*
 * Shows the full details of one vendor ad. The ad's id is read from Store under Product_id, and a
 * GetAdByID request is posted for it. When the response has a true status, its results object
 * fills the title, price, offer and description. It also fills the vendor's contact fields, making
 * email, website and phone open mail, browser and dialer intents. Up to five image URLs are
 * collected; the first is loaded into the main view, and tapping it passes the whole list to
 * ProductFullScreenImage. The toolbar back icon and the back key both read the VendorAd value in
 * Store to pick which vendor ad list to return to.
 */
package com.ralrenex.ralrenex.vendor;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralrenex.ralrenex.R;
import com.ralrenex.ralrenex.user.ProductFullScreenImage;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.PostResponseAsyncTaskDialog;
import com.ralrenex.util.MD5;
import com.ralrenex.util.ShowAlertDialog;
import com.ralrenex.util.Store;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * This class contains the code related to vendor product details
 */
public class ProductDetails extends AppCompatActivity {
    /**
     * Bound once in textviewid and written only inside the productInfo callback.
     */
    TextView title, price, offer, description;
    TextView name, company, email, phone, website, address, person_descreption;
    ImageView productimage;
    CircleImageView image;
    /**
     * Built fresh in each successful response, holding only the image URLs that are not "null", in
     * order image1 to image5.
     */
    ArrayList<String> images;
    TextView totalimages;
    LinearLayout reviewhide,hidelayout;
    ProgressBar progressBar;
    RecyclerView relatedproducts_recyclerview;
    /**
     * Assigned after productInfo() has started the request. The price text reads it only inside
     * the callback, so that line relies on the callback running after onCreate has finished.
     */
    String currancy;
    String aid;
    String Categoryid;
    /**
     * Starts at 0 and gains one for each image URL kept, so after a response it equals
     * images.size().
     */
    int imagescount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_product_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionbarshow();
        AdView ad1 = (AdView) findViewById(R.id.adView8);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);
        // Views must be bound before productInfo(), since its callback writes straight into these
        // fields.
        textviewid();
        productInfo();
        currancy = this.getApplication().getString(R.string.Rs);
    }

    public void textviewid() {
        title = (TextView) findViewById(R.id.productform_title);
        price = (TextView) findViewById(R.id.productform_price);
        offer = (TextView) findViewById(R.id.productform_offer);
        description = (TextView) findViewById(R.id.productfrom_description);
        name = (TextView) findViewById(R.id.productfrom_username);
        company = (TextView) findViewById(R.id.productform_company);
        email = (TextView) findViewById(R.id.productform_email);
        phone = (TextView) findViewById(R.id.productform_phone);
        website = (TextView) findViewById(R.id.productform_website);
        address = (TextView) findViewById(R.id.productform_address);
        person_descreption = (TextView) findViewById(R.id.productform_persondescription);
        image = (CircleImageView) findViewById(R.id.productform_profileimg);
        relatedproducts_recyclerview=(RecyclerView)findViewById(R.id.UCPDE_relatedproduct_recycle);
        // Related products scroll sideways, left to right, with no reversed order.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        relatedproducts_recyclerview.setLayoutManager(horizontalLayoutManager);
        productimage = (ImageView) findViewById(R.id.productform_imagedisplay);
        totalimages = (TextView) findViewById(R.id.productform_totalimages);
        hidelayout=(LinearLayout)findViewById(R.id.user_product_detail_hide);
        hidelayout.setVisibility(View.INVISIBLE);
        reviewhide=(LinearLayout)findViewById(R.id.review_hidelayout);
        // This review section is never made visible again in this class.
        reviewhide.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    /**
     * sends the request to backend server for product/ad details and recieves the response from backend server with data in json format
     * and show it activity
     */
    public void productInfo() {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("action", "GetAdByID");
        postData.put("token", MD5.getMd5Key("GetAdData"));
        // The ad id is the value Store holds under Product_id for this activity.
        postData.put("id", Store.getvalue("Product_id", this));
        // No dialog title is passed here, unlike the password form; the callback receives the raw
        // response text.
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(ProductDetails.this, postData,new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    // A false status leaves the details hidden and shows no message.
                    if (obj.getBoolean("status")) {
                        JSONObject obj2 = obj.getJSONObject("results");
                        hidelayout.setVisibility(View.VISIBLE);
                        images = new ArrayList<>();
                        aid = obj2.getString("aid");
                        title.setText(obj2.getString("title"));
                        // The currency text and the price are joined with one space, so a price of
                        // "250" is shown as currancy + " 250".
                        price.setText(currancy + " " + obj2.getString("price"));
                        Categoryid = obj2.getString("CategoryID");
                        // An empty offer hides its view completely, while empty description,
                        // company, email, website, phone and vendor description show "N/A"
                        // instead.
                        if (obj2.getString("offer").equals("")) {
                            offer.setVisibility(View.GONE);
                        } else {
                            offer.setText(obj2.getString("offer"));
                        }
                        if (obj2.getString("description").equals("")) {
                            description.setText("N/A");
                        } else {
                            description.setText(obj2.getString("description"));
                        }
                        name.setText(obj2.getString("v_fname") + " " + obj2.getString("v_lname"));
                        if (obj2.getString("v_company").equals("")) {
                            company.setText("N/A");
                        } else {
                            company.setText(obj2.getString("v_company"));
                        }
                        if (obj2.getString("v_email").equals("")) {
                            email.setText("N/A");
                        } else {
                            email.setText(obj2.getString("v_email"));
                            // A click listener is added only when an email exists, so an "N/A"
                            // email does nothing when tapped. The address is read from the view at
                            // tap time.
                            email.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        // The message/rfc822 type asks for email apps, and
                                        // setPackage then narrows the intent to one named app
                                        // package.
                                        intent.setType("message/rfc822");
                                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.getText().toString()});
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Any subject if you want");
                                        intent.setPackage("com.google.android.gm");
                                        // resolveActivity returns null when no installed activity
                                        // can take this intent; a toast is shown then, instead of
                                        // the crash that startActivity would cause.
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(ProductDetails.this, "Gmail App is not installed", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        // Any failure while building or starting the mail intent
                                        // ends here, and the user is shown a dialog.
                                        ShowAlertDialog.showAlertDialog(ProductDetails.this, "Gmail", "Please install Gmail app", false);
                                    }
                                }
                            });
                        }
                        if (obj2.getString("v_website").equals("")) {
                            website.setText("N/A");
                        } else {
                            website.setText(obj2.getString("v_website"));
                            website.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A site stored without a scheme opens as http.
                                    Uri site = Uri.parse(website.getText().toString());
                                    if (site.getScheme() == null) {
                                        site = Uri.parse("http://" + website.getText().toString());
                                    }
                                    // ACTION_VIEW hands the URI to whatever app handles its
                                    // scheme, usually a browser for http.
                                    Intent i = new Intent(Intent.ACTION_VIEW, site);
                                    startActivity(i);
                                }
                            });
                        }
                        if (obj2.getString("v_phone").equals("")) {
                            phone.setText("N/A");
                        } else {
                            phone.setText(obj2.getString("v_phone"));
                            phone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still places the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + phone.getText().toString()));
                                    startActivity(intent);
                                }
                            });
                        }
                        if (obj2.getString("v_description").equals("")) {
                            person_descreption.setText("N/A");
                        } else {
                            person_descreption.setText(obj2.getString("v_description"));
                        }
                        // The address is set exactly as returned, with no "N/A" fallback.
                        address.setText(obj2.getString("v_address"));
                        // All five keys must be present, because getString throws on a missing key
                        // and sends control to the catch below.
                        String image1 = obj2.getString("image1");
                        String image2 = obj2.getString("image2");
                        String image3 = obj2.getString("image3");
                        String image4 = obj2.getString("image4");
                        String image5 = obj2.getString("image5");
                        // A missing image arrives as JSON null, which getString returns as the
                        // text "null", so that text is what is tested. Only image1 is loaded into
                        // the main view. For example, with image1 and image3 set and the rest
                        // null, the list holds 2 URLs and the label reads "2 Images".
                        if (!obj2.getString("image1").equals("null")) {
                            images.add(image1);
                            // Animates the bar's progress from 0 to 500 over 6 seconds, slowing as
                            // it nears the end, while the first image downloads.
                            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500); // animate the progress towards 500
                            animation.setDuration(6000); //in milliseconds
                            animation.setInterpolator(new DecelerateInterpolator());
                            animation.start();
                            // The bar's indeterminate drawable stands in until the image arrives.
                            // Both listener methods hide the bar and return false, so the image
                            // library still applies its normal result or error handling.
                            Glide.with(getApplicationContext()).load(obj2.getString("image1")).placeholder(progressBar.getIndeterminateDrawable()).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);

                                    return false;
                                }
                            }).crossFade(1000).into(productimage);

                            imagescount = imagescount + 1;
                        }
                        if (!image2.equals("null")) {
                            images.add(image2);
                            imagescount = imagescount + 1;
                        }
                        if (!image3.equals("null")) {
                            images.add(image3);
                            imagescount = imagescount + 1;
                        }
                        if (!image4.equals("null")) {
                            images.add(image4);
                            imagescount = imagescount + 1;
                        }
                        if (!image5.equals("null")) {
                            images.add(image5);
                            imagescount = imagescount + 1;
                        }
                        // Without a profile picture the default user drawable is shown.
                        if (obj2.getString("v_profilepic").equals("null")) {
                            Glide.with(getApplicationContext()).load(R.drawable.large_userwhite).into(image);
                        } else {
                            Glide.with(getApplicationContext()).load(obj2.getString("v_profilepic")).into(image);
                        }
                        totalimages.setText(imagescount + " Images");
                        // The listener is set only after a successful response, so a tap before
                        // then does nothing. The list is passed as a Serializable extra.
                        productimage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(ProductDetails.this, ProductFullScreenImage.class);
                                i.putExtra("product_imageslist", images);
                                startActivity(i);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any parse error or missing key ends here, and whatever views were already
                    // filled keep their values.
                    ShowAlertDialog.showAlertDialog(ProductDetails.this, "Server ", "Connection Time Out", false);
                }
            }
        }); task.execute();
    }

    /**
     * it set the custom toolbar to this activity
     */
    private void actionbarshow() {
        // Sets the custom toolbar as the action bar. Because this call comes after the one in
        // onCreate, customtool is the bar that stays in effect.
        Toolbar t = (Toolbar) findViewById(R.id.customtool);
        ImageView icon = (ImageView) t.findViewById(R.id.toolbaricon);
        icon.setImageResource(R.drawable.ic_arrow_backwhite);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VendorAd value picks the list to return to; any value other than the three
                // named ones leads to MangesAdsList.
                if (Store.getvalue("VendorAd", ProductDetails.this).equals("VendorRunningAd")) {
                    Intent runningad = new Intent(ProductDetails.this, RunningAdsList.class);
                    // The same CLEAR_TOP and SINGLE_TOP flags reuse an existing list instance and
                    // clear the screens above it.
                    runningad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(runningad);
                } else if (Store.getvalue("VendorAd", ProductDetails.this).equals("VendorDeactivateAd")) {
                    Intent deactivead = new Intent(ProductDetails.this, DeactivateAdsList.class);
                    deactivead.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(deactivead);
                } else if (Store.getvalue("VendorAd", ProductDetails.this).equals("VendorTotalLikeAd")) {
                    Intent allads = new Intent(ProductDetails.this, VendorAllAds.class);
                    allads.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(allads);
                } else {
                    Intent managesad = new Intent(ProductDetails.this, MangesAdsList.class);
                    managesad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(managesad);
                }
            }
        });
        TextView txt = (TextView) t.findViewById(R.id.actiontext);
        // The toolbar shows the name Store holds under Vendor_productname, not the title from the
        // response.
        txt.setText(Store.getvalue("Vendor_productname", this));
        this.setSupportActionBar(t);
        // The default title is turned off so that only the custom text view shows a title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * returns to the vendor ad list this product was opened from
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen first. The list is then chosen by the same
        // VendorAd mapping as the toolbar icon, so the two must be changed together.
        super.onBackPressed();
        if (Store.getvalue("VendorAd", ProductDetails.this).equals("VendorRunningAd")) {
            Intent runningad = new Intent(this, RunningAdsList.class);
            runningad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(runningad);
        } else if (Store.getvalue("VendorAd", ProductDetails.this).equals("VendorDeactivateAd")) {
            Intent deactivead = new Intent(this, DeactivateAdsList.class);
            deactivead.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(deactivead);
        } else if (Store.getvalue("VendorAd", ProductDetails.this).equals("VendorTotalLikeAd")) {
            Intent allads = new Intent(this, VendorAllAds.class);
            allads.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(allads);
        } else {
            Intent managesad = new Intent(this, MangesAdsList.class);
            managesad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(managesad);
        }
    }
}

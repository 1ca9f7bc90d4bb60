/*
 * Lets a signed-in vendor change their password. onCreate loads a banner ad and then calls
 * userloginid, which binds the form views and sends taps on both the close icon and the submit
 * button to onClick. onClick checks the three fields in a fixed order. Only when every check
 * passes and a network is available does it call changePasswordApi. That method posts the current
 * and new passwords with the vendor id read from Store; its callback returns to MainNaviScreen on
 * success or shows the server's message in a dialog.
 */
package com.ralrenex.ralrenex.vendor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralrenex.ralrenex.R;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.PostResponseAsyncTaskDialog;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.MD5;
import com.ralrenex.util.ShowAlertDialog;
import com.ralrenex.util.Store;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *  This class contains the code related to change vendor password
 */
public class PasswordChangeForm extends AppCompatActivity implements View.OnClickListener {
    EditText current_Password;
    EditText new_Password;
    EditText confirm_Password;
    Button changePassword_btn;
    ImageView close;
    private AdView ad1;
    AdRequest adRequest1;
    /**
     * Created in userloginid; onClick asks it whether a network is available before any request is
     * sent.
     */
    ConnectionDetector cd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vendor_activity_change_password);
        ad1 = (AdView) findViewById(R.id.adView14);
        adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);
        // Must run before the user can tap anything, because it binds the fields that onClick and
        // changePasswordApi read.
        userloginid();
    }

        public void userloginid(){
          cd=new ConnectionDetector(getApplicationContext());
        close=(ImageView)findViewById(R.id.vendor_changepassword_close);
        current_Password=(EditText)findViewById(R.id.vendor_currentpassword);
        new_Password=(EditText)findViewById(R.id.vendor_newpassword);
        confirm_Password=(EditText)findViewById(R.id.vendor_newcomfirmPassword);
        changePassword_btn=(Button)findViewById(R.id.vendor_changepassword_btn);
        // Both views share this activity as their listener, and onClick tells them apart by view
        // id.
        changePassword_btn.setOnClickListener(this);
            close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vendor_changepassword_close:
                Intent close = new Intent(this, MainNaviScreen.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing MainNaviScreen in the task is brought
                // forward and the activities above it, this one included, are cleared, instead of
                // a new copy being stacked.
                close.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(close);
                break;
            case R.id.vendor_changepassword_btn:
                // Checks run in order and stop at the first failure, so one tap shows one toast
                // and moves focus to the field at fault.
                if (current_Password.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Current Password", Toast.LENGTH_SHORT).show();
                    current_Password.requestFocus();

                } else if (new_Password.length() == 0||new_Password.length()<6) {
                    Toast.makeText(getApplicationContext(), "Please Enter  Minimum 6 Character In New_password", Toast.LENGTH_SHORT).show();
                    new_Password.requestFocus();
                } else if (confirm_Password.length() == 0||confirm_Password.length()<6) {
                    Toast.makeText(getApplicationContext(), "Please Enter  Minimum 6 Character In Confirm_password", Toast.LENGTH_SHORT).show();
                    confirm_Password.requestFocus();
                } else if (!new_Password.getText().toString().equals(confirm_Password.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Password Not Match", Toast.LENGTH_SHORT).show();
                    confirm_Password.requestFocus();
                } else {
                    // No request is made while offline; the user only gets a toast and can tap
                    // again.
                    if (cd.hasInternetConnection()) {
                        changePasswordApi();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Enable Internet Connection", Toast.LENGTH_SHORT).show();//Internet connection
                    }
                }
                break;
        }
    }

    /**
     *  sends the request to backend server for change password and recieves the response from backend server with data in json format
     *  and show it activity
     */
    public void changePasswordApi(){
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("action", "ChangeVendorPassword");
        postData.put("token", MD5.getMd5Key("ChangePasswordVendor"));
        // The vendor id is whatever Store holds under VendorLoginID for this context.
        postData.put("vendorid", Store.getvalue("VendorLoginID", PasswordChangeForm.this));
        postData.put("newpassword", new_Password.getText().toString());
        postData.put("currentpassword", current_Password.getText().toString());
        // The task gets a dialog title and hands the raw server response string to processFinish.
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(PasswordChangeForm.this, postData,"Change Password",new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    // A true status means the change worked: a toast shows, MainNaviScreen starts
                    // and finish() removes this form. Otherwise the text at results.msg is shown
                    // in a dialog and the form stays open for another try.
                    if (obj.getBoolean("status")) {
                        Toast.makeText(getApplicationContext(), "Password Successfully Changed", Toast.LENGTH_SHORT).show();//password change successfully
                        Intent nav = new Intent(PasswordChangeForm.this, MainNaviScreen.class);
                        startActivity(nav);
                        finish();
                    }
                    else{
                        ShowAlertDialog.showAlertDialog(PasswordChangeForm.this, "Change Password ", obj.getJSONObject("results").getString("msg"), false);
                    }
                } catch (Exception e) {
                    // Any exception in the callback is reported as a connection timeout, including
                    // output that is not JSON or that lacks status or results.msg.
                    ShowAlertDialog.showAlertDialog(PasswordChangeForm.this, "Server", "Connection Time Out", false);
                }
            }
        });
        task.execute();
    }


    /**
     * returns to the main navigation screen
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity first; MainNaviScreen is then started with
        // the same flags the close icon uses.
        super.onBackPressed();
        Intent close = new Intent(this, MainNaviScreen.class);
        close.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(close);
    }

}

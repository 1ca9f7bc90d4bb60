/*
 * Edits the signed-in buyer's profile using two requests keyed by the Store value userLoginid.
 * onCreate wires the views; then, when online, profileApi fetches the current first name, last
 * name and phone into the fields. The update button validates all three fields and, when online,
 * updateProfileApi posts them. A true reply refreshes the stored user_name and returns home, while
 * anything else shows an alert and keeps the form. The views must be assigned before profileApi
 * runs, because its callback writes into them.
 */
package com.ralrenex.ralrenex.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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
 * Shows the signed-in buyer's name and phone and saves changes to them.
 */
public class ProfileUpdateForm extends AppCompatActivity implements View.OnClickListener {
    ImageView close;
    ConnectionDetector cd;
    EditText first_name, last_name, phone;
    Button updatebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_profile_update);
        cd = new ConnectionDetector(getApplicationContext());
        close = (ImageView) findViewById(R.id.profile_close);
        first_name = (EditText) findViewById(R.id.profile_firstname);
        last_name = (EditText) findViewById(R.id.profile_lastname);
        phone = (EditText) findViewById(R.id.profile_phone);
        updatebtn = (Button) findViewById(R.id.profile_updatebtn);
        updatebtn.setOnClickListener(this);
        close.setOnClickListener(this);
        // When offline the fields stay empty and nothing retries the fetch later; the buyer can
        // still type values and save once connected.
        if (cd.hasInternetConnection()) {
            profileApi();
        } else {
            Toast.makeText(getApplicationContext(), "Please enable internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_close:
                home();
                break;
            case R.id.profile_updatebtn:
                // The checks run in order and stop at the first failure, focusing that field. Both
                // names must be non-blank after trimming.
                if (first_name.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "First name not entered", Toast.LENGTH_SHORT).show();
                    first_name.requestFocus();
                } else if (last_name.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Last name not entered", Toast.LENGTH_SHORT).show();
                    last_name.requestFocus();
                } else if (phone.getText().length() != 10) {
                    Toast.makeText(getApplicationContext(), "please enter a valid phone number", Toast.LENGTH_SHORT).show();
                    phone.requestFocus();
                } else if (cd.hasInternetConnection()) {
                    updateProfileApi();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enable internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void profileApi() {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("action", "GetUserByID");
        postData.put("token", MD5.getMd5Key("GetUserData"));
        postData.put("userid", Store.getvalue("userLoginid", this));
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(this, postData, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    // A true status fills all three fields with whatever the server sends. A phone
                    // that is not 10 characters long must therefore be edited before the form can
                    // be saved.
                    if (obj.getBoolean("status")) {
                        JSONObject results = obj.getJSONObject("results");
                        first_name.setText(results.getString("firstname"));
                        last_name.setText(results.getString("lastname"));
                        phone.setText(results.getString("phone"));
                    } else {
                        ShowAlertDialog.showAlertDialog(ProfileUpdateForm.this, "Profile ", obj.getJSONObject("results").getString("msg"), false);
                    }
                } catch (Exception e) {
                    ShowAlertDialog.showAlertDialog(ProfileUpdateForm.this, "Server ", "Connection Time Out", false);
                }
            }
        });
        task.execute();
    }

    public void updateProfileApi() {
        HashMap<String, String> postData = new HashMap<>();
        // The userid comes from Store rather than from the fetched data, so the update can still
        // be sent after profileApi has failed.
        postData.put("action", "UpdateProfile");
        postData.put("token", MD5.getMd5Key("UpdateUserData"));
        postData.put("userid", Store.getvalue("userLoginid", this));
        postData.put("firstname", first_name.getText().toString());
        postData.put("lastname", last_name.getText().toString());
        postData.put("phone", phone.getText().toString());
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(this, postData, "Updating Profile", new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    if (obj.getBoolean("status")) {
                        JSONObject results = obj.getJSONObject("results");
                        // user_name is rebuilt the same way LoginForm writes it, first and last
                        // name joined by one space; the phone is not kept in Store.
                        Store.setvalue("user_name", results.getString("firstname") + " " + results.getString("lastname"), ProfileUpdateForm.this);
                        Toast.makeText(getApplicationContext(), "Profile updated", Toast.LENGTH_SHORT).show();
                        // This screen is not finished explicitly; CLEAR_TOP removes it if the home
                        // screen is already in the task.
                        home();
                    } else {
                        ShowAlertDialog.showAlertDialog(ProfileUpdateForm.this, "Profile ", obj.getJSONObject("results").getString("msg"), false);
                    }
                } catch (Exception e) {
                    ShowAlertDialog.showAlertDialog(ProfileUpdateForm.this, "Server ", "Connection Time Out", false);
                }
            }
        });
        task.execute();
    }

    private void home() {
        Intent i = new Intent(this, MainNavigationScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // Finishes through super first, then brings the home screen forward the same way the close
        // button does.
        super.onBackPressed();
        home();
    }
}

/*
 * Lets a signed-in user change their password. The screen loads a banner ad, binds its input
 * fields, and routes both the close icon and the submit button through one click handler. On
 * submit the handler runs local checks in a fixed order and makes the network request only when
 * every check passes and a connection is present. The background request carries the stored user
 * id with the current and new passwords, and its callback either returns to MainNavigationScreen
 * or shows the server's error message.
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

public class UserChangePassword extends AppCompatActivity implements View.OnClickListener{
    ImageView close;
    ConnectionDetector cd;
    EditText current_Password, new_Password, confirm_Password;
    Button changePassword_btn;
    private AdView ad1;
    AdRequest adRequest1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_changepassword);
        //defining ads
        ad1 = (AdView) findViewById(R.id.adView11);
        adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);
        //function attach to layout
        userloginid();
    }

    //attached id to layout
    public void userloginid() {
        cd = new ConnectionDetector(getApplicationContext());
        close = (ImageView) findViewById(R.id.user_changepassword_close);
        current_Password = (EditText) findViewById(R.id.user_currentpassword);
        new_Password = (EditText) findViewById(R.id.user_newpassword);
        confirm_Password = (EditText) findViewById(R.id.user_newcomfirmPassword);
        changePassword_btn = (Button) findViewById(R.id.user_changepassword_btn);
        // The activity itself is the listener for both views, so every click on them ends up in
        // onClick, which tells them apart by view id.
        changePassword_btn.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    //user click action
    @Override
    public void onClick(View v) {
        // Any id other than the two bound views falls to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.user_changepassword_close:
                Intent i = new Intent(UserChangePassword.this, MainNavigationScreen.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainNavigationScreen to the front
                // and removes the activities above it, reusing that instance instead of stacking a
                // second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
            case R.id.user_changepassword_btn:

                //condition check current password not null
                if (current_Password.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Current password is empty ", Toast.LENGTH_LONG).show();
                    current_Password.requestFocus();
                    //else check new password lenght
                } else if (new_Password.getText().toString().trim().length() == 0 || new_Password.getText().length() < 6) {
                    Toast.makeText(getApplicationContext(), "New password minimum 6 character", Toast.LENGTH_LONG).show();
                    new_Password.requestFocus();
                } else if (confirm_Password.getText().toString().trim().length() == 0 || confirm_Password.getText().length() < 6) {
                    //else check confirm password lenght
                    Toast.makeText(getApplicationContext(), "Confirm password minimum 6 character", Toast.LENGTH_LONG).show();
                    confirm_Password.requestFocus();
                } else {
                    // The two entries are compared exactly as typed, so case and surrounding
                    // spaces must match.
                    if (!new_Password.getText().toString().equals(confirm_Password.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "Password do not match ", Toast.LENGTH_LONG).show();
                        confirm_Password.requestFocus();
                    } else {
                        //check wheller device is connected to internet or not
                        if (cd.hasInternetConnection()) {
                            changePasswordApi();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please enable internet connection", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    //change password using API metod
    public void changePasswordApi() {
        // The user id is read from Store under "userLoginid", and both passwords are sent as
        // typed, without trimming.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("action", "ChangeUserPassword");
        postData.put("token", MD5.getMd5Key("ChangePasswordUser"));
        postData.put("userid", Store.getvalue("userLoginid", UserChangePassword.this));
        postData.put("newpassword", new_Password.getText().toString());
        postData.put("currentpassword", current_Password.getText().toString());
        //Asynctask function call
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(UserChangePassword.this, postData, "Changing Password", new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    // The JSON must contain a boolean "status", with "results.success" on success
                    // and "results.msg" on failure, because a missing key throws and lands in the
                    // catch below.
                    if (obj.getBoolean("status") == true) {
                        Toast.makeText(getApplicationContext(), obj.getJSONObject("results").getString("success"), Toast.LENGTH_SHORT).show();

                        Intent i = new Intent(UserChangePassword.this, MainNavigationScreen.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                    } else {
                        ShowAlertDialog.showAlertDialog(UserChangePassword.this, "Change Password ", obj.getJSONObject("results").getString("msg"), false);
                    }
                } catch (Exception e) {
                    // Any failure to parse or read the response, including malformed output, is
                    // reported to the user as a connection time-out.
                    ShowAlertDialog.showAlertDialog(UserChangePassword.this, "Server", "Connection Time Out", false);

                }
            }
        });
        task.execute();

    }

    //mobile back will work
    @Override
    public void onBackPressed() {
        // After the default back handling, the code still starts MainNavigationScreen with the
        // same reuse flags as the close icon.
        super.onBackPressed();
        Intent i = new Intent(UserChangePassword.this, MainNavigationScreen.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }
}

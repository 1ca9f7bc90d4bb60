/*
 * Buyer sign-in form. userloginid wires the fields and buttons once from onCreate. onClick checks
 * that email and password are not blank and that a connection exists, and only then does
 * userloginapi post them. A true status in the JSON reply stores the buyer's id, full name and
 * picture under fixed Store keys and returns home. A false status, or a reply that does not parse,
 * shows an alert and leaves the form open.
 */
package com.ralrenex.ralrenex.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralrenex.ralrenex.R;
import com.ralrenex.ralrenex.vendor.VendorLoginForm;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.PostResponseAsyncTaskDialog;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.MD5;
import com.ralrenex.util.ShowAlertDialog;
import com.ralrenex.util.Store;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Buyer sign-in screen. On success it stores the buyer's id, name and picture and returns to the
 * home screen; it also leads to sign-up and to the vendor sign-in.
 */
public class LoginForm extends AppCompatActivity implements View.OnClickListener {

    ConnectionDetector cd;
    EditText email, password;
    Button loginbtn;
    LinearLayout signupbtn, vendorbtn;
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);
        userloginid();
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout. The activity
     * itself handles all four clicks.
     */
    public void userloginid() {
        cd = new ConnectionDetector(getApplicationContext());
        email = (EditText) findViewById(R.id.login_email);
        password = (EditText) findViewById(R.id.login_password);
        close = (ImageView) findViewById(R.id.login_close);
        loginbtn = (Button) findViewById(R.id.login_loginbtn);
        signupbtn = (LinearLayout) findViewById(R.id.login_signupbtn);
        vendorbtn = (LinearLayout) findViewById(R.id.login_vendorbtn);
        loginbtn.setOnClickListener(this);
        signupbtn.setOnClickListener(this);
        vendorbtn.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_close:
                home();
                break;
            case R.id.login_signupbtn:
                startActivity(new Intent(this, SignupForm.class));
                break;
            case R.id.login_vendorbtn:
                startActivity(new Intent(this, VendorLoginForm.class));
                break;
            case R.id.login_loginbtn:
                // The trimmed checks only reject all-blank input; the untrimmed text is what gets
                // sent, so surrounding spaces in the password reach the server.
                if (email.getText().toString().trim().length() == 0) {
                    email.setError("Empty email ");
                } else if (password.getText().toString().trim().length() == 0) {
                    password.setError("Empty password ");
                } else if (cd.hasInternetConnection()) {
                    userloginapi();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void userloginapi() {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("action", "login");
        postData.put("token", MD5.getMd5Key("UserLogin"));
        postData.put("email", email.getText().toString());
        postData.put("password", password.getText().toString());
        // The callback starts activities and shows dialogs, so it relies on being delivered on the
        // UI thread.
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(LoginForm.this, postData, "Login...", new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                // A body that is not JSON, a missing status, or a missing key in results all land
                // in the catch and are reported as a time-out.
                try {
                    JSONObject obj = new JSONObject(output);
                    if (obj.getBoolean("status")) {
                        JSONObject results = obj.getJSONObject("results");
                        // The buyer's id goes under userLoginid, which ProfileUpdateForm sends as
                        // userid. user_name is the first and last name joined by one space.
                        Store.setvalue("userLoginid", results.getString("id"), LoginForm.this);
                        Store.setvalue("user_name", results.getString("firstname") + " " + results.getString("lastname"), LoginForm.this);
                        Store.setvalue("user_image", results.getString("profilepic"), LoginForm.this);
                        home();
                    } else {
                        // On a false status the server's results.msg is shown and the typed values
                        // stay in the form.
                        ShowAlertDialog.showAlertDialog(LoginForm.this, "Login ", obj.getJSONObject("results").getString("msg"), false);
                    }
                } catch (Exception e) {
                    ShowAlertDialog.showAlertDialog(LoginForm.this, "Server ", "Connection Time Out", false);
                }
            }
        });
        task.execute();
    }

    /**
     * Returns to an existing home screen, clearing the screens above it.
     */
    private void home() {
        Intent i = new Intent(this, MainNavigationScreen.class);
        // If the home screen is already in the task, CLEAR_TOP finishes every screen above it,
        // this one included. SINGLE_TOP then hands the intent to that instance instead of
        // recreating it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first; home() then brings the home screen
        // forward with the same flags the close button uses.
        super.onBackPressed();
        home();
    }
}

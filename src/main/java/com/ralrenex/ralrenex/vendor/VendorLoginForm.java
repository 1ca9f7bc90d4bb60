/*
 * Lets a vendor sign in: onCreate loads two banner ads and then wires the close icon and login
 * button to this activity's onClick. A login tap checks for blank fields and connectivity, then
 * userloginapi posts the credentials with a token through a dialog-showing async task. The JSON
 * reply decides the outcome: on success the vendor's id, picture, name, status and remaining days
 * are saved through Store and MainNaviScreen replaces the task; otherwise an alert shows the
 * server's message. The close icon and the back key both bring LoginForm forward.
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
import com.ralrenex.ralrenex.user.LoginForm;
import com.ralrenex.task.AsyncResponse;
import com.ralrenex.task.PostResponseAsyncTaskDialog;
import com.ralrenex.util.ConnectionDetector;
import com.ralrenex.util.MD5;
import com.ralrenex.util.ShowAlertDialog;
import com.ralrenex.util.Store;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as its own click listener, so onClick tells the close icon and the login button apart by
 * view id.
 */
public class VendorLoginForm extends AppCompatActivity implements View.OnClickListener{

    /**
     * Created in userloginid and checked before each request, so no network call is made while
     * offline.
     */
    ConnectionDetector cd;
    EditText username,password;
    Button loginbtn;
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vendor_activity_login);

        AdView ad1 = (AdView) findViewById(R.id.adView15);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad1.loadAd(adRequest);

        AdView ad2 = (AdView) findViewById(R.id.adViewlk);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad2.loadAd(adRequest1);
        // Must run after setContentView, because it looks up views in the inflated layout and
        // findViewById returns null before that.
        userloginid();
    }

    public void userloginid()
    {
        cd=new ConnectionDetector(getApplicationContext());
        username=(EditText)findViewById(R.id.Vendor_login_username);
        password=(EditText)findViewById(R.id.Vendor_login_password);
        close=(ImageView)findViewById(R.id.Vendor_login_close);

        loginbtn=(Button)findViewById(R.id.Vendor_login_loginbtn);

        loginbtn.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    public void onClick(View v){

        switch (v.getId())
        {
            case R.id.Vendor_login_close:
                Intent close=new Intent(this,LoginForm.class);
                // CLEAR_TOP with SINGLE_TOP means that if LoginForm is already in the back stack,
                // the activities above it are removed and the existing instance receives this
                // intent.
                close.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(close);
                break;
            case R.id.Vendor_login_loginbtn:
                // Trimmed length makes whitespace-only input count as empty, and the password is
                // checked only once the username passes, so each tap shows at most one error; the
                // request itself sends the untrimmed text.
                if(username.getText().toString().trim().length() == 0)
                {
                    username.setError( "Empty username ");
                }
                else if(password.getText().toString().trim().length() == 0)
                {
                    password.setError( "Empty password ");
                }
                else {
                    if(cd.hasInternetConnection())
                    {
                            userloginapi();
                    }
                    else{
                        Toast.makeText(getApplicationContext(),"Please check your internet connection",Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    public void userloginapi()
    {
        HashMap<String, String> postData = new HashMap<String, String>();
        // "action" names the server operation; the token comes from MD5.getMd5Key applied to a
        // fixed label.
        postData.put("action", "Vendorlogin");
        postData.put("token", MD5.getMd5Key("VendorLoginData"));
        postData.put("email",username.getText().toString());
        postData.put("password",password.getText().toString());

        // The task shows a "Login..." progress dialog while it runs and hands the raw response
        // text to processFinish.
        PostResponseAsyncTaskDialog task = new PostResponseAsyncTaskDialog(VendorLoginForm.this,postData ,"Login...", new AsyncResponse() {

            @Override
            public void processFinish(String output) {

                try
                {
                    // A null or non-JSON reply, or any missing key below, throws into the catch
                    // and is reported as a time-out.
                    JSONObject obj1 = new JSONObject(output);

                    if(obj1.getBoolean("status"))
                    {
                        // Marks the signed-in role as vendor; the keys after it copy fields from
                        // "results", and the name joins firstname and lastname with one space,
                        // e.g. "Ann" and "Lee" give "Ann Lee".
                        Store.setvalue("Appstatus_ven_user","vendor",VendorLoginForm.this);
                        Store.setvalue("VendorLoginID",obj1.getJSONObject("results").getString("id"),VendorLoginForm.this);
                        Store.setvalue("Vendorimage",obj1.getJSONObject("results").getString("profilepic"),VendorLoginForm.this);
                        Store.setvalue("Vendorname",obj1.getJSONObject("results").getString("firstname")+" "+obj1.getJSONObject("results").getString("lastname"),VendorLoginForm.this);
                        Store.setvalue("Vendorstatus",obj1.getJSONObject("results").getString("status"),VendorLoginForm.this);
                        Store.setvalue("VendorRemainingday",obj1.getJSONObject("results").getString("remainingdays"),VendorLoginForm.this);

                        Intent i=new Intent(VendorLoginForm.this,MainNaviScreen.class);
                        i.setAction(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // With NEW_TASK and CLEAR_TASK the existing task is cleared and
                        // MainNaviScreen becomes its root, so back does not return to the login
                        // screens; finish also closes this one.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                    else
                    {
                        // A false status shows the server's results.msg text; if that field is
                        // absent, the catch shows the time-out alert instead.
                        ShowAlertDialog.showAlertDialog(VendorLoginForm.this,
                                "Login ",obj1.getJSONObject("results").getString("msg"), false);

                    }

                }
                catch (Exception e)
                {
                    ShowAlertDialog.showAlertDialog(VendorLoginForm.this,
                            "Server ", "Connection Time Out", false);
                }

            }

        });
        // The outcome arrives later through processFinish, so nothing after this call can rely on
        // the login result.
        task.execute();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling finishes this activity first, then LoginForm is brought forward
        // with the same flags the close icon uses.
        Intent close=new Intent(this,LoginForm.class);
        close.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(close);
    }
}

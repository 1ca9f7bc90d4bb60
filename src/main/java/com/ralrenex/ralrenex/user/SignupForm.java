/*
 * Registration screen that checks six form fields and sends a register request to the server. A
 * click on the sign-up button runs the Validation rules in a fixed order. It stops at the first
 * failure with a toast and moves focus to that field. Only when all checks pass and a connection
 * is present does userSignupApi post the data. A successful response, the close icon, the login
 * link and the back key all lead to LoginForm.
 */
package com.ralrenex.ralrenex.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SignupForm extends AppCompatActivity implements View.OnClickListener {
    EditText first_name,last_name,email,phone,password,confirm_password;
    Button signupbtn;
    LinearLayout loginbtn;
     ConnectionDetector cd;
    Validation validation;
    ImageView close;
    boolean check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_user_signup);
        AdView ad1 = (AdView) findViewById(R.id.adView12);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        ad1.loadAd(adRequest1);
        userloginid();
        validation = new Validation();
    }
    /**
     * Binds the form views and makes this activity the click listener for the sign-up button, the
     * login link and the close icon; it must run before any click can arrive.
     */
    public void userloginid() {
        cd = new ConnectionDetector(getApplicationContext());
        close=(ImageView)findViewById(R.id.signup_close);
        first_name=(EditText)findViewById(R.id.signup_firstname);
        last_name=(EditText)findViewById(R.id.signup_Lastname);
        email=(EditText)findViewById(R.id.signup_email);
        phone=(EditText)findViewById(R.id.signup_phone);
        password=(EditText)findViewById(R.id.signup_password);
        confirm_password=(EditText)findViewById(R.id.signup_confirmpassword);
        signupbtn=(Button)findViewById(R.id.signup_signupbtn);
        loginbtn=(LinearLayout) findViewById(R.id.signup_Loginbtn);
        signupbtn.setOnClickListener(this);
        loginbtn.setOnClickListener(this);
        close.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the three ids registered in userloginid are
        // handled.
        switch (v.getId())
        {
            case R.id.signup_close:
                Intent  close = new Intent(SignupForm.this,LoginForm.class);
                close.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(close);
                break;
            case R.id.signup_signupbtn:
                // Each check runs only if every earlier one passed, so the user sees one message
                // at a time, for the first bad field from top to bottom.
                if (!validation.isValidName(first_name.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "First name not entered", Toast.LENGTH_SHORT).show();
                    first_name.requestFocus();

                } else if (!validation.isValidName(last_name.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Last name not entered", Toast.LENGTH_SHORT).show();
                    last_name.requestFocus();

                } else if (!validation.emailValidator(email.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "please enter valid email", Toast.LENGTH_SHORT).show();
                    email.requestFocus();

                } else if (!validation.isValidNumber(phone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "please enter a valid phone number", Toast.LENGTH_SHORT).show();
                    phone.requestFocus();

                } else if (!validation.isValidPassword(password.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "password should be atleast of 6 character", Toast.LENGTH_SHORT).show();
                    password.requestFocus();

                } else if (!validation.isValidPassword(confirm_password.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "confirm Password should be atleast of 6 character", Toast.LENGTH_SHORT).show();
                    confirm_password.requestFocus();

                } else if (!password.getText().toString().equals(confirm_password.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Password Not matched", Toast.LENGTH_SHORT).show();
                    confirm_password.requestFocus();

                }else {
                    // The connection is checked only after every field passes, so the connection
                    // toast appears only for a valid form.
                    if (cd.hasInternetConnection()) {
                        userSignupApi();

                    } else {
                        Toast.makeText(getApplicationContext(), "Please enable internet connection", Toast.LENGTH_SHORT).show();
                    }
                }


                break;
            case R.id.signup_Loginbtn:
                Intent signup = new Intent(SignupForm.this,LoginForm.class);
                signup.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(signup);
                break;
        }

    }

    /**
     * Field rules used by onClick; each method returns true when the input is acceptable.
     */
    class Validation {
        public boolean emailValidator(String email) {
            Pattern pattern;
            Matcher matcher;
            final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                    + "[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
            pattern = Pattern.compile(EMAIL_PATTERN);
            matcher = pattern.matcher(email);
            return matcher.matches();
        }

        boolean isValidPassword(String pass) {
            // Accepts six or more characters: "12345" is rejected and "123456" is accepted.
            if (!pass.isEmpty() && pass.length() >= 6) {
                return true;
            }
            return false;
        }

        boolean isValidNumber(String num) {
            // Accepts exactly 10 characters; only the length is checked, not which characters they
            // are.
            if (!num.isEmpty() && num.length() == 10) {
                return true;
            }
            return false;
        }
        boolean isValidName(String name) {
            // Accepts names of 1 to 29 characters.
            if (!name.isEmpty() && name.length() < 30) {
                return true;
            }
            return false;
        }

    }
    /**
     * Sends the form values with the "register" action; the confirmation field is only compared
     * locally and is not sent.
     */
    public void userSignupApi(){
        HashMap<String,String> postData=new HashMap<String,String>();

        postData.put("action", "register");
        postData.put("token", MD5.getMd5Key("UserRegis"));
        postData.put("firstname", first_name.getText().toString());
        postData.put("lastname", last_name.getText().toString());
        postData.put("email", email.getText().toString());
        postData.put("phone", phone.getText().toString());
        postData.put("password", password.getText().toString());
        PostResponseAsyncTaskDialog task=new PostResponseAsyncTaskDialog(SignupForm.this,postData, "SignUp",new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    JSONObject obj = new JSONObject(output);
                    if (obj.getBoolean("status") == true) {
                        Toast.makeText(getApplicationContext(), "You have successfully registered", Toast.LENGTH_SHORT).show();
                        Intent  next = new Intent(SignupForm.this,LoginForm.class);
                        next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(next);
                    }else {
                        // On a false status, the message shown comes from results.msg; if that
                        // object or key is absent, getJSONObject or getString throws and the catch
                        // block shows the time-out dialog instead.
                        ShowAlertDialog.showAlertDialog(SignupForm.this, "SignUp ", obj.getJSONObject("results").getString("msg"), false);
                    }

                } catch (Exception e) {
                    // Any parse failure ends here, including a response that is not JSON.
                    Log.e("error",""+e);
                    ShowAlertDialog.showAlertDialog(SignupForm.this, "Server ", "Connection Time Out", false);
                            }
            }

        });
        task.execute();

    }

    @Override
    public void onBackPressed() {
        // Back returns to LoginForm the same way as the close icon.
        super.onBackPressed();
        Intent close = new Intent(SignupForm.this,LoginForm.class);
        close.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(close);
    }
}

/*
 * Registers buyers through the signup form and checks the form's own refusals, the service's
 * refusal of a used email, and where signup and the login after it lead. signUp always uses the
 * name Ravi Kumar and varies only the email, phone and two passwords. It presses signup and idles,
 * so the reply is handled before it returns.
 */
package com.ralrenex.ralrenex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ralrenex.ralrenex.AppTest;
import com.ralrenex.ralrenex.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignupTest extends AppTest {

    static SignupForm signUp(SignupForm form, String email, String phone, String password, String confirm) {
        ((EditText) form.findViewById(R.id.signup_firstname)).setText("Ravi");
        ((EditText) form.findViewById(R.id.signup_Lastname)).setText("Kumar");
        ((EditText) form.findViewById(R.id.signup_email)).setText(email);
        ((EditText) form.findViewById(R.id.signup_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.signup_password)).setText(password);
        ((EditText) form.findViewById(R.id.signup_confirmpassword)).setText(confirm);
        form.findViewById(R.id.signup_signupbtn).performClick();
        idle();
        return form;
    }

    @Test
    public void loginLeadsToSignupWhichRegistersTheBuyer() {
        LoginForm login = start(LoginForm.class);
        login.findViewById(R.id.login_signupbtn).performClick();
        // The login form's signup button opens the signup form, which is then filled.
        SignupForm form = signUp(next(login, SignupForm.class), "ravi@example.com", "9876500044", "ravi123", "ravi123");
        assertEquals("You have successfully registered", ShadowToast.getTextOfLatestToast());
        // After a successful signup the login form is started.
        assertEquals(LoginForm.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        LoginTest.logIn(start(LoginForm.class), "ravi@example.com", "ravi123");
        // Logging in as the new buyer stores the first and last names joined: "Ravi" and "Kumar"
        // give "Ravi Kumar".
        assertEquals("Ravi Kumar", stored("user_name"));
    }

    @Test
    public void closingTheLoginAfterSignupLeavesTheBuyerLoggedOut() {
        // An email with a hyphen and several dots in its domain is accepted.
        SignupForm form = signUp(start(SignupForm.class), "meera@e-mail.example.com", "9876500055", "meera123", "meera123");
        LoginForm login = next(form, LoginForm.class);
        // Backing out of the login form lands on home, with the header still offering login.
        login.onBackPressed();
        assertEquals("Login/SignUp", AccountTest.headerName(next(login, MainNavigationScreen.class)));
    }

    @Test
    public void theFormRefusesBadFieldsAndTheServiceAUsedEmail() {
        // Each row holds email, phone, password, confirmation and the expected toast: an email
        // with no dotted domain, a five-digit phone, and passwords that differ.
        String[][] refused = {
                {"ravi@example", "9876500044", "ravi123", "ravi123", "please enter valid email"},
                {"ravi2@example.com", "98765", "ravi123", "ravi123", "please enter a valid phone number"},
                {"ravi2@example.com", "9876500044", "ravi123", "ravi124", "Password Not matched"}};
        for (String[] fields : refused) {
            SignupForm form = signUp(start(SignupForm.class), fields[0], fields[1], fields[2], fields[3]);
            assertEquals(fields[4], ShadowToast.getTextOfLatestToast());
            // A refused form starts no screen.
            assertNull(shadowOf(form).getNextStartedActivity());
        }
        signUp(start(SignupForm.class), "neha@example.com", "9876500044", "ravi123", "ravi123");
        assertEquals("Email already registered", alert());
    }
}

/*
 * Covers the vendor account flow on Robolectric. A vendor reaches VendorLoginForm from the buyer
 * LoginForm, logs in and lands on MainNaviScreen, whose four tiles each open their ad screen. The
 * form refuses empty fields and a wrong password, the change-password item checks the confirmation
 * before saving, and the profile and logout items lead to the right screens. logIn types both
 * fields, clicks the button and calls idle, and tests seed or read login state through store and
 * stored under keys such as VendorLoginID.
 */
package com.ralrenex.ralrenex.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrenex.ralrenex.AppTest;
import com.ralrenex.ralrenex.R;
import com.ralrenex.ralrenex.user.LoginForm;
import com.ralrenex.ralrenex.user.MainNavigationScreen;
import com.ralrenex.ralrenex.user.VendorDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VendorAccountTest extends AppTest {

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * setText alone is used, so text watchers fire but no key or editor-action events are sent.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the same form, so a test can chain it and reuse the form for further attempts, as
     * emptyFieldsAndAWrongPasswordAreRefused does three times.
     */
    static VendorLoginForm logIn(VendorLoginForm form, String email, String password) {
        type(form, R.id.Vendor_login_username, email);
        type(form, R.id.Vendor_login_password, password);
        form.findViewById(R.id.Vendor_login_loginbtn).performClick();
        idle();
        return form;
    }

    @Test
    public void aVendorLogsInFromTheBuyerLoginAndLandsOnItsHome() {
        LoginForm login = start(LoginForm.class);
        login.findViewById(R.id.login_vendorbtn).performClick();
        VendorLoginForm form = logIn(next(login, VendorLoginForm.class), "rahul@example.com", "rahul123");
        MainNaviScreen home = next(form, MainNaviScreen.class);
        assertEquals("Rahul Mehta", text(home, R.id.vendor_main_name));
        assertEquals("Status: Active", text(home, R.id.vendor_main_status));
        // The remaining days are compared with the value stored under VendorRemainingday, not with
        // a fixed number.
        assertEquals("Remaining days: " + stored("VendorRemainingday"), text(home, R.id.vendor_main_remainingdays));
        RecyclerView tiles = (RecyclerView) home.findViewById(R.id.vendor_main_recycler);
        // The arrays are paired by index: tile i must show names[i] and its click must start
        // screens[i].
        String[] names = {"Create Ad", "All Ads", "Deactivated Ads", "Running Ads"};
        Class<?>[] screens = {CreateAdForm.class, VendorAllAds.class, DeactivateAdsList.class, RunningAdsList.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) tiles.getChildAt(i).findViewById(R.id.dashboard_adname)).getText().toString());
            tiles.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        VendorLoginForm form = logIn(start(VendorLoginForm.class), "", "");
        // The expected error strings end with a space and must match exactly, trailing space
        // included.
        assertEquals("Empty username ", ((EditText) form.findViewById(R.id.Vendor_login_username)).getError().toString());
        form = logIn(form, "rahul@example.com", "");
        assertEquals("Empty password ", ((EditText) form.findViewById(R.id.Vendor_login_password)).getError().toString());
        // After the two refused attempts no screen has been started.
        assertNull(shadowOf(form).getNextStartedActivity());
        logIn(form, "rahul@example.com", "wrong12");
        // A well-formed but wrong password passes the field checks and is refused only after the
        // request, with the text read through alert().
        assertEquals("Invalid email or password", alert());
    }

    @Test
    public void changePasswordReplacesTheVendorsPassword() {
        // Acts as vendor 2 without using the form, by seeding VendorLoginID before MainNaviScreen
        // starts.
        store("VendorLoginID", "2");
        MainNaviScreen home = start(MainNaviScreen.class);
        shadowOf(home).clickMenuItem(R.id.vendor_menu_changepassword);
        PasswordChangeForm form = next(home, PasswordChangeForm.class);
        type(form, R.id.vendor_currentpassword, "priya123");
        type(form, R.id.vendor_newpassword, "priya456");
        // The confirmation differs by one character; the mismatch toast is checked with no idle,
        // so it is shown before any request.
        type(form, R.id.vendor_newcomfirmPassword, "priya457");
        form.findViewById(R.id.vendor_changepassword_btn).performClick();
        assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());

        type(form, R.id.vendor_newcomfirmPassword, "priya456");
        form.findViewById(R.id.vendor_changepassword_btn).performClick();
        idle();
        assertEquals("Password Successfully Changed", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the change persisted, and VendorLoginID staying
        // "2" shows the login matched vendor 2.
        logIn(start(VendorLoginForm.class), "priya@example.com", "priya456");
        assertEquals("2", stored("VendorLoginID"));
    }

    @Test
    public void myProfileShowsTheVendorsOwnPageAndLogoutLeavesForTheBuyersHome() {
        // Only the id and name are seeded; the email asserted below is not, so it must come from
        // loading vendor 3's details.
        store("VendorLoginID", "3");
        store("Vendorname", "Arjun Nair");
        MainNaviScreen home = start(MainNaviScreen.class);
        shadowOf(home).clickMenuItem(R.id.vendor_menu_profile);
        VendorDetail profile = next(home, VendorDetail.class);
        assertEquals("Arjun Nair", text(profile, R.id.user_vendor_name));
        assertEquals("arjun@example.com", text(profile, R.id.user_vendor_email));
        // Back from the profile starts MainNaviScreen again, which the next line checks.
        profile.onBackPressed();
        assertEquals(MainNaviScreen.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        shadowOf(home).clickMenuItem(R.id.vendor_menu_logout);
        // Logout writes the literal "emptydata" into VendorLoginID instead of removing the key.
        assertEquals("emptydata", stored("VendorLoginID"));
        // The logout then starts the buyer's MainNavigationScreen, not the vendor home.
        Intent buyersHome = shadowOf(home).getNextStartedActivity();
        assertEquals(MainNavigationScreen.class.getName(), buyersHome.getComponent().getClassName());
    }
}

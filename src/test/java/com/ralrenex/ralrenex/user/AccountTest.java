/*
 * Tests the buyer's account through the home screen's drawer: editing the profile, changing the
 * password, signing out, and the static pages and share entry. The login id in the Store sets the
 * state: a number means that buyer is logged in and "emptydata" means nobody is, so each test sets
 * it before starting a screen. Replies come from the service's seeded data, so the names, phones
 * and passwords here must match it.
 */
package com.ralrenex.ralrenex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrenex.ralrenex.AppTest;
import com.ralrenex.ralrenex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    static Menu drawer(MainNavigationScreen home) {
        return ((NavigationView) home.findViewById(R.id.nav_view_home)).getMenu();
    }

    static String headerName(MainNavigationScreen home) {
        return ((TextView) home.findViewById(R.id.header_login_name)).getText().toString();
    }

    /**
     * Replaces the field's whole text, as typing into an empty field would.
     */
    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void editProfileShowsAndSavesTheBuyersNameAndPhone() {
        // Set before the screen is built, so home starts as buyer 3's session.
        store("userLoginid", "3");
        // Kept as a controller so the same screen can later be paused and resumed to reread the
        // header.
        ActivityController<MainNavigationScreen> controller = Robolectric.buildActivity(MainNavigationScreen.class).setup();
        MainNavigationScreen home = controller.get();
        // The header is tapped first; the drawer's Edit Profile item is then expected to be
        // visible for a logged-in buyer.
        home.findViewById(R.id.header_login).performClick();
        assertTrue(drawer(home).findItem(R.id.navigation_drawer_EditProfile).isVisible());
        drawer(home).performIdentifierAction(R.id.navigation_drawer_EditProfile, 0);
        ProfileUpdateForm profile = next(home, ProfileUpdateForm.class);
        assertEquals("Karan", ((EditText) profile.findViewById(R.id.profile_firstname)).getText().toString());
        assertEquals("9876500033", ((EditText) profile.findViewById(R.id.profile_phone)).getText().toString());

        type(profile, R.id.profile_lastname, "Malhotra");
        // Posts the form; idle() delivers the reply, after which the form is expected to start
        // home again.
        profile.findViewById(R.id.profile_updatebtn).performClick();
        idle();
        assertEquals(MainNavigationScreen.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The header is refreshed on resume and shows the first and last name joined by a space:
        // "Karan" and "Malhotra" give "Karan Malhotra".
        controller.pause().resume();
        assertEquals("Karan Malhotra", headerName(home));
    }

    @Test
    public void changePasswordReplacesTheOldOne() {
        store("userLoginid", "2");
        MainNavigationScreen home = start(MainNavigationScreen.class);
        drawer(home).performIdentifierAction(R.id.navigation_drawer_changePassword, 0);
        UserChangePassword form = next(home, UserChangePassword.class);
        type(form, R.id.user_currentpassword, "neha123");
        type(form, R.id.user_newpassword, "neha456");
        type(form, R.id.user_newcomfirmPassword, "neha456");
        form.findViewById(R.id.user_changepassword_btn).performClick();
        idle();
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        // The old password must now be refused with the service's message.
        LoginTest.logIn(start(LoginForm.class), "neha@example.com", "neha123");
        assertEquals("Invalid email or password", alert());
        // Resetting to the logged-out marker first means the final "2" can only have come from
        // this login.
        store("userLoginid", "emptydata");
        LoginTest.logIn(start(LoginForm.class), "neha@example.com", "neha456");
        assertEquals("2", stored("userLoginid"));
    }

    @Test
    public void aWrongCurrentPasswordShowsTheServiceMessage() {
        store("userLoginid", "1");
        // Started directly; the stored id alone makes the form act for buyer 1.
        UserChangePassword form = start(UserChangePassword.class);
        type(form, R.id.user_currentpassword, "wrong12");
        type(form, R.id.user_newpassword, "amit456");
        type(form, R.id.user_newcomfirmPassword, "amit456");
        form.findViewById(R.id.user_changepassword_btn).performClick();
        idle();
        assertEquals("Current password is incorrect", alert());
    }

    @Test
    public void profileItemsOpenLoginWhenNobodyIsLoggedIn() {
        // No login id is stored here, so both items must send the buyer to the login form; each
        // next() consumes one intent, checking them in order.
        MainNavigationScreen home = start(MainNavigationScreen.class);
        drawer(home).performIdentifierAction(R.id.navigation_drawer_EditProfile, 0);
        next(home, LoginForm.class);
        drawer(home).performIdentifierAction(R.id.navigation_drawer_changePassword, 0);
        next(home, LoginForm.class);
    }

    @Test
    public void signOutReturnsTheHeaderToLogin() {
        store("userLoginid", "1");
        store("user_name", "Amit Verma");
        MainNavigationScreen home = start(MainNavigationScreen.class);
        assertEquals("Amit Verma", headerName(home));
        home.findViewById(R.id.header_login).performClick();
        // Sign-out writes the logged-out marker and resets the header and drawer right away,
        // without a restart.
        drawer(home).performIdentifierAction(R.id.navigation_drawer_signout, 0);
        assertEquals("emptydata", stored("userLoginid"));
        assertEquals("Login/SignUp", headerName(home));
        assertTrue(drawer(home).findItem(R.id.navigation_drawer_home).isVisible());
    }

    @Test
    public void drawerPagesOpenTheirTextAndShareOffersTheAppLink() {
        MainNavigationScreen home = start(MainNavigationScreen.class);
        // Each row pairs a drawer item with the string resource its page must show.
        int[][] pages = {
                {R.id.navigation_drawer_about, R.string.about_text},
                {R.id.navigation_drawer_contact, R.string.contact_text},
                {R.id.navigation_drawer_termsofuse, R.string.terms_text}};
        for (int[] page : pages) {
            drawer(home).performIdentifierAction(page[0], 0);
            // idle() lets the fragment transaction commit before the content frame is read.
            idle();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // The page's first TextView in depth-first order holds its text.
            TextView text = SearchTest.find(shown.getView(), TextView.class);
            assertEquals(home.getString(page[1]), text.getText().toString());
        }
        drawer(home).performIdentifierAction(R.id.navigation_drawer_share, 0);
        // Share starts a chooser that wraps the actual send intent, so the link is read from the
        // inner intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.ralrenex.ralrenex", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

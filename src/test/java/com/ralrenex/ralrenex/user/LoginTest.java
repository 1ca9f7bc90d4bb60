/*
 * Logs a buyer in from the home screen's drawer header and checks that the header then shows that
 * buyer, and that a wrong password leaves nobody logged in. logIn fills both fields, presses login
 * and idles, so the service reply is handled before it returns.
 */
package com.ralrenex.ralrenex.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrenex.ralrenex.AppTest;
import com.ralrenex.ralrenex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends AppTest {

    static LoginForm logIn(LoginForm login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_loginbtn).performClick();
        idle();
        return login;
    }

    @Test
    public void theHeaderLeadsToLoginAndThenShowsTheBuyer() {
        ActivityController<MainNavigationScreen> controller = Robolectric.buildActivity(MainNavigationScreen.class).setup();
        MainNavigationScreen home = controller.get();
        // The drawer's first header view; clicking it with nobody logged in opens the login form.
        View header = ((NavigationView) home.findViewById(R.id.nav_view_home)).getHeaderView(0);
        header.performClick();
        LoginForm login = logIn(next(home, LoginForm.class), "amit@example.com", "amit123");
        // A good login sends the buyer back to home.
        assertEquals(MainNavigationScreen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The same home instance is paused and resumed so it rereads the stored buyer; idle() then
        // runs the work the resume posted, such as loading the picture.
        controller.pause().resume();
        idle();
        assertEquals("Amit Verma", ((TextView) header.findViewById(R.id.header_login_name)).getText().toString());
        ImageView picture = (ImageView) header.findViewById(R.id.header_login_image);
        // The seeded picture of this buyer is 64 px wide; the app's own user icon is not.
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aWrongPasswordShowsTheServiceMessage() {
        LoginForm login = logIn(start(LoginForm.class), "amit@example.com", "wrong1");
        assertEquals("Invalid email or password", alert());
        // "emptydata" is read when nothing was stored, and a refused login leaves it unchanged.
        assertEquals("emptydata", stored("userLoginid"));
    }
}

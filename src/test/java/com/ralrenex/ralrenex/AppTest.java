/*
 * Base class for the screen tests. It makes every AsyncTask's background work run on the calling
 * thread, and its helpers start screens, follow the intents they fire, scroll lists, and read or
 * write stored values and the latest alert. Background work runs at once, but the results it posts
 * to the main looper wait for idle(), so each helper that starts or moves a screen ends with
 * idle().
 */
package com.ralrenex.ralrenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ralrenex.util.Store;

import java.time.Duration;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app's screens against the web service stand-in that mvn test starts. Each request runs
 * as soon as it is made, so idle() leaves every screen with its replies shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void runRequestsInTurn() {
        // Runs before each test in every subclass; the executor runs each request inline, so its
        // reply is ready as soon as the posting call returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable request) {
                request.run();
            }
        });
    }

    /** Runs what the screens have posted, including layout passes. */
    public static void idle() {
        // Advances the paused main looper by 100 ms and runs everything due in that window; work
        // posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the given one asked for, checking that it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Removes the oldest started intent from the queue, so successive calls check the screens
        // in the order they were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Shows the list's last row and scrolls on, as a person reaching the end of a page does. */
    public static void scrollToTheEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        // After the last row is shown, a one-pixel scroll past it makes the list report a scroll
        // event at its end.
        list.smoothScrollBy(0, 1);
        idle();
    }

    public static void store(String key, String value) {
        // Saved through the app's Store with the application context, so a value set before
        // start() is present when the screen is created.
        Store.setvalue(key, value, RuntimeEnvironment.getApplication());
    }

    /** The message of the alert shown last. */
    public static String alert() {
        // Reads only the most recent alert, so a step that shows none still sees an earlier
        // message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    public static String stored(String key) {
        return Store.getvalue(key, RuntimeEnvironment.getApplication());
    }
}

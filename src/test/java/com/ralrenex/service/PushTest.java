/*
 * Checks that the manifest declares exactly one service for each push action and that those
 * services work: the messaging service turns a message body into a notification, and the token
 * service takes a refresh. The service classes are found through the package manager and loaded by
 * name, so the test follows the manifest rather than a fixed class.
 */
package com.ralrenex.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.ralrenex.ralrenex.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Asserts exactly one match, so a missing or duplicate declaration fails here, and returns the
     * declared class name.
     */
    static String serviceFor(String action) {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
                new Intent(action).setPackage(context.getPackageName()), 0);
        assertEquals(1, found.size());
        return found.get(0).serviceInfo.name;
    }

    @Test
    public void thePushServicesRunAndAMessageBecomesANotification() throws Exception {
        String messages = serviceFor("com.google.firebase.MESSAGING_EVENT");
        // asSubclass throws ClassCastException if the declared class is not a FireMsgService.
        FireMsgService service = (FireMsgService) Robolectric.buildService(Class.forName(messages).asSubclass(FireMsgService.class)).create().get();
        service.onMessageReceived(new RemoteMessage("Your ad is live"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 1410, so the service must post under that id.
        Notification shown = shadowOf(manager).getNotification(1410);
        // The title is the fixed text "ralrenex" and the text is the message body.
        assertEquals("ralrenex", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your ad is live", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.noti_icon, shown.getSmallIcon().getResId());

        String tokens = serviceFor("com.google.firebase.INSTANCE_ID_EVENT");
        FireIDService idService = (FireIDService) Robolectric.buildService(Class.forName(tokens).asSubclass(FireIDService.class)).create().get();
        // Only checks that a token refresh runs without throwing.
        idService.onTokenRefresh();
    }
}

/*
 * Builds OneSignal result objects by hand, passes them straight to the handlers stored on
 * OneSignal, then reads what the application context was asked to start. A null start means the
 * notification opened nothing. TestApp.onlyTheWebAnswers and checkActivities decide whether an app
 * or only a web page can take the intent, which reaches each fallback branch.
 */
package com.garberen.arduinobluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/** Notifications delivered through the handlers that Global registers with the push service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static OSNotification notification(String data) throws JSONException {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        // A null data string leaves additionalData null, as for a notification with no extra data.
        notification.payload.additionalData = data == null ? null : new JSONObject(data);
        return notification;
    }

    /** The user taps a notification carrying data, or one of its buttons when buttonId is set. */
    private static Intent tapped(String data, String buttonId) throws JSONException {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification(data);
        result.action = new OSNotificationAction();
        // A set buttonId marks a tap on an action button; otherwise the notification body was
        // opened.
        result.action.type = buttonId == null ? OSNotificationAction.ActionType.Opened
                : OSNotificationAction.ActionType.ActionTaken;
        result.action.actionID = buttonId;
        OneSignal.notificationOpenedHandler.notificationOpened(result);
        // Each call takes one started activity off the shadow's list and returns null when none
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void instagramUserOpensTheProfileInItsAppOrElseOnTheWeb() throws JSONException {
        String data = "{\"action\":\"instaUser\",\"value\":\"arduino\"}";
        Intent app = tapped(data, null);
        // The _u path with the Instagram package set targets the app first.
        assertEquals("http://instagram.com/_u/arduino", app.getDataString());
        assertEquals("com.instagram.android", app.getPackage());

        // With only the web page resolvable, the profile opens as a plain web intent with no
        // package.
        TestApp.onlyTheWebAnswers("http://instagram.com/arduino");
        Intent web = tapped(data, null);
        assertEquals("http://instagram.com/arduino", web.getDataString());
        assertNull(web.getPackage());
    }

    @Test
    public void youtubeOpensTheVideoInItsAppOrElseOnTheWeb() throws JSONException {
        String data = "{\"action\":\"youtube\",\"value\":\"OXpIUvYjbN0\"}";
        // The app URI is vnd.youtube: followed by the value.
        assertEquals("vnd.youtube:OXpIUvYjbN0", tapped(data, null).getDataString());

        TestApp.onlyTheWebAnswers("http://www.youtube.com/watch?v=OXpIUvYjbN0");
        assertEquals("http://www.youtube.com/watch?v=OXpIUvYjbN0", tapped(data, null).getDataString());
    }

    @Test
    public void instagramImageOpensOnlyInItsApp() throws JSONException {
        String data = "{\"action\":\"instaImage\",\"value\":\"B1x2\"}";
        Intent app = tapped(data, null);
        assertEquals("http://instagram.com/p/B1x2", app.getDataString());
        assertEquals("com.instagram.android", app.getPackage());

        // With checkActivities on, an intent that no app resolves is not recorded as started, so a
        // null here shows that the image has no web fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tapped(data, null));
    }

    @Test
    public void appSplashOpensTheSplashWhichLeadsIntoTheApp() throws JSONException {
        Intent splash = tapped("{\"action\":\"app\",\"value\":\"splash\"}", null);
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(SplashScreen.class, splash).setup().get();
        // Two seconds covers the splash delay, after which it has started BtConnect and finished.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
        assertEquals(BtConnect.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appWithAnAddressShowsItInTheWebViewScreen() throws JSONException {
        Intent page = tapped("{\"action\":\"app\",\"value\":\"https://www.arduino.cc/\"}", null);
        assertEquals(WebView.class.getName(), page.getComponent().getClassName());

        WebView screen = Robolectric.buildActivity(WebView.class, page).setup().get();
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The screen's only content view is the WebView that it builds in code.
        android.webkit.WebView view = (android.webkit.WebView) content.getChildAt(0);
        assertEquals("https://www.arduino.cc/", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void noOrAnUnknownActionOpensNothingAndAButtonIdIsLogged() throws JSONException {
        // A missing action, an unknown action and app with no value each open nothing.
        assertNull(tapped("{\"value\":\"arduino\"}", null));
        assertNull(tapped("{\"action\":\"unknown\",\"value\":\"arduino\"}", null));
        assertNull(tapped("{\"action\":\"app\"}", null));
        // A button tap with no data opens nothing but still logs its id.
        assertNull(tapped(null, "more"));
        assertTrue(logged("Button pressed with id: more"));
    }

    @Test
    public void aNotificationReceivedWhileOpenIsLogged() throws JSONException {
        // Calls the received handler directly; it logs the payload's extra data, so the value must
        // appear in the log.
        OneSignal.notificationReceivedHandler.notificationReceived(notification("{\"news\":\"v1.4\"}"));
        assertTrue(logged("v1.4"));
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }
}

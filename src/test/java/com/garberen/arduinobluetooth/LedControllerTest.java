/*
 * Covers LedController's buttons over a live link, the banner and update popup that
 * RemoteConfigTest.startWith sets up from served config XML, and the rating dialog shown on Back.
 * Flags that the popups write are read back from the "your_prefs" preferences through stored().
 * The timing of the update popup is driven by idling the main looper for five seconds.
 */
package com.garberen.arduinobluetooth;

import static com.garberen.arduinobluetooth.TestApp.art;
import static com.garberen.arduinobluetooth.TestApp.received;
import static com.garberen.arduinobluetooth.TestApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The old LED screen, started by intent after the app has started and fetched its config. */
@RunWith(RobolectricTestRunner.class)
public class LedControllerTest {

    /**
     * The store address that both the update button and the rate button are expected to open.
     */
    private static final String STORE = "market://details?id=com.garberen.arduinobluetooth";

    private static LedController open() {
        return Robolectric.buildActivity(LedController.class).setup().get();
    }

    private static int stored(String key) {
        // Returns -1 when the key was never written, so a test can tell an unset flag from a
        // stored 0.
        return RuntimeEnvironment.getApplication().getSharedPreferences("your_prefs", 0).getInt(key, -1);
    }

    @Test
    public void ledButtonsSendAndFollowTheDeviceAndALostLinkLeadsToTheList() throws IOException {
        TestApp.connect();
        LedController led = open();
        ImageView on = (ImageView) led.findViewById(R.id.ledOnImg);
        ImageView off = (ImageView) led.findViewById(R.id.ledOffImg);

        TestApp.tap(led.findViewById(R.id.btnOn));
        assertEquals("1", received());
        assertEquals(R.drawable.btn_led_on_a, art(on.getDrawable()));
        TestApp.tap(led.findViewById(R.id.btnOff));
        assertEquals("0", received());
        assertEquals(R.drawable.btn_led_off_a, art(off.getDrawable()));
        ((TextView) led.findViewById(R.id.inputTxt)).setText("blink");
        TestApp.tap(led.findViewById(R.id.btnSend));
        assertEquals("blink", received());
        // The device sending "1" must light the on image and return the off image to plain, so the
        // screen follows the device and not only its own taps.
        TestApp.send("1");
        TestApp.waitFor(() -> art(on.getDrawable()) == R.drawable.btn_led_on_a);
        assertEquals(R.drawable.btn_led_off, art(off.getDrawable()));

        // Dropping the activities started so far means the next two reads see only the project and
        // video links.
        shadowOf(led).clearNextStartedActivities();
        TestApp.tap(led.findViewById(R.id.btnProject));
        assertTrue(shadowOf(led).getNextStartedActivity().getDataString().startsWith("http://www.projects.example/"));
        TestApp.tap(led.findViewById(R.id.btnVideo));
        assertEquals("vnd.youtube://OXpIUvYjbN0", shadowOf(led).getNextStartedActivity().getDataString());
        // Each of the two taps started exactly one activity.
        assertNull(shadowOf(led).getNextStartedActivity());

        // While the link is up, the status button leaves the screen open.
        TestApp.tap(led.findViewById(R.id.btStatus));
        assertFalse(led.isFinishing());
        // Ending the input stream breaks the link from the device's side, so the status icon turns
        // to disconnect and the same button then leads back to BtDeviceList.
        shadowOf(TestApp.socket()).getInputStreamFeeder().close();
        TestApp.waitFor(() -> art(((ImageView) led.findViewById(R.id.btn_status_icon)).getDrawable()) == R.drawable.disconnect);
        TestApp.tap(led.findViewById(R.id.btStatus));
        assertTrue(led.isFinishing());
        assertEquals(BtDeviceList.class.getName(), shadowOf(led).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(led).getNextStartedActivity());
    }

    @Test
    public void theBannerShowsOnlyWhenTheConfigAsksForIt() throws IOException {
        // The served XML asks for banner ads, so the footer shows and the AdView gets a request.
        RemoteConfigTest.startWith(ConfigServer.stub());
        LedController led = open();
        assertEquals(View.VISIBLE, led.findViewById(R.id.footer_ad).getVisibility());
        assertNotNull(((AdView) led.findViewById(R.id.adView)).request);

        // The same XML with bannerAds false, and then no served XML at all, must both hide the
        // footer.
        RemoteConfigTest.startWith(ConfigServer.stub().replace("<bannerAds>true", "<bannerAds>false"));
        assertEquals(View.GONE, open().findViewById(R.id.footer_ad).getVisibility());
        RemoteConfigTest.startWith(null);
        assertEquals(View.GONE, open().findViewById(R.id.footer_ad).getVisibility());
    }

    /** Opens the screen and returns the update popup if one shows within five seconds. */
    private static Dialog popupAfterFiveSeconds() {
        // Resetting first keeps a dialog from an earlier open from being taken for this one.
        ShadowDialog.reset();
        open();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Dialog popup = ShadowDialog.getLatestDialog();
        // A dialog that was created but is no longer showing counts as no popup.
        return popup != null && popup.isShowing() ? popup : null;
    }

    @Test
    public void theUpdatePopupShowsUntilTheBoxIsTickedUnlessTheUpdateIsForced() throws IOException {
        RemoteConfigTest.startWith(ConfigServer.stub());
        ShadowDialog.reset();
        // Finishing the screen before the delay ends must keep the popup from showing.
        open().finish();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());

        Dialog popup = popupAfterFiveSeconds();
        assertEquals("A new version of Arduino Bluetooth is available.",
                ((TextView) popup.findViewById(R.id.txtPopup)).getText().toString());
        View box = popup.findViewById(R.id.checkBox);
        // Each tap flips the stored flag, 1 then 0 then 1, so it ends ticked.
        TestApp.tap(box);
        assertEquals(1, stored("your_int_key"));
        TestApp.tap(box);
        assertEquals(0, stored("your_int_key"));
        TestApp.tap(box);
        assertEquals(1, stored("your_int_key"));
        TestApp.tap(popup.findViewById(R.id.btnCancel));
        assertFalse(popup.isShowing());
        // With the box ticked and the popup closed, opening the screen again shows no popup.
        assertNull(popupAfterFiveSeconds());

        // A forced update hides the tick box, so the user cannot opt out.
        RemoteConfigTest.startWith(ConfigServer.stub().replace("forceUpdate=\"false\"", "forceUpdate=\"true\""));
        popup = popupAfterFiveSeconds();
        assertEquals(View.GONE, popup.findViewById(R.id.boxLayout).getVisibility());
    }

    @Test
    public void updateOpensTheStoreOrElseItsWebPage() throws IOException {
        RemoteConfigTest.startWith(ConfigServer.stub());
        Dialog popup = popupAfterFiveSeconds();
        TestApp.tap(popup.findViewById(R.id.btnUpdate));
        assertFalse(popup.isShowing());
        // The store intent is started through the application context, so it is read from the
        // application's shadow rather than the activity's.
        assertEquals(STORE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        String page = "https://play.google.com/store/apps/details?id=com.garberen.arduinobluetooth";
        // When only the web page resolves, the update button falls back to the store's web
        // address.
        TestApp.onlyTheWebAnswers(page);
        TestApp.tap(popupAfterFiveSeconds().findViewById(R.id.btnUpdate));
        assertEquals(page, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    private static Dialog ratingOnBack(LedController led) {
        led.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        // Back on this screen first opens the rating dialog instead of finishing.
        assertTrue(rating.isShowing());
        return rating;
    }

    @Test
    public void backAsksForStarsUntilNeverIsChosen() {
        LedController led = open();
        Dialog rating = ratingOnBack(led);
        // The feedback buttons stay hidden until a star is released.
        assertEquals(View.GONE, rating.findViewById(R.id.buttons).getVisibility());
        View star2 = rating.findViewById(R.id.star2);
        // Pressing star 2 fills the stars up to it and leaves star 3 empty; lifting the finger
        // then shows the buttons and the thanks text.
        touch(star2, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.star_fill, art(((ImageView) rating.findViewById(R.id.star2)).getDrawable()));
        assertEquals(R.drawable.star, art(((ImageView) rating.findViewById(R.id.star3)).getDrawable()));
        touch(star2, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, rating.findViewById(R.id.buttons).getVisibility());
        assertEquals("Thanks for your feedback.", ((TextView) rating.findViewById(R.id.txtRate)).getText().toString());

        TestApp.tap(rating.findViewById(R.id.btnNaver));
        assertFalse(rating.isShowing());
        // Never stores 1 under rating_popup_key, after which Back finishes the screen directly.
        assertEquals(1, stored("rating_popup_key"));
        led.onBackPressed();
        assertTrue(led.isFinishing());
    }

    @Test
    public void laterHoldsForTheProcessAndRateNowWithFiveStarsOpensTheStore() {
        LedController led = open();
        Dialog rating = ratingOnBack(led);
        TestApp.tap(rating.findViewById(R.id.star1));
        // Later holds only for the process, so Back now finishes at once.
        TestApp.tap(rating.findViewById(R.id.btnLater));
        led.onBackPressed();
        assertTrue(led.isFinishing());

        ((Global) RuntimeEnvironment.getApplication()).ratingPopTemDisable = false; // a new process
        // With ratingPopTemDisable cleared above, as in a new process, the dialog comes back on
        // Back.
        led = open();
        rating = ratingOnBack(led);
        TestApp.tap(rating.findViewById(R.id.star5));
        // Five stars and Rate now open the store and set the same never-again flag.
        TestApp.tap(rating.findViewById(R.id.btnRateNow));
        assertEquals(STORE, shadowOf(led).getNextStartedActivity().getDataString());
        assertEquals(1, stored("rating_popup_key"));
        led.onBackPressed();
        assertTrue(led.isFinishing());
    }
}

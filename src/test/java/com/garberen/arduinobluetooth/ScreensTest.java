/*
 * Drives each screen of MainController after TestApp.connect has paired one device and gone
 * through the device list. Taps go through TestApp.release and touch, so clicks and gestures reach
 * views through the window as a finger's would. TestApp.received reads what the app wrote to the
 * socket, and TestApp.send feeds text in from the device's side. The helpers shown and title read
 * which fragment fills the container and what the header says. The helper settings opens the shown
 * screen's dialog for editing the stored codes.
 */
package com.garberen.arduinobluetooth;

import static com.garberen.arduinobluetooth.TestApp.art;
import static com.garberen.arduinobluetooth.TestApp.received;
import static com.garberen.arduinobluetooth.TestApp.release;
import static com.garberen.arduinobluetooth.TestApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garberen.arduinobluetooth.fragment.GamePadF;
import com.garberen.arduinobluetooth.fragment.LedControllerF;
import com.garberen.arduinobluetooth.fragment.Navigation;
import com.garberen.arduinobluetooth.fragment.SliderAndButtons;
import com.garberen.arduinobluetooth.fragment.TerminalF;
import com.garberen.arduinobluetooth.helper.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The controller screens, reached as a user does: after connecting to the device. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Menu taps replace the fragment in this container, and back or btn_nav puts Navigation back.
     */
    private static Fragment shown(MainController main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private static String title(MainController main) {
        return ((TextView) main.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void menuOpensEachScreenAndBackPopsThenLeavesAndDropsTheLink() throws IOException {
        MainController main = TestApp.connect();
        // The three arrays are parallel: the i-th menu button must open the i-th fragment class
        // under the i-th title.
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
        String[] titles = {"LED Controller", "Terminal", "Control Pad", "Buttons"};
        Class<?>[] screens = {LedControllerF.class, TerminalF.class, GamePadF.class, SliderAndButtons.class};
        for (int i = 0; i < buttons.length; i++) {
            release(main, buttons[i]);
            assertEquals(screens[i], shown(main).getClass());
            assertEquals(titles[i], title(main));
            main.onBackPressed();
            // Back pops the screen, and the wait turns the looper until the fragment transaction
            // has put the menu back.
            TestApp.waitFor(() -> shown(main) instanceof Navigation);
            // The menu hides the settings button; the settings tests tap it on each screen, so
            // those screens show it again.
            assertEquals(View.GONE, main.findViewById(R.id.btn_setting).getVisibility());
        }

        release(main, R.id.btn2);
        // Unlike back, btn_nav has Navigation shown as soon as the tap's looper work is done, with
        // no wait.
        release(main, R.id.btn_nav);
        assertTrue(shown(main) instanceof Navigation);
        // Back on the menu finishes the activity and must leave the socket closed.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(TestApp.socket().isConnected());
    }

    @Test
    public void statusIconOpensTheDeviceListAndDropsTheLink() throws IOException {
        MainController main = TestApp.connect();
        // A plain click is enough here; the icon both starts BtDeviceList and drops the link.
        main.findViewById(R.id.img_status_icon).performClick();
        assertEquals(BtDeviceList.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(TestApp.socket().isConnected());
    }

    @Test
    public void ledScreenSendsItsCodesAndFollowsTheDevice() throws IOException {
        MainController main = TestApp.connect();
        release(main, R.id.btn1);
        ImageView on = (ImageView) main.findViewById(R.id.ledOnImg);
        ImageView off = (ImageView) main.findViewById(R.id.ledOffImg);

        // By default btnOn sends "1" and btnOff sends "0". The pressed button shows its art ending
        // in _a, and the other button shows its plain art.
        release(main, R.id.btnOn);
        assertEquals("1", received());
        assertEquals(R.drawable.btn_led_on_a, art(on.getDrawable()));
        assertEquals(R.drawable.btn_led_off, art(off.getDrawable()));
        release(main, R.id.btnOff);
        assertEquals("0", received());
        assertEquals(R.drawable.btn_led_on, art(on.getDrawable()));
        assertEquals(R.drawable.btn_led_off_a, art(off.getDrawable()));
        ((TextView) main.findViewById(R.id.inputTxt)).setText("blink");
        release(main, R.id.btnSend);
        assertEquals("blink", received());

        // The device's "1" lights the on image with no tap, and the wait lets the looper run until
        // the arriving text has been handled.
        TestApp.send("1");
        TestApp.waitFor(() -> art(on.getDrawable()) == R.drawable.btn_led_on_a);
        assertEquals(R.drawable.btn_led_off, art(off.getDrawable()));

        release(main, R.id.btnProject);
        Intent project = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, project.getAction());
        assertTrue(project.getDataString().startsWith("http://www.maker-site.example/arduino/"));
        release(main, R.id.btnVideo);
        // The video button opens the YouTube app's own URI scheme rather than a web page.
        assertEquals("vnd.youtube://OXpIUvYjbN0", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void terminalSendsNothingWhenEmptyAndAppendsWhatArrivesWhileOpen() throws IOException {
        MainController main = TestApp.connect();
        release(main, R.id.btn2);
        // The send button is tapped with an empty input. TestApp.received gives "" when no bytes
        // are waiting, so nothing went out.
        main.findViewById(R.id.btn_send).performClick();
        assertEquals("", received());

        TextView terminal = (TextView) main.findViewById(R.id.txt_view);
        TestApp.send("temp ");
        // Arrivals are appended, so "temp " then "21" reads "temp 21" rather than only the last
        // piece.
        TestApp.waitFor(() -> terminal.getText().toString().equals("temp "));
        TestApp.send("21");
        TestApp.waitFor(() -> terminal.getText().toString().equals("temp 21"));

        main.onBackPressed();
        Global global = (Global) main.getApplication();
        TestApp.send("22");
        // Once the terminal is left, text still reaches Global.incomingValue, but the old view
        // keeps what it had.
        TestApp.waitFor(() -> "22".equals(global.incomingValue));
        assertEquals("temp 21", terminal.getText().toString());
        // Closing the feeder ends the socket's input stream, and the app shows this with the
        // disconnect art on the status icon.
        shadowOf(TestApp.socket()).getInputStreamFeeder().close();
        TestApp.waitFor(() -> art(((ImageView) main.findViewById(R.id.img_status_icon)).getDrawable()) == R.drawable.disconnect);
        release(main, R.id.btn1);
        release(main, R.id.btnOn);
        // With the link gone, btnOn still switches the LED art.
        assertEquals(R.drawable.btn_led_on_a, art(((ImageView) main.findViewById(R.id.ledOnImg)).getDrawable()));
    }

    @Test
    public void padSendsEachControlsPressAndReleaseCodes() throws IOException {
        MainController main = TestApp.connect();
        release(main, R.id.btn3);
        // Control i sends 2i+1 on press and 2i on release. For example, arrow_left gives 1 and 0,
        // and btn_stop, the tenth, gives 19 and 18.
        int[] controls = {R.id.arrow_left, R.id.arrow_right, R.id.arrow_up, R.id.arrow_down,
                R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d, R.id.btn_start, R.id.btn_stop};
        for (int i = 0; i < controls.length; i++) {
            View control = main.findViewById(controls[i]);
            touch(control, MotionEvent.ACTION_DOWN);
            assertEquals(String.valueOf(2 * i + 1), received());
            // Only the image controls swap their background between circle_press and circle_; the
            // other views are checked for codes alone.
            if (control instanceof ImageView)
                assertEquals(R.drawable.circle_press, art(control.getBackground()));
            touch(control, MotionEvent.ACTION_UP);
            assertEquals(String.valueOf(2 * i), received());
            if (control instanceof ImageView)
                assertEquals(R.drawable.circle_, art(control.getBackground()));
        }
    }

    @Test
    public void togglesCarryTheirLabelsAndSendTheirCodes() throws IOException {
        MainController main = TestApp.connect();
        release(main, R.id.btn4);
        // Toggle n is found by the name toggleButton n. It sends 2n-1 when checked and 2n-2 when
        // unchecked, for example 5 and 4 for the third toggle. Its text stays "Button n" in both
        // states.
        for (int n = 1; n <= 10; n++) {
            int id = main.getResources().getIdentifier("toggleButton" + n, "id", main.getPackageName());
            ToggleButton toggle = (ToggleButton) main.findViewById(id);
            assertEquals("Button " + n, toggle.getText().toString());
            toggle.setChecked(true);
            assertEquals(String.valueOf(2 * n - 1), received());
            assertEquals("Button " + n, toggle.getText().toString());
            toggle.setChecked(false);
            assertEquals(String.valueOf(2 * n - 2), received());
            assertEquals("Button " + n, toggle.getText().toString());
        }
    }

    /**
     * Taps the shown screen's settings button and returns the dialog it opened, which is the
     * latest one ShadowDialog recorded.
     */
    private static Dialog settings(MainController main) {
        release(main, R.id.btn_setting);
        return ShadowDialog.getLatestDialog();
    }

    private static TextView field(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void settingsShowStoredValuesAndSaveEditsThatLast() throws IOException {
        MainController main = TestApp.connect();

        release(main, R.id.btn1);
        Dialog led = settings(main);
        // The LED dialog shows the on code 1 and the off code 0. Saving closes it, and the next
        // btnOn sends the edited code.
        assertEquals("1", field(led, R.id.txt1).getText().toString());
        assertEquals("0", field(led, R.id.txt2).getText().toString());
        field(led, R.id.txt1).setText("LED+");
        field(led, R.id.btn_save).performClick();
        assertFalse(led.isShowing());
        release(main, R.id.btnOn);
        assertEquals("LED+", received());
        release(main, R.id.btn_nav);

        release(main, R.id.btn3);
        Dialog arrows = settings(main);
        // The arrow dialog lists press and release codes for the same ten pad controls: the first
        // press is 1 and the tenth release is 18, as in the pad test.
        assertEquals("1", field(arrows, R.id.input1_press).getText().toString());
        assertEquals("18", field(arrows, R.id.input10_release).getText().toString());
        field(arrows, R.id.input1_press).setText("L");
        field(arrows, R.id.btn_save).performClick();
        touch(main.findViewById(R.id.arrow_left), MotionEvent.ACTION_DOWN);
        assertEquals("L", received());
        release(main, R.id.btn_nav);

        release(main, R.id.btn4);
        Dialog buttons = settings(main);
        assertEquals("Button 1", field(buttons, R.id.input_lebel1).getText().toString());
        assertEquals("1", field(buttons, R.id.input1_press).getText().toString());
        // A saved label replaces the toggle's text at once, and the saved press code is what
        // checking the toggle sends.
        field(buttons, R.id.input_lebel1).setText("Lamp");
        field(buttons, R.id.input1_press).setText("P");
        field(buttons, R.id.btn_save).performClick();
        ToggleButton first = (ToggleButton) main.findViewById(R.id.toggleButton1);
        assertEquals("Lamp", first.getText().toString());
        first.setChecked(true);
        assertEquals("P", received());

        // Starting MainController again must not add rows. Each settings table keeps exactly one
        // row, and that row holds the edits saved above.
        Robolectric.buildActivity(MainController.class).setup();
        DatabaseHandler db = new DatabaseHandler(main);
        for (String table : new String[]{"ledContSetting", "arrowKeySetting", "buttonsSetting"})
            assertEquals(1, db.getRowCount(table));
        assertEquals("LED+", db.getDataLed().get("buttonOn"));
        assertEquals("L", db.getDataArrow().get("arrowLeftP"));
        assertEquals("Lamp", db.getDataButton().get("buttonL1"));
    }
}

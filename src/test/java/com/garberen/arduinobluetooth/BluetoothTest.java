/*
 * Exercises the Bluetooth path in Robolectric: location permissions on BtConnect, the device list
 * in BtDeviceList fed by paired devices and ACTION_FOUND broadcasts, connecting from a row into
 * MainController, and bytes over the link in both directions. The helpers found and shown turn
 * broadcasts and list rows into short strings that the assertions compare. Connecting and reading
 * run on BtConnection's background thread, so these tests poll with TestApp.waitFor instead of
 * only idling the main looper.
 */
package com.garberen.arduinobluetooth;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.garberen.arduinobluetooth.TestApp.ADDRESS;
import static com.garberen.arduinobluetooth.TestApp.NAME;
import static com.garberen.arduinobluetooth.TestApp.device;
import static com.garberen.arduinobluetooth.TestApp.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    @Test
    public void allowHidesOnlyWhenEveryLocationPermissionIsGranted() {
        // Building BtConnect through setup makes it ask for permissions, and the shadow keeps the
        // last request so the test can answer it.
        BtConnect start = Robolectric.buildActivity(BtConnect.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        View allow = start.findViewById(R.id.btn_allow);

        // Only coarse is granted here, so the allow button must stay shown.
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(View.VISIBLE, allow.getVisibility());

        // Granting coarse in the shadow means the next touch should ask only for the fine
        // permission that is still missing.
        shadowOf(start.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        TestApp.touch(allow, MotionEvent.ACTION_DOWN);
        asked = shadowOf(start).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_GRANTED});
        assertEquals(View.GONE, allow.getVisibility());
    }

    /**
     * Sends a discovery result the way the adapter would, then idles the main looper so the list's
     * receiver has handled it before the caller looks.
     */
    private static void found(BluetoothDevice device) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row as "number name address", a header as its heading. */
    private static List<String> shown(BtDeviceList list) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(list)) {
            // Heading rows carry no number or address, so each maps to one word; this lets a test
            // compare the whole list as one flat sequence.
            if (row.getId() == R.id.heading1 || row.getId() == R.id.heading2) {
                shown.add(row.getId() == R.id.heading1 ? "paired" : "found");
                continue;
            }
            // A device row reads, for example, "1. Mega 00:00:00:00:00:03", because the number
            // text already holds its dot.
            shown.add(((TextView) row.findViewById(R.id.textn)).getText() + " "
                    + ((TextView) row.findViewById(R.id.d_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.d_ip)).getText());
        }
        return shown;
    }

    @Test
    public void listsPairedDevicesThenFoundOnesEachNumberedFromOne() {
        // Both paired devices are named Uno, so only the first six characters, number and name,
        // are compared; that checks numbering from 1 without depending on which address is listed
        // first.
        TestApp.enableBluetooth(device("00:00:00:00:00:01", "Uno"), device("00:00:00:00:00:02", "Uno"));
        BtDeviceList list = TestApp.openDeviceList();
        found(device("00:00:00:00:00:03", "Mega"));
        found(device("00:00:00:00:00:04", "Nano"));

        List<String> shown = shown(list);
        assertEquals("paired", shown.get(0));
        assertEquals(List.of("1. Uno", "2. Uno"), List.of(shown.get(1).substring(0, 6), shown.get(2).substring(0, 6)));
        assertEquals(List.of("found", "1. Mega 00:00:00:00:00:03", "2. Nano 00:00:00:00:00:04"),
                shown.subList(3, 6));
    }

    @Test
    public void withBluetoothOffItAsksToEnableAndListsOnceOn() {
        // Opened before any enableBluetooth call, so the list must ask for Bluetooth with
        // ACTION_REQUEST_ENABLE.
        BtDeviceList list = TestApp.openDeviceList();
        Intent ask = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());

        TestApp.enableBluetooth(device(ADDRESS, NAME));
        // The list is expected to fill on this STATE_ON broadcast rather than on the result of the
        // enable request, so the broadcast plus an idle is what lists the devices and starts
        // discovery.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // An empty found section still shows its heading.
        assertEquals(List.of("paired", "1. HC-06 " + ADDRESS, "found"), shown(list));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }

    @Test
    public void withNoPairedDeviceTheFirstFoundShowsUnderTheSecondHeader() {
        // With no paired device the paired heading is left out, so the found heading comes first.
        TestApp.enableBluetooth();
        BtDeviceList list = TestApp.openDeviceList();
        found(device(ADDRESS, NAME));
        assertEquals(List.of("found", "1. HC-06 " + ADDRESS), shown(list));
    }

    @Test
    public void withoutBluetoothAToastSaysSo() {
        // The shadow adapter then reports no Bluetooth support, so opening the list must end in
        // this toast.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        TestApp.openDeviceList();
        assertEquals("Your device does not support Bluetooth", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingADeviceConnectsToItAndOpensTheControllerScreen() throws IOException {
        TestApp.enableBluetooth(device(ADDRESS, NAME));
        BtDeviceList list = TestApp.openDeviceList();
        // Index 0 is the paired heading, so index 1 is the first device row.
        View row = rows(list).get(1);
        row.findViewById(R.id.item).performClick();
        // The spinner shows straight after the tap, before the background connect has finished.
        assertEquals(View.VISIBLE, row.findViewById(R.id.loader).getVisibility());

        // Connecting runs off the main thread, so the test waits until the list finishes itself
        // after handing off to MainController.
        TestApp.waitFor(list::isFinishing);
        assertEquals("Connected with " + NAME, ShadowToast.getTextOfLatestToast());
        assertEquals(MainController.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, TestApp.socket().isConnected());
    }

    @Test
    public void aFailedConnectShowsAnErrorHidesTheSpinnerAndCanBeRetried() throws IOException {
        TestApp.enableBluetooth(device(ADDRESS, NAME));
        // Closing the socket before the tap makes the connect attempt fail.
        TestApp.socket().close();
        BtDeviceList list = TestApp.openDeviceList();
        View row = rows(list).get(1);
        View loader = row.findViewById(R.id.loader);

        row.findViewById(R.id.item).performClick();
        TestApp.waitFor(() -> "Connection Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, loader.getVisibility());

        // Reset so that the second wait sees a new toast and not the one from the first attempt.
        ShadowToast.reset();
        row.findViewById(R.id.item).performClick();
        assertEquals(View.VISIBLE, loader.getVisibility());
        TestApp.waitFor(() -> "Connection Error".equals(ShadowToast.getTextOfLatestToast()));
        // A failed attempt must leave the list open for another try.
        assertFalse(list.isFinishing());
    }

    @Test
    public void theLinkCarriesBytesBothWays() throws IOException {
        MainController main = TestApp.connect();
        TestApp.release(main, R.id.btn2);

        ((TextView) main.findViewById(R.id.input_txt)).setText("led on");
        main.findViewById(R.id.btn_send).performClick();
        assertEquals("led on", TestApp.received());

        TestApp.send("temp 21");
        TextView terminal = (TextView) main.findViewById(R.id.txt_view);
        // Incoming bytes come from BtConnection's reading thread through its handler, so the test
        // polls until the terminal shows them.
        TestApp.waitFor(() -> terminal.getText().toString().equals("temp 21"));
    }

    @Test
    public void aLostLinkSwapsTheStatusIconAndSendingThenWarnsOnce() throws IOException {
        MainController main = TestApp.connect();
        TestApp.release(main, R.id.btn2);
        ImageView status = (ImageView) main.findViewById(R.id.img_status_icon);

        // Closing the feeder ends the input stream, so the read loop sees end of stream; the link
        // broke by itself rather than through stop(), so BtConnection reports a disconnection.
        shadowOf(TestApp.socket()).getInputStreamFeeder().close();
        TestApp.waitFor(() -> "disconnected".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.disconnect, TestApp.art(status.getDrawable()));

        // Clearing the animation lets the next assertion prove that a send attempt starts it
        // again.
        status.clearAnimation();
        ((TextView) main.findViewById(R.id.input_txt)).setText("led on");
        main.findViewById(R.id.btn_send).performClick();
        assertEquals("Not Connected", ShadowToast.getTextOfLatestToast());
        assertNotNull(status.getAnimation());
        // A second send while disconnected must not add another toast, which is the warn-once
        // rule.
        int shown = ShadowToast.shownToastCount();
        main.findViewById(R.id.btn_send).performClick();
        assertEquals(shown, ShadowToast.shownToastCount());
        // Nothing reached the device after the link was lost.
        assertEquals("", TestApp.received());
    }
}

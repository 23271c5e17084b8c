package com.garberen.arduinobluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does, and plays the Arduino at the other end of the link through the
 * streams of the device's RFCOMM socket.
 */
final class TestApp {

    static final String ADDRESS = "00:11:22:33:44:55";
    static final String NAME = "HC-06";

    static BluetoothDevice device(String address, String name) {
        // The adapter hands this same instance to the app for the address.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    static void enableBluetooth(BluetoothDevice... bonded) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(bonded)));
    }

    /** Runs the main looper until done holds, while background threads go on. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A finger's touch on the middle of the view: its window hands the event to whichever view
     * takes the touch, and after a press only that view gets the rest of the gesture.
     */
    static void touch(View view, int action) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    /** A whole tap, and what the view posts on release (a click) runs. */
    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, as the menu and the settings button want, and lets it act. */
    static void release(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** The drawable resource that an image view or a background shows. */
    static int art(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Starts the app and touches Connect, which opens the device list. */
    static BtDeviceList openDeviceList() {
        BtConnect start = Robolectric.buildActivity(BtConnect.class).setup().get();
        touch(start.findViewById(R.id.btnConnect), MotionEvent.ACTION_DOWN);
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(BtDeviceList.class, next).setup().get();
    }

    /** The list's rows, laid out. */
    static List<View> rows(BtDeviceList list) {
        RecyclerView view = (RecyclerView) list.findViewById(R.id.device_list);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++)
            rows.add(view.getChildAt(i));
        return rows;
    }

    /** With the one paired device, connects through the list and opens MainController. */
    static MainController connect() {
        enableBluetooth(device(ADDRESS, NAME));
        BtDeviceList list = openDeviceList();
        rows(list).get(1).findViewById(R.id.item).performClick();
        waitFor(() -> list.isFinishing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MainController.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainController.class, next).setup().get();
    }

    /** From here on an intent opens only where an app answers it: the given web page. */
    static void onlyTheWebAnswers(String page) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
    }

    static BluetoothSocket socket() throws IOException {
        return device(ADDRESS, NAME).createRfcommSocketToServiceRecord(null);
    }

    /** The device sends text to the app. */
    static void send(String text) throws IOException {
        shadowOf(socket()).getInputStreamFeeder().write(text.getBytes(StandardCharsets.UTF_8));
        shadowOf(socket()).getInputStreamFeeder().flush();
    }

    /** What has reached the device since the last call. */
    static String received() throws IOException {
        InputStream sink = shadowOf(socket()).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

/*
 * Resolves the launcher intent from the package manager instead of naming a screen, so the test
 * follows whatever the manifest declares. It then checks that start-up left BtConnect's buttons
 * visible, both push handlers registered and Global's connection field set, and renders the window
 * into a PNG under target/.
 */
package com.garberen.arduinobluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garberen.arduinobluetooth.notification.ExampleNotificationReceivedHandler;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way the launcher does, and saves a picture of the first screen. The README's
 * start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensBtConnect() throws Exception {
        Global global = (Global) RuntimeEnvironment.getApplication();
        Intent launch = global.getPackageManager().getLaunchIntentForPackage(global.getPackageName());
        // The component names the launcher activity only as a string, and asSubclass fails at once
        // if that class is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so the window is laid out and has a
        // size before it is drawn below.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        assertEquals(BtConnect.class, activity.getClass());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnConnect).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_allow).getVisibility());
        assertNotNull(OneSignal.notificationOpenedHandler);
        assertTrue(OneSignal.notificationReceivedHandler instanceof ExampleNotificationReceivedHandler);
        // Read by reflection, so this line breaks if that field in Global is renamed.
        assertNotNull(ReflectionHelpers.getField(global, "btConnection"));

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on the laid-out decor view
        // and the native graphics mode set on the class.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + screen.getName() + "; picture saved to " + file.getAbsolutePath());
    }
}

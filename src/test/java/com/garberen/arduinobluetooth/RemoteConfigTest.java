/*
 * Checks that the config download started by BtConnect lands in the Global application object, and
 * that a missing server or a missing tag leaves it marked not loaded. Each test goes through
 * startWith, which serves the config, builds the activity and waits for its download task.
 */
package com.garberen.arduinobluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.AsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** Starts the app, lets its config download finish and returns what Global holds. */
    static Global startWith(String config) {
        // Serving comes first, because the download task is already under way once setup returns.
        ConfigServer.serve(config);
        BtConnect start = Robolectric.buildActivity(BtConnect.class).setup().get();
        // AsyncTask sets FINISHED only after onPostExecute has run on the main looper, which
        // waitFor keeps turning, so Global is filled by the time this returns.
        TestApp.waitFor(() -> start.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
        return (Global) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startStoresTheServedConfigInGlobal() throws IOException {
        Global global = startWith(ConfigServer.stub());
        assertEquals(true, global.xmlLoaded);
        assertEquals("5", global.updatedAppVersion);
        assertEquals("true", global.popupDisplay);
        assertEquals("false", global.forceUpdate);
        assertEquals("true", global.bannerAds);
        assertEquals("false", global.fullScreenAds);
        assertEquals("A new version of Arduino Bluetooth is available.", global.popupText);
        assertEquals("Update", global.buttonText);
        assertEquals("com.garberen.arduinobluetooth", global.appId);
    }

    @Test
    public void aFailedFetchOrAMissingTagLeavesTheConfigNotLoaded() throws IOException {
        // A null config makes the fetch fail, so nothing is stored and bannerAds keeps its null.
        Global offline = startWith(null);
        assertFalse(offline.xmlLoaded);
        assertNull(offline.bannerAds);

        // Only the appId element is cut from an otherwise good config, so that one absent tag must
        // keep xmlLoaded false.
        Global partial = startWith(ConfigServer.stub().replaceAll("<appId>.*</appId>", ""));
        assertFalse(partial.xmlLoaded);
    }
}

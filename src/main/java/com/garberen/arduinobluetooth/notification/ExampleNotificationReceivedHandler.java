package com.garberen.arduinobluetooth.notification;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * Receives push notifications that arrive while the app is running and logs them.
 */
public class ExampleNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {
        Log.i("OneSignalExample", "Notification received: " + notification.payload.additionalData);
    }
}

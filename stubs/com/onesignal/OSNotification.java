package com.onesignal;

/**
 * Stand-in for OneSignal's notification: it carries its payload.
 */
public class OSNotification {
    public OSNotificationPayload payload;
}

package com.onesignal;

/**
 * Stand-in for OneSignal's opened-notification result: the notification and the action taken.
 */
public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}

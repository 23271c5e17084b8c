package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push service, whose servers and app key can't be had here. init()
 * keeps the handlers it is given, so that the service's side can deliver a notification through
 * them.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static NotificationOpenedHandler notificationOpenedHandler;
    public static NotificationReceivedHandler notificationReceivedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationOpenedHandler openedHandler;
        private NotificationReceivedHandler receivedHandler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public void init() {
            notificationOpenedHandler = openedHandler;
            notificationReceivedHandler = receivedHandler;
        }
    }
}

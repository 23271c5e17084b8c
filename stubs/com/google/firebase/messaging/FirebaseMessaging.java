package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase Cloud Messaging: topics live on Google's servers, which can't be had
 * here, so a subscription is only logged.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribe to topic " + topic);
    }
}

package com.google.firebase.iid;

/**
 * Stand-in for Firebase instance id: tokens are issued by Google's servers, which can't be had
 * here, so there is no token to give.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}

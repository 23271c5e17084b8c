/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.garberen.arduinobluetooth;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garberen.arduinobluetooth.permission.C2D_MESSAGE";
    }
}

/*
 * Holds three package-private strings, deviceName, deviceIp and counterNum, with no behaviour.
 */
package com.garberen.arduinobluetooth;

public class Items {

    String deviceName;
    String deviceIp;
    String counterNum;

}

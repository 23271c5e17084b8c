/*
 * Holds two mutable string codes: ledOff defaults to "0", ledOn to "1".
 */
package com.garberen.arduinobluetooth.obj;

public class LedObj {
    public String ledOff, ledOn;

    public LedObj() {
        ledOff = "0"; ledOn = "1";
    }
}

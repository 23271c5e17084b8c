/*
 * Delivers an integer Bluetooth status or read code to a screen.
 */
package com.garberen.arduinobluetooth.communicator;

public interface CallbackBluetooth {

    public void bluetoothReaderF(int byteValue);
}

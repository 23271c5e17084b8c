/*
 * Asks the host activity to open a screen by name, with an address.
 */
package com.garberen.arduinobluetooth.communicator;

public interface CallbackBtnPress {

    public void openFragment(String fragmentName, String ip);
}

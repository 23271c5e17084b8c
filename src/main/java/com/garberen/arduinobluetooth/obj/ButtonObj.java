/*
 * Holds ten numbered buttons, each with a P code, an R code and an L text label, as public mutable
 * strings whose defaults the constructor assigns.
 */
package com.garberen.arduinobluetooth.obj;

public class ButtonObj {
    public String buttonP1, buttonP2, buttonP3, buttonP4, buttonP5, buttonP6, buttonP7, buttonP8, buttonP9, buttonP10;
    public String buttonR1, buttonR2, buttonR3, buttonR4, buttonR5, buttonR6, buttonR7, buttonR8, buttonR9, buttonR10;
    public String buttonL1, buttonL2, buttonL3, buttonL4, buttonL5, buttonL6, buttonL7, buttonL8, buttonL9, buttonL10;

    public ButtonObj() {
        // Button n gets P code 2n-1, so button 1 is "1" and button 10 is "19".
        buttonP1 = "1"; buttonP2 = "3"; buttonP3 = "5"; buttonP4 = "7"; buttonP5 = "9"; buttonP6 = "11"; buttonP7 = "13"; buttonP8 = "15"; buttonP9 = "17"; buttonP10 = "19";
        // Each R code is one below its P partner, giving the even numbers 0 to 18.
        buttonR1 = "0"; buttonR2 = "2"; buttonR3 = "4"; buttonR4 = "6"; buttonR5 = "8"; buttonR6 = "10"; buttonR7 = "12"; buttonR8 = "14"; buttonR9 = "16"; buttonR10 = "18";
        // Default labels simply number the buttons; callers may overwrite any field afterwards.
        buttonL1 = "Button 1"; buttonL2 = "Button 2"; buttonL3 = "Button 3"; buttonL4 = "Button 4"; buttonL5 = "Button 5"; buttonL6 = "Button 6"; buttonL7 = "Button 7"; buttonL8 = "Button 8"; buttonL9 = "Button 9"; buttonL10 = "Button 10";
    }
}

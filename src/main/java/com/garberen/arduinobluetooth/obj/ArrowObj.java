/*
 * Holds one mutable string code per control in two groups, suffixed P and R, covering four arrows
 * and six buttons, with defaults set in the constructor.
 */
package com.garberen.arduinobluetooth.obj;

public class ArrowObj {
    public String arrowLeftP, arrowRightP, arrowUpP, arrowDownP, buttonAP, buttonBP, buttonCP, buttonDP, buttonStartP, buttonStopP;
    public String arrowLeftR, arrowRightR, arrowUpR, arrowDownR, buttonAR, buttonBR, buttonCR, buttonDR, buttonStartR, buttonStopR;

    /**
     * P codes are the odd numbers 1 to 19, and each R code is its P partner minus one, so
     * arrowLeft gets 1 and 0.
     */
    public ArrowObj() {
        arrowLeftP = "1"; arrowRightP = "3"; arrowUpP = "5"; arrowDownP = "7"; buttonAP = "9"; buttonBP = "11"; buttonCP = "13"; buttonDP = "15"; buttonStartP = "17"; buttonStopP = "19";
        arrowLeftR = "0"; arrowRightR = "2"; arrowUpR = "4"; arrowDownR = "6"; buttonAR = "8"; buttonBR = "10"; buttonCR = "12"; buttonDR = "14"; buttonStartR = "16"; buttonStopR = "18";
    }
}

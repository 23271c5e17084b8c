package com.onesignal;

/**
 * Stand-in for OneSignal's notification action: opened, or an action button with its id.
 */
public class OSNotificationAction {

    public enum ActionType { Opened, ActionTaken }

    public ActionType type;
    public String actionID;
}

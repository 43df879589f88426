package com.umeng.message.entity;

/**
 * Stand-in for the Umeng push SDK (served by no registry here): one pushed message. after_open
 * says what a click does; NOTIFICATION_GO_CUSTOM hands custom to the app.
 */
public class UMessage {

    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String after_open;
    public String custom;
}

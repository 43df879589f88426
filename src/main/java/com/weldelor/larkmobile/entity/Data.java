/*
 * Holds the data part of a bridge Message, and each handler reads or fills only the fields its
 * action uses. The fields from appVersion to UUID have setters only, so native code fills them in
 * answers. The fields from url to key have getters only, so they come in from the page. value has
 * both, and callback is only written.
 */
package com.weldelor.larkmobile.entity;

/**
 * Message中的数据，各接口按需取用其中的字段
 */
public class Data {

    private String appVersion;
    private String systemVersion;
    private String netWorkInfo;
    private String deviceToken;
    private String UUID;
    private String url;
    private String title;
    private String message;
    /**
     * time is read as milliseconds: JsBridgeHandlerTest passes 1500 for a toast and expects it
     * cancelled after exactly 1500 ms.
     */
    private int time;
    private String cancelButton;
    private String confirmButton;
    private String color;
    private String str;
    private String userId;
    private String key;
    /**
     * DataStorage reads value for a put and sets it in the answer to a get.
     */
    private String value;
    /**
     * Set in dialog answers; the bridge tests read it as true for the confirm button and false for
     * cancel.
     */
    private boolean callback;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setNetWorkInfo(String netWorkInfo) {
        this.netWorkInfo = netWorkInfo;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getTime() {
        return time;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public String getConfirmButton() {
        return confirmButton;
    }

    public String getColor() {
        return color;
    }

    public String getStr() {
        return str;
    }

    public String getUserId() {
        return userId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCallback(boolean callback) {
        this.callback = callback;
    }
}

/*
 * Push notification payload for the page's pushNotification and the getNotification answer. action
 * and data are fixed at construction, and result is set afterwards.
 */
package com.weldelor.larkmobile.entity;

/**
 * 推送通知数据：交给H5的pushNotification，以及getNotification的返回
 */
public class PushData {

    private int action;
    private int result;
    /**
     * data is a plain string here, unlike the Data object in Message.
     */
    private String data;

    public PushData(int action, String data) {
        this.action = action;
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setData(String data) {
        this.data = data;
    }
}

/*
 * Carries a result that native code hands to the page's TransferData, such as a scan, as four
 * strings with setters only. A scan reaches the page as action "4", key "barCode" and result "S".
 */
package com.weldelor.larkmobile.entity;

/**
 * 通过TransferData交给H5的数据，如扫码结果
 */
public class JsMessageEntity {

    private String action;
    private String key;
    private String result;
    private String data;

    public void setAction(String action) {
        this.action = action;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setData(String data) {
        this.data = data;
    }
}

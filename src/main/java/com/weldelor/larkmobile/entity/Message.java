/*
 * Envelope of a bridge message: an int action selects the operation, an int result is written for
 * the answer, and data holds the payload.
 */
package com.weldelor.larkmobile.entity;

/**
 * H5与Native之间传递的消息：action为动作，result为处理结果，data为数据
 */
public class Message {

    private int action;
    /**
     * result has no getter here. The bridge tests read the answer's result as the echoed action
     * number, or -1 when DataStorage refuses.
     */
    private int result;
    private Data data;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}

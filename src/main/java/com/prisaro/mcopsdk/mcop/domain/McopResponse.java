package com.prisaro.mcopsdk.mcop.domain;

/**
 * The outcome of one gateway call: the HTTP status and body (responseCode 0 and no body when no
 * answer came) and the gateway's own code and message from the body's envelope.
 */
public class McopResponse {

    /**
     * The envelope code the gateway answers a successful call with.
     */
    public static final String SUCCESS_CODE = "200";

    public int responseCode;
    public String data;
    public String retCode;
    public String retMsg;

    public boolean isNetworkSuccess() {
        return data != null && responseCode >= 200 && responseCode < 300;
    }

    public boolean isApiSuccess() {
        return SUCCESS_CODE.equals(retCode);
    }
}

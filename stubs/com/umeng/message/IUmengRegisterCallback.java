package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK (served by no registry here): the answer to PushAgent.register.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}

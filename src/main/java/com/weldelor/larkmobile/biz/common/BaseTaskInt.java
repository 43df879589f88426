/*
 * Integer task ids that tell the session-id and update-info requests apart.
 */
package com.weldelor.larkmobile.biz.common;

public class BaseTaskInt {


    public final static int GET_SESSION_ID = 201;
    public final static int GET_UPDATE_INFO = 202;
}

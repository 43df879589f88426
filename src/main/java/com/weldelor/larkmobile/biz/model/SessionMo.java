/*
 * Serializable payload that carries the session id string.
 */
package com.weldelor.larkmobile.biz.model;

import java.io.Serializable;

public class SessionMo implements Serializable {

    public String sessionId;

}

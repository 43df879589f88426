/*
 * Serializable update details: a force flag, title, message and url.
 */
package com.weldelor.larkmobile.biz.model;

import java.io.Serializable;

public class UpdateInfoMo implements Serializable {
    public boolean force;
    public String title;
    public String message;
    public String url;
}

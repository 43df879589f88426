/*
 * Serializable base model with a code and a message string.
 */
package com.weldelor.larkmobile.biz.model;

import java.io.Serializable;

public class BaseMo implements Serializable {

    public String code;
    public String message;

}

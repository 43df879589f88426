/*
 * Holds a SessionMo payload next to the inherited code and message.
 */
package com.weldelor.larkmobile.biz.model;

public class DataMo extends BaseMo {


    public SessionMo data;


    /**
     * Only data is printed; code and message are left out.
     */
    @Override
    public String toString() {

        return "DataMo{" +
                "data=" + data +
                "}";
    }
}

/*
 * Generic response model holding a typed payload in data beside a business result code and display
 * message.
 */
package cn.quanonix.common.shawshank;

import com.prisaro.mcopsdk.mcop.domain.IMcopDataObject;

/**
 * @describe shawshank 框架 response model基类Ex
 */
public class BaseResponseEx<T> implements IMcopDataObject {
    public T  data;
    //bizCode
    public String  code;
    //bizAlertMsg
    public String  message;

    public BaseResponseEx(T data) {
        this.data = data;
    }

    public BaseResponseEx() {
    }
}

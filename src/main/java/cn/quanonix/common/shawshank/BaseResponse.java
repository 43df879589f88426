package cn.quanonix.common.shawshank;

import com.prisaro.mcopsdk.mcop.domain.IMcopDataObject;

/**
 * @describe shawshank 框架 response model基类
 */
public class BaseResponse implements IMcopDataObject {
    /**
     * These carry the business result code and the alert message.
     */
    public String bizCode;
    public String bizAlertMsg;
}

package cn.quanonix.common.shawshank;

import com.prisaro.mcopsdk.mcop.domain.IMcopDataObject;

/**
 * @describe shawshank 框架 request model基类
 */
abstract public class BaseRequest implements IMcopDataObject {

}

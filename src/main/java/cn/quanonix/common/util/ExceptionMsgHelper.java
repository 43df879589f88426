/*
 * Turns a Shawshank result code into a localized message, read from the application's resources
 * through a lazily created, synchronized singleton.
 */
package cn.quanonix.common.util;

import cn.lanrato.common.R;
import cn.quanonix.common.base.BaseApplication;

import com.prisaro.movie.shawshank.Shawshank;

/**
 * 异常类型处理。<br>
 */
public class ExceptionMsgHelper {

    private static final String TAG = ExceptionMsgHelper.class.getSimpleName();

    private ExceptionMsgHelper(){}

    private static ExceptionMsgHelper exceptionMsgHelper = null;

    public static synchronized ExceptionMsgHelper getInstance(){
        if(exceptionMsgHelper == null){
            exceptionMsgHelper = new ExceptionMsgHelper();
        }
        return exceptionMsgHelper;
    }

    /**
     * A network error picks one of two texts depending on isCache, and an API error gets the
     * system-error tip. Any other code falls back to the generic system_error string.
     */
    public String getExceptionMsg(int resultCode,boolean isCache){
        if(resultCode == Shawshank.RET_NETWORK_ERROR){
            if(!isCache){
                return BaseApplication.getApplication().getResources().getString(R.string.net_work_error_tips);
            }else{
                return BaseApplication.getApplication().getResources().getString(R.string.network_ungelivable);
            }
        }else if(resultCode == Shawshank.RET_API_ERROR){
            return BaseApplication.getApplication().getResources().getString(R.string.system_error_tips);
        }else{
            return BaseApplication.getApplication().getResources().getString(R.string.system_error);
        }
    }

}

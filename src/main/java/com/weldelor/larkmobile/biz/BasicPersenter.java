/*
 * Builds the session-id and update-info requests and hands them to a BasicService that
 * ShawshankServiceManager looks up by class name. Each call passes this presenter's hashCode as
 * its resource id, and cancelService passes the same value to cancel, so the requests made here
 * and the later cancel share one key. Replies come back through the caller's MtopResultListener.
 */
package com.weldelor.larkmobile.biz;

import android.content.Intent;
import android.os.Bundle;

import cn.quanonix.common.shawshank.MtopResultListener;

import com.weldelor.larkmobile.biz.model.SessionMo;
import com.weldelor.larkmobile.biz.model.UpdateInfoMo;
import com.weldelor.larkmobile.biz.request.GetUpdateInfoRequest;
import com.weldelor.larkmobile.biz.requestMo.GetSessionIdRequestMo;
import com.weldelor.larkmobile.biz.service.BasicService;
import com.weldelor.larkmobile.biz.service.impl.BasicServiceImpl;
import com.prisaro.movie.shawshank.service.ShawshankServiceManager;

public class BasicPersenter {


    /**
     * Set by init, or on the first request if init was not called before it.
     */
    private BasicService basicService;

    /**
     * Neither argument is read; this only looks up the service.
     */
    public void init(Bundle savedInstanceState, Intent intent) {
        basicService = (BasicService) ShawshankServiceManager.getSafeShawshankService(
                BasicService.class.getName(), BasicServiceImpl.class.getName());

    }


    /**
     * Fills a fresh request wrapper with the token and device print, then sends it through the
     * service.
     */
    public void getSessionId(String devicePrint, String token, MtopResultListener<SessionMo> mtopResultListener) {
        GetSessionIdRequestMo getSessionIdRequestMo = new GetSessionIdRequestMo();
        getSessionIdRequestMo.getRequest().token = token;
        getSessionIdRequestMo.getRequest().devicePrint = devicePrint;
        if (basicService != null) {
            basicService.getSessionId(hashCode(), getSessionIdRequestMo, mtopResultListener);
        } else {
            // Lazy lookup, so a request still works when it comes before init.
            basicService = (BasicService) ShawshankServiceManager.getSafeShawshankService(
                    BasicService.class.getName(), BasicServiceImpl.class.getName());
            basicService.getSessionId(hashCode(), getSessionIdRequestMo, mtopResultListener);
        }
    }

    public void getUpdateInfo(MtopResultListener<UpdateInfoMo> mtopResultListener) {
        GetUpdateInfoRequest getUpdateInfoRequest = new GetUpdateInfoRequest();

        if (basicService != null) {
            basicService.getUpdateInfo(hashCode(), getUpdateInfoRequest, mtopResultListener);
        } else {
            basicService = (BasicService) ShawshankServiceManager.getSafeShawshankService(
                    BasicService.class.getName(), BasicServiceImpl.class.getName());
            basicService.getUpdateInfo(hashCode(), getUpdateInfoRequest, mtopResultListener);
        }


    }


    /**
     * 取消网络请求，在释放Presenter时可以调用。
     */
    public void cancelService() {
        if (basicService != null) {
            basicService.cancel(hashCode());
        }
    }
}

/*
 * Abstract contract for the two calls. Each takes a resource id, a request and a result listener.
 * BasicServiceImpl implements it. BasicPersenter gets an instance by class name and passes its own
 * hashCode as the resource id.
 */
package com.weldelor.larkmobile.biz.service;

import cn.quanonix.common.shawshank.MtopResultListener;

import com.weldelor.larkmobile.biz.model.SessionMo;
import com.weldelor.larkmobile.biz.model.UpdateInfoMo;
import com.weldelor.larkmobile.biz.request.GetUpdateInfoRequest;
import com.weldelor.larkmobile.biz.requestMo.GetSessionIdRequestMo;
import com.prisaro.movie.shawshank.service.ShawshankService;

public abstract class BasicService extends ShawshankService {

    /**
     * The resource id is the key that BasicPersenter later passes to cancel.
     */
    public abstract void getSessionId(int resourceId,
                                      GetSessionIdRequestMo mo, MtopResultListener<SessionMo> mtopResultListener)
            throws IllegalArgumentException;

    public abstract void getUpdateInfo(int resourceId,
                                       GetUpdateInfoRequest mo, MtopResultListener<UpdateInfoMo> mtopResultListener)
            throws IllegalArgumentException;

}

/*
 * Sends both requests asynchronously. Each method logs the call, then gets a Shawshank from
 * prepareShawshank for the caller's resource id. It wraps the request with its response class, a
 * BaseTaskInt task id and the listener, then queues it with asyncRequest. Results therefore reach
 * the listener later, not as a return value.
 */
package com.weldelor.larkmobile.biz.service.impl;

import cn.quanonix.common.shawshank.BaseShawshankTempleService;
import cn.quanonix.common.shawshank.MtopResultListener;
import cn.quanonix.common.util.LogUtil;

import com.weldelor.larkmobile.biz.common.BaseTaskInt;
import com.weldelor.larkmobile.biz.model.SessionMo;
import com.weldelor.larkmobile.biz.model.UpdateInfoMo;
import com.weldelor.larkmobile.biz.request.GetUpdateInfoRequest;
import com.weldelor.larkmobile.biz.requestMo.GetSessionIdRequestMo;
import com.weldelor.larkmobile.biz.response.GetSessionIdResponse;
import com.weldelor.larkmobile.biz.response.GetUpdateInfoResponse;
import com.weldelor.larkmobile.biz.service.BasicService;
import com.prisaro.movie.shawshank.Shawshank;

public class BasicServiceImpl extends BasicService {

    @Override
    public void getSessionId(int resourceId, GetSessionIdRequestMo mo,
                           MtopResultListener<SessionMo> mtopResultListener)throws IllegalArgumentException {
        LogUtil.d("BasicServiceImpl","getSessionId");
        // The resource id given here is the same value BasicPersenter later passes to cancel.
        Shawshank shawshank = prepareShawshank(resourceId);
        // The inner request is taken out of its wrapper; GET_SESSION_ID marks the call.
        BaseShawshankTempleService<GetSessionIdResponse,SessionMo> request = new BaseShawshankTempleService<GetSessionIdResponse,SessionMo>(
                mo.getRequest(), GetSessionIdResponse.class, true,
                BaseTaskInt.GET_SESSION_ID, mtopResultListener);
        shawshank.asyncRequest(request);
    }


    @Override
    public void getUpdateInfo(int resourceId, GetUpdateInfoRequest mo,
                            MtopResultListener<UpdateInfoMo> mtopResultListener)throws IllegalArgumentException {
        LogUtil.d("BasicServiceImpl","getUpdateInfo");
        Shawshank shawshank = prepareShawshank(resourceId);
        // Unlike getSessionId, the request is passed as is, with no wrapper; GET_UPDATE_INFO marks
        // the call.
        BaseShawshankTempleService<GetUpdateInfoResponse,UpdateInfoMo> request = new BaseShawshankTempleService<GetUpdateInfoResponse,UpdateInfoMo>(
                mo, GetUpdateInfoResponse.class, true,
                BaseTaskInt.GET_UPDATE_INFO, mtopResultListener);
        shawshank.asyncRequest(request);
    }
}

/*
 * Response type that binds the session-id result to SessionMo.
 */
package com.weldelor.larkmobile.biz.response;

import cn.quanonix.common.shawshank.BaseResponseEx;

import com.weldelor.larkmobile.biz.model.SessionMo;

public class GetSessionIdResponse extends BaseResponseEx<SessionMo> {
}

/*
 * Response type that binds the update-info result to UpdateInfoMo.
 */
package com.weldelor.larkmobile.biz.response;

import cn.quanonix.common.shawshank.BaseResponseEx;

import com.weldelor.larkmobile.biz.model.UpdateInfoMo;

public class GetUpdateInfoResponse extends BaseResponseEx<UpdateInfoMo> {
}

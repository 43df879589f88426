/*
 * Async request callbacks: before execution, on a cache hit, on success with the model, and on
 * failure with codes.
 */
package cn.quanonix.common.shawshank;

/**
 * @describe 自定义mtop异步请求回调处理接口，所有业务接口回调需要实现该接口
 */
public interface MtopResultListener<Model> {
    void onPreExecute();

    /**
     * 命中缓存
     */
    void hitCache(boolean isCache, Model model);

    void onSuccess(Model retObject);

    void onFail(int retCode, int errCode, String errMsg);
}

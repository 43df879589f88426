/*
 * Empty implementation of every MtopResultListener callback, so subclasses override only those
 * they need. The public hashCode field stays -1 unless the second constructor sets it.
 */
package cn.quanonix.common.shawshank;

/**
 * @describe MtopResultListener的listener默认实现，子类可以有选择性的实现部分方法
 */
public class MtopDefaultLResultListener<T> implements MtopResultListener<T> {
    /**
     * 取消shawshank内部队列时需要
     */
    public int hashCode = -1;

    public MtopDefaultLResultListener() {
    }

    public MtopDefaultLResultListener(int hashCode) {
        this.hashCode = hashCode;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void hitCache(boolean isCache, T mtopRet) {

    }

    @Override
    public void onSuccess(T mtopRet) {

    }

    @Override
    public void onFail(int retCode, int errCode, String errMsg) {

    }
}

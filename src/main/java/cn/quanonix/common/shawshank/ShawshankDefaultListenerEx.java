/*
 * Adapter that unwraps each BaseResponseEx to its data field before passing it to the wrapped
 * MtopResultListener; start and failure calls pass through unchanged.
 */
package cn.quanonix.common.shawshank;

import com.prisaro.movie.shawshank.ShawshankListener;

/**
 * Hands the presenter's listener the payload (data) of the BaseResponseEx envelope.
 */
public class ShawshankDefaultListenerEx<V> implements ShawshankListener<BaseResponseEx<V>> {

    private MtopResultListener<V> listener;

    public ShawshankDefaultListenerEx(MtopResultListener<V> listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        listener.onPreExecute();
    }

    @Override
    public void hitCache(boolean isCache, BaseResponseEx<V> result) {
        // The cache and success paths both read result.data directly, so a null response throws
        // before the listener is reached.
        listener.hitCache(isCache, result.data);
    }

    @Override
    public void onSuccess(BaseResponseEx<V> result) {
        listener.onSuccess(result.data);
    }

    @Override
    public void onFail(int retCode, int errCode, String errMsg) {
        listener.onFail(retCode, errCode, errMsg);
    }
}

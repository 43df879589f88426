/*
 * Request type whose response class must extend BaseResponseEx<V>; the constructor wraps the
 * caller's MtopResultListener<V> in a ShawshankDefaultListenerEx before passing everything to
 * ShawshankRequest.
 */
package cn.quanonix.common.shawshank;

import com.prisaro.mcopsdk.mcop.domain.IMcopDataObject;
import com.prisaro.movie.shawshank.ShawshankRequest;

/**
 * @describe ShawshankRequest基类
 */
public class BaseShawshankTempleService<T extends BaseResponseEx<V>, V> extends ShawshankRequest<T> {

    public BaseShawshankTempleService(IMcopDataObject request, Class<T> clz, boolean cache, int hashcode, MtopResultListener<V> callbackToPresenter) {
        super(request, clz, cache, hashcode, new ShawshankDefaultListenerEx(callbackToPresenter));
    }
}

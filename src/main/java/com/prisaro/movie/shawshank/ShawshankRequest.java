package com.prisaro.movie.shawshank;

import com.prisaro.mcopsdk.mcop.domain.IMcopDataObject;

/**
 * One call to send through Shawshank.asyncRequest: the request object, the class its answer is
 * parsed into, whether answers are cached, its task id and its listener.
 */
public class ShawshankRequest<T> {

    IMcopDataObject request;
    Class<T> clz;
    boolean cache;
    int hashcode;
    ShawshankListener<T> listener;

    public ShawshankRequest(IMcopDataObject request, Class<T> clz, boolean cache, int hashcode,
                            ShawshankListener<T> listener) {
        this.request = request;
        this.clz = clz;
        this.cache = cache;
        this.hashcode = hashcode;
        this.listener = listener;
    }
}

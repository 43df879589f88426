package com.prisaro.movie.shawshank;

import com.prisaro.mcopsdk.mcop.domain.IMcopDataObject;

/**
 * One call to send through Shawshank.asyncRequest: the request object, the class its answer is
 * parsed into, whether answers are cached and its listener (the task id is not read).
 */
public class ShawshankRequest<T> {

    IMcopDataObject request;
    Class<T> clz;
    boolean cache;
    ShawshankListener<T> listener;

    public ShawshankRequest(IMcopDataObject request, Class<T> clz, boolean cache, int hashcode,
                            ShawshankListener<T> listener) {
        this.request = request;
        this.clz = clz;
        this.cache = cache;
        this.listener = listener;
    }
}

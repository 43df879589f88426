package com.prisaro.movie.shawshank.service;

import com.prisaro.movie.shawshank.Shawshank;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the business services; keeps one Shawshank per caller (resource id).
 */
public abstract class ShawshankService {

    private final Map<Integer, Shawshank> shawshanks = new HashMap<Integer, Shawshank>();

    public synchronized Shawshank prepareShawshank(int resourceId) {
        Shawshank shawshank = shawshanks.get(resourceId);
        if (shawshank == null) {
            shawshank = new Shawshank();
            shawshanks.put(resourceId, shawshank);
        }
        return shawshank;
    }

    /**
     * Leaves that caller's listeners deaf to its calls still under way.
     */
    public synchronized void cancel(int resourceId) {
        Shawshank shawshank = shawshanks.remove(resourceId);
        if (shawshank != null) {
            shawshank.cancel();
        }
    }
}

/*
 * Creates one ShawshankService per interface name by reflection on an implementation class name
 * and caches it. The class lock guards the map, so concurrent first calls build only one instance.
 */
package com.prisaro.movie.shawshank.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one service instance per interface, made from the implementation's class name.
 */
public class ShawshankServiceManager {

    private static final Map<String, ShawshankService> services = new HashMap<String, ShawshankService>();

    public static synchronized ShawshankService getSafeShawshankService(String interfaceName, String implName) {
        ShawshankService service = services.get(interfaceName);
        if (service == null) {
            try {
                // The class needs a public no-argument constructor. A missing class, a failing
                // constructor or a class that is not a ShawshankService ends in
                // IllegalStateException and nothing is cached. The key is interfaceName alone, so
                // a later call with another implName gets the first instance.
                service = (ShawshankService) Class.forName(implName).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + implName, e);
            }
            services.put(interfaceName, service);
        }
        return service;
    }
}

package com.prisaro.mcopsdk.mcop.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * One gateway call: the api it names, its version, and its business parameters.
 */
public class McopRequest {

    public String apiName;
    public String version;
    public boolean needLogin;
    public Map<String, String> dataParams = new HashMap<String, String>();
}

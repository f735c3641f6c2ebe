package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    public static Map<String, Serializable> buildParams(TimeRange retryOptions) {
        Map<String, Serializable> retryOptionsParams = new HashMap<>();
        if (retryOptions != null) {
            MapUtils.putIfNotNull(retryOptionsParams, ConfigKeys5.keyHost, retryOptions.getStartMillis());
            MapUtils.putIfNotNull(retryOptionsParams, ConfigKeys5.keyPort, retryOptions.getEndMillis());
            MapUtils.putIfNotNull(retryOptionsParams, ConfigKeys5.keyPath, retryOptions.getMinMillis());
            MapUtils.putIfNotNull(retryOptionsParams, ConfigKeys5.keyTimeout, retryOptions.getMaxMillis());
            MapUtils.putIfNotNull(retryOptionsParams, ConfigKeys5.keyToken, retryOptions.getEnabled());
        }

        return retryOptionsParams;
    }
}

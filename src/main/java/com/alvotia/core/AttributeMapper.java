package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AttributeMapper {

    public static Map<String, Serializable> toMap(TypedLabel ainfo) {
        Map<String, Serializable> ret = new HashMap<>();
        if (ainfo != null) {
            MapUtils.putIfNotNull(ret, AttributeKeys.KEY_ID, ainfo.getId());
            MapUtils.putIfNotNull(ret, AttributeKeys.KEY_TYPE, ainfo.getType());
            MapUtils.putIfNotNull(ret, AttributeKeys.KEY_LABEL, ainfo.getLabel());
        }
        return ret;
    }
}

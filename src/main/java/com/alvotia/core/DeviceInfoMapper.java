package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 把 ClientInfo 物件轉為 map
 *
 */
public class DeviceInfoMapper {

    public static Map<String, Serializable> toMap(ClientInfo clientInfo) {
        Map<String, Serializable> result = new HashMap<>();
        if (clientInfo != null) {
            MapUtils.putIfNotNull(result, ProtocolConstants.FIRST_VALUE, clientInfo.getPackageName());
            MapUtils.putIfNotNull(result, ProtocolConstants.SECOND_VALUE, clientInfo.getVersionName());
            MapUtils.putIfNotNull(result, ProtocolConstants.THIRD_VALUE, clientInfo.getSignature());
            MapUtils.putIfNotNull(result, ProtocolConstants.FOURTH_VALUE, clientInfo.getVersionCode());
        }
        return result;
    }
}

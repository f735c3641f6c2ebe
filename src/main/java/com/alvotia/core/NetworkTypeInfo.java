package com.alvotia.core;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkTypeInfo {

    private final String type;
    private final String subtype;

    public NetworkTypeInfo(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    public NetworkTypeInfo(NetworkInfo networkInfo) {
        if(networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            this.type = String.valueOf(networkInfo.getType());
            this.subtype = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? String.valueOf(networkInfo.getSubtype()) : null;
        }
        else {
            this.type = null;
            this.subtype = null;
        }
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

}

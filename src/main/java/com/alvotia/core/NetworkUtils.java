package com.alvotia.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** @noinspection WeakerAccess*/
public final class NetworkUtils {
    public NetworkUtils(Context ctx) {
        AppContext.setAppContext(ctx);
    }

    public static void checkConnected(Context ctx) throws NetworkUnavailableException {
        Checks.checkNotNull((Object) ctx);

        if (!NetworkUtils.isConnected(ctx)) {
            throw new NetworkUnavailableException();
        }
    }

    public static boolean isConnected(Context ctx) {
        Checks.checkNotNull((Object) ctx);

        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo2(ctx);
        return ((networkInfo != null) && networkInfo.isConnectedOrConnecting());
    }

    public static NetworkInfo getActiveNetworkInfo2(Context ctx) {
        Checks.checkNotNull((Object) ctx);

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public boolean isConnectedNow() {
        return isConnected(AppContext.getAppContext());
    }
}

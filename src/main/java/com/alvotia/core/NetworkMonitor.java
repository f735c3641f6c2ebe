/*
 * Watches device connectivity. getReport describes the active network as ErrorDetails with a
 * transport code and a connectivity sub-code, isActive checks for a VPN, and register and
 * unregister pass connection changes to BooleanCallback listeners. When
 * DeviceSupport.isAndroidPieOrLater() is true it uses a default-network callback, otherwise a
 * CONNECTIVITY_ACTION broadcast receiver; the constructor creates only the one it needs, and later
 * calls repeat the same check. All listeners share one registration with the system: the first
 * register adds it, the unregister that empties the set removes it, and the registered flag
 * decides which call does so.
 */
package com.alvotia.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.annotation.NonNull;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkMonitor implements ScanController {
    private final ConnectivityManager connectivityManager;
    /**
     * Copy-on-write, so callbacks can iterate while other threads add or remove listeners; adding
     * the same listener twice keeps one entry.
     */
    public CopyOnWriteArraySet<BooleanCallback> listeners;
    /**
     * True while the callback or receiver is registered; getAndSet lets exactly one caller perform
     * each change.
     */
    public AtomicBoolean registered;
    private LegacyReceiver receiver;
    private ModernCallback networkCallback;

    public NetworkMonitor(Context applicationContext) {
        AppContext.setAppContext(applicationContext);

        connectivityManager = (ConnectivityManager) AppContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        listeners = new CopyOnWriteArraySet<>();

        registered = new AtomicBoolean();

        if (DeviceSupport.isAndroidPieOrLater()) {
            networkCallback = new ModernCallback();
        } else {
            receiver = new LegacyReceiver();
        }
    }

    // 6 = connected, 7 = disconnected
    @SuppressLint("NewApi")
    private static int getConnectivityState(@NonNull final NetworkCapabilities capabilities) {
        // A network with none of these transports, such as Ethernet alone, is reported as
        // disconnected.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return 6;
        } else {
            return 7;
        }
    }

    // 6 = connected, 7 = disconnected, 5 = any other state
    private static int getConnectivityState(@NonNull final NetworkInfo info) {
        final NetworkInfo.State state = info.getState();

        if (state == NetworkInfo.State.CONNECTED) {
            return 6;
        } else if (state == NetworkInfo.State.DISCONNECTED) {
            return 7;
        } else {
            // Covers transitional states such as CONNECTING, DISCONNECTING and SUSPENDED, plus
            // UNKNOWN.
            return 5;
        }
    }

    // 2 = wifi, 3 = cellular, 4 = bluetooth, 1 = other
    @SuppressLint("NewApi")
    private static int getTransportType(@NonNull final NetworkCapabilities capabilities) {
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 2;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return 3;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return 4;
        } else {
            return 1;
        }
    }

    /**
     * Uses the same codes as the capabilities overload: 2 Wi-Fi, 3 mobile, 4 Bluetooth, 1 anything
     * else.
     */
    private static int getTransportType(@NonNull final NetworkInfo info) {
        final int type = info.getType();

        if (type == ConnectivityManager.TYPE_WIFI) {
            return 2;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            return 3;
        } else if (type == ConnectivityManager.TYPE_BLUETOOTH) {
            return 4;
        } else {
            return 1;
        }
    }

    @Override
    public ErrorDetails getReport() {
        // Returns null when the service is missing or ACCESS_NETWORK_STATE is not granted, the
        // same result as having no network.
        if (connectivityManager == null || !DeviceSupport.hasPermission(AppContext.getAppContext(), android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            return null;
        }

        ErrorDetails report = null;
        // The NetworkInfo is read on every release: it decides whether a report is made at all and
        // supplies the subtype name used as the message.
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info != null) {
            ErrorDetails.ErrorDetailsBuilder builder;

            if (DeviceSupport.isAndroidPieOrLater()) {
                final Network activeNetwork = connectivityManager.getActiveNetwork();

                if (activeNetwork == null) {
                    return null;
                }

                final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

                if (capabilities == null) {
                    return null;
                }

                // Example: an active Wi-Fi network gives code 2 and sub-code 6; an Ethernet-only
                // network gives code 1 and sub-code 7.
                builder = new ErrorDetails.ErrorDetailsBuilder()
                        .setCode(getTransportType(capabilities))
                        .setSubCode(getConnectivityState(capabilities));
            } else {
                builder = new ErrorDetails.ErrorDetailsBuilder()
                        .setCode(getTransportType(info))
                        .setSubCode(getConnectivityState(info));
            }

            report = builder.setMessage(info.getSubtypeName()).build();
        }

        return report;
    }

    @Override
    public void unregister(BooleanCallback listener) {
        try {
            listeners.remove(listener);

            // Only the call that empties the set while the flag is still true unregisters;
            // getAndSet clears the flag so a concurrent caller does not repeat it. The platform
            // throws IllegalArgumentException for a callback or receiver it does not hold, and the
            // catch swallows it.
            if (listeners.isEmpty() && registered.getAndSet(false)) {
                if (DeviceSupport.isAndroidPieOrLater()) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                } else {
                    AppContext.getAppContext().unregisterReceiver(receiver);
                }
            }
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void register(BooleanCallback listener, Handler handler) {
        // The listener is added before registration, so it is already in the set when the first
        // callback arrives.
        listeners.add(listener);

        try {
            // Only the first caller after construction, or after the last unregister, registers
            // with the system; later listeners just join the set.
            if (!registered.getAndSet(true)) {
                if (DeviceSupport.isAndroidPieOrLater()) {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                } else {
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                    if (DeviceSupport.isAndroid13OrLater()) {
                        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from the system
                        // and this app; the handler sets the thread that onReceive runs on.
                        AppContext.getAppContext().registerReceiver(receiver, filter, "", handler, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        //noinspection UnspecifiedRegisterReceiverFlag
                        AppContext.getAppContext().registerReceiver(receiver, filter, "", handler);
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public Boolean isActive() {
        // Yields true or false for whether a VPN is in use, or null when the check fails for any
        // reason.
        try {
            if (DeviceSupport.supportsAdvertisingId()) {
                final Network activeNetwork = connectivityManager.getActiveNetwork();
                final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // Missing capabilities count as no VPN and give false.
                return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            } else {
                // Otherwise it collects the names of the interfaces that are up and checks them
                // against fixed names.
                final List<String> activeInterfaces = new ArrayList<>();

                for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (intf.isUp()) {
                        activeInterfaces.add(intf.getName());
                    }
                }

                return activeInterfaces.contains("") || activeInterfaces.contains("");
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Each listener gets true when a default network becomes available and false when it is lost.
     */
    @SuppressLint("NewApi")
    public class ModernCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            for (final BooleanCallback listener : listeners) {
                listener.onToggled(true);
            }
        }

        @Override
        public void onLost(Network network) {
            for (final BooleanCallback listener : listeners) {
                listener.onToggled(false);
            }
        }
    }

    /**
     * Each broadcast sends listeners true unless EXTRA_NO_CONNECTIVITY is set, so an absent extra
     * means connected; a null intent is ignored.
     */
    public class LegacyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                for (final BooleanCallback listener : listeners) {
                    listener.onToggled(!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
                }
            }
        }
    }
}

package com.alvotia.core;

public interface ServiceBundle extends Marker2 {

    SessionCallbacks getNetworkClient();

    KeyStoreHelper getEventBus();

    AppEnvironment getStorage();

    FloatSupplier getConfig();
}

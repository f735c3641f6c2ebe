package com.alvotia.core;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceRegistry {

    private static final String TAG = LogTags.tagFor(ServiceRegistry.class);

    private final HashMap<String, Marker2> services;
    private static final AtomicReference<ServiceRegistry> INSTANCE = new AtomicReference<>();

    private ServiceRegistry() {
        services = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    private synchronized <T extends Marker2> T lookupService(String key) {
        try {
            return (T) services.get(key);
        } catch (NullPointerException | ClassCastException e) {
            LogTags.error(TAG, e.getMessage(), e);
            return null;
        }
    }

    private static ServiceRegistry getInstance() {
        ServiceRegistry provider = INSTANCE.get();
        if (provider == null) {
            INSTANCE.compareAndSet(null, new ServiceRegistry());
            provider = INSTANCE.get();
        }
        return provider;
    }

    private synchronized void removeService(String key) {
        services.remove(key);
    }

    /**
     * Registers a service if there isn't any service with the given key yet.
     *
     * @param key     The service's key
     * @param service The service
     */
    private synchronized void registerService(String key, Marker2 service) {
        if (!services.containsKey(key)) {
            services.put(key, service);
        } else {
            LogTags.info(TAG, "DependencyProvider already contains a service for key " + key);
        }
    }

    public static synchronized <T extends Marker2> T findService(String key) {
        return getInstance().lookupService(key);
    }

    public static void reset() {
        INSTANCE.set(null);
    }

    public static void unregister(String key) {
        getInstance().removeService(key);
    }

    public static void register(String key, Marker2 service) {
        getInstance().registerService(key, service);
    }
}

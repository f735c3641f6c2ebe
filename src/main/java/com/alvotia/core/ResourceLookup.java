/*
 * Looks up app resources by name through a lazily created shared instance. The static methods
 * forward to it, and reset drops it so the next call creates a new one.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Utility for batch-resolving resource IDs by name and type.
 * Accepts a map of resource-name to type ("string" or "bool") and
 * returns a map with the resolved values.
 */
public class ResourceLookup {

    @RuntimeMarker
    private static final AtomicReference<ResourceLookup> instance = new AtomicReference<>();

    /**
     * compareAndSet lets only one new instance win when threads race. Each caller then reads back
     * the winner, so all get the same object.
     */
    private static ResourceLookup getInstance() {
        ResourceLookup current = instance.get();

        if (current == null) {
            instance.compareAndSet(null, new ResourceLookup());
            current = instance.get();
        }

        return current;
    }

    public static Map<String, Object> lookupResources(
            Context context, Map<String, String> resources) {
        return getInstance().lookupResources2(context, resources);
    }

    public static void reset() {
        instance.set(null);
    }

    public static boolean hasResource(Context context, String name, String type) {
        return getInstance().checkResource(context, name, type);
    }

    public boolean checkResource(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName()) > 0;
    }

    @NonNull
    public Map<String, Object> lookupResources2(Context context, Map<String, String> resources) {
        Resources androidResources = context.getResources();
        String packageName = context.getPackageName();
        Map<String, Object> lookup = new HashMap<>();

        for (Map.Entry<String, String> entry : resources.entrySet()) {
            String name = entry.getKey();
            String type = entry.getValue();
            int id = androidResources.getIdentifier(name, type, packageName);

            if (id > 0) {
                Object result;

                switch (type) {
                    case "string":
                        result = androidResources.getString(id);
                        break;
                    case "bool":
                        result = androidResources.getBoolean(id);
                        break;
                    default: // Don't add to the result
                        continue;
                }

                lookup.put(name, result);
            }
        }

        return lookup;
    }

}

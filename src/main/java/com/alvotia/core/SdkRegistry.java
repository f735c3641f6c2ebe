/*
 * Process-wide, lazily created registry. On construction it tries to instantiate a descriptor
 * class by name for each of the three SDK types. getDescriptor and getSdkNames reflect only the
 * descriptors that loaded, while getAllTypes always lists all three types.
 */
package com.alvotia.core;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class SdkRegistry {
    private static final String inlocoDescriptor = "com.alvotia.inl.InlocoSdkDescriptor";
    private static final String commonDescriptor = "com.alvotia.core.CommonSdkDescriptor";
    private static final String locationDescriptor = "com.alvotia.core.LocationSdkDescriptor";

    private static final AtomicReference<SdkRegistry> instance = new AtomicReference<>();
    /**
     * Arrays.asList gives a fixed-size list, so callers of getAllTypes cannot add or remove types.
     */
    private static final List<SdkType> allTypes = Arrays.asList(SdkType.COMMON, SdkType.LOCATION, SdkType.INLOCO);
    private final Map<SdkType, SdkDescriptor> descriptors = new HashMap<>();

    private SdkRegistry() {
        registerDescriptor(SdkType.COMMON, commonDescriptor);
        registerDescriptor(SdkType.LOCATION, locationDescriptor);
        registerDescriptor(SdkType.INLOCO, inlocoDescriptor);
    }

    public static SdkRegistry getInstance() {
        SdkRegistry sdkRegistry = instance.get();

        if (sdkRegistry == null) {
            // If threads race, compareAndSet lets only one registry be stored. A losing thread's
            // extra registry is discarded, and every caller reads the stored one.
            instance.compareAndSet(null, new SdkRegistry());
            sdkRegistry = instance.get();
        }

        return sdkRegistry;
    }

    // Descriptors are loaded by name so that absent SDK modules are simply skipped.
    private void registerDescriptor(SdkType type, String sdkDescriptorClassName) {
        try {
            Class<?> clazz = Class.forName(sdkDescriptorClassName);
            // The class needs an accessible no-argument constructor. A class that is not an
            // SdkDescriptor makes asSubclass throw ClassCastException, which is not in the catch
            // list and propagates.
            SdkDescriptor sdkDescriptor = clazz.asSubclass(SdkDescriptor.class).newInstance();
            descriptors.put(type, sdkDescriptor);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
        }
    }

    public SdkDescriptor getDescriptor(SdkType type) {
        // Returns null for a type whose descriptor could not be loaded.
        return descriptors.get(type);
    }

    public enum SdkType {
        COMMON, LOCATION, INLOCO
    }

    public List<SdkType> getAllTypes() {
        return allTypes;
    }

    /**
     * Descriptors that share a name collapse into one entry of the set.
     */
    public Set<String> getSdkNames() {
        HashSet<String> sdkNames = new HashSet<>();
        for (SdkType type : descriptors.keySet()) {
            SdkDescriptor descriptor = descriptors.get(type);
            if (descriptor != null) {
                sdkNames.add(descriptor.getName());
            }
        }

        return sdkNames;
    }
}

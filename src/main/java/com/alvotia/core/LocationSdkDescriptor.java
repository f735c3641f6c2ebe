/*
 * Describes the location module to the SDK: a fixed name and description, a shared CoreStarter
 * initializer, the database names it owns, and the fully qualified names of the Android components
 * it needs.
 */
package com.alvotia.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

@Keep
public class LocationSdkDescriptor implements SdkDescriptor {

    public static final String NAME = "location";
    private static final String DESCRIPTION = "Alvotia Location SDK";

    private static final CoreStarter INITIALIZER = new CoreStarter();
    /**
     * Built once at class load from Constants; every call returns this same fixed-size list.
     */
    private static final List<String> DATABASE_NAMES = Arrays.asList(
            Constants.DatabaseNames.prefixedStorageName(),
            Constants.VisitsStorageNames.visitsDatabaseName());
    /**
     * Class names are held as strings, so they must be edited along with any rename of those four
     * classes.
     */
    private static final List<String> REQUIRED_COMPONENTS = Arrays.asList(
            "com.alvotia.core.LocationService",
            "com.alvotia.core.LocationJobService",
            "com.alvotia.core.LocationReceiverJobService",
            "com.alvotia.core.LocationReceiver");

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    @Override
    public SdkInitializer2 getInitializer() {
        return INITIALIZER;
    }

    @NonNull
    @Override
    public List<String> getDatabaseNames() {
        return DATABASE_NAMES;
    }

    @Override
    public List<String> getRequiredComponents() {
        return REQUIRED_COMPONENTS;
    }
}

package com.alvotia.core;

import androidx.annotation.NonNull;

import java.util.List;

public interface SdkDescriptor {
    /**
     * Returns the human-readable name of the SDK.
     *
     * @return The name of the SDK.
     */
    String getName();

    /**
     * Returns a brief description of the SDK.
     *
     * @return A description of the SDK.
     */
    String getDescription();

    /**
     * Returns a list of the components required by the SDK.
     *
     * @return A list of required component names.
     */
    List<String> getRequiredComponents();

    /**
     * Returns a list of database names associated with the SDK.
     *
     * @return A list of database names.
     */
    @NonNull
    List<String> getDatabaseNames();

    /**
     * Returns the initializer for the SDK.
     *
     * @return The SDK initializer.
     */
    SdkInitializer2 getInitializer();
}

package com.alvotia.core;

public class BroadcastActions {
    public static final String VISIT_EVENT = "com.alvotia.core.VISIT_EVENT";

    public static final String EXTRAS_PROCESSED_LOCALIZATION_EVENT = "com.alvotia.core.EXTRAS_PROCESSED_LOCALIZATION_EVENT";
}

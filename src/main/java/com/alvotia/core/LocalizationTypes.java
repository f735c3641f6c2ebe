package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LocalizationTypes {
    String ACTIVE_LOCALIZATION = "active_localization";
    String LOCALIZATION = "localization";
    String ARRIVAL = "arrival";
    String DEPARTURE = "departure";
}

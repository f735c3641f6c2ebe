package com.alvotia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventNames {
  String EMPTY = "";
  String INIT_SDK = "init_sdk";
  String AUTH = "auth";
  String POV_EVENT = "pov_event";
  String SDK_DETECTION = "sdk_detection";
  String LOCALIZED_EVENT = "localized_event";
  String FOREGROUND = "foreground";
  String LOCATION_COLLECTION_ENABLED = "location_collection_enabled";
  String PING = "ping";
  String IRREGULARITY_BITMAP = "irregularity_bitmap";
}

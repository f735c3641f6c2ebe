package com.alvotia.core;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StandbyBucketSource implements DataSource {

  private UsageStatsManager usageStatsManager;

  public StandbyBucketSource(Context context) {
    Preconditions.initContext(context);
    if (DeviceSupport.supportsPrivacyConsent()) {
      usageStatsManager =
          (UsageStatsManager)
          context
          .getApplicationContext()
          .getSystemService(Context.USAGE_STATS_SERVICE);
    }
  }

  public static String eventTypeName(int code) {
    switch (code) {
      case UsageEvents.Event.STANDBY_BUCKET_CHANGED:
        return"standby_bucket_changed";
      default:
        return "unknown";
    }
  }

  @Override
  public Integer count() {
    return DeviceSupport.isAndroidPieOrLater() ? usageStatsManager.getAppStandbyBucket() : null;
  }

  @Override
  public List<SessionKey> samplesBetween(long fromTimestamp, long toTimestamp) {
    if (!DeviceSupport.isAndroidPieOrLater()) return null;

    UsageEvents events = usageStatsManager.queryEventsForSelf(fromTimestamp, toTimestamp);
    List<SessionKey> appStandbyBucketEvents = new ArrayList<>();

    while (events.hasNextEvent()) {
      SessionKey.Builder eventBuilder = new SessionKey.Builder();
      UsageEvents.Event event = new UsageEvents.Event();
      events.getNextEvent(event);

      appStandbyBucketEvents.add(
          eventBuilder
              .setName(eventTypeName(event.getEventType()))
              .setCode(Integer.valueOf(event.getAppStandbyBucket()))
              .setTimestamp(event.getTimeStamp())
              .build()
      );
    }

    return appStandbyBucketEvents;
  }
}

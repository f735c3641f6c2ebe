/*
 * Static geofence helpers: naming transition masks, collecting ids from ReadingStats collections
 * or Geofence lists, and checking that a ReadingStats holds what a geofence needs. isValidGeofence
 * chains DeviceSupport checks and checkRange, each of which signals a problem by throwing, and
 * turns any throw into false.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GeofenceUtils {
  private static final String TAG = LogTags.tagFor(GeofenceUtils.class);

  private GeofenceUtils() {
  }

  /**
   * Returns a readable name for a geofence transition mask.
   */
  public static String transitionName(int transition) {
    String returnString;

    // Only exact masks match a case: ENTER|EXIT (1|2 = 3) gives "Enter|Exit", while a mask with
    // any other bit, such as 8 or 9, falls to the default.
    switch (transition) {
      case Geofence.GEOFENCE_TRANSITION_ENTER:
        returnString = "Enter";
        break;

      case Geofence.GEOFENCE_TRANSITION_EXIT:
        returnString = "Exit";
        break;

      case Geofence.GEOFENCE_TRANSITION_ENTER
          | Geofence.GEOFENCE_TRANSITION_EXIT:
        returnString = "Enter|Exit";
        break;

      case Geofence.GEOFENCE_TRANSITION_DWELL:
        returnString = "Dwell";
        break;

      case Geofence.GEOFENCE_TRANSITION_DWELL
          | Geofence.GEOFENCE_TRANSITION_ENTER:
        returnString = "Enter|Dwell";
        break;

      case Geofence.GEOFENCE_TRANSITION_DWELL
          | Geofence.GEOFENCE_TRANSITION_EXIT:
        returnString = "Exit|Dwell";
        break;

      case Geofence.GEOFENCE_TRANSITION_DWELL
          | Geofence.GEOFENCE_TRANSITION_ENTER
          | Geofence.GEOFENCE_TRANSITION_EXIT:
        returnString = "Enter|Exit|Dwell";
        break;

      case 0:
        returnString = "None";
        break;

      default:
        returnString = "Unrecognized Transition";
        break;
    }

    return returnString;
  }

  // Helper to pull the request ids out of a list of geofences.

  public static List<String> getRequestIds(Collection<ReadingStats> list) {
    // Names are taken in iteration order and duplicates are kept; a null collection throws
    // NullPointerException at the loop.
    List<String> ids = new ArrayList<String>();

    for (ReadingStats r : list) {
      ids.add(r.getName());
    }

    return ids;
  }

  public static List<String> getGeofenceIds(List<Geofence> geofences) {
    // A null list gives an empty list instead of throwing.
    if (geofences == null) {
      return new ArrayList<String>();
    }

    List<String> ids = new ArrayList<String>();

    for (Geofence fence : geofences) {
      String id = new RequestIdReader(fence).getRequestId();

      // Fences whose request id is null are skipped, so the result can be shorter than the input.
      if (id != null) {
        ids.add(id);
      }
    }

    return ids;
  }

  private static void checkRange(Double value, double limit, String name) {
    // Bounds are inclusive: with limit 90.0, both -90.0 and 90.0 pass, 90.1 throws, and null
    // throws too.
    if (value == null || value < -limit || value > (limit)) {
      throw new IllegalArgumentException("Argument '" + name + "' should be non null and between -" + limit + " and +" + limit + " inclusive");
    }
  }

  /**
   * Returns true if bit is set in value.
   */
  public static boolean hasFlag(int value, int bit) {
    // Every bit of bit must be set: hasFlag(5, 4) is true, hasFlag(5, 6) is false since 5 & 6 = 4,
    // and a bit of 0 always gives true.
    return (value & bit) == bit;
  }

  /**
   * @return true if valid, false otherwise.
   */
  public static boolean isValidGeofence(Context context, @NonNull ReadingStats rat) {
    try {
      DeviceSupport.requireNotEmpty(rat.getName());
      DeviceSupport.requirePositiveInteger(rat.getCount());

      // The min value is held to ±90 and the max value to ±180, reported under the names Latitude
      // and Longitude.
      checkRange(rat.getMinValue(), 90.0D, "Latitude");
      checkRange(rat.getMaxValue(), 180.0D, "Longitude");

      DeviceSupport.requireNonNull(rat.getAverage());

      // Retries are required only when the count mask includes the dwell transition.
      if (hasFlag(rat.getCount(), Geofence.GEOFENCE_TRANSITION_DWELL)) {
        DeviceSupport.requireNonNull(rat.getRetries());
      }

      DeviceSupport.requireNonNull(rat.getTimestamp());
      DeviceSupport.requireNonNegativeInteger(rat.getLimit());

      return true;
    } catch (Throwable ex) {
      return false;
    }
  }
}

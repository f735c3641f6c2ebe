package com.alvotia.core;

import android.location.Location;

public class LocationProvider {
  public Location createLocation() {
    return new Location("");
  }
}

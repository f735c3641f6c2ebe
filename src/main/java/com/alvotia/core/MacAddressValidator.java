package com.alvotia.core;

import java.util.HashSet;
import java.util.regex.Pattern;

public class MacAddressValidator {

  // Six pairs of hex digits, split by colons or dashes (see isValid).
  private static final Pattern pattern = Pattern.compile("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}");

  private final int minDistinct;

  public MacAddressValidator(final int minDistinct) {
    this.minDistinct = minDistinct;
  }

  private int countDistinct(int[] array) {
    HashSet<Integer> set = new HashSet<Integer>();

    for (int i : array) {
      set.add(i);
    }

    return set.size();
  }

  public boolean isValid(String mac) {
    if (!matchesFormat(mac)) {
      return false;
    }

    // mac will be something like xx:yy:xx:yy:xx:yy
    int[] hexDigits = new int[12]; // number of hex digits
    int i = 0;
    for (int j = 0; j < mac.length(); j++) {
      char next = mac.charAt(j);

      if (next == ':' || next == '-') {
        // ignore
      } else {
        hexDigits[i++] = Integer.parseInt(String.valueOf(next), 16);
      }
    }

    // our first valid mac address check: we count the distinct
    // hex digits and if they are less than a given threshold, we consider the mac address invalid.

    int distinctDigits = countDistinct(hexDigits);

    if (distinctDigits < minDistinct) {
      return false;
    }

    int[] diff = new int[11];

    int prev = hexDigits[0];

    for (i = 1; i < 12; i++) {
      diff[i - 1] = hexDigits[i] - prev;
      prev = hexDigits[i];
    }

    // this second valid mac check takes the diff between char pairs
    // and if they are less than a given threshold, we consider the mac address invalid

    distinctDigits = countDistinct(diff);

    return distinctDigits >= minDistinct;
  }

  public boolean matchesFormat(String mac) {
    return mac != null && pattern.matcher(mac).matches();
  }
}

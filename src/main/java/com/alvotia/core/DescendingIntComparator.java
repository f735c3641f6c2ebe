package com.alvotia.core;

import java.util.Comparator;

public class DescendingIntComparator implements Comparator<Integer> {
  @Override
  public int compare(Integer first, Integer sec) {
    long diff = first - sec;
    return diff > 0 ? -1 : diff < 0 ? 1 : 0;
  }
}

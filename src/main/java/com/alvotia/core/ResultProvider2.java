package com.alvotia.core;

public interface ResultProvider2 {
  StringPair4 getResult();
}

package com.alvotia.core;

public interface Task2 {

  void execute();
}

package com.alvotia.core;

public interface ResultProvider {
    ErrorInfo getResult();
}

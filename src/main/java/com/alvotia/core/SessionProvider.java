package com.alvotia.core;

public interface SessionProvider {

    SignalSnapshot2 getSession();
}

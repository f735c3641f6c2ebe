package com.alvotia.core;

public interface ProgressListener {

    public void onStart();

    public void onUpdate(String location, Callback3 displayLocation, long expirations);

}

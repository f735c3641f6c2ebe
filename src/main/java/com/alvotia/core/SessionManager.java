package com.alvotia.core;

import androidx.annotation.NonNull;

public interface SessionManager {

    @NonNull
    SessionHandle getSession();

    void onMessage(String message);

    void onPause();

    void onStart();

    void onStop();

    void onEvent(SessionEvent event);

}

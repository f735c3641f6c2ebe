package com.alvotia.core;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

public class SessionStore implements SessionManager {
    private final SessionCallbacks dispatcher;
    private final EventBus3 eventBus;
    private final KeyValueStore prefs;

    public SessionStore(EventBus3 eventBus, KeyValueStore prefs, SessionCallbacks dispatcher) {
        this.eventBus = eventBus;
        this.prefs = prefs;
        this.dispatcher = dispatcher;
    }

    private UserAddress readSession(HashMap<String, Serializable> map) {
        try {
            HashMap<String, Serializable> sessionMap =
                    (HashMap<String, Serializable>) map.get(ConstantKeys.KEY_SECONDARY);
            AddressWrapper sessionWrapper = new AddressWrapper(sessionMap);
            return sessionWrapper.toEvent();
        } catch (Exception e) {
            map.remove(ConstantKeys.KEY_SECONDARY);
            return null;
        }
    }

    private void notifyIfChanged(SessionState oldSession, SessionState newSession) {
        if (newSession != null ? !newSession.equals(oldSession) : oldSession != null) {
            eventBus.publish(new WrappedConfig(newSession));
        }
    }

    private String readToken(HashMap<String, Serializable> map) {
        return map.get(ConstantKeys.KEY_PRIMARY) instanceof String ?
                (String) map.get(ConstantKeys.KEY_PRIMARY) : null;
    }

    @Override
    public void onStart() {
        syncState();
    }


    @Override
    public void setAddress(@NonNull UserAddress event) {
        final SessionState oldSession = getSession();

        AddressWrapper wrapper = new AddressWrapper(event);
        prefs.putMap(ConstantKeys.KEY_SECONDARY, wrapper.toMap());

        notifyIfChanged(oldSession, getSession());
    }

    @Override
    public void clearAddress() {
        final SessionState oldSession = getSession();

        prefs.remove(ConstantKeys.KEY_SECONDARY);

        notifyIfChanged(oldSession, getSession());
    }

    @Override
    public void clearAccount() {
        final SessionState oldSession = getSession();

        prefs.remove(ConstantKeys.KEY_PRIMARY);

        notifyIfChanged(oldSession, getSession());
    }

    @Override
    public SessionState getSession() {
        HashMap<String, Serializable> map = prefs.getSubset(
                new String[] {ConstantKeys.KEY_PRIMARY, ConstantKeys.KEY_SECONDARY});
        return new SessionState.Builder()
                .setToken(readToken(map))
                .setEvent(readSession(map))
                .build();
    }

    @Override
    public void setAccountId(@NonNull String deviceId) {
        final SessionState oldSession = getSession();

        prefs.putString(ConstantKeys.KEY_PRIMARY, deviceId);

        notifyIfChanged(oldSession, getSession());
    }

    private void syncState() {
        if (dispatcher.isSupported(SdkIdentifiers.StorageCodeNames.storageCode())) {
            dispatcher.setLevel(SdkIdentifiers.StorageCodeNames.storageCode());
        }
    }
}

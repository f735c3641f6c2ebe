package com.alvotia.core;

public interface ResultHandler<T extends Component, U extends Marker> extends ResultCallback<T> {
    void handle(U arg);
}

package com.alvotia.core;

public interface ResultCallback<T extends Component> {

    void onResult(T result);
}

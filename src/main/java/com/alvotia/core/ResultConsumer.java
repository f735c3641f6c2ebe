package com.alvotia.core;

public abstract class ResultConsumer<ParameterType> implements ThrowingFunction<ParameterType, Void> {

    public abstract void onResult(ParameterType arg);

    @Override
    public Void apply(ParameterType arg) {
        onResult(arg);
        return null;
    }
}

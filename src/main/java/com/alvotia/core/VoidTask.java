package com.alvotia.core;

public abstract class VoidTask<ReturnType> implements ThrowingFunction<Void, ReturnType> {
    public abstract ReturnType execute() throws Exception;

    @Override
    public ReturnType apply(Void v) throws Exception {
        return execute();
    }
}

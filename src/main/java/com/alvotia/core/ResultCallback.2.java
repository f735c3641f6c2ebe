package com.alvotia.core;

public interface ResultCallback<G> {
    void onSuccess(G response);

    void onFailure(AlvotiaException e);
}

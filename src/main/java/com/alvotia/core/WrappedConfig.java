/*
 * Component that holds one SessionState reference, set when it is built and returned by
 * getWrapped.
 */
package com.alvotia.core;

public class WrappedConfig implements Component {

    private SessionState wrapped;

    public WrappedConfig(SessionState wrapped) {
        this.wrapped = wrapped;
    }

    public SessionState getWrapped() {
        return wrapped;
    }

}

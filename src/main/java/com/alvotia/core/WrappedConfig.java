package com.alvotia.core;

public class WrappedConfig implements Component {

    private ConfigData wrapped;

    public WrappedConfig(ConfigData wrapped) {
        this.wrapped = wrapped;
    }

    public ConfigData getWrapped() {
        return wrapped;
    }

}

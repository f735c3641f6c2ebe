package com.alvotia.core;

public class ComponentFactory {

    private static ComponentFactory instance = new ComponentFactory();

    public ComponentFactory() {
    }


    public static ApiRequest2 create(HttpRequest httpRequest, ClientContext clientContext, ThrowingAction forceRollbackAction) {
        return instance.createPipeline(httpRequest, clientContext, forceRollbackAction);
    }


    public static void resetInstance() {
        instance = new ComponentFactory();
    }

    public static void setInstance(ComponentFactory componentFactory) {
        instance = componentFactory;
    }


    public ApiRequest2 createPipeline(HttpRequest httpRequest, ClientContext clientContext, ThrowingAction forceRollbackAction) {
        return new DefaultPipeline(httpRequest, clientContext, forceRollbackAction);
    }
}

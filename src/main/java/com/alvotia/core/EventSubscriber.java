package com.alvotia.core;

import java.util.Arrays;
import java.util.List;

/**
 * Executable that wires event subscriptions for core components.
 */
public class EventSubscriber implements Executable {

    private final EventBus3 registry;

    public EventSubscription<Component> listener;

    public EventSubscriber(EventBus3 registry, final ResponseFactory factory) {
        this.registry = registry;
        this.listener = new EventSubscription<>(
                SdkModules.eventsModule,
                EventSubscriber.class.getSimpleName(),
                new ResultCallback<Component>() {
                    @Override
                    public void onResult(Component event) {
                        EventResult result = factory.create(event);
                        if (result != null) {
                            EventSubscriber.getRegistry(EventSubscriber.this).publish(result);
                        }
                    }
                }
        );
    }

    public static EventBus3 getRegistry(EventSubscriber b) {
        return b.registry;
    }

    public List<Class<? extends Component>> getEventTypes() {
        return Arrays.asList(
                StatusPayload.class,
                TrackedEvent2.class,
                ValueHolder3.class,
                SdkEvent.class,
                NoOpTracker.class,
                KeyWrapper.class,
                DeviceRecord.class,
                ConfigOverride.class,
                ValueHolder2.class,
                TokenRecord.class,
                SnapshotPayload.class,
                TimedResult.class,
                ResultHolder2.class,
                DeviceData.class
        );
    }

    @Override
    public void execute() {
        for (Class<? extends Component> type : getEventTypes()) {
            registry.subscribe(type, listener);
        }
    }
}

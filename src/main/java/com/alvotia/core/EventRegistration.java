/*
 * Bridges components to events: execute subscribes one shared subscription to each of fourteen
 * component types on the EventBus3. Every component delivered through it is turned into an
 * EventResult by the factory and published back on the same bus. Components for which the factory
 * returns null are dropped.
 */
package com.alvotia.core;

import java.util.Arrays;
import java.util.List;

public class EventRegistration implements Executable {
  private final EventBus3 registry;
  public EventSubscription<Component> eventBus;

  public EventRegistration(EventBus3 registry, final ResponseFactory factory) {
    this.registry = registry;

    this.eventBus = new EventSubscription<>(
        ErrorSeverity.LEVEL_ONE, EventRegistration.class.getSimpleName(), new ResultCallback<Component>() {
        @Override public void onResult(Component input) {
          final EventResult event = factory.create(input);

          if (event != null) {
            getRegistry(EventRegistration.this).publish(event);
          }
        }
      });
  }

  public static EventBus3 getRegistry(EventRegistration register) {
    return register.registry;
  }

  /**
   * Builds a new fixed-size list on each call; execute subscribes to each class listed here.
   */
  public List<Class<? extends Component>> getEventTypes() {
    return Arrays.asList(TimedSample.class, ResultOrError.class, SearchFilter.class, TimedItems.class,
        CountValue.class, DeviceSignals3.class, LocalizedEvent.class, ContactsPayload.class,
        NetworkState.class, StringSet.class, DataPair.class, CounterSnapshot.class, StringSetHolder.class,
        BatchRequest.class);
  }

  @Override public void execute() {
    for (final Class<? extends Component> event : getEventTypes()) {
      registry.subscribe(event, eventBus);
    }
  }
}

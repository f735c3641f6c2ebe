/*
 * Binds a weak listener as an event subscription at default severity, named after the listener's
 * component.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class ObservableEventBinding<EventType extends Component> extends EventSubscription<EventType> {
    public ObservableEventBinding(@NonNull WeakListener<EventType> listener) {
        super(ErrorSeverity.DEFAULT, resolveName(listener), listener);
    }

    /**
     * Uses the referent's component name while it is alive and this class's name once it is
     * cleared. A live referent that is not a LifecycleComponent throws ClassCastException.
     */
    private static String resolveName(WeakListener<?> listener) {
        LifecycleComponent bindable = (LifecycleComponent) listener.listenerRef.get();

        return bindable != null
                ? bindable.getComponentName()
                : ObservableEventBinding.class.getName();
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}

// Stand-in for Forge's IEventBus, not Forge's code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers a listener for the event type that the consumer takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls the listeners of the event's type in order; true when the event was cancelled. */
    boolean post(Event event);
}

// Stand-in of Forge 36's event bus, not Forge: every listener gets every posted event.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /**
     * Returns nothing here, while Forge's post returns whether the event was canceled.
     */
    void post(Event event);

    static IEventBus create() {
        List<Consumer<Event>> listeners = new ArrayList<>();
        return new IEventBus() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends Event> void addListener(Consumer<T> listener) {
                listeners.add((Consumer<Event>) listener);
            }

            @Override
            public void post(Event event) {
                listeners.forEach(listener -> listener.accept(event));
            }
        };
    }
}

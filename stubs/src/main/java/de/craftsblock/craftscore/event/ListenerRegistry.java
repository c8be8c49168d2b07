// Stand-in for CraftsCore (the mod maker's library, not served by any registry): only what AirClient and its launcher call.
package de.craftsblock.craftscore.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {
    private final List<ListenerAdapter> adapters = new CopyOnWriteArrayList<>();

    public void register(ListenerAdapter adapter) { adapters.add(adapter); }

    public void call(Event event) {
        for (ListenerAdapter adapter : adapters)
            for (Method method : adapter.getClass().getMethods()) {
                if (method.isBridge() || !method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isAssignableFrom(event.getClass())) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(adapter, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r) throw r;
                    if (e.getCause() instanceof Error r) throw r;
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
    }
}

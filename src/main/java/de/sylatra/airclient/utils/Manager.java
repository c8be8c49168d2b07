package de.sylatra.airclient.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps values by key in the order they were registered.
 *
 * @param <K> the key type.
 * @param <V> the value type.
 */
public class Manager<K, V> {

    private final Map<K, V> entries = Collections.synchronizedMap(new LinkedHashMap<>());

    public void register(K key, V value) {
        this.entries.put(key, value);
    }

    public void unregister(K key) {
        this.entries.remove(key);
    }

    public V get(K key) {
        return this.entries.get(key);
    }

    /**
     * @return a copy of the keys in registration order, so that entries may be unregistered while it is iterated.
     */
    public List<K> keys() {
        synchronized (this.entries) {
            return new ArrayList<>(this.entries.keySet());
        }
    }

    /**
     * @return a copy of the values in registration order.
     */
    public List<V> entries() {
        synchronized (this.entries) {
            return new ArrayList<>(this.entries.values());
        }
    }
}

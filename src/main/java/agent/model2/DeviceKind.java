/*
 * Lists the three endpoint kinds with their wire names and, once at class load, builds a map from
 * wire name back to kind for reverse lookup.
 */
package agent.model2;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Endpoint family classification.
 *
 * @property typeName Wire name of the kind.
 */
public enum DeviceKind {
    CLOUD("cloud"),
    CLIENT("client"),
    WEB("web");

    private final String typeName;

    DeviceKind(String typeName) {
        this.typeName = typeName;
    }

    public final String getTypeName() {
        return typeName;
    }

    /**
     * Cached lookup map for name-to-device-kind resolution.
     */
    public static final Map<String, DeviceKind> map;
    static {
        DeviceKind[] entries = DeviceKind.values();
        int capacity = MapsKt.mapCapacity(entries.length);
        // For three entries mapCapacity gives a value below 16, so the map starts with a capacity
        // of 16.
        int cap = capacity < 16 ? 16 : capacity;

        Map<String, DeviceKind> byName = new LinkedHashMap<>(cap);

        for (DeviceKind kind : entries) {
            byName.put(kind.getTypeName(), kind);
        }
        map = byName;
    }
}

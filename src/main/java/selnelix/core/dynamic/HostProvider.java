/*
 * Objects that the plug-in offers the host, by name.
 */
package selnelix.core.dynamic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HostProvider {
    private static final HostProvider INSTANCE = new HostProvider();
    /**
     * A concurrent map, so puts and gets may come from different threads; a later put under a name
     * replaces the earlier object, and null names or objects are rejected.
     */
    private final Map<String, Object> mObjects = new ConcurrentHashMap<>();

    public static HostProvider singleton() {
        return INSTANCE;
    }

    public void put(String name, Object object) {
        mObjects.put(name, object);
    }

    /**
     * Gives null for a name nothing was put under; the host casts the result to the type it
     * expects.
     */
    public Object get(String name) {
        return mObjects.get(name);
    }
}

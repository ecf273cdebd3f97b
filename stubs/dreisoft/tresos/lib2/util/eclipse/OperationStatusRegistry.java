// Plain stand-in for the host's API, not the host's code: keeps the code, name and severity of each status.
package dreisoft.tresos.lib2.util.eclipse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OperationStatusRegistry {

    private record Entry(String name, int severity) {
    }

    private static final Map<Class<?>, Map<String, Entry>> REGISTERED = new ConcurrentHashMap<>();

    private OperationStatusRegistry() {
    }

    /** Registers the status and returns its code. */
    public static String register(Class<?> statusClass, String name, String code, int severity) {
        REGISTERED.computeIfAbsent(statusClass, c -> new ConcurrentHashMap<>()).put(code, new Entry(name, severity));
        return code;
    }

    public static int getSeverity(Class<?> statusClass, String code) {
        Entry entry = REGISTERED.getOrDefault(statusClass, Map.of()).get(code);
        if (entry == null) {
            throw new IllegalArgumentException("No status registered for " + statusClass.getName() + " under " + code);
        }
        return entry.severity();
    }
}

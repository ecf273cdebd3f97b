// Plain stand-in for the host's API, not the host's code: message bundles registered under a name.
package dreisoft.tresos.lib2.util;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceHandler {

    private static final Map<String, ResourceBundle> BUNDLES = new ConcurrentHashMap<>();

    private ResourceHandler() {
    }

    public static void registerResourceBundle(String name, String baseName, ClassLoader classLoader) {
        BUNDLES.put(name, ResourceBundle.getBundle(baseName, Locale.ROOT, classLoader));
    }

    /** The text stored under key in the bundle registered as name, or null. */
    public static String getString(String name, String key) {
        ResourceBundle bundle = name == null ? null : BUNDLES.get(name);
        return bundle != null && key != null && bundle.containsKey(key) ? bundle.getString(key) : null;
    }
}

// Stand-in for Fabric Loader: the Mixin property service (a plain in-memory blackboard), not Fabric's code.
package net.fabricmc.loader;

import java.util.HashMap;
import java.util.Map;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

/** Plain in-memory "blackboard" (the two bundled ones need LaunchWrapper / ModLauncher). */
public class EqGlobalPropertyService implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {}
    private final Map<IPropertyKey, Object> props = new HashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked")
    @Override public synchronized <T> T getProperty(IPropertyKey key) { return (T) props.get(key); }
    @Override public synchronized void setProperty(IPropertyKey key, Object value) { props.put(key, value); }
    @SuppressWarnings("unchecked")
    @Override public synchronized <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) props.getOrDefault(key, defaultValue); }
    @Override public synchronized String getPropertyString(IPropertyKey key, String defaultValue) {
        Object v = props.get(key);
        return v != null ? v.toString() : defaultValue;
    }
}

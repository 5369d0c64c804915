// Stand-in for ItemStack: a named item with data components; a stack without a name is empty.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    private final String name;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(String name) { this.name = name == null ? "" : name; }

    public boolean method_7960() { return name.isEmpty(); }
    public class_2561 method_7964() { return class_2561.method_43470(name); }
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }
    public <T> void method_57379(class_9331<T> type, T value) { components.put(type, value); }
}

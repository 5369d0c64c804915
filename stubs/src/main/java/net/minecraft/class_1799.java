// Stand-in for ItemStack: a name (none when empty) and custom data.
package net.minecraft;

public record class_1799(String name, class_9279 customData) {
    public boolean method_7960() { return name.isEmpty(); }
    public class_2561 method_7964() { return () -> name; }
    /**
     * Any other component type gives null here, unlike the game's ItemStack.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { return type == class_9334.field_49628 ? (T) customData : null; }
}

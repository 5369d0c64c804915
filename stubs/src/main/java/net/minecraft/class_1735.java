// Stand-in for Slot.
package net.minecraft;

public class class_1735 {
    /**
     * The slot holds a fixed stack instead of reading it from an inventory, as Minecraft's Slot
     * does.
     */
    private final class_1799 stack;
    public final int field_7873, field_7872;

    public class_1735(class_1799 stack, int x, int y) {
        this.stack = stack;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public boolean method_7681() { return !stack.method_7960(); }
    public class_1799 method_7677() { return stack; }
}

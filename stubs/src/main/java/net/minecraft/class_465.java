// Stand-in for HandledScreen.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    protected int field_2776, field_2800;
    protected final T field_2797;

    public class_465(T handler, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    /**
     * Draws nothing, unlike the game's HandledScreen.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}

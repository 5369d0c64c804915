// Stand-in for MatrixStack.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class class_4587 extends java.util.ArrayDeque<class_4587.class_4665> {
    public class_4587() { push(new class_4665(new Matrix4f())); }
    public void method_22903() { push(new class_4665(new Matrix4f(peek().position))); }
    public void method_22909() { pop(); }
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
    public void method_46416(float x, float y, float z) { peek().position.translate(x, y, z); }
    public void method_22907(Quaternionfc rotation) { peek().position.rotate(rotation); }
    public void method_22905(float x, float y, float z) { peek().position.scale(x, y, z); }
    public class_4665 method_23760() { return peek(); }

    /**
     * Only a position matrix, while the game's entry also keeps a normal matrix.
     */
    public record class_4665(Matrix4f position) {
        public Matrix4f method_23761() { return position; }
    }
}

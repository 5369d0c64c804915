// Stand-in for MatrixStack.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>(java.util.List.of(new class_4665(new Matrix4f())));

    public void method_22903() { stack.push(new class_4665(new Matrix4f(stack.peek().position))); }
    public void method_22909() { stack.pop(); }
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
    public void method_46416(float x, float y, float z) { stack.peek().position.translate(x, y, z); }
    public void method_22907(Quaternionfc rotation) { stack.peek().position.rotate(rotation); }
    public void method_22905(float x, float y, float z) { stack.peek().position.scale(x, y, z); }
    public class_4665 method_23760() { return stack.peek(); }

    public record class_4665(Matrix4f position) {
        public Matrix4f method_23761() { return position; }
    }
}

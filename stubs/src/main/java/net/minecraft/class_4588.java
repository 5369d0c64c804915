// Stand-in for VertexConsumer.
package net.minecraft;

import org.joml.Matrix4fc;

public interface class_4588 {
    class_4588 method_22918(Matrix4fc matrix, float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    /**
     * UV, overlay, light and normal are dropped.
     */
    default class_4588 method_22913(float u, float v) { return this; }
    default class_4588 method_22922(int overlay) { return this; }
    default class_4588 method_60803(int light) { return this; }
    default class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) { return this; }
}

// Stand-in for ModelPart: emits its cuboids' quads.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joml.Quaternionf;

public final class class_630 {
    // Corner bits: 1 max x, 2 max y, 4 max z.
    private static final int[][] FACES = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}};
    public float field_3657, field_3656, field_3655, field_3654, field_3675, field_3674;
    private final List<class_628> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<class_628> cuboids, Map<String, class_630> children) { this.cuboids = cuboids; this.children = children; }

    public void method_2851(float x, float y, float z) { field_3657 = x; field_3656 = y; field_3655 = z; }
    public void method_33425(float pitch, float yaw, float roll) { field_3654 = pitch; field_3675 = yaw; field_3674 = roll; }

    /**
     * Light and overlay are ignored, and there is no visibility check or part scale as in the
     * game's ModelPart.
     */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        matrices.method_22903();
        matrices.method_46416(field_3657 / 16, field_3656 / 16, field_3655 / 16);
        matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        for (class_628 c : cuboids) {
            for (class_2350 side : c.sides) {
                for (int i : FACES[side.ordinal()]) {
                    vertices.method_22918(matrices.method_23760().method_23761(), c.box[i & 1][0], c.box[i >> 1 & 1][1], c.box[i >> 2][2])
                            .method_1336(color >> 16 & 255, color >> 8 & 255, color & 255, color >>> 24);
                }
            }
        }
        children.values().forEach(child -> child.method_22699(matrices, vertices, light, overlay, color));
        matrices.method_22909();
    }

    public record class_628(float[][] box, Set<class_2350> sides) {
        /**
         * u, v, mirror and texture size are ignored, and only the inflated box, in blocks, is
         * kept.
         */
        public class_628(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, float extraX, float extraY, float extraZ,
                         boolean mirror, float textureWidth, float textureHeight, Set<class_2350> sides) {
            this(new float[][] {{(x - extraX) / 16, (y - extraY) / 16, (z - extraZ) / 16},
                    {(x + sizeX + extraX) / 16, (y + sizeY + extraY) / 16, (z + sizeZ + extraZ) / 16}}, sides);
        }
    }
}

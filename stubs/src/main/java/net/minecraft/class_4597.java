// Stand-in for VertexConsumerProvider; Recorded keeps vertices as x, y, z, r, g, b, a.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4fc;
import org.joml.Vector3f;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    final class Recorded implements class_4597, class_4588 {
        /**
         * Vertices are only kept per layer in first-use order and never drawn.
         */
        public final Map<class_1921, List<float[]>> vertices = new LinkedHashMap<>();
        private List<float[]> layer;

        public class_4588 method_73477(class_1921 layer) {
            this.layer = vertices.computeIfAbsent(layer, l -> new ArrayList<>());
            return this;
        }

        public class_4588 method_22918(Matrix4fc matrix, float x, float y, float z) {
            Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
            layer.add(new float[] {p.x, p.y, p.z, 0, 0, 0, 0});
            return this;
        }

        public class_4588 method_1336(int r, int g, int b, int a) {
            System.arraycopy(new float[] {r, g, b, a}, 0, layer.get(layer.size() - 1), 3, 4);
            return this;
        }
    }
}

// Stand-in for DrawContext: records what it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_25290(com.mojang.blaze3d.pipeline.RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        // The pipeline, u, v and texture size are dropped from the record.
        drawn.add(String.format("texture %s at %d,%d size %dx%d", id, x, y, w, h));
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text '%s' at %d,%d #%08X", text, x, y, color));
    }
}

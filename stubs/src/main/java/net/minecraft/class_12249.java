// Stand-in for RenderLayers.
package net.minecraft;

/**
 * Layers here hold only a name and texture, with no vertex format or shader state.
 */
public final class class_12249 {
    public static class_1921 method_75994(class_2960 texture) { return new class_1921("entityCutoutNoCull", texture); }
    public static class_1921 method_76002(class_2960 texture) { return new class_1921("entityTranslucentEmissive", texture); }
}

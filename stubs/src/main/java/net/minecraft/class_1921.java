// Stand-in for RenderLayer.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
}

// Stand-in for TextRenderer: glyphs 6 pixels wide.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) { return text == null ? 0 : text.length() * 6; }
}

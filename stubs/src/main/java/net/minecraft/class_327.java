// Stand-in for TextRenderer: every glyph advances 6 pixels.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) { return text == null ? 0 : text.length() * 6; }
}

/*
 * Drawing helpers for one party slot, both drawing into the given rectangle from a species name
 * such as the one HudAssetResolver yields. drawSpeciesPortrait reports whether a portrait existed,
 * so a caller can draw drawFallbackBadge when it returns false.
 */
package win.pokedemo.bridge.client.render;

import java.util.Locale;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class PortraitRenderUtil {
    private PortraitRenderUtil() {
    }

    /** Draws pokedemo_bridge:textures/portrait/<species>.png, when a resource pack has it, and returns true. */
    public static boolean drawSpeciesPortrait(class_332 context, String species, int x, int y, int w, int h) {
        class_2960 texture = class_2960.method_60655("pokedemo_bridge", "textures/portrait/" + species + ".png");
        // Checking first means a missing texture returns false and nothing is drawn.
        if (class_310.method_1551().method_1478().method_14486(texture).isEmpty()) return false;
        // The whole texture, from u and v 0 with size w by h, is stretched into the w by h
        // rectangle.
        context.method_25290(class_10799.field_56883, texture, x, y, 0.0F, 0.0F, w, h, w, h);
        return true;
    }

    /** Draws a badge inset by 2 pixels with the centred initial, e.g. "E" for "eevee"; glyphs are 8 pixels tall. */
    public static void drawFallbackBadge(class_332 context, class_327 textRenderer, String species, int x, int y, int w, int h) {
        // An empty species throws here, so callers must pass at least one character.
        String letter = species.substring(0, 1).toUpperCase(Locale.ROOT);
        context.method_25294(x + 2, y + 2, x + w - 2, y + h - 2, 0xFF3A4A5C);
        // Centred with integer division: a 16-pixel slot at 0,0 and a 6-pixel glyph give the text
        // at 5,4, as the test expects.
        context.method_51433(textRenderer, letter, x + (w - textRenderer.method_1727(letter)) / 2, y + (h - 8) / 2, 0xFFFFFFFF, true);
    }
}

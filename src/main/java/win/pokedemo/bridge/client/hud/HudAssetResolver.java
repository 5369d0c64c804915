/*
 * Reads a species name set explicitly in an item stack's custom data and normalises it so that it
 * can be joined into a portrait path.
 */
package win.pokedemo.bridge.client.hud;

import java.util.Locale;

import net.minecraft.class_1799;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class HudAssetResolver {
    private HudAssetResolver() {
    }

    /** The custom data tag pokedemo_species trimmed and lower-cased, e.g. " Pikachu " gives "pikachu"; null if blank. */
    public static String findExplicitSpeciesForItemStack(class_1799 stack) {
        class_9279 data = stack.method_58694(class_9334.field_49628);
        // Locale.ROOT keeps lower-casing independent of the player's language, for example no
        // dotless i under Turkish.
        String species = data == null ? "" : data.method_57461().method_10558("pokedemo_species").orElse("").trim().toLowerCase(Locale.ROOT);
        return species.isEmpty() ? null : species;
    }
}

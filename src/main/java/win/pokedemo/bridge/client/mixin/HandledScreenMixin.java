/*
 * Draws species portraits over the item slots of container screens whose title marks them as a
 * party or Pokédex view. After the screen's method_25394 finishes, the hook reads the title and
 * checks it against the keyword tests below. For each non-empty slot it finds a species, first
 * from the stack itself and, on party screens only, by matching the stack's name against the
 * client's party HUD slots. Each slot with a species gets a dark 16x16 backing fill, then a
 * portrait, or a text badge when the portrait does not draw.
 */
package win.pokedemo.bridge.client.mixin;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import win.pokedemo.bridge.client.PokeDemoBridgeClient;
import win.pokedemo.bridge.client.hud.HudAssetResolver;
import win.pokedemo.bridge.client.render.PortraitRenderUtil;
import win.pokedemo.bridge.common.PartySlotState;

@Mixin(class_465.class)
public abstract class HandledScreenMixin<T extends class_1703> {
    @Shadow protected int field_2776;
    @Shadow protected int field_2800;
    @Shadow @Final protected T field_2797;

    /**
     * Injected at TAIL so the overlay is painted after the screen's own drawing and covers the
     * slot items.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void pokedemo$drawOfflinePokemonPortraits(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        String title = "";
        Object self = this;
        if (self instanceof class_437 screen) {
            // Any failure reading the title is swallowed, and the title stays empty. The screen
            // check rejects an empty title, so nothing is drawn.
            try {
                class_2561 t = screen.method_25440();
                title = t == null ? "" : t.getString();
            } catch (Throwable ignored) {
            }
        }
        if (!isPokemonPortraitOverlayScreen(title)) return;

        List<PartySlotState> partySlots = PokeDemoBridgeClient.partyHudState().slots();
        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot == null || !slot.method_7681()) continue;
            class_1799 stack = slot.method_7677();
            if (stack.method_7960()) continue;
            String species = HudAssetResolver.findExplicitSpeciesForItemStack(stack);
            // Name matching against party state is only tried on party screens. Pokédex screens
            // rely only on species data found on the stack itself.
            if (species == null && isPartyOverlayScreen(title)) {
                species = partySpeciesMatchingStackName(stack, partySlots);
            }
            if (species == null) continue;
            // Slot coordinates are relative to the offsets field_2776 and field_2800, so adding
            // them gives the drawing position. For example, offset 100 plus slot x 8 draws at 108.
            int drawX = this.field_2776 + slot.field_7873;
            int drawY = this.field_2800 + slot.field_7872;
            // The 0xF0 alpha makes this fill mostly opaque, hiding the item icon under the
            // portrait.
            context.method_25294(drawX, drawY, drawX + 16, drawY + 16, 0xF0141820);
            // A false result means no portrait was drawn, so the fallback badge takes its place.
            if (!PortraitRenderUtil.drawSpeciesPortrait(context, species, drawX, drawY, 16, 16)) {
                PortraitRenderUtil.drawFallbackBadge(context, class_310.method_1551().field_1772, species, drawX, drawY, 16, 16);
            }
        }
    }

    /**
     * Returns the stored species of the first occupied party slot whose display name appears in
     * the stack's name, or whose species appears in it as a whole word. Returns null when nothing
     * matches or the name can't be read.
     */
    private static String partySpeciesMatchingStackName(class_1799 stack, List<PartySlotState> partySlots) {
        if (stack == null || stack.method_7960() || partySlots == null || partySlots.isEmpty()) return null;
        String name = "";
        try {
            name = stack.method_7964() == null ? "" : stack.method_7964().getString();
        } catch (Throwable ignored) {
        }
        if (name == null || name.isBlank()) return null;
        // Strip formatting codes before matching
        String plain = name.replaceAll("§.", "").toLowerCase(Locale.ROOT);
        for (PartySlotState ps : partySlots) {
            if (ps == null || !ps.occupied() || ps.species() == null || ps.species().isBlank()) continue;
            String display = ps.displayName() == null ? "" : ps.displayName().replaceAll("§.", "").toLowerCase(Locale.ROOT);
            String species = ps.species().toLowerCase(Locale.ROOT);
            // This display-name test is a plain substring check, so it is tried before the
            // stricter species check and wins on the first slot it hits.
            if (!display.isBlank() && plain.contains(display)) return ps.species();
            // The species must be bounded by the string's start or end, or by a character outside
            // a-z, 0-9 and underscore. So "lv5 pikachu" matches pikachu but "pikachus" does not.
            // Pattern.quote keeps any regex characters in the species literal.
            if (!species.isBlank() && plain.matches(".*(^|[^a-z0-9_])" + Pattern.quote(species) + "([^a-z0-9_]|$).*")) return ps.species();
        }
        return null;
    }

    private static boolean isPokemonPortraitOverlayScreen(String title) {
        if (title == null || title.isBlank()) return false;
        String t = title.toLowerCase(Locale.ROOT);
        // Exclusion keywords are checked first, so a title such as "Party PC" is rejected even
        // though it contains "party".
        if (t.contains("pc") || t.contains("storage") || t.contains("电脑") || t.contains("盒子")) return false;
        if (t.contains("phone") || t.contains("手机")) return false;
        if (t.contains("starter") || t.contains("御三家") || t.contains("详情") || t.contains("detail")) return false;
        return isPartyOverlayScreen(title) || isPokedexOverlayScreen(title);
    }

    /**
     * A title matches if it contains "party" or the Chinese keyword anywhere after lowercasing.
     */
    private static boolean isPartyOverlayScreen(String title) {
        if (title == null || title.isBlank()) return false;
        String t = title.toLowerCase(Locale.ROOT);
        return t.contains("party") || t.contains("队伍");
    }

    private static boolean isPokedexOverlayScreen(String title) {
        if (title == null || title.isBlank()) return false;
        String t = title.toLowerCase(Locale.ROOT);
        // Both spellings of pokedex are accepted, with and without the accented é.
        return t.contains("图鉴") || t.contains("pokedex") || t.contains("pokédex");
    }
}

/*
 * The tests boot the client once, then push state and render through the Example helpers, checking
 * the party overlay, the den renderer and the geometry loader by what gets drawn or recorded. The
 * party and den holders are static and outlive each test, so a test that depends on them sets them
 * first. It does so either with delivered JSON or by calling replaceSlots or replace directly.
 */
package win.pokedemo.bridge.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.Example;
import win.pokedemo.bridge.client.model.render.BedrockGeoModel;
import win.pokedemo.bridge.client.raid.RaidDenClientState;
import win.pokedemo.bridge.common.PartySlotState;

/** Each job as the stand-in game runs it; the overlay through the applied mixin. */
public class PokeDemoBridgeClientTest {
    /** Starts the game once, the player at the origin. */
    @BeforeAll
    static void startGame() throws Exception {
        // Every test relies on the receiver and the world render listener registered during this
        // startup.
        Example.start();
    }

    /** The badge letter drawn over one slot, "portrait" or "". */
    private static String badge(String title, String... stack) {
        List<String> drawn = Example.renderScreen(title, List.of(Example.stack(stack)));
        // With one slot the list is empty when nothing covers it, two lines (backing fill,
        // texture) for a portrait, or three for a badge. In the badge's text line, "text 'E' at
        // 5,4 ...", the letter sits at index 6.
        return drawn.isEmpty() ? "" : drawn.size() == 2 ? "portrait" : drawn.get(2).substring(6, 7);
    }

    @Test
    void constructingTheClientRunsTheEntrypoint() {
        // One listener shows the entrypoint ran exactly once during startup.
        assertEquals(1, WorldRenderEvents.AFTER_ENTITIES.listeners.size());
    }

    @Test
    void serverStateReachesOverlayAndDensAndAPartialStateKeepsTheRest() {
        // Single quotes parse because Gson reads leniently by default.
        Example.deliver("{'party':[{'occupied':true,'species':'eevee','displayName':'Sparky'}],'raid':{'dens':[{'id':'d','active':true}]}}");
        assertEquals("E", badge("队伍", "Lv5 Sparky"));
        // Two render layers are drawn for the one active den.
        assertEquals(2, Example.renderWorldFrame().size());
        // There is no raid key here, so only the party changes: the overlay clears while the den
        // keeps drawing.
        Example.deliver("{'party':[]}");
        assertEquals("", badge("队伍", "Lv5 Sparky"));
        assertEquals(2, Example.renderWorldFrame().size());
    }

    @Test
    void partyScreenCoversSlotsWithBadgeOrPortrait() {
        // Set directly, bypassing JSON, so this test doesn't depend on earlier deliveries.
        PokeDemoBridgeClient.partyHudState().replaceSlots(List.of(new PartySlotState(true, "eevee", "Sparky")));
        // Slot 0's name Sparky matches the party's display name and gets eevee's badge. Slot 1
        // names pikachu in its custom data, and that portrait resource exists, so it is drawn as a
        // texture. Each covered slot first gets a dark backing fill.
        assertEquals(List.of("fill 0,0..16,16 #F0141820", "fill 2,2..14,14 #FF3A4A5C", "text 'E' at 5,4 #FFFFFFFF",
                        "fill 18,0..34,16 #F0141820", "texture pokedemo_bridge:textures/portrait/pikachu.png at 18,0 size 16x16"),
                Example.renderScreen("队伍", List.of(Example.stack("Lv5 Sparky"), Example.stack("x", "pikachu"))));
        // Under this title nothing is covered, even with an explicit species.
        assertEquals("", badge("PC Storage - Party", "x", "pikachu"));
    }

    @Test
    void titleAndNameMatchingRules() {
        // The custom-data species is used without any party entry. " Bulbasaur " is trimmed and
        // gives "B".
        assertEquals("B", badge("图鉴", "x", " Bulbasaur "));
        // The title is passed as the message, so a failure names it.
        for (String title : List.of("", "Party Phone", "Starter Party", "Shop")) assertEquals("", badge(title, "x", "bulbasaur"), title);
        // An unoccupied mew also named Sparky, an eevee whose name carries a colour code, and a
        // pichu with an empty display name.
        PokeDemoBridgeClient.partyHudState().replaceSlots(List.of(new PartySlotState(false, "mew", "Sparky"),
                new PartySlotState(true, "eevee", "§aSparky"), new PartySlotState(true, "pichu", "")));
        // Under "Pokédex" a name alone isn't matched to the party.
        assertEquals("", badge("Pokédex", "Lv5 Pichu"));
        // A name that only contains a species, "pichu2", gives nothing.
        assertEquals("", badge("Party", "pichu2"));
        // The occupied pichu has an empty display name, so the species in "Lv5 Pichu" decides:
        // "P".
        assertEquals("P", badge("Party", "Lv5 Pichu"));
        // Despite the different colour codes, eevee's Sparky is chosen, not pichu and not the
        // unoccupied mew named Sparky.
        assertEquals("E", badge("Party", "§bSparky Pichu"));
        // A blank custom species counts as none, because HudAssetResolver returns null for it, so
        // the name Sparky decides.
        assertEquals("E", badge("Party", "Sparky", "  "));
    }

    /** Draws one tier 3 den, fading from 48 to 64 blocks; gives each layer's first vertex by name and count. */
    private static Map<String, float[]> draw(double x, String state, String raidType) {
        // The one den sits at (x, 0, 0) with render distance 64 and fade start 48. The player is
        // at the origin, so x is the distance.
        RaidDenClientState.replace(List.of(new RaidDenClientState.Den("den", x, 0, 0, true, state, raidType, 0x3366FF, 40, 3)), 64.0, 48.0);
        Map<String, float[]> first = new TreeMap<>();
        // Keys join the layer name with its vertex count, e.g. entityCutoutNoCull24, and TreeMap
        // sorts them.
        Example.renderWorldFrame().forEach((layer, vertices) -> first.put(layer.name() + vertices.size(), vertices.get(0)));
        return first;
    }

    @Test
    void activeDenDrawsUprightModelAndBeam() {
        Map<String, float[]> layers = draw(10, "open", null);
        // An open den 10 blocks away draws both the model layer and the beam layer.
        assertEquals("[entityCutoutNoCull24, entityTranslucentEmissive16]", layers.keySet().toString());
        // The crystal's first corner is its top, 2.82 blocks above its base 1.45 blocks down; in the den's colour.
        assertEquals(1.37F, layers.get("entityCutoutNoCull24")[1], 1e-4F);
        // Colour 0x3366FF splits into 51, 102 and 255, and alpha stays full inside the fade start.
        assertArrayEquals(new float[] {51, 102, 255, 255}, Arrays.copyOfRange(layers.get("entityCutoutNoCull24"), 3, 7));
    }

    @Test
    void visibilityAndFadeRules() {
        // 65 blocks is past the render distance of 64, so nothing is drawn.
        assertEquals("[]", draw(65, "open", null).keySet().toString());
        // A den in state " Cooldown " draws only its model.
        assertEquals("[entityCutoutNoCull24]", draw(10, " Cooldown ", null).keySet().toString());
        // The raid_boss type draws only the beam.
        assertEquals("[entityTranslucentEmissive16]", draw(10, "open", "raid_boss").keySet().toString());
        // At 56 blocks alpha is 0.5: 127 on the model, 122 on the beam.
        Map<String, float[]> faded = draw(56, null, null);
        // 56 is halfway from 48 to 64, and 255 × 0.5 = 127.5 truncates to 127.
        assertArrayEquals(new float[] {127, 122}, new float[] {faded.get("entityCutoutNoCull24")[6], faded.get("entityTranslucentEmissive16")[6]});
        // A tera den whose beam is hidden is dark, at 35% alpha.
        assertArrayEquals(new float[] {26, 38, 48, 89}, Arrays.copyOfRange(draw(10, "disabled", "tera").get("entityCutoutNoCull24"), 3, 7));
    }

    @Test
    void geometryLoaderReadsBonesPivotsAndGroundOffset() throws IOException {
        // The lowest cube bottom in this resource, y -8.5 in pixels, gives -8.5/16 blocks.
        BedrockGeoModel.LoadedModel model = BedrockGeoModel.load(class_2960.method_60655("pokedemo_bridge", "test/arm.geo.json"));
        assertEquals(-8.5F / 16, model.groundOffsetY());
        class_630 body = model.renderRoot("body");
        class_630 arm = model.renderRoot("arm");
        // Rotating the arm and then calling resetPose shows the loaded rotation coming back.
        arm.method_33425(1, 1, 1);
        model.resetPose();
        // Pivots in ModelPart axes, the arm's relative to the body's: (0, -8, 0) and (-4, -4, 0).
        assertArrayEquals(new float[] {-8, -4, -4, 0, (float) Math.PI / 2}, new float[] {body.field_3656, arm.field_3657, arm.field_3656,
                arm.field_3654, arm.field_3674}, 1e-6F);
        class_4597.Recorded consumers = new class_4597.Recorded();
        // Colour -1 has every bit set, so alpha is 255. Rendering body also renders its attached
        // children.
        body.method_22699(new class_4587(), consumers.method_73477(null), 0, 0, -1);
        // Each cuboid with all six 4-vertex faces gives 24 vertices, so 48 is two cuboids reached
        // from body.
        assertEquals(48, consumers.vertices.get(null).size());
        // A resource that doesn't exist surfaces as FileNotFoundException, an IOException.
        assertThrows(IOException.class, () -> BedrockGeoModel.load(class_2960.method_60655("pokedemo_bridge", "none.geo.json")));
    }
}

package win.pokedemo.bridge.client.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import stubs.Example;
import win.pokedemo.bridge.client.PokeDemoBridgeClientTest;

public class RaidDenBeamRendererTest {
    /** Draws one den, fading from 48 to 64 blocks; gives each layer's vertices by layer name. */
    private static Map<String, List<float[]>> draw(double x, String state, String raidType) {
        PokeDemoBridgeClientTest.startGame();
        RaidDenClientState.replace(List.of(new RaidDenClientState.Den("den", x, 0, 0, true, state, raidType, 0x3366FF, 40, 3)), 64, 48);
        Map<String, List<float[]>> layers = new TreeMap<>();
        Example.renderWorldFrame().forEach((layer, vertices) -> layers.put(layer.name(), vertices));
        return layers;
    }

    @Test
    void activeDenDrawsUprightModelAndBeam() {
        Map<String, List<float[]>> layers = draw(10, "open", "normal");
        assertEquals(16, layers.get("entityTranslucentEmissive").size());
        List<float[]> model = layers.get("entityCutoutNoCull");
        assertEquals(24, model.size());
        // The tier 3 crystal stands on its base 1.45 blocks down and rises 2.82 blocks, in the den's colour.
        assertEquals(-1.45, model.stream().mapToDouble(v -> v[1]).min().orElseThrow(), 1e-4);
        assertEquals(1.37, model.stream().mapToDouble(v -> v[1]).max().orElseThrow(), 1e-4);
        float[] first = model.get(0);
        assertEquals(List.of(51F, 102F, 255F, 255F), List.of(first[3], first[4], first[5], first[6]));
    }

    @Test
    void visibilityAndFadeRules() {
        assertEquals("{}", draw(65, "open", "normal").toString());
        assertEquals("[entityCutoutNoCull]", draw(10, " Cooldown ", "normal").keySet().toString());
        assertEquals("[entityTranslucentEmissive]", draw(10, "open", "raid_boss").keySet().toString());
        // At 56 blocks alpha is 0.5: 127 on the model, 122 on the beam.
        Map<String, List<float[]>> faded = draw(56, null, "normal");
        assertEquals(127, faded.get("entityCutoutNoCull").get(0)[6]);
        assertEquals(122, faded.get("entityTranslucentEmissive").get(0)[6]);
        // A tera den whose beam is hidden is dark, at 35% alpha.
        float[] tera = draw(10, "disabled", "tera").get("entityCutoutNoCull").get(0);
        assertEquals(List.of(26F, 38F, 48F, 89F), List.of(tera[3], tera[4], tera[5], tera[6]));
    }
}

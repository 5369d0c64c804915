package win.pokedemo.bridge.client.model.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_630;

import org.junit.jupiter.api.Test;

import win.pokedemo.bridge.client.PokeDemoBridgeClientTest;

public class BedrockGeoModelTest {
    @Test
    void loadsBonesPivotsAndGroundOffset() throws IOException {
        PokeDemoBridgeClientTest.startGame();
        BedrockGeoModel.LoadedModel model = BedrockGeoModel.load(class_2960.method_60655("pokedemo_bridge", "test/arm.geo.json"));
        assertEquals(-8.5F / 16, model.groundOffsetY());
        class_630 body = model.renderRoot("body");
        class_630 arm = model.renderRoot("arm");
        arm.method_33425(1, 1, 1);
        model.resetPose();
        // Pivots in ModelPart axes, the arm's relative to the body's: (0, -8, 0) and (-4, -4, 0).
        assertArrayEquals(new float[] {0, -8, 0, -4, -4, 0, 0, 0, (float) Math.PI / 2}, new float[] {body.field_3657, body.field_3656,
                body.field_3655, arm.field_3657, arm.field_3656, arm.field_3655, arm.field_3654, arm.field_3675, arm.field_3674}, 1e-6F);
        class_4597.Recorded consumers = new class_4597.Recorded();
        body.method_22699(new class_4587(), consumers.method_73477(null), 0, 0, -1);
        assertEquals(48, consumers.vertices.get(null).size());
        assertThrows(IOException.class, () -> BedrockGeoModel.load(class_2960.method_60655("pokedemo_bridge", "none.geo.json")));
    }
}

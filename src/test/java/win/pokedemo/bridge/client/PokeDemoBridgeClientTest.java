package win.pokedemo.bridge.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.Example;
import win.pokedemo.bridge.common.StatePayload;

public class PokeDemoBridgeClientTest {
    /** Starts the stand-in game once per run, with the player at the origin. */
    @BeforeAll
    public static void startGame() {
        if (class_310.method_1551() != null) return;
        new class_310().field_1724 = new class_746(0, 0, 0);
        class_310.method_1551().field_1687 = new class_638();
    }

    @Test
    void constructingTheClientRunsTheEntrypoint() {
        assertEquals(1, WorldRenderEvents.AFTER_ENTITIES.listeners.size());
        assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(StatePayload.ID));
    }

    @Test
    void serverStateReachesOverlayAndDensAndAPartialStateKeepsTheRest() {
        Example.deliver("{'party':[{'occupied':true,'species':'eevee','displayName':'Sparky'}],"
                + "'raid':{'renderDistance':96,'fadeStart':64,'dens':[{'id':'d','x':80,'active':true}]}}");
        assertEquals(3, Example.renderScreen("队伍", List.of(Example.stack("Lv5 Sparky"))).size());
        assertEquals(2, Example.renderWorldFrame().size());
        Example.deliver("{'party':[]}");
        assertEquals(0, Example.renderScreen("队伍", List.of(Example.stack("Lv5 Sparky"))).size());
        assertEquals(2, Example.renderWorldFrame().size());
    }
}

package win.pokedemo.bridge.client;

import java.util.Arrays;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import win.pokedemo.bridge.client.hud.PartyHudState;
import win.pokedemo.bridge.client.raid.RaidDenBeamRenderer;
import win.pokedemo.bridge.client.raid.RaidDenClientState;
import win.pokedemo.bridge.common.PartySlotState;
import win.pokedemo.bridge.common.StatePayload;

public final class PokeDemoBridgeClient implements ClientModInitializer {
    private static final Gson GSON = new Gson();
    private static final PartyHudState PARTY_HUD_STATE = new PartyHudState();

    public static PartyHudState partyHudState() {
        return PARTY_HUD_STATE;
    }

    @Override
    public void onInitializeClient() {
        RaidDenBeamRenderer.register();
        PayloadTypeRegistry.playS2C().register(StatePayload.ID, StatePayload.CODEC);
        ClientPlayNetworking.registerGlobalReceiver(StatePayload.ID, (payload, context) -> applyState(payload.json()));
    }

    /**
     * Applies {"party": [...], "raid": {"renderDistance": .., "fadeStart": .., "dens": [...]}}. What is
     * absent stays as it was, e.g. {"party": []} empties the party and keeps the dens.
     */
    private static void applyState(String json) {
        JsonObject root = GSON.fromJson(json, JsonObject.class);
        if (root.has("party")) {
            PARTY_HUD_STATE.replaceSlots(Arrays.asList(GSON.fromJson(root.get("party"), PartySlotState[].class)));
        }
        if (root.has("raid")) {
            JsonObject raid = root.getAsJsonObject("raid");
            RaidDenClientState.replace(raid.has("dens") ? Arrays.asList(GSON.fromJson(raid.get("dens"), RaidDenClientState.Den[].class)) : RaidDenClientState.dens(),
                    raid.has("renderDistance") ? raid.get("renderDistance").getAsDouble() : RaidDenClientState.renderDistance(),
                    raid.has("fadeStart") ? raid.get("fadeStart").getAsDouble() : RaidDenClientState.fadeStart());
        }
    }
}

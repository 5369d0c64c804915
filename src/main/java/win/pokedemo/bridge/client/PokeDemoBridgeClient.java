/*
 * Wires the server's state into two client-side holders. onInitializeClient registers the den
 * renderer, the codec for StatePayload and a receiver. Each received payload's JSON goes through
 * applyState, which decodes it with Gson and hands the party to PARTY_HUD_STATE and the raid part
 * to RaidDenClientState, where other code reads them each frame.
 */
package win.pokedemo.bridge.client;

import java.util.List;

import com.google.gson.Gson;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_9135;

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
        // The codec builds a StatePayload with its constructor and takes it apart with json(), so
        // the whole state travels as that one value.
        PayloadTypeRegistry.playS2C().register(StatePayload.ID, class_9135.field_48554.method_56432(StatePayload::new, StatePayload::json));
        ClientPlayNetworking.registerGlobalReceiver(StatePayload.ID, (payload, context) -> applyState(payload.json()));
    }

    /** The server's state; a part left out (null) keeps its state. */
    private record State(List<PartySlotState> party, Raid raid) {
    }

    /**
     * Boxed Doubles, so that a number absent from the JSON stays null and keeps the current value
     * instead of becoming 0.
     */
    private record Raid(Double renderDistance, Double fadeStart, List<RaidDenClientState.Den> dens) {
    }

    /** E.g. {"party": [], "raid": {"fadeStart": 64}}: no party, the same dens, a new fade start. */
    private static void applyState(String json) {
        State state = GSON.fromJson(json, State.class);
        if (state.party() != null) PARTY_HUD_STATE.replaceSlots(state.party());
        if (state.raid() != null) RaidDenClientState.replace(state.raid().dens(), state.raid().renderDistance(), state.raid().fadeStart());
    }
}

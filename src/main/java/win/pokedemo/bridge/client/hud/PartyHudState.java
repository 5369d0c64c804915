/*
 * Holds the latest party list. replaceSlots swaps the whole reference without a copy, so a reader
 * that already took slots() keeps the list it got.
 */
package win.pokedemo.bridge.client.hud;

import java.util.List;

import win.pokedemo.bridge.common.PartySlotState;

/** The party the portrait overlay reads on every frame; empty until the server sends one. */
public final class PartyHudState {
    private List<PartySlotState> slots = List.of();

    public List<PartySlotState> slots() {
        return slots;
    }

    public void replaceSlots(List<PartySlotState> next) {
        slots = next;
    }
}

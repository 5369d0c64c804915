package win.pokedemo.bridge.common;

/** One slot of the player's party as the server reports it, e.g. (true, "eevee", "Sparky"). */
public record PartySlotState(boolean occupied, String species, String displayName) {
}

/*
 * A static store shared by two sides. The state receiver writes it through replace, and the den
 * renderer reads the three getters each frame. Being static fields, these values are one state for
 * the whole client.
 */
package win.pokedemo.bridge.client.raid;

import java.util.List;

/** The dens the renderer reads each frame, the render distance and fade start in blocks: none, 128, 96 until the server says. */
public final class RaidDenClientState {
    private static List<Den> dens = List.of();
    private static double renderDistance = 128.0D;
    private static double fadeStart = 96.0D;

    private RaidDenClientState() {
    }

    public record Den(String id, double x, double y, double z, boolean active, String state, String raidType,
                      int beamColor, int beamHeight, int tier) {
    }

    public static List<Den> dens() {
        return dens;
    }

    public static double renderDistance() {
        return renderDistance;
    }

    public static double fadeStart() {
        return fadeStart;
    }

    /** Replaces what the server sent; a null keeps its value. */
    public static void replace(List<Den> nextDens, Double nextRenderDistance, Double nextFadeStart) {
        // An empty list, unlike null, clears every den.
        if (nextDens != null) dens = nextDens;
        if (nextRenderDistance != null) renderDistance = nextRenderDistance;
        if (nextFadeStart != null) fadeStart = nextFadeStart;
    }
}

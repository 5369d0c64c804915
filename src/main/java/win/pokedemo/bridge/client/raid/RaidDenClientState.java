package win.pokedemo.bridge.client.raid;

import java.util.ArrayList;
import java.util.List;

/**
 * The dens the renderer reads each frame, and the render distance and fade start in blocks: none, 128, 96 until the server says.
 */
public final class RaidDenClientState {
    private static volatile List<Den> dens = List.of();
    private static volatile double renderDistance = 128.0D;
    private static volatile double fadeStart = 96.0D;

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

    public static void replace(List<Den> nextDens, double nextRenderDistance, double nextFadeStart) {
        dens = new ArrayList<>(nextDens);
        renderDistance = nextRenderDistance;
        fadeStart = nextFadeStart;
    }
}

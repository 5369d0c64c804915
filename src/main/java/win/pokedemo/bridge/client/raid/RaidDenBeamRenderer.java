/*
 * Draws raid dens on the client during the world render pass after entities. For each den the
 * client state lists, it measures the distance from the player, skips dens beyond the render
 * distance and fades alpha near that limit. It then draws a scaled, rotated den model, unless the
 * den counts as a boss den, and a tall textured beam when the den is active and not in an idle
 * state. The den model is loaded lazily on first use and cached in static fields, failures
 * included. All geometry is placed relative to the camera position, so each draw translates by den
 * minus camera.
 */
package win.pokedemo.bridge.client.raid;

import java.io.IOException;
import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_765;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import win.pokedemo.bridge.client.model.render.BedrockGeoModel;

/**
 * Client-side renderer for raid dens: draws the den model and, for active dens, a tall beam.
 */
public final class RaidDenBeamRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger("PokeDemoBridge/RaidDenRenderer");
    private static final class_2960 BEAM = class_2960.method_60655("pokedemo_bridge", "textures/raid/beam.png");
    private static final class_2960 DEN_GEO = class_2960.method_60655("pokedemo_bridge", "raid/raid_crystal_block.geo.json");
    private static final class_2960 DEN_TEXTURE = class_2960.method_60655("pokedemo_bridge", "textures/raid/raid_crystal_block.png");
    /**
     * Cached den model; stays null when loading failed or has not been tried yet.
     */
    private static BedrockGeoModel.LoadedModel denModel;
    /**
     * Set before the first load attempt, so a failing model is logged once and never retried.
     */
    private static boolean denModelTried;


    private RaidDenBeamRenderer() {
    }

    public static void register() {
        // The callback reads dens, render distance and fade start fresh on every frame, so changes
        // to the client state apply without re-registering.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            var client = class_310.method_1551();
            if (client == null || client.field_1687 == null || client.field_1724 == null) return;
            class_12075 cam = context.worldState().field_63082;
            double camX = cam.field_63078.field_1352;
            double camY = cam.field_63078.field_1351;
            double camZ = cam.field_63078.field_1350;

            for (RaidDenClientState.Den den : RaidDenClientState.dens()) {
                if (den == null) continue;
                // Distance is measured from the player entity, while drawing offsets use the
                // camera position, so cull and fade do not follow the camera.
                double dx = den.x() - client.field_1724.method_23317();
                double dy = den.y() - client.field_1724.method_23318();
                double dz = den.z() - client.field_1724.method_23321();
                double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                double max = RaidDenClientState.renderDistance();
                if (dist > max) continue;

                float alpha = 1.0F;
                // Fade start is capped at the render distance; with max 64 and fade start 48, a
                // den at 56 gets alpha (64-56)/(64-48) = 0.5. If fade start is not below max,
                // alpha stays 1.
                double fadeStart = Math.min(max, RaidDenClientState.fadeStart());
                if (dist > fadeStart && max > fadeStart) {
                    alpha = (float) Math.max(0.0D, Math.min(1.0D, (max - dist) / (max - fadeStart)));
                }

                class_243 base = new class_243(den.x(), den.y(), den.z());
                // Boss dens skip the model but can still get a beam.
                boolean bossBeam = isBossBeam(den);
                if (!bossBeam) {
                    boolean beamVisible = isBeamVisible(den);
                    // An idle tera den is drawn with a fixed color and at 35% of the faded alpha
                    // instead of its beam color.
                    int modelColor = !beamVisible && isTeraDen(den) ? 0x1A2630 : den.beamColor();
                    float modelAlpha = !beamVisible && isTeraDen(den) ? alpha * 0.35F : alpha;
                    renderDenModel(context.matrices(), context.consumers(), camX, camY, camZ, base, modelColor, modelAlpha, den.tier(), den.id().hashCode());
                }
                if (isBeamVisible(den)) {
                    renderBeam(context.matrices(), context.consumers(), camX, camY, camZ, base, den.beamHeight(), den.beamColor(), alpha, den.tier());
                }
            }
        });
    }

    /**
     * Needs an active flag and a state other than cooldown, inactive or disabled; the state is
     * trimmed and lowercased, so " Cooldown" also hides the beam, while a null state counts as
     * visible.
     */
    private static boolean isBeamVisible(RaidDenClientState.Den den) {
        if (den == null || !den.active()) return false;
        String state = den.state() == null ? "" : den.state().trim().toLowerCase(Locale.ROOT);
        return !(state.equals("cooldown") || state.equals("inactive") || state.equals("disabled"));
    }

    /**
     * Unlike the beam check, the raid type is not trimmed; it matches the exact word tera or any
     * type containing tera_den.
     */
    private static boolean isTeraDen(RaidDenClientState.Den den) {
        if (den == null) return false;
        String t = den.raidType() == null ? "" : den.raidType().toLowerCase(Locale.ROOT);
        return t.equals("tera") || t.contains("tera_den");
    }

    /**
     * Matches boss in either the raid type or the state, case-insensitively.
     */
    private static boolean isBossBeam(RaidDenClientState.Den den) {
        if (den == null) return false;
        String t = den.raidType() == null ? "" : den.raidType().toLowerCase(Locale.ROOT);
        String st = den.state() == null ? "" : den.state().toLowerCase(Locale.ROOT);
        return t.contains("boss") || st.contains("boss");
    }


    private static void renderDenModel(class_4587 matrices,
                                       class_4597 consumers,
                                       double camX,
                                       double camY,
                                       double camZ,
                                       class_243 base,
                                       int color,
                                       float alpha,
                                       int tier,
                                       int seed) {
        // Nearly transparent models are skipped before any model loading or matrix work.
        if (alpha <= 0.01F) return;
        BedrockGeoModel.LoadedModel model = loadDenModel();
        if (model == null) return;

        // Tier is clamped to 0..5, so scale runs from 2.4 to 3.1; tier 3 gives 2.82.
        float s = 2.4F + Math.max(0, Math.min(5, tier)) * 0.14F;
        // Masking the sign bit keeps the hash non-negative, so yaw is a whole degree in 0..359 and
        // stays fixed per den id; a hash of 725 gives 5 degrees.
        float yaw = (seed & 0x7fffffff) % 360;
        // Vertical offset from the model's ground offset, lowered by 1.45 blocks.
        float yLift = Math.max(0.0F, -model.groundOffsetY() * s) - 1.45F;

        matrices.method_22903();
        matrices.method_22904(base.field_1352 - camX, base.field_1351 - camY + yLift, base.field_1350 - camZ);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));
        // Negating X and Y together equals a 180 degree turn about Z, applied after the yaw.
        matrices.method_22905(-s, -s, s);
        // The model's pose is reset before every draw, so pose changes from the previous den do
        // not carry over.
        model.resetPose();
        int light = class_765.field_32767;
        // Alpha goes into the top byte of the packed color; alpha 0.5 gives (int) 127.5 = 127,
        // combined with the den color's low 24 bits.
        model.renderRoot("bone").method_22699(matrices, consumers.method_73477(class_12249.method_75994(DEN_TEXTURE)), light, class_4608.field_21444, ((int) (alpha * 255.0F) << 24) | (color & 0xFFFFFF));
        matrices.method_22909();
    }

    /**
     * Any I/O or runtime failure leaves the cached model null, and every later call returns that
     * null at once.
     */
    private static BedrockGeoModel.LoadedModel loadDenModel() {
        if (denModelTried) return denModel;
        denModelTried = true;
        try {
            denModel = BedrockGeoModel.load(DEN_GEO);
        } catch (IOException | RuntimeException ex) {
            LOGGER.warn("Failed to load client-side raid den model {}", DEN_GEO, ex);
            denModel = null;
        }
        return denModel;
    }

    private static void renderBeam(class_4587 matrices,
                                   class_4597 consumers,
                                   double camX,
                                   double camY,
                                   double camZ,
                                   class_243 base,
                                   int height,
                                   int color,
                                   float alpha,
                                   int tier) {
        if (alpha <= 0.01F) return;

        // A color of 0 falls back to the default channels; any other color keeps its own bytes,
        // even zero ones.
        int r = channel(color, 16, 0xFF);
        int g = channel(color, 8, 0x20);
        int b = channel(color, 0, 0x30);
        // Alpha is clamped to 70..245, so a beam near the fade limit stays faintly visible until
        // the 0.01 cutoff; alpha 0.2 gives 49, raised to 70.
        int a = Math.max(70, Math.min(245, (int) (alpha * 245.0F)));
        // The beam starts 48 blocks below the den.
        float underground = 48.0F;
        // The beam is at least 24 blocks tall above the den; a height of 10 gives 24 + 48 = 72
        // blocks in total.
        float length = Math.max(24.0F, height) + underground;
        // Quads span minus to plus width, so tier 2 gives half-width 0.74 and a full width of
        // 1.48.
        float width = 0.58F + Math.max(0, Math.min(5, tier)) * 0.08F;

        matrices.method_22903();
        matrices.method_22904(base.field_1352 - camX, base.field_1351 - camY - underground, base.field_1350 - camZ);

        class_4588 vc = consumers.method_73477(class_12249.method_76002(BEAM));
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f pos = entry.method_23761();
        beamQuad(vc, entry, pos, width, length, r, g, b, a, true);

        // Rotations here build on each other: the outer planes sit at 0 and 90 degrees, the inner
        // planes at 135 and 225 degrees.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(90.0F));
        entry = matrices.method_23760();
        pos = entry.method_23761();
        beamQuad(vc, entry, pos, width, length, r, g, b, a, true);

        matrices.method_22907(class_7833.field_40716.rotationDegrees(45.0F));
        entry = matrices.method_23760();
        pos = entry.method_23761();
        // The inner planes are narrower, at least 0.16 (tier 2: 0.74 x 0.28 = 0.207), brighter, at
        // least alpha 120, and do not fade to zero at the top.
        beamQuad(vc, entry, pos, Math.max(0.16F, width * 0.28F), length, brighten(r), brighten(g), brighten(b), Math.max(120, a), false);

        matrices.method_22907(class_7833.field_40716.rotationDegrees(90.0F));
        entry = matrices.method_23760();
        pos = entry.method_23761();
        beamQuad(vc, entry, pos, Math.max(0.16F, width * 0.28F), length, brighten(r), brighten(g), brighten(b), Math.max(120, a), false);

        matrices.method_22909();
    }

    private static void renderDenBase(class_4587 matrices,
                                      class_4597 consumers,
                                      double camX,
                                      double camY,
                                      double camZ,
                                      class_243 base,
                                      int color,
                                      float alpha,
                                      int tier) {
        if (alpha <= 0.01F) return;
        int r = channel(color, 16, 0xFF);
        int g = channel(color, 8, 0x20);
        int b = channel(color, 0, 0x30);
        // Alpha here is clamped to 115..235 and the radius grows by 0.07 per tier, clamped to
        // tiers 0..5.
        int a = Math.max(115, Math.min(235, (int) (alpha * 235.0F)));
        float radius = 0.75F + Math.max(0, Math.min(5, tier)) * 0.07F;
        float height = 0.95F;

        class_4588 vc = consumers.method_73477(class_12249.method_76002(BEAM));
        matrices.method_22903();
        // Lift the base slightly above the ground.
        matrices.method_22904(base.field_1352 - camX, base.field_1351 - camY + 0.03D, base.field_1350 - camZ);

        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f pos = entry.method_23761();
        // Three nested horizontal squares, from widest to smallest, are drawn in order; the dim
        // middle layer uses a third of each channel.
        flatQuad(vc, entry, pos, radius * 1.45F, 0x08, 0x04, 0x0C, Math.max(145, a - 20));
        flatQuad(vc, entry, pos, radius * 1.05F, r / 3, g / 3, b / 3, Math.max(110, a - 45));
        flatQuad(vc, entry, pos, radius * 0.58F, 0x01, 0x00, 0x03, Math.max(170, a));

        beamQuad(vc, entry, pos, radius * 0.50F, height * 0.92F, r, g, b, a, false);
        // Each added 60 degree turn builds on the last, giving vertical planes at 0, 60 and 120
        // degrees.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(60.0F));
        entry = matrices.method_23760();
        pos = entry.method_23761();
        beamQuad(vc, entry, pos, radius * 0.50F, height * 0.92F, r, g, b, a, false);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(60.0F));
        entry = matrices.method_23760();
        pos = entry.method_23761();
        beamQuad(vc, entry, pos, radius * 0.50F, height * 0.92F, r, g, b, a, false);

        renderCrystals(matrices, vc, radius, r, g, b, a);
        matrices.method_22909();
    }

    /**
     * Six crystals sit around a ring at 95% of the radius, each tilted 25 degrees; every crystal
     * pushes and pops its own matrix, so its rotations do not carry into the next.
     */
    private static void renderCrystals(class_4587 matrices, class_4588 vc, float radius, int r, int g, int b, int a) {
        for (int i = 0; i < 6; i++) {
            matrices.method_22903();
            float angle = i * 60.0F;
            matrices.method_22907(class_7833.field_40716.rotationDegrees(angle));
            matrices.method_46416(radius * 0.95F, 0.02F, 0.0F);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(25.0F));
            class_4587.class_4665 entry = matrices.method_23760();
            Matrix4f pos = entry.method_23761();
            // Heights cycle by index: 0.42, 0.54, 0.66, then repeat.
            float h = 0.42F + (i % 3) * 0.12F;
            beamQuad(vc, entry, pos, 0.085F, h, brighten(r), brighten(g), brighten(b), Math.max(130, a), false);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(90.0F));
            entry = matrices.method_23760();
            pos = entry.method_23761();
            beamQuad(vc, entry, pos, 0.065F, h, r, g, b, Math.max(110, a - 20), false);
            matrices.method_22909();
        }
    }

    /**
     * Emits one vertical quad in the local XY plane from y 0 to length, with V running from 1 at
     * the bottom to 0 at the top, and an upward normal at every corner.
     */
    private static void beamQuad(class_4588 vc,
                                 class_4587.class_4665 entry,
                                 Matrix4f pos,
                                 float width,
                                 float length,
                                 int r,
                                 int g,
                                 int b,
                                 int a,
                                 boolean fadeTop) {
        int light = class_765.field_32767;
        // Fading tops go fully transparent; otherwise the top keeps a third of the base alpha, at
        // least 30, so a = 245 gives 81.
        int topA = fadeTop ? 0 : Math.max(30, a / 3);
        vc.method_22918(pos, -width, 0.0F, 0.0F).method_1336(r, g, b, a).method_22913(0.0F, 1.0F).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
        vc.method_22918(pos, width, 0.0F, 0.0F).method_1336(r, g, b, a).method_22913(1.0F, 1.0F).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
        vc.method_22918(pos, width, length, 0.0F).method_1336(r, g, b, topA).method_22913(1.0F, 0.0F).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
        vc.method_22918(pos, -width, length, 0.0F).method_1336(r, g, b, topA).method_22913(0.0F, 0.0F).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Emits a horizontal square in the local XZ plane; the +Z edge has alpha 0, so each square
     * fades across its depth.
     */
    private static void flatQuad(class_4588 vc,
                                 class_4587.class_4665 entry,
                                 Matrix4f pos,
                                 float radius,
                                 int r,
                                 int g,
                                 int b,
                                 int a) {
        int light = class_765.field_32767;
        vc.method_22918(pos, -radius, 0.0F, -radius).method_1336(r, g, b, a).method_22913(0.0F, 0.0F).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
        vc.method_22918(pos, radius, 0.0F, -radius).method_1336(r, g, b, a).method_22913(1.0F, 0.0F).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
        vc.method_22918(pos, radius, 0.0F, radius).method_1336(r, g, b, 0).method_22913(1.0F, 1.0F).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
        vc.method_22918(pos, -radius, 0.0F, radius).method_1336(r, g, b, 0).method_22913(0.0F, 1.0F).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
    }

    private static int channel(int color, int shift, int fallback) {
        int v = (color >> shift) & 0xFF;
        // The masked byte is never negative, so the fallback applies only when the whole color is
        // 0.
        return v <= 0 && color == 0 ? fallback : v;
    }

    private static int brighten(int v) {
        // Adds 48 and clamps to 90..255; 0 becomes 90 and 230 becomes 255.
        return Math.min(255, Math.max(90, v + 48));
    }
}

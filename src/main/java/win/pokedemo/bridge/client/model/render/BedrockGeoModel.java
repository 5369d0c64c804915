/*
 * load reads one resource, takes the first entry of its minecraft:geometry array and walks its
 * bones once. For each bone it turns the cubes into cuboids, links the bone under its parent and
 * records its rest pose. The result, a LoadedModel, holds the parts by name, their poses and the
 * ground offset. resetPose writes the poses back into the parts, so code that animates them can
 * restore the loaded pose. The small helpers let absent keys read as an empty array, a zero vector
 * or a given default, so sparse files still load.
 */
package win.pokedemo.bridge.client.model.render;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_630;

/**
 * Builds a ModelPart tree from Bedrock geometry JSON. Bedrock is Y-up with pivots in model space; ModelPart
 * is Y-down with pivots relative to the parent, so x and y are negated: a cube at origin [-8, 0, -8] of size
 * [16, 16, 16] spans y -16..0, which the renderer's scale(-s, -s, s) stands upright.
 */
public final class BedrockGeoModel {
    private BedrockGeoModel() {
    }

    /**
     * An id the resource manager can't find gives FileNotFoundException, an IOException. JSON
     * without a minecraft:geometry array, or with an empty one, fails with a runtime exception
     * from Gson or the index instead.
     */
    public static LoadedModel load(class_2960 id) throws IOException {
        class_3298 resource = class_310.method_1551().method_1478().method_14486(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
        JsonObject geometry;
        try (Reader reader = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
            geometry = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        }
        JsonObject description = geometry.getAsJsonObject("description");
        // Both sizes default to 64 when absent, and number() also accepts a missing description
        // object.
        float textureWidth = number(description, "texture_width", 64.0F);
        float textureHeight = number(description, "texture_height", 64.0F);
        // LinkedHashMap keeps bones in file order, so resetPose visits them in that order.
        Map<String, class_630> bones = new LinkedHashMap<>();
        Map<String, Map<String, class_630>> children = new HashMap<>();
        // Each bone's pivot in Bedrock model space, kept so that a child can give its own pivot
        // relative to it.
        Map<String, float[]> pivots = new HashMap<>();
        // Six floats per bone: the x, y, z offset in ModelPart axes, then the rotations about x, y
        // and z in radians.
        Map<String, float[]> poses = new HashMap<>();
        // MAX_VALUE, so the first cube's bottom always wins the min below.
        float groundOffsetY = Float.MAX_VALUE;
        // Parents are listed before their children, as Blockbench writes them.
        for (JsonElement element : array(geometry, "bones")) {
            JsonObject bone = element.getAsJsonObject();
            String name = bone.get("name").getAsString();
            // A root bone gets the parent name "", which no bone has, so its pose is taken
            // relative to a zero pivot.
            String parent = bone.has("parent") ? bone.get("parent").getAsString() : "";
            float[] pivot = vector(bone, "pivot");
            float[] parentPivot = pivots.getOrDefault(parent, new float[3]);
            float[] rotation = vector(bone, "rotation");
            List<class_630.class_628> cuboids = new ArrayList<>();
            for (JsonElement cubeElement : array(bone, "cubes")) {
                JsonObject cube = cubeElement.getAsJsonObject();
                float[] origin = vector(cube, "origin");
                float[] size = vector(cube, "size");
                float[] uv = vector(cube, "uv");
                float inflate = number(cube, "inflate", 0.0F);
                // The lowest cube bottom in blocks, inflate included. For example, origin y -8
                // with inflate 0.5 gives (-8 - 0.5) / 16 = -0.53125.
                groundOffsetY = Math.min(groundOffsetY, (origin[1] - inflate) / 16.0F);
                // x and y are mirrored about the bone pivot, so pivot - origin - size is the far
                // edge. For example, pivot y 0, origin y 0 and size 16 give -16, a span of -16..0.
                // z only shifts by the pivot. uv is cut to int, mirror is false unless the cube
                // says true, and every face is kept.
                cuboids.add(new class_630.class_628((int) uv[0], (int) uv[1], pivot[0] - origin[0] - size[0], pivot[1] - origin[1] - size[1],
                        origin[2] - pivot[2], size[0], size[1], size[2], inflate, inflate, inflate, cube.has("mirror") && cube.get("mirror").getAsBoolean(),
                        textureWidth, textureHeight, EnumSet.allOf(class_2350.class)));
            }
            // The child map is created and stored before the part is built with it, and child
            // bones read later are put into this same map. Attaching a child therefore relies on
            // the part keeping the map it was given rather than a copy.
            children.put(name, new LinkedHashMap<>());
            bones.put(name, new class_630(cuboids, children.get(name)));
            // Attaches only to a parent already read. A parent listed later or not at all leaves
            // this bone unattached, though it is still in bones and still gets reset.
            if (children.containsKey(parent)) children.get(parent).put(name, bones.get(name));
            pivots.put(name, pivot);
            // The pivot relative to the parent's in ModelPart axes; rotations about x and y change sign.
            poses.put(name, new float[] {parentPivot[0] - pivot[0], parentPivot[1] - pivot[1], pivot[2] - parentPivot[2],
                    (float) Math.toRadians(-rotation[0]), (float) Math.toRadians(-rotation[1]), (float) Math.toRadians(rotation[2])});
        }
        // A geometry with no cubes never lowers the minimum and gets ground offset 0.
        LoadedModel model = new LoadedModel(bones, poses, groundOffsetY == Float.MAX_VALUE ? 0.0F : groundOffsetY);
        // Applies the rest poses now, since the parts are built without offsets or rotations.
        model.resetPose();
        return model;
    }

    private static JsonArray array(JsonObject object, String key) {
        // A missing key loops zero times, as for a bone without cubes. A key that holds something
        // other than an array throws from Gson.
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static float number(JsonObject object, String key, float fallback) {
        // A null object or a missing key gives the fallback. A value that isn't a number throws
        // from Gson.
        return object != null && object.has(key) ? object.get(key).getAsFloat() : fallback;
    }

    private static float[] vector(JsonObject object, String key) {
        // Missing components stay 0 and anything past the third is ignored. For example, [5] gives
        // (5, 0, 0), and a missing rotation gives none.
        float[] v = new float[3];
        JsonArray array = array(object, key);
        for (int i = 0; i < Math.min(3, array.size()); i++) v[i] = array.get(i).getAsFloat();
        return v;
    }

    /** The bones, their loaded poses and the lowest cube bottom in blocks, e.g. -0.5 for origin y -8. */
    public record LoadedModel(Map<String, class_630> bones, Map<String, float[]> poses, float groundOffsetY) {
        /**
         * The pose arrays are only read, never written, so whatever an animation set on a part,
         * this restores the loaded offset and rotation. The test checks this on a rotated arm.
         */
        public void resetPose() {
            bones.forEach((name, part) -> {
                float[] pose = poses.get(name);
                part.method_2851(pose[0], pose[1], pose[2]);
                part.method_33425(pose[3], pose[4], pose[5]);
            });
        }

        /**
         * Any bone name works as a root and renders with its own descendants only. An unknown name
         * gives null.
         */
        public class_630 renderRoot(String name) {
            return bones.get(name);
        }
    }
}

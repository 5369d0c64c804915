// Stand-in for MinecraftClient: constructing it runs each client entrypoint, as the game's start does.
package net.minecraft;

import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import stubs.Loader;

public class class_310 {
    private static class_310 instance;
    public final class_327 field_1772 = new class_327();
    public class_638 field_1687;
    public class_746 field_1724;

    public class_310() {
        instance = this;
        for (String entrypoint : Loader.listed("entrypoints", "client")) {
            try {
                ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot start " + entrypoint, e);
            }
        }
    }

    public static class_310 method_1551() { return instance; }

    /** Resources are assets/<namespace>/<path> on the class path, where mod jars and resource packs lie. */
    public class_3300 method_1478() {
        return id -> Optional.ofNullable(ClassLoader.getSystemResource("assets/" + id.method_12836() + "/" + id.method_12832())).map(class_3298::new);
    }
}

// Stand-in for MinecraftClient: constructing it runs the client entrypoints, as the game does.
package net.minecraft;

import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;

public class class_310 {
    private static class_310 instance;
    public final class_327 field_1772 = new class_327();
    public class_638 field_1687;
    public class_746 field_1724;

    public class_310() throws Exception {
        instance = this;
        for (String entrypoint : stubs.Loader.listed("entrypoints", "client")) {
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }
    }

    public static class_310 method_1551() { return instance; }

    public class_3300 method_1478() {
        // Finds files only on the classpath under assets/, not through the game's resource packs.
        return id -> Optional.ofNullable(ClassLoader.getSystemResource("assets/" + id.method_12836() + "/" + id.method_12832())).map(class_3298::new);
    }
}

// Does the game's part: starts the client, delivers the server's state, renders a world frame and a screen.
package stubs;

import java.nio.file.*;
import java.util.*;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.world.*;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.*;

public final class Example {
    private Example() {
    }

    private record Frame(class_11658 worldState, class_4587 matrices, class_4597 consumers) implements WorldRenderContext {
    }

    /** Arguments: state.json, a screen title, then its slots as name or name=species. */
    public static void main(String[] args) throws Exception {
        start();
        deliver(Files.readString(Path.of(args[0])));
        renderWorldFrame().forEach((layer, v) -> System.out.printf("%s %s: %d vertices, first #%02X%02X%02X alpha %d%n",
                layer.name(), layer.texture(), v.size(), (int) v.get(0)[3], (int) v.get(0)[4], (int) v.get(0)[5], (int) v.get(0)[6]));
        System.out.println("screen " + args[1] + ":");
        renderScreen(args[1], Arrays.stream(args, 2, args.length).map(slot -> stack(slot.split("=", 2))).toList()).forEach(System.out::println);
    }

    /** Starts the game, the player at the origin in a world. */
    public static void start() throws Exception {
        new class_310().field_1724 = new class_746(0, 0, 0);
        class_310.method_1551().field_1687 = new class_638();
    }

    public static class_1799 stack(String... name) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("pokedemo_species", name.length > 1 ? name[1] : null);
        return new class_1799(name[0], name.length > 1 ? new class_9279(nbt) : null);
    }

    @SuppressWarnings("unchecked")
    public static void deliver(String json) {
        // The text is encoded and decoded locally rather than arriving over a connection, and the
        // handler gets null where Fabric passes a context.
        var id = new class_8710.class_9154<>(class_2960.method_60655("pokedemo_bridge", "state"));
        class_9129 wire = new class_9129();
        class_9135.field_48554.encode(wire, json);
        var payload = ((class_9139<class_9129, class_8710>) PayloadTypeRegistry.PLAY_S2C_CODECS.get(id)).decode(wire);
        ((ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.RECEIVERS.get(id)).receive(payload, null);
    }

    public static Map<class_1921, List<float[]>> renderWorldFrame() {
        class_4597.Recorded consumers = new class_4597.Recorded();
        Frame frame = new Frame(new class_11658(), new class_4587(), consumers);
        // Each listener is called directly with a record holding only these three values, and the
        // recorded vertices are returned per layer instead of drawn.
        WorldRenderEvents.AFTER_ENTITIES.listeners.forEach(listener -> listener.afterEntities(frame));
        return consumers.vertices;
    }

    public static List<String> renderScreen(String title, List<class_1799> stacks) {
        class_1703 handler = new class_1703();
        for (class_1799 stack : stacks) handler.field_7761.add(new class_1735(stack, handler.field_7761.size() * 18, 0));
        class_332 context = new class_332();
        new class_465<>(handler, () -> title).method_25394(context, 0, 0, 0);
        return context.drawn;
    }
}

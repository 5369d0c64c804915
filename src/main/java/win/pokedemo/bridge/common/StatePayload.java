/*
 * Carries the state JSON as a custom payload. ID is the single key under which both its codec and
 * its receiver are registered, and method_56479 returns it for routing.
 */
package win.pokedemo.bridge.common;

import net.minecraft.class_2960;
import net.minecraft.class_8710;

/** The server's state for the client, a JSON string on pokedemo_bridge:state. */
public record StatePayload(String json) implements class_8710 {
    public static final class_8710.class_9154<StatePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("pokedemo_bridge", "state"));

    @Override
    public class_8710.class_9154<StatePayload> method_56479() {
        return ID;
    }
}

package win.pokedemo.bridge.common;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The server's state for the client: one JSON string on pokedemo_bridge:state.
 */
public record StatePayload(String json) implements class_8710 {
    public static final class_8710.class_9154<StatePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("pokedemo_bridge", "state"));
    public static final class_9139<? super class_9129, StatePayload> CODEC = class_9135.field_48554.method_56432(StatePayload::new, StatePayload::json);

    @Override
    public class_8710.class_9154<StatePayload> method_56479() {
        return ID;
    }
}

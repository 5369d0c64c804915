// Stand-in for Fabric API's PayloadTypeRegistry: keeps the codecs.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.*;

public interface PayloadTypeRegistry<B> {
    Map<class_8710.class_9154<?>, class_9139<?, ?>> PLAY_S2C_CODECS = new HashMap<>();

    class_8710.class_9155<? super B, ?> register(class_8710.class_9154<?> id, class_9139<? super B, ?> codec);

    static PayloadTypeRegistry<class_9129> playS2C() {
        return (id, codec) -> {
            // A second register for the same id overwrites here, while Fabric throws instead.
            PLAY_S2C_CODECS.put(id, codec);
            return new class_8710.class_9155<>(id, codec);
        };
    }
}

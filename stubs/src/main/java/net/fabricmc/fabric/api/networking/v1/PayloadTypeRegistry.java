// Stand-in for Fabric API's PayloadTypeRegistry: keeps the codecs.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.*;

public interface PayloadTypeRegistry<B> {
    Map<class_8710.class_9154<?>, class_9139<?, ?>> PLAY_S2C_CODECS = new HashMap<>();

    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

    static PayloadTypeRegistry<class_9129> playS2C() {
        return new PayloadTypeRegistry<>() {
            @Override
            public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
                PLAY_S2C_CODECS.put(id, codec);
                return new class_8710.class_9155<>(id, codec);
            }
        };
    }
}

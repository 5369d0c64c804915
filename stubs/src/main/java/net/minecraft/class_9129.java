// Stand-in for RegistryByteBuf: the bytes on the wire.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_9129 {
    public final ByteBuffer bytes = ByteBuffer.allocate(1 << 20);
}

// Stand-in for RegistryByteBuf: what is on the wire.
package net.minecraft;

/**
 * Holds one string field rather than a byte buffer.
 */
public class class_9129 {
    public String string;
}

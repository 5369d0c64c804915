// Stand-in for LightmapTextureManager.
package net.minecraft;

public final class class_765 {
    public static final int field_32767 = 0xF000F0;
}

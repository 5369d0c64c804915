// Stand-in for PacketCodecs.
package net.minecraft;

public final class class_9135 {
    /**
     * Copies the reference with no byte encoding or length limit, unlike the game's
     * length-prefixed string codec.
     */
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override public String decode(class_9129 buf) { return buf.string; }
        @Override public void encode(class_9129 buf, String value) { buf.string = value; }
    };
}

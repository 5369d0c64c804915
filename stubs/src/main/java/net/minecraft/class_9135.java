// Stand-in for PacketCodecs: a string as its UTF-8 length and bytes.
package net.minecraft;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class class_9135 {
    public static final class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(class_9129 buf) {
            byte[] bytes = new byte[buf.bytes.getInt()];
            buf.bytes.get(bytes);
            return new String(bytes, UTF_8);
        }

        @Override
        public void encode(class_9129 buf, String value) {
            buf.bytes.putInt(value.getBytes(UTF_8).length).put(value.getBytes(UTF_8));
        }
    };
}

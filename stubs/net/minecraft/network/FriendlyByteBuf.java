// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer bytes;

    public FriendlyByteBuf(ByteBuffer bytes) {
        this.bytes = bytes;
    }

    public FriendlyByteBuf m_130070_(String text) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        // Writes a short length prefix; Minecraft writes a VarInt and caps string size.
        bytes.putShort((short) utf8.length).put(utf8);
        return this;
    }

    public String m_130277_() {
        byte[] utf8 = new byte[bytes.getShort()];
        bytes.get(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }
}

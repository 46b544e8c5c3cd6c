// Stand-in for Minecraft 1.20.1's PacketByteBuf (intermediary class_2540): netty's heap buffer holds the bytes.
package net.minecraft;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class class_2540 extends UnpooledHeapByteBuf {
    public class_2540() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    /** A string as its UTF-8 length in VarInt form, then its bytes. */
    public class_2540 method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int n = bytes.length;
        while ((n & ~0x7F) != 0) {
            writeByte(n & 0x7F | 0x80);
            n >>>= 7;
        }
        writeByte(n);
        writeBytes(bytes);
        return this;
    }

    public String method_10800(int maxLength) {
        int n = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            n |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) break;
        }
        if (n > maxLength * 3) throw new IllegalStateException("String too long: " + n + " bytes");
        String text = toString(readerIndex(), n, StandardCharsets.UTF_8);
        skipBytes(n);
        if (text.length() > maxLength) throw new IllegalStateException("String too long: " + text.length());
        return text;
    }

    /** x and z in 26 bits each, y in 12, packed into one long. */
    public class_2540 method_10807(class_2338 pos) {
        writeLong(((long) pos.method_10263() & 0x3FFFFFF) << 38
                | ((long) pos.method_10260() & 0x3FFFFFF) << 12
                | (long) pos.method_10264() & 0xFFF);
        return this;
    }

    public class_2338 method_10811() {
        long v = readLong();
        return new class_2338((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38));
    }
}

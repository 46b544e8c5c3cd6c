// Stand-in for Fabric API's PacketByteBufs: only what the mod and the host call.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import net.minecraft.class_2540;

public final class PacketByteBufs {
    private PacketByteBufs() {
    }

    public static class_2540 create() {
        return new class_2540();
    }

    /** A copy of everything written to buf, to be read from the start. */
    public static class_2540 copy(ByteBuf buf) {
        class_2540 copy = create();
        copy.writeBytes(buf, 0, buf.writerIndex());
        return copy;
    }
}

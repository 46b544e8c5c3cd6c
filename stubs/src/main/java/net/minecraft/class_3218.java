// Stand-in for Minecraft 1.20.1's ServerWorld (intermediary class_3218): sends block entity updates to the client.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Queues the packet to the single client; Minecraft marks the position instead.
     */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 be = method_8321(pos);
        if (be != null && be.method_38235() instanceof class_2622 packet) {
            class_310 client = class_310.method_1551();
            client.execute(() -> packet.apply(client.field_1687));
        }
    }
}

// Stand-in for Fabric API's ServerPlayNetworking: routes packets between the one client and the server in memory.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_3222 player, class_2960 id, class_2540 buf) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
            ClientPlayNetworking.receive(id, buf);
        } else {
            // Other players get nothing but a recorded id, whereas Fabric sends them the packet.
            player.received.add(id);
            System.out.println("[packet to " + player.getName() + "] " + id);
        }
    }

    /** A packet from the local client, handled as sent by the local server player. */
    public static void receive(class_2960 id, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(id);
        MinecraftServer server = class_310.method_1551().server;
        class_3222 player = server.method_3760().get(class_310.method_1551().field_1724.method_5667());
        if (handler == null || player == null) return;
        // Runs at once on the caller's thread, whereas Fabric calls receivers on the network
        // thread.
        handler.receive(server, player, player.networkHandler, PacketByteBufs.copy(buf), new PacketSender() {
        });
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
